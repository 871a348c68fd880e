/*
 * Shows one theme (course) page: a full-screen screen with an introduction tab (header image,
 * title, count, price and a web page) and a reviews tab (a paged list of experience posts). On
 * start it reads the theme id and type from the launching intent and fires two signed POST
 * requests, one for the theme details and one for the first page of reviews. Both responses and
 * every failure call finishRefresh, so the pull-to-refresh spinner stops whichever reply lands
 * first. The page counter is shared by the refresh listener, the review request and setDataToView,
 * which uses it to choose between replacing and appending list items. Buy, consult and member
 * buttons send the user to login when the uid is "0", or else open a payment or feedback screen.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.JieShaoBean;
import com.sd.parentsofnetwork.bean.school.GrowthExperienceBean;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.ZhuTiPay;
import com.sd.parentsofnetwork.ui.adapter.sub.school.GrowthExperienceAdapter;
import com.sd.parentsofnetwork.ui.webview.WebViewNewActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.CustomFAB;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 介绍
 */
public class courseactivity extends BaseBussActivity {


    private TextView tv_countname;

    private TextView tv_title_too;

    private MyListView user_collectlist;

    private LinearLayout jieshao;

    private LinearLayout pingjia;

    private View view_theme;

    private View view_class;

    private LinearLayout huiyuan_linear;

    private LinearLayout buy_linear;

    private LinearLayout zixun_follow;

    private TextView goumaianniu;

    CustomFAB floatButton;

    /**
     * Theme id from the launching intent's "id" extra, sent in both requests and in their
     * signatures.
     */
    private String id;

    /**
     * Taken from the intent's "type" extra, sent in both requests and passed on to the payment
     * screen.
     */
    private String type;

    private RelativeLayout re_jeishao;

    private TextView tv_money;

    private TextView jietext;

    private TextView pingtext;

    private NestedScrollView scrollView;

    private ImageView dingbutu;

    private WebView coursewv_info;

    private View wenview;

    private MaterialRefreshLayout refresh;

    String account;
    String userPwd;
    /**
     * Last tapped review, kept in a field so the click handler can read its id and type after the
     * cast.
     */
    private GrowthExperienceBean deb;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        // The full-screen flag is set on the window before setContentView below, so the layout is
        // first drawn without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        _context = this;
        setContentView(R.layout.twocourseactivtiy);
        // The content view is set here directly, and 0 is returned in place of a layout id.
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        scrollView = (NestedScrollView) findViewById(R.id.home_ns);
        dingbutu = (ImageView) findViewById(R.id.sv_img);
        //拿到组件
        jieshao = (LinearLayout) findViewById(R.id.jieshao);
        pingjia = (LinearLayout) findViewById(R.id.rl_classinfo);
        tv_title_too = (TextView) findViewById(R.id.tv_title_too);
        tv_countname = (TextView) findViewById(R.id.tv_countname);
        jietext = (TextView) findViewById(R.id.tv_courseintroduction);
        pingtext = (TextView) findViewById(R.id.tv_gradeintroduction);
        tv_money = (TextView) findViewById(R.id.tv_money);
        zixun_follow = (LinearLayout) findViewById(R.id.zixun_follow);
        huiyuan_linear = (LinearLayout) findViewById(R.id.huiyuan_linear);
        buy_linear = (LinearLayout) findViewById(R.id.buy_linear);
        coursewv_info = (WebView) findViewById(R.id.coursewv_info);
        goumaianniu = (TextView) findViewById(R.id.goumaianniu);
        user_collectlist = (MyListView) findViewById(R.id.user_collectlist);
        //返回按钮
        floatButton = (CustomFAB) findViewById(R.id.floatButton);
        // Only the button's background goes fully transparent; its icon still shows.
        floatButton.getBackground().setAlpha(0);

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is taken out of the application's list before finish, and animBack
                // runs after finish.
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        //给刷新空间设置监听
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh_myfavorite);
        refresh.setMaterialRefreshListener(materialRefreshListener);
        wenview = findViewById(R.id.wenview);
        view_theme = findViewById(R.id.view_theme);
        view_class = findViewById(R.id.view_class);
//初始化控件
        re_jeishao = (RelativeLayout) findViewById(R.id.rl_jieshao);

        // With the list and web view not focusable and the scroll view focusable, the scroll view
        // keeps focus, so the page does not jump to the list or web content when they load.
        user_collectlist.setFocusable(false);
        coursewv_info.setFocusable(false);
        scrollView.setFocusable(true);

        // 得到跳转过来的id
        Intent in = getIntent();
        // Both extras may be null if the caller left them out; they are sent as they are, and also
        // concatenated into the signatures.
        id = in.getStringExtra("id");
        type = in.getStringExtra("type");

        // The two requests run in parallel, and their callbacks may arrive in either order.
        requestJieShaoInfo();
        requestpinglinList();
    }

    //绑定事件
    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        user_collectlist.setOnItemClickListener(onItemClickListener);
        //介绍的监听
        jieshao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tab handlers are mirror images: each colours its own label, shows its
                // own underline and content, and hides the other's, so only one tab's content is
                // ever visible.
                jietext.setTextColor(getResources().getColor(R.color.colorPrimary));
                pingtext.setTextColor(_context.getResources().getColor(R.color.gray_deep));
                view_theme.setVisibility(View.VISIBLE);
                view_class.setVisibility(View.INVISIBLE);
                re_jeishao.setVisibility(View.VISIBLE);
                wenview.setVisibility(View.VISIBLE);
                coursewv_info.setVisibility(View.VISIBLE);
                user_collectlist.setVisibility(View.GONE);
                // Focus is turned off again each time the web view is shown, so the scroll view
                // keeps focus.
                coursewv_info.setFocusable(false);
            }
        });
        //评论的监听
        pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pingtext.setTextColor(getResources().getColor(R.color.colorPrimary));
                jietext.setTextColor(_context.getResources().getColor(R.color.gray_deep));
                view_theme.setVisibility(View.INVISIBLE);
                view_class.setVisibility(View.VISIBLE);
                re_jeishao.setVisibility(View.GONE);
                wenview.setVisibility(View.GONE);
                coursewv_info.setVisibility(View.GONE);
                user_collectlist.setVisibility(View.VISIBLE);
            }
        });


        //咨询跟进
        zixun_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewNewActivity.newIntent(_context, "意见反馈",
                        Constants. NewFanKuiAdd(_context)));
            }
        });
        //会员登记
        huiyuan_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A uid of "0" is treated as not logged in and goes to login; any other uid opens
                // the same feedback page as the consult button.
                if(MainApplication.getUiD(_context).equals("0")){
                    IntentLoginActivity(-1);
                }else{
                    startActivity(WebViewNewActivity.newIntent(_context, "意见反馈",
                            Constants.NewFanKuiAdd(_context)));
                }

            }
        });
        //购买
        buy_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MainApplication.getUiD(_context).equals("0")){
                    IntentLoginActivity(-1);
                }else{
                    // 主题信息尚未加载
                    if (bean == null) {
                        // bean stays null until the theme-details response arrives, so a tap
                        // before then does nothing.
                        return;
                    }
                    // The payment screen gets the theme id and price from the loaded bean and the
                    // type from the intent.
                    Intent in = new Intent();
                    in.putExtra("ThemeId",bean.getThemeId());
                    in.putExtra("type",type);
                    in.putExtra("price",bean.getPrice());
                    in.setClass(_context,ZhuTiPay.class);
                    startActivity(in);
                }
            }
        });
    }

    //适配器
    GrowthExperienceAdapter adapter;
    //监听
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        // Each detail request uses request code 100, with flag 1 and the list position added next
        // to the bean and its ids.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            deb = (GrowthExperienceBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", deb);
            bundle.putString("Experienceid", deb.getExperienceid());
            bundle.putString("Type", deb.getType());
            bundle.putInt("position", position);
            bundle.putInt("flag", 1);
            startActivityForResult(GrowthExperienceDetailActivity.class, bundle, 100);
        }

    };


    //定义接受的数据实体件
    JieShaoBean bean;

    public void requestJieShaoInfo() {

        Map<String, Object> map = new HashMap<>();

        map.put("ThemeId", id);//主题id
        map.put("Uid", MainApplication.getUiD(_context));//账号id
        map.put("Type", type);//类型
        // The signature is the MD5 of id, uid, type and a fixed suffix, concatenated in that order
        // with no separators, so changing any sent value means changing this string too.
        String encrypt = Md5Util.encrypt(id + MainApplication.getUiD(_context) + type
                + "YOUR_SIGN_SALT");

        map.put("Sign", encrypt);
        NetUtil.Request(NetUtil.RequestMethod.POST,
                "/Service/ashx/ThemeGetByThemeId0705.ashx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        // Only status "1" updates the view; "-2" and any other status fall through
                        // to finishRefresh and leave the current content unchanged.
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        switch (status) {
                            //请求成功
                            case "1":
                                String data = GsonUtil.getJsonFromKey(json, "ThemeData");
                                //转换成实体
                                List<JieShaoBean> solveBeen = GsonUtil.getListFromJson(data,
                                        new TypeToken<List<JieShaoBean>>() {
                                        });
                                // Only the first element of ThemeData is used; an empty list
                                // leaves bean and the header untouched.
                                if (!StringUtil.isEmpty(solveBeen)) {
                                Log.e("saasdsadsad", "onSuccess: "+solveBeen.get(0).getImg() );
                                    bean=solveBeen.get(0);
                                    Glide.with(_context).load(bean.getImg()).into(dingbutu);
                                    tv_title_too.setText(bean.getThemeName());
                                    tv_countname.setText(bean.getNum());
                                    tv_money.setText(bean.getPrice());
                                    // The introduction body is a page loaded from the URL the
                                    // server returns, not text laid out in the app.
                                    coursewv_info.loadUrl(bean.getInFoUrl());
                                }

                                break;
                            case "-2":

                                break;
                        }

                        // Called on every outcome, so the spinner never stays on after a reply or
                        // a failure.
                        finishRefresh();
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

    public void requestpinglinList() {

        Map<String, Object> map = new HashMap<>();
        map.put("ThemeId", id);
        map.put("Uid", MainApplication.getUiD(_context));
        // 用户评论
        map.put("Page", page);
        // The literal 1 is sent as UserType and also appears as "1" in the signature below, so the
        // two must change together.
        map.put("UserType", 1);

        map.put("Type", type);
        // The order here is page, uid, 1, type, id, which differs from the details request. For
        // example, page 2, uid "57", type "3" and id "12" give "2571312" followed by the suffix
        // before hashing.
        String encrypt = Md5Util.encrypt(page + MainApplication.getUiD(_context) + 1 + type + id
                + "YOUR_SIGN_SALT");

        map.put("Sign", encrypt);

        NetUtil.Request(NetUtil.RequestMethod.POST,
                "/Service/ExperienceListPeiBan.aspx", map, new NetUtil.RequestCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String json) {
                        String status = GsonUtil.getJsonFromKey(json, "status");
                        Log.e("sadasdasd", "onSuccess: " + status);
                        switch (status) {
                            //请求成功
                            case "1":
                                String data = GsonUtil.getJsonFromKey(json, "data");
                                //转换成实体
                                List<GrowthExperienceBean> solveBeen = GsonUtil.getListFromJson(data,
                                        new TypeToken<List<GrowthExperienceBean>>() {
                                        });
                                Log.e("sadasdasd", "onSuccess: " + solveBeen.size());
                                // A successful reply always reaches setDataToView, which uses the
                                // current page to decide between replacing and appending.
                                setDataToView(solveBeen);
                                break;
                            case "-2":

                                break;
                        }

                        finishRefresh();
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


    //赋值
    private void setDataToView(List<GrowthExperienceBean> list) {
        // On page 1 the list content is replaced, and on later pages it is appended. An empty or
        // null list changes nothing on either path, so a refresh that returns nothing keeps the
        // old rows. For example, page 1 with 10 rows creates or refills the adapter, then a
        // load-more to page 2 with 10 rows gives 20.
        if (page == 1) {
            if (!StringUtil.isEmpty(list)) {
                if (adapter == null) {
                    adapter = new GrowthExperienceAdapter(_context, list, R.layout.fragment_grow_item);
                    user_collectlist.setAdapter(adapter);
                } else {
                    // The adapter is reused instead of rebuilt, so the list keeps its existing
                    // adapter after a refresh.
                    adapter.clearAll();
                    adapter.add(list);
                }
            }
        } else {
            if (!StringUtil.isEmpty(list)) {
                // An adapter is also created here when the first page came back empty and a later
                // page is the first to bring rows.
                if (adapter == null) {
                    adapter = new GrowthExperienceAdapter(_context, list, R.layout.fragment_grow_item);
                    user_collectlist.setAdapter(adapter);
                } else {
                    adapter.add(list);
                }
            }
        }

    }

    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // page goes up before the request, since requestpinglinList reads the field when it
            // builds the map and the signature; the details are fetched again as well.
            page++;
            requestpinglinList();
            requestJieShaoInfo();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // page goes back to 1 before the requests, so setDataToView replaces the list instead
            // of appending to it.
            page = 1;

            requestJieShaoInfo();
            requestpinglinList();
        }
    };


    private void finishRefresh() {
        // Both the pull-down and the pull-up indicators are stopped, since one callback serves
        // both gestures.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    //友盟
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart here and to onPageEnd in onPause must be the same
        // string so the two calls pair up in Umeng analytics.
        MobclickAgent.onPageStart("主题专题");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主题专题");
        MobclickAgent.onPause(this);
    }

}
