/*
 * Shows the detail screen for one theme, chosen by the id passed in the intent. A signed POST
 * fetches the theme and its courses, and the reply fills four things: a header image and title, an
 * HTML introduction in a WebView, and an expandable list of course stages, each holding its
 * courses. A radio group switches between the list and the WebView, and pull-to-refresh sends the
 * same theme request again. The success callback rebuilds group_title_arry and child_text_array
 * before attaching the adapter, which reads them on every call. Tapping a course or the enroll
 * button checks the login state first.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.BaoMingBean;
import com.sd.parentsofnetwork.bean.home.ClassCourseBean;
import com.sd.parentsofnetwork.bean.home.ClassInfoBuyThemeDataBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.KeChengXiangQing;
import com.sd.parentsofnetwork.ui.activity.sub.school.RuXueBaoMing;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CommRefreshHeader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

public class PeiBanDetailActivity extends BaseBussActivity {


    private ImageView back;
    private TextView tv_title, btn_pay, zt_experdetal_consultation, tvTheme, tv_gradeintroduction, tv_courseintroduction;
    WebView wv_grade;
    /**
     * One title per course stage, in reply order; stays null until the first successful theme
     * reply.
     */
    String[] group_title_arry;
    /**
     * Jagged array: row i holds the course names of stage i, so its length is that stage's course
     * count.
     */
    String[][] child_text_array;
    /**
     * Filled from the IsBao list in the requestEntrance reply.
     */
    List<BaoMingBean> baoming;
    private Dialog dialog_a;
    ExpandableListView expandableListView;
    private ImageView ivTheme;
    /**
     * Theme entries from the reply; only index 0 is ever read, for the image, title, HTML and
     * IsKan flag.
     */
    List<ClassInfoBuyThemeDataBean> tBean;
    List<ClassCourseBean> course;
    private RadioButton rbLeft;
    private RadioButton rbRight;
    private RadioGroup rg;
    String themeId;
    String account;
    String userPwd;
    public static String classid = "9";
    private NestedScrollView scrollview;
    private SmartRefreshLayout refresh;

    /**
     * Intent extra key for the theme id; newIntent writes it and initView reads it.
     */
    public static final String KEY_ID = "themeId";

    /**
     * Builds the launch intent with the theme id stored under KEY_ID, so initView can find it.
     */
    public static Intent newIntent(Context context, String themeId) {
        Intent intent = new Intent(context, PeiBanDetailActivity.class);
        intent.putExtra(KEY_ID, themeId);
        return intent;
    }

    /**
     * Sets the layout directly and assigns _context before any view lookup or request uses it; the
     * base class receives 0 as the return value.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_peiban_detail);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // themeId is read here because initData and the refresh listener both pass it to
        // requestGetData.
        themeId = getIntent().getStringExtra(KEY_ID);
        // The enrollment request goes out before any view is found; its callback only stores
        // baoming, so it does not depend on the views below.
        requestEntrance();
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this screen from the application's activity list, then finishes and
                // plays the back transition.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });

        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_title.setText("陪伴成长");
        wv_grade = (WebView) findViewById(R.id.wv_grade);
        // The WebView and the list are made non-focusable and the scroll view focusable, so focus
        // stays on the scroll view that holds them.
        wv_grade.setFocusable(false);
        btn_pay = (TextView) findViewById(R.id.btn_buy);
        zt_experdetal_consultation = (TextView) findViewById(R.id.zt_experdetal_consultation);
        expandableListView = (ExpandableListView) findViewById(R.id.list);
        scrollview = (NestedScrollView) findViewById(R.id.scrollview);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        tv_gradeintroduction = (TextView) findViewById(R.id.tv_gradeintroduction);
        tv_courseintroduction = (TextView) findViewById(R.id.tv_courseintroduction);


        expandableListView.setFocusable(false);
        scrollview.setFocusable(true);

        //课程咨询

        zt_experdetal_consultation.setVisibility(View.GONE);
        zt_experdetal_consultation.setOnClickListener(myclick);
        btn_pay.setOnClickListener(myclick);
        // Loading dialog with a transparent window background; the back key can cancel it but a
        // touch outside cannot.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog_a.setCanceledOnTouchOutside(false);
        TextView view1 = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        ivTheme = (ImageView) findViewById(R.id.iv);
        WindowManager wm = (WindowManager) this.getBaseContext().getSystemService(Context.WINDOW_SERVICE);

        ViewGroup.LayoutParams lp = ivTheme.getLayoutParams();
        // Width is the screen width minus 20dp; height keeps a 113:74 ratio with integer division.
        // Example: a 1080 px screen at density 3 gives 1080 − 60 = 1020 wide and 1020·74/113 = 667
        // high.
        lp.width = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(_context, 20);
        lp.height = lp.width * 74 / 113;
        ivTheme.setLayoutParams(lp);
        tvTheme = (TextView) findViewById(R.id.tv);
        rbLeft = (RadioButton) findViewById(R.id.rb_left);
        // The left button is checked before the listener is attached, so no change callback fires
        // for this initial state.
        rbLeft.setChecked(true);
        rbRight = (RadioButton) findViewById(R.id.rb_right);
        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The left button shows the course list and hides the HTML introduction; the right
                // button does the reverse. Any other id changes nothing.
                switch (i) {
                    case R.id.rb_left:
                        expandableListView.setVisibility(View.VISIBLE);
                        wv_grade.setVisibility(View.GONE);
                        break;
                    case R.id.rb_right:
                        expandableListView.setVisibility(View.GONE);
                        wv_grade.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        requestGetData(themeId);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // A pull reruns the same theme request; every outcome of that request calls finishRefresh,
        // so the header always stops.
        refresh.setRefreshHeader(new CommRefreshHeader(_context))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        requestGetData(themeId);
                    }
                });
    }

    private void finishRefresh() {
        refresh.finishRefresh();
    }

    /**
     * The Sign is the MD5 of themeId, then the uid, then the fixed key, joined in that order. The
     * uid is fetched twice, and both calls must return the same value for the Sign to match the
     * Uid field.
     */
    private void requestGetData(String themeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", themeId);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        String sign = Md5Util.encrypt(themeId + MainApplication.decideIsLoginAndGetUiD(_context) + "YOUR_SIGN_KEY");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/PeiBanChengZhangGetByThemeId.ashx", map,
                new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        finishRefresh();
                        Log.e("peiban_detail", json);
                        // Only "1", "-1" and "-2" are handled. Any other status leaves the screen
                        // as it was, with the refresh already finished.
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        switch (status) {
                            case "1":

                                String ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");
                                // The server key is "CoursesData", not "CourseData".
                                String CourseData = GsonUtil.getJsonFromKey(json, "CoursesData");
                                tBean = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ClassInfoBuyThemeDataBean>>() {
                                });
                                // Only the first theme entry drives the image, the title and the
                                // HTML.
                                GlideLoadUtils.getInstance().glideLoad(_context, tBean.get(0).getImg(), ivTheme);
                                tvTheme.setText(tBean.get(0).getThemeName());
                                // A null base URL loads the HTML string as given, without a page
                                // origin.
                                wv_grade.loadDataWithBaseURL(null, tBean.get(0).getInfo(), "text/html", "utf-8", null);
                                btn_pay.setText("入学报名");
                                course = GsonUtil.getListFromJson(CourseData, new TypeToken<List<ClassCourseBean>>() {
                                });
                                // Group titles come from each stage's JieDuanMuBiao. Example: two
                                // stages with 3 and 1 courses give group_title_arry of length 2,
                                // and rows of child_text_array with lengths 3 and 1.
                                group_title_arry = new String[course.size()];

                                for (int i = 0; i < course.size(); i++) {

                                    group_title_arry[i] = course.get(i).getJieDuanMuBiao();
                                }
                                child_text_array = new String[course.size()][];
                                Log.e("sdsddd", "onSuccess: " + course);
                                for (int i = 0; i < course.size(); i++) {
                                    child_text_array[i] = new String[course.get(i).getCourseData().size()];
                                    for (int j = 0; j < course.get(i).getCourseData().size(); j++) {
                                        Log.e("lolo", "onSuccess: " + i + j);
                                        child_text_array[i][j] = course.get(i).getCourseData().get(j).getCourseName();
                                        Log.e("sdsdsd", "onSuccess: " + course.get(i).getCourseData().get(j).getCourseName());
                                    }
                                }
                                // The arrays are filled before the adapter is attached, because
                                // every adapter call reads them directly.
                                expandableListView.setGroupIndicator(null);
                                expandableListView.setAdapter(adapter);
                                expandableListView.setDivider(null);
                                // Every group is expanded, so all courses show without a tap.
                                for (int i = 0; i < course.size(); i++) {
                                    expandableListView.expandGroup(i);
                                }
                                expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        ((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
                                        // Returning false keeps the default expand/collapse
                                        // behaviour on a group tap.
                                        return false;
                                    }
                                });
                                expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition
                                            , int childPosition, long id) {

                                        // A uid of "0" sends the user to login instead of checking
                                        // course access.
                                        if (MainApplication.getUiD(_context).equals("0")) {
                                            IntentLoginActivity(-1);
                                        } else {
                                            // IsKan "0" on the theme blocks every course.
                                            // Otherwise a course opens only when its IsDay parses
                                            // to zero or less, so "0" opens the course screen and
                                            // "3" shows the toast. IsDay must be an integer
                                            // string, or Integer.parseInt throws.
                                            if (tBean.get(0).getIsKan().equals("0")) {
                                                ToastUtil.showShort(_context, "该内容暂不可看");
                                            } else if (Integer.parseInt(course.get(groupPosition).getCourseData().get(childPosition).getIsDay()) <= 0) {
                                                // Opens the course screen with the theme id, the
                                                // course id and the course name, plus the fixed
                                                // arguments false and "2".
                                                startActivity(KeChengXiangQing.newIntent(_context, themeId,
                                                        course.get(groupPosition).getCourseData().get(childPosition).getCourseId(), course.get(groupPosition).getCourseData().get(childPosition).getCourseName(), false, "2"));
                                            } else {
                                                ToastUtil.showShort(_context, "该内容暂不可看");
                                            }
                                        }
                                        ((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
                                        // Returning false leaves the click unconsumed for the
                                        // list's default handling.
                                        return false;
                                    }
                                });

                                break;
                            case "-1":
                                ToastUtil.showShort(_context, "参数错误");
                                break;
                            case "-2":
                                ToastUtil.showShort(_context, "签名错误");
                                break;

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        finishRefresh();
                    }

                });
    }


    /**
     * Shared by the enroll and consultation buttons; it dispatches on the view id.
     */
    private View.OnClickListener myclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_buy:
                    // A uid of "0" goes to login; otherwise the enrollment screen opens with no
                    // extras.
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        Intent intentss = new Intent();
                        intentss.setClass(_context, RuXueBaoMing.class);
                        startActivity(intentss);
                    }
                    break;

                case R.id.zt_experdetal_consultation:
                    // Opens the feedback page in the app's WebView screen, using a URL built by
                    // Constants for this context.
                    startActivity(WebViewNewActivity.newIntent(_context, "意见反馈", Constants.NewFanKuiAdd(_context)));

                    break;

            }
        }
    };

    /**
     * Created together with the activity but attached only after the arrays are filled. Group and
     * child counts and texts come straight from group_title_arry and child_text_array.
     */
    final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {

        public int getGroupCount() {

            return group_title_arry.length;
        }

        public Object getGroup(int groupPosition) {

            return group_title_arry[groupPosition];
        }

        public long getGroupId(int groupPosition) {

            // Ids are just positions, which hasStableIds reports as stable.
            return groupPosition;
        }

        public int getChildrenCount(int groupPosition) {

            return child_text_array[groupPosition].length;
        }

        public Object getChild(int groupPosition, int childPosition) {

            return child_text_array[groupPosition][childPosition];
        }

        public long getChildId(int groupPosition, int childPosition) {

            return childPosition;
        }

        public boolean hasStableIds() {

            return true;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // A new group row is inflated on every call, with the stage title set in group_title.
            RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(
                    _context.getBaseContext(), R.layout.group, null);
            TextView tv = (TextView) layout.findViewById(R.id.group_title);

            tv.setText(group_title_arry[groupPosition]);

            return layout;
        }

        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // A new child row is inflated on every call, with the course name set in child_text.
            LinearLayout layout = (LinearLayout) LinearLayout.inflate(
                    _context.getBaseContext(), R.layout.child, null);
            TextView tv = (TextView) layout.findViewById(R.id.child_text);

            tv.setText(child_text_array[groupPosition][childPosition]);

            return layout;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Every course row is selectable, so the child click listener runs for each one.
            return true;
        }

    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the same page name; the
        // two names must match for the page to be counted.
        MobclickAgent.onPageStart("陪伴成长界面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("陪伴成长界面");
        MobclickAgent.onPause(this);
    }


    //获取入学公告及报名信息
    public void requestEntrance() {
        // Fetches enrollment info. ClassId is sent as the integer 0, while the Sign hashes the
        // uid, then the string "0", then the fixed key. Failures and status "-2" are ignored, and
        // only baoming is kept from a successful reply.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("ClassId", 0);
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + "0" + "YOUR_SIGN_KEY");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/RuXueGongGaoGet.ashx", map,
                new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        switch (status) {
                            case "1":
                                String gonggao = GsonUtil.getJsonFromKey(json, "GongGao");
                                String baomin = GsonUtil.getJsonFromKey(json, "IsBao");
                                baoming = GsonUtil.getListFromJson(baomin, new TypeToken<List<BaoMingBean>>() {
                                });
                                break;

                            case "-2":
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg) {

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {

                    }

                });
    }
}
