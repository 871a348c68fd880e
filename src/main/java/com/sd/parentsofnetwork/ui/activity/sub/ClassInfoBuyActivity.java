/*
 * Shows a paid course theme: it fetches the theme and its courses from the server by theme id,
 * then fills the price and purchase bar, the video player or a login cover, an HTML description,
 * an expandable course list grouped by stage, and a one-row-per-stage list. setCustomLayout sets
 * the layout, initView binds views and listeners, and initData reads the intent extras and makes
 * the first request; onResume requests again each time the screen returns. The success callback
 * rebuilds the shared course list and the title and name arrays that both adapters and every click
 * handler read. A user id of "0" counts as a guest: the video is hidden behind a cover image, and
 * list and buy clicks open login instead.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.ClassCourseBean;
import com.sd.parentsofnetwork.bean.home.ClassInfoBuyThemeDataBean;
import com.sd.parentsofnetwork.bean.home.CourseData;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;
import com.sd.parentsofnetwork.bean.school.ZhuTiXINXI;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GlideLoadUtils;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyVideoPlayerView;
import com.sd.parentsofnetwork.widget.TitleBar;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

/**
 * Describe:课堂-知情付费
 */

public class ClassInfoBuyActivity extends BaseBussActivity {
    private TextView btn_pay;
    private LinearLayout ll_pay;
    ExpandableListView expandableListView;
    /**
     * Course names indexed by [stage][course], rebuilt on each successful load. Each row runs
     * parallel to the same index in group_title_arry and course.
     */
    String[][] child_text_array;
    /**
     * One stage title per entry of course, taken from getJieDuanMuBiao.
     */
    String[] group_title_arry;
    private TextView tv_money;
    private MyVideoPlayerView mJcVideoPlayerStandard;
    private WebView wv_info;
    private NestedScrollView scrollView;
    private RecyclerView lv_findhappy;
    private ClassAdapter mAdapter;
    private BottomNavigationView bottom_navigation;
    /**
     * Stage and course index of the last clicked list child, or -1 until a child is clicked.
     */
    private int child_groupId = -1;
    private int child_childId = -1;
    private Intent intent;
    private int position;
    /**
     * Read from the "flag" extra with a default of 1. It decides where the theme id comes from in
     * initData and whether showData hides tv_fh.
     */
    private int la;
    private CourseData cBean;
    private int flags;
    private TextView tv_fh;
    private TextView tv_title_too;
    private LinearLayout zt_experdetal_consultation;
    private TextView tv_count;
    private int flag;
    /**
     * Stage list parsed from "CoursesData"; the expandable adapter, ClassAdapter and both click
     * paths all index into it.
     */
    private List<ClassCourseBean> course;
    private TitleBar titleBar;
    private View view;
    private LinearLayout.LayoutParams viewParams;
    String account;
    String userPwd;
    private ZhuTiXINXI themeDataBean;
    ImageView shipinmorentu;
    RelativeLayout shipinbofangpanduan;
    /**
     * Only element 0 is ever read, for price, purchase, unlock and video fields.
     */
    List<ClassInfoBuyThemeDataBean> tBean;
    /**
     * The "ThemeId" extra; onItemClick falls back to bean's theme id when it is empty.
     */
    String id;
    private RelativeLayout relativeLayout;
    /**
     * Set only when la is 3, from the Serializable "bean" extra.
     */
    private ClassThemeInfoBean bean;
    String urlvadio;
    private int CurrentPosition;
    FrameLayout lBack;
    private RadioButton rbLeft;
    private RadioButton rbRight;
    private RadioGroup rg;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The layout is set here directly and 0 is returned. requestWindowFeature has to run
        // before setContentView, because Android rejects window features once content has been
        // added.
        super.setCustomLayout(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        _context = this;
        setContentView(R.layout.activity_classinfobuy);

        isShowToolbarBar(true);
        tv_title_too = (TextView) findViewById(R.id.tv_title_too);
        shipinmorentu = (ImageView) findViewById(R.id.shipinmorentu);
        shipinbofangpanduan = (RelativeLayout) findViewById(R.id.shipinbofangpanduan);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        btn_pay = (TextView) findViewById(R.id.btn_buy);
        ll_pay = (LinearLayout) findViewById(R.id.ll_experdetal_follow);
        tv_count = (TextView) findViewById(R.id.tv_count);
        mJcVideoPlayerStandard = (MyVideoPlayerView) findViewById(R.id.videoplayer);
        //课程列表
        expandableListView = (ExpandableListView) findViewById(R.id.list);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_fh = (TextView) findViewById(R.id.tv_pricename);
        wv_info = (WebView) findViewById(R.id.wv_info);
        wv_info.setFocusable(false);
        scrollView = (NestedScrollView) findViewById(R.id.home_ns);
        lv_findhappy = (RecyclerView) findViewById(R.id.lv_findhappy);//课程更新点击
        bottom_navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);//不用的BottomNavigationView
        zt_experdetal_consultation = (LinearLayout) findViewById(R.id.zt_experdetal_consultation);//信息反馈
        bottom_navigation.setVisibility(View.GONE);
        expandableListView.setFocusable(false);
        scrollView.setFocusable(true);
        // Guest mode: the clickable preview cover replaces the player until the user logs in.
        if (MainApplication.getUiD(_context).equals("0")) {
            shipinbofangpanduan.setVisibility(View.VISIBLE);
            mJcVideoPlayerStandard.setVisibility(View.GONE);
        } else {
            mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
            shipinbofangpanduan.setVisibility(View.GONE);
        }
        //试看后的登陆
        shipinbofangpanduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentLoginActivity(-1);
            }
        });
        lBack = (FrameLayout) findViewById(R.id.ll_back);
        lBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rbLeft = (RadioButton) findViewById(R.id.rb_left);
        // Checked before the listener is attached, so no callback fires for this initial state,
        // and the first visibility of the list and web view comes from the layout.
        rbLeft.setChecked(true);
        rbRight = (RadioButton) findViewById(R.id.rb_right);
        rg = (RadioGroup) findViewById(R.id.rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The left tab shows the course list and the right tab shows the HTML description;
                // one is always hidden while the other shows.
                switch (i) {
                    case R.id.rb_left:
                        wv_info.setVisibility(View.GONE);
                        expandableListView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_right:
                        wv_info.setVisibility(View.VISIBLE);
                        expandableListView.setVisibility(View.GONE);
                        break;
                }
            }
        });
        initTitleBar();

        // 标题栏随滚动渐显
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The title bar fades in over the first 48dp of scrolling. With a density of 3,
                // baseHeight is 144 px, so y = 72 gives alpha 0.5 and any y of 144 or more gives
                // 1. The float multiply stops integer division from truncating the fraction to 0.
                int baseHeight = DensityUtil.dip2px(_context, 48);
                float alpha = y < baseHeight ? y / (baseHeight * 1.0f) : 1;
                titleBar.setAlpha(alpha);
            }
        });

    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.showLine(View.GONE);
        titleBar.setTitle("陪伴成长");
        // Starts fully transparent to match a scroll position of 0 before any scroll event
        // arrives.
        titleBar.setAlpha(0.0f);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This back button removes the activity from the application's list and finishes
                // it directly. ll_back goes through onBackPressed instead, which first lets the
                // video player take the press.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY, true);
    }



    /**
     * Maps the clicked row to its stage and uses that stage's first course, the same one
     * ClassAdapter shows. An IsDay of "3" shows a toast. "0" opens KeChengXiangQing with a true
     * flag, and "-1" opens it with false, because the flag is true only for exactly "0". A
     * non-numeric IsDay makes parseInt throw NumberFormatException.
     */
    public void onItemClick(View view) {
        int childAdapterPosition = lv_findhappy.getChildAdapterPosition(view);
        cBean = course.get(childAdapterPosition).getCourseData().get(0);
        if (Integer.parseInt(cBean.getIsDay()) > 0) {
            ToastUtil.showShort(_context, "该课程暂不可看");
        } else
            startActivity(KeChengXiangQing.newIntent(_context, StringUtil.isEmpty(this.id) ? bean.getThemeId() : this.id, cBean.getCourseId(), cBean.getCourseName(), "0".equals(cBean.getIsDay()), getIntent().getStringExtra("CourseType")));
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        // The buy text and the surrounding bar share one handler, so both lead to the same
        // purchase checks.
        zt_experdetal_consultation.setOnClickListener(myclick);
        btn_pay.setOnClickListener(mOnClickListener);
        ll_pay.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // Flags 1 and 2 both request with the ThemeId extra, and flag 3 uses the passed bean's
        // theme id. Any other flag makes no request here and relies on the request in onResume.
        position = intent.getIntExtra("position", 0);
        la = intent.getIntExtra("flag", 1);
        id = intent.getStringExtra("ThemeId");
        Log.e("yjene", "initData: " + id);
        if (la == 1) {
            requestGetData(id);
        } else if (la == 2) {
            requestGetData(id);
        } else if (la == 3) {
            Log.e("jkl", "initData: ");
            bean = (ClassThemeInfoBean) intent.getSerializableExtra("bean");
            requestGetData(bean.getThemeId());
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    /**
     * Posts ThemeId, Uid, Sign and an optional CourseType. On status "1" the callback parses the
     * response into tBean and course, derives the list arrays, sets the price bar and video, and
     * reattaches the list adapter.
     */
    private void requestGetData(final String themeId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ThemeId", themeId);
        map.put("Uid", MainApplication.decideIsLoginAndGetUiD(_context));
        // 签名: MD5(主题id + 用户id + 盐)
        String encrypt = Md5Util.encrypt(themeId + "" + MainApplication.decideIsLoginAndGetUiD(_context) + "SIGN_SALT_PLACEHOLDER");
        map.put("Sign", encrypt);
        // CourseType is sent only when the extra exists; the same extra is forwarded to
        // KeChengXiangQing on course clicks.
        if (getIntent().hasExtra("CourseType")) {
            map.put("CourseType", getIntent().getStringExtra("CourseType"));
        }
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ThemeGetByThemeId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                // "1" is success, "-1" a parameter error and "-2" a signature error; any other
                // status changes nothing on screen.
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");
                        String CourseData = GsonUtil.getJsonFromKey(json, "CoursesData");
                        tBean = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ClassInfoBuyThemeDataBean>>() {
                        });
                        tv_title_too.setText(tBean.get(0).getThemeName());
                        course = GsonUtil.getListFromJson(CourseData, new TypeToken<List<ClassCourseBean>>() {
                        });
                        // Two stages holding 3 and 1 courses give group_title_arry of length 2 and
                        // child_text_array rows of length 3 and 1. The adapter counts come
                        // straight from these lengths.
                        group_title_arry = new String[course.size()];
                        for (int courrt = 0; courrt < course.size(); courrt++) {
                            group_title_arry[courrt] = course.get(courrt).getJieDuanMuBiao();
                        }

                        child_text_array = new String[course.size()][];
                        for (int courrt = 0; courrt < course.size(); courrt++) {
                            child_text_array[courrt] = new String[course.get(courrt).getCourseData().size()];
                            for (int child = 0; child < course.get(courrt).getCourseData().size(); child++) {
                                child_text_array[courrt][child] = course.get(courrt).getCourseData().get(child).getCourseName();
                            }
                        }

                        // IsKaiFang "1" marks the theme as locked: the button says not unlocked,
                        // and the price shows unless it is already bought. Otherwise IsGouMai "0"
                        // shows the buy label and price, and anything else shows bought on both.
                        if ("1".equals(tBean.get(0).getIsKaiFang())) {//否解锁
                            btn_pay.setText("未解锁");
                            if ("0".equals(tBean.get(0).getIsGouMai())) {//否购买
                                tv_money.setText(tBean.get(0).getPrice());
                            } else {
                                tv_money.setText("已购买");
                            }
                        } else if ("0".equals(tBean.get(0).getIsGouMai())) {//否购买
                            btn_pay.setText("购买课程");
                            tv_money.setText(tBean.get(0).getPrice());
                        } else {
                            btn_pay.setText("已购买");
                            tv_money.setText("已购买");
                        }

                        String url = tBean.get(0).getVideoSrc();
                        // A guest sees the theme image as a cover, and a logged-in user gets the
                        // player shown.
                        if (MainApplication.getUiD(_context).equals("0")) {
                            Glide.with(_context).load(tBean.get(0).getImg()).into(shipinmorentu);
                        } else {
                            mJcVideoPlayerStandard.setVisibility(View.VISIBLE);
                            shipinbofangpanduan.setVisibility(View.GONE);
                        }
                        //试看后的登陆
                        shipinmorentu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentLoginActivity(-1);
                            }
                        });
                        // Looks the player up again by the same id as initView, then sets the
                        // video URL with mode 0 and an empty title. The thumbnail loads with
                        // R.mipmap.noload as fallback.
                        mJcVideoPlayerStandard = (MyVideoPlayerView) findViewById(R.id.videoplayer);
                        mJcVideoPlayerStandard.setUp(url, 0, "");
                        GlideLoadUtils.getInstance().glideLoad(_context, tBean.get(0).getImg(), mJcVideoPlayerStandard.thumbImageView, R.mipmap.noload);

                        // The adapter reads the arrays built above, so it is attached only after
                        // they exist. Reattaching it on each reload refreshes the list with the
                        // new data.
                        showData(tBean);
                        expandableListView.setGroupIndicator(null);
                        expandableListView.setAdapter(adapter);
                        expandableListView.setDivider(null);
                        // Every stage is expanded so all course names are visible without a tap.
                        for (int i = 0; i < course.size(); i++) {
                            expandableListView.expandGroup(i);
                        }
                        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
                                // Returning false leaves the default group handling, expand or
                                // collapse, to the list.
                                return false;
                            }
                        });

                        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {//点击课程列子项调转到课程详情
                                // The clicked position is kept in fields before the lock checks
                                // read it back.
                                child_groupId = groupPosition;//判断点击那个列子项
                                child_childId = childPosition;
                                if (MainApplication.getUiD(_context).equals("0")) {
                                    IntentLoginActivity(-1);
                                } else {
                                    // A theme-level IsKan of "0" blocks every course. Otherwise
                                    // each course is still blocked while its IsDay is above 0, the
                                    // same rule the badge in getChildView uses.
                                    if (tBean.get(0).getIsKan().equals("0")) {//是否可看
                                        ToastUtil.showShort(_context, "该内容暂不可看");
                                    } else {
                                        if (Integer.parseInt(course.get(child_groupId).getCourseData().get(child_childId).getIsDay()) > 0) {//判断是否在解锁时间
                                            ToastUtil.showShort(_context, "该内容暂不可看");
                                        } else
                                            startActivity(KeChengXiangQing.newIntent(_context, themeId, course.get(groupPosition).getCourseData().get(childPosition).getCourseId(), course.get(groupPosition).getCourseData().get(childPosition).getCourseName(), "0".equals(course.get(groupPosition).getCourseData().get(childPosition).getIsDay()), getIntent().getStringExtra("CourseType")));
                                    }
                                }
                                ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
                                // Returning false keeps the list's default child click behaviour
                                // after the handling above.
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
                // Failures are only logged, so the screen keeps whatever it showed before.
                Log.e("cuowu11", "onFailure: " + errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                Log.e("cuowu", "onFailure: " + errorMsg);
            }
        });
    }

    /**
     * All three flags set the purchase count with a "人" suffix and load the Info HTML with a null
     * base URL. Flags 2 and 3 also hide tv_fh. A new ClassAdapter is created and attached on every
     * call.
     */
    private void showData(List<ClassInfoBuyThemeDataBean> tBean) {

        if (la == 1) {
            ClassInfoBuyThemeDataBean bean = tBean.get(0);
            tv_count.setText(bean.getGouMaiNum() + "人");
            wv_info.loadDataWithBaseURL(null, tBean.get(0).getInfo(), "text/html", "utf-8", null);
        } else if (la == 2) {
            ClassInfoBuyThemeDataBean bean = tBean.get(0);
            tv_count.setText(bean.getGouMaiNum() + "人");
            tv_fh.setVisibility(View.GONE);
            wv_info.loadDataWithBaseURL(null, bean.getInfo(), "text/html", "utf-8", null);
        } else if (la == 3) {
            ClassInfoBuyThemeDataBean bean = tBean.get(0);
            tv_count.setText(bean.getGouMaiNum() + "人");
            tv_fh.setVisibility(View.GONE);
            wv_info.loadDataWithBaseURL(null, bean.getInfo(), "text/html", "utf-8", null);
        }
        Log.e("5", "setCustomLayout: " + urlvadio);
        lv_findhappy.setLayoutManager(new LinearLayoutManager(this));
        Log.e("adapterlog", "onBindViewHolder:  sadsadas  ");
        mAdapter = new ClassAdapter();
        lv_findhappy.setAdapter(mAdapter);
    }

    //意见反馈监听
    private View.OnClickListener myclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zt_experdetal_consultation:
                    startActivity(WebViewNewActivity.newIntent(_context, "意见反馈", Constants.NewFanKuiAdd(_context)));
                    break;
            }
        }
    };
    //点击事件监听
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_buy:
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        if (tBean.get(0).getIsKaiFang().equals("1")) {
                            ToastUtil.showShort(_context, "该课程暂未解锁");
                        } else {
                            if (tBean.get(0).getIsGouMai().equals("0")) {//是否购买
                                Intent in = new Intent();
                                Log.e("id", "onClick: " + id);
                                in.putExtra("ThemeId", id);//主题id
                                in.putExtra("price", tBean.get(0).getPrice());//价格
                                in.setClass(_context, ZhuTiPay.class);//跳转到知情页面
                                startActivity(in);
                            } else {
                                ToastUtil.showShort(_context, "您已购买该课程");
                            }
                        }
                    }
                    break;
                case R.id.ll_experdetal_follow:
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        if (tBean.get(0).getIsKaiFang().equals("1")) {
                            ToastUtil.showShort(_context, "该课程暂未解锁");
                        } else {
                            if (tBean.get(0).getIsGouMai().equals("0")) {//是否购买
                                Intent in = new Intent();
                                Log.e("id", "onClick: " + id);
                                in.putExtra("ThemeId", id);//主题id
                                in.putExtra("price", tBean.get(0).getPrice());//价格
                                in.setClass(_context, ZhuTiPay.class);//跳转到知情页面
                                startActivity(in);
                            } else {
                                ToastUtil.showShort(_context, "您已购买该课程");
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Backed by group_title_arry and child_text_array; the counts read their lengths, so the
     * adapter is attached only after a successful load. The ids are plain positions, which stay
     * stable because the arrays change only by full rebuild.
     */
    final ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        @Override
        public int getGroupCount() {
            return group_title_arry.length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return group_title_arry[groupPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return child_text_array[groupPosition].length;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return child_text_array[groupPosition][childPosition];
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
        //根据父项确定数据
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every call and convertView is replaced.
            convertView = (RelativeLayout) RelativeLayout.inflate(getBaseContext(), R.layout.group, null);
            TextView group_title = (TextView) convertView.findViewById(R.id.group_title);
            group_title.setText(group_title_arry[groupPosition]);
            return convertView;
        }
        //根据列子项确定数据
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            convertView = LinearLayout.inflate(getBaseContext(), R.layout.child, null);
            TextView child_text = (TextView) convertView.findViewById(R.id.child_text);
            TextView tvSta = (TextView) convertView.findViewById(R.id.tv_sta);
            tvSta.setVisibility(View.VISIBLE);
            child_text.setText(child_text_array[groupPosition][childPosition]);
            // The status badge follows the course fields. An IsDay above 0 shows not unlocked in
            // the primary colour. Otherwise an IsKan above 0 shows learned in grey, and 0 or less
            // shows not learned in white.
            if (Integer.parseInt(course.get(groupPosition).getCourseData().get(childPosition).getIsDay()) > 0) {
                tvSta.setText("未解锁");
                tvSta.setTextColor(_context.getResources().getColor(R.color.colorPrimary));
                tvSta.setBackgroundResource(R.drawable.shape_class_info_sta2);
            } else {
                if (Integer.parseInt(course.get(groupPosition).getCourseData().get(childPosition).getIsKan()) > 0) {
                    tvSta.setText("已学习");
                    tvSta.setTextColor(Color.parseColor("#999999"));
                    tvSta.setBackgroundResource(R.drawable.shape_class_info_sta0);
                } else {
                    tvSta.setText("未学习");
                    tvSta.setTextColor(_context.getResources().getColor(R.color.white));
                    tvSta.setBackgroundResource(R.drawable.shape_class_info_sta1);
                }
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    };


    /**
     * One row per stage, labelled with the name of that stage's first course, so each stage needs
     * at least one course for get(0) to succeed.
     */
    class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ClassAdapter.MyViewHolder holder = new ClassAdapter.MyViewHolder(LayoutInflater.from(ClassInfoBuyActivity.this)
                    .inflate(R.layout.adapter_findhappy_item, parent, false));
            return holder;
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv.setText(course.get(position).getCourseData().get(0).getCourseName());
            Log.e("adapterlog", "onBindViewHolder: " + holder.tv.getText() + "   ");
        }


        @Override
        public int getItemCount() {
            return course.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_findhappy_before;
            private ImageView iv_findhappy_last;

            TextView tv;

            public MyViewHolder(View view) {
                super(view);
                iv_findhappy_before = (ImageView) view.findViewById(R.id.iv_findhappy_before);
                iv_findhappy_last = (ImageView) view.findViewById(R.id.iv_findhappy_last);
                tv = (TextView) view.findViewById(R.id.tv_findhappy_item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress gets the press first, for example to leave full screen; the
        // activity goes back only when the player does not take it.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the purchase and unlock state after returning from
        // another screen such as ZhuTiPay.
        requestGetData(id);
        MobclickAgent.onPageStart("主题详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player when the screen pauses so playback stops off-screen; onPageEnd
        // closes the page started in onResume.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("主题详情");
        MobclickAgent.onPause(this);
    }
}
