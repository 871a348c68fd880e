/*
 * Shows one class in detail: a header, a progress bar, an HTML introduction and a list of course
 * themes, with two tabs switching between the introduction and the theme list. initView finds the
 * views and opens a loading dialog. initData then reads the class id and type from the Intent and
 * fires request() for user data and ClassRequest for the class itself. ClassRequest fills the
 * header, the WebView and the theme list from one reply, and is run again by pull-to-refresh and
 * by either tab. The teacher id it stores is what the teacher row's click sends to
 * ExpertDetailsActivity, and a tapped theme opens ClassInfoBuyActivity.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.ClassDataBean;
import com.sd.parentsofnetwork.bean.school.ClassDataDetailBean;
import com.sd.parentsofnetwork.bean.school.ClassThemeInfoBean;
import com.sd.parentsofnetwork.bean.school.UserDataBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ClassInfoBuyActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.EntranceActivity;
import com.sd.parentsofnetwork.ui.activity.sub.home.ExpertDetailsActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.school.ClassThemeInfoAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterGradeActivity extends BaseBussActivity {
    private LinearLayout ll_teacher;
    private TextView tv_title;
    private ImageView back;
    private MyListView mylv_course;
    private CircleImageView civ_head;
    private TextView tv_grade_name;
    private SeekBar seekBar2;
    private TextView tv_grade_progress, tv_grade_teacher, tv_grade_num;
    private WebView wv_grade;
    private TextView tv_gradeintroduction, tv_courseintroduction;
    private MaterialRefreshLayout refresh;
    private NestedScrollView scrollview;
    /**
     * Progress in whole percent, set from the class Num field in ClassRequest.
     */
    private int nums;
    private View view_class, view_theme;
    private Dialog dialog_a;
    private Button btn_enrolment;
    /**
     * Raw class id from the Intent extra "id". It must be integer text, because initData and
     * ClassRequest both parse it, and a missing or non-numeric value throws NumberFormatException.
     */
    private String ClassId;
    private UserDataBean bean;
    private TextView tv_classnum;
    /**
     * Type sent to ClassGetByClassId. It defaults to 1 and is set only in initData, so refreshes
     * and tab taps resend the same value.
     */
    private int type;
    private ClassDataBean classbean;
    private UserDataBean userbean;
    /**
     * Teacher id from the last successful ClassRequest. It is null until that reply arrives, so an
     * earlier tap on the teacher row sends a null extra.
     */
    String tv_teacherid;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_school_entergrade);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is removed from the application's tracked list before finishing,
                // and then the exit animation plays.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        ll_teacher = (LinearLayout) findViewById(R.id.ll_teacher);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_classnum = (TextView) findViewById(R.id.banjigeshu_teachername);
        tv_grade_name = (TextView) findViewById(R.id.tv_grade_name);
        tv_grade_progress = (TextView) findViewById(R.id.tv_grade_progress);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        seekBar2 = (SeekBar) findViewById(R.id.seekbar_nianji);
        tv_grade_progress = (TextView) findViewById(R.id.tv_grade_progress);
        tv_grade_teacher = (TextView) findViewById(R.id.tv_grade_teacher);
        tv_grade_num = (TextView) findViewById(R.id.tv_grade_num);
        tv_gradeintroduction = (TextView) findViewById(R.id.tv_gradeintroduction);
        tv_courseintroduction = (TextView) findViewById(R.id.tv_courseintroduction);
        wv_grade = (WebView) findViewById(R.id.wv_grade);
        mylv_course = (MyListView) findViewById(R.id.mylv_course);
        btn_enrolment = (Button) findViewById(R.id.btn_enrolment);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        scrollview = (NestedScrollView) findViewById(R.id.scrollview);
        view_class = findViewById(R.id.view_class);
        view_theme = findViewById(R.id.view_theme);


        // The loading dialog appears as soon as the views exist. Back can cancel it but a touch
        // outside cannot, and the onSuccess callback in ClassRequest dismisses it.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView view1 = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        dialog_a.show();

        // The scroll view takes focus and the list is kept from taking it, so filling the list
        // does not drag the scroll position down to it.
        scrollview.setFocusable(true);
        mylv_course.setFocusable(false);

    }

    @Override
    protected void initData() {
        super.initData();
        // User data is requested first, but both calls are asynchronous and neither waits for the
        // other; request() only fills the bean field.
        request();

        Intent intent = getIntent();
        tv_title.setText("年级信息");
        ClassId = intent.getStringExtra("id");
        // Example: an id of "0" gives stat 0 and shows the enrolment button, while any other id,
        // such as "15", hides it.
        int stat = Integer.parseInt(ClassId);
        if (stat != 0) {
            btn_enrolment.setVisibility(View.GONE);
        } else {
            btn_enrolment.setVisibility(View.VISIBLE);
        }
        type = intent.getIntExtra("type", 1);
        // Type 2 relabels the count label as the head teacher and makes the teacher row open that
        // teacher's details; every other type only loads the class.
        if (type == 2) {
            tv_classnum.setText("班主任：");
            ClassRequest(2);
            ll_teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent();
                    in.setClass(_context, ExpertDetailsActivity.class);
                    Log.e("teacff", String.valueOf(tv_teacherid));
                    in.putExtra("TeaCherid", tv_teacherid);
                    startActivity(in);
                }
            });

        } else {
            ClassRequest(type);
        }


    }


    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        tv_gradeintroduction.setOnClickListener(myclick);
        tv_courseintroduction.setOnClickListener(myclick);
        btn_enrolment.setOnClickListener(myclick);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        mylv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //主题信息
                ClassThemeInfoBean bean = (ClassThemeInfoBean) parent
                        .getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                bundle.putString("ThemeId", bean.getThemeId());
                Log.e("theme", "onItemClick: "+bean.getThemeId());
                bundle.putInt("flag", 2);

                // Theme taps send flag 2 with request code 100; CourseHistoryActivity uses the
                // same request code with flag 1.
                startActivityForResult(ClassInfoBuyActivity.class, bundle, 100);
            }
        });
    }

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // A pull reloads with the type field set in initData; inside ClassRequest the
            // parameter of the same name shadows that field.
            ClassRequest(type);
        }
    };


    private View.OnClickListener myclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both tabs reload the class with the same call. They differ only in whether the
            // WebView or the theme list is shown and which of the two marker views is visible.
            switch (v.getId()) {
                case R.id.tv_courseintroduction:
                    wv_grade.setVisibility(View.GONE);
                    mylv_course.setVisibility(View.VISIBLE);
                    ClassRequest(type);
                    view_class.setVisibility(View.INVISIBLE);
                    view_theme.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_gradeintroduction:
                    wv_grade.setVisibility(View.VISIBLE);
                    mylv_course.setVisibility(View.GONE);
                    ClassRequest(type);
                    view_theme.setVisibility(View.INVISIBLE);
                    view_class.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_enrolment:
                    Intent in = new Intent();
                    in.setClass(_context, EntranceActivity.class);
                    startActivity(in);
                    break;
                default:
                    break;
            }
        }
    };


    private void finishRefresh() {
        refresh.finishRefresh();
    }

    /**
     * Builds the signed request for one class. On status "1" it fills every header view, the
     * WebView and the theme list from the reply.
     */
    private void ClassRequest(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("ClassId", Integer.parseInt(ClassId));
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        map.put("Type", type);
        // The sign is built from the raw strings, while the map carries parsed ints. With ClassId
        // "12", uid "34" and type 2, the hashed text starts "12342". A leading zero in ClassId
        // changes the signed text but not the number sent.
        String sign = Md5Util.encrypt(ClassId + MainApplication.getUiD(_context) + String.valueOf(type) + "YOUR_SIGN_SALT");
        map.put("Sign", sign);
        Log.e("classrequest", "sss" + Integer.parseInt(ClassId) + Integer.parseInt(MainApplication.getUiD(_context) + type));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/ClassGetByClassId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                String ClassData = GsonUtil.getJsonFromKey(json, "ClassData");
                String ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");
                Log.e("themeData", "onSuccess: " + ThemeData);
                // The loading dialog closes on any successful reply, whatever its status; on later
                // refreshes it is already closed, so this does nothing.
                dialog_a.dismiss();
                switch (status) {
                    case "1":
                        List<ClassDataDetailBean> classbean = GsonUtil.getListFromJson(ClassData, new TypeToken<List<ClassDataDetailBean>>() {
                        });
                        // Only the first entry of ClassData is shown, and the reply must hold at
                        // least one entry for get(0) to succeed.
                        ClassDataDetailBean bean = classbean.get(0);
                        tv_teacherid = bean.getTeaCherId();
                        Glide.with(_context).load(bean.getClassImg()).into(civ_head);
                        tv_grade_name.setText(bean.getClassName());
                        // Num is a fraction scaled to whole percent and truncated by the cast:
                        // "0.356" becomes 35.6 and then 35, which is shown on both the locked
                        // SeekBar and the label.
                        double num = Double.parseDouble(bean.getNum());
                        nums = (int) (num * 100);
                        seekBar2.setProgress(nums);
                        seekBar2.setEnabled(false);
                        tv_grade_progress.setText(nums + "");
                        tv_grade_teacher.setText(bean.getBanJiNum());
                        tv_grade_num.setText(bean.getUserNum());
                        // ClassMemo is loaded as HTML with no base URL, so relative links inside
                        // it have nothing to resolve against.
                        wv_grade.loadDataWithBaseURL(null, bean.getClassMemo(), "text/html", "utf-8", null);
                        Log.e("themeData", "onSuccess: " + ThemeData);
                        List<ClassThemeInfoBean> themelist = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ClassThemeInfoBean>>() {
                        });
                        // A new adapter is set on every reply, so the theme list is replaced
                        // rather than appended to.
                        mylv_course.setAdapter(new ClassThemeInfoAdapter(_context, themelist, R.layout.fragment_school_mycourse_item));
                        break;
                    // Error statuses only toast the server message and leave the class data from
                    // any earlier load on screen.
                    case "-1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                // finishRefresh runs on every path, including the first load from initData, when
                // no pull is in progress.
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    /**
     * Fetches the user's school data and keeps the first UserData entry in bean; no view is
     * updated from it.
     */
    private void request() {
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", Integer.parseInt(MainApplication.getUiD(_context)));
        String sign = Md5Util.encrypt(MainApplication.getUiD(_context) + "YOUR_SIGN_SALT");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/XueTangData.ashx", map, new NetUtil.RequestCallBack() {

            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    case "1":
                        String UserData = GsonUtil.getJsonFromKey(json, "UserData");
                        List<UserDataBean> UserDataBean = GsonUtil.getListFromJson(UserData, new TypeToken<List<UserDataBean>>() {
                        });
                        // As with ClassData, the reply must hold at least one UserData entry for
                        // get(0) to succeed.
                        bean = UserDataBean.get(0);
                        break;
                    case "-1":
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, message);
                        break;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
                finishRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the page time is
        // paired.
        MobclickAgent.onPageStart("年级详情"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("年级详情");
        MobclickAgent.onPause(this);
    }

}
