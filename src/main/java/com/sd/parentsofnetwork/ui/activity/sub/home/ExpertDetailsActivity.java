/*
 * Shows one expert's profile, identified by the "TeaCherId" intent extra, and lets a logged-in
 * user follow, unfollow or start a consultation with that expert. initView binds the widgets,
 * initData reads the id and fires the details and comment requests, and BindComponentEvent
 * attaches the listeners. The details response fills the header, star row, HTML introduction,
 * follow state and article list. Comments are paged through the inherited page counter, which
 * refresh resets and load-more increments. Every request is signed with an MD5 of its parameters
 * joined in a fixed order, followed by a constant suffix.
 */
package com.sd.parentsofnetwork.ui.activity.sub.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.sd.parentsofnetwork.bean.home.ExperienceBean;
import com.sd.parentsofnetwork.bean.home.ListOfExpertsBean;
import com.sd.parentsofnetwork.bean.home.TeaCherBean;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.ZiXunZhuanJia;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ExperienceArticleAdapter;
import com.sd.parentsofnetwork.ui.adapter.sub.home.ListOfExpertsAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.CircleImageView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名：专家详情
 */
public class ExpertDetailsActivity extends BaseBussActivity {
    private TextView tv_title;
    private RelativeLayout tercher_chengzhang;
    private NestedScrollView home_ns;
    private CircleImageView civ_head;
    private TextView tv_name;
    private LinearLayout ll_stare;//星级
    private TextView tv_goodfield;//擅长领域
    private TextView tv_follow;//关注人数
    private TextView tv_answer;//解答问题
    /**
     * Shows the expert's introduction, which the server sends as HTML rather than plain text.
     */
    private WebView wv_info; //专家简介

    private MyListView mylv_article;//最受欢迎文章
    private MyListView mylv_comment;//综合评价

    private MaterialRefreshLayout refresh;

    private LinearLayout ll_experdetal_follow;//关注
    private LinearLayout ll_experdetal_consultation;//咨询
    private ImageView iv_experdetal_follow;//关注图标
    private TextView tv_experdetal_follow;//关注文字

    private TextView tv_huodezhengshu;

    /**
     * Holds the article list from the last details response; the article adapter is rebuilt from
     * it on every successful details load.
     */
    List<ExperienceBean> ExperienceBean;//成长文章

    /**
     * Read once in initData and reused by every request and by the consultation intent, so all of
     * them target the same expert.
     */
    private String TeaCherId;//老师编号

    /**
     * Created lazily on the first non-empty comment page and then reused, so later pages append to
     * it and page 1 replaces its contents.
     */
    private ListOfExpertsAdapter adapter;


    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        this._context = this;
        setContentView(R.layout.activity_home_expertdetail);
        isShowToolbarBar(true);
        return 0;
    }

    private ImageView back;

    @Override
    protected void initData() {
        super.initData();

        back = (ImageView) findViewById(R.id.back_image);
        // The back button drops this activity from the application's activity list before
        // finishing, so that list does not keep a finished screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.application.removeActivity(_context);
                ExpertDetailsActivity.this.finish();
                animBack();

            }
        });
        // tv_title is assigned in initView, so initView must run before initData or this line has
        // no view to write to.
        tv_title.setText("专家简介");
        // TeaCherId may be null if the extra is missing; every request below then sends and signs
        // that null value.
        TeaCherId = getIntent().getStringExtra("TeaCherId");
        Log.e("tecaaa", "initData: " + TeaCherId);
        // The details and first comment page are requested in parallel; their callbacks fill
        // separate views, so their completion order does not matter.
        DetailsRequest();
        CommentRequest();
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tercher_chengzhang = (RelativeLayout) findViewById(R.id.teacher_chengzhang);
        home_ns = (NestedScrollView) findViewById(R.id.home_ns);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ll_stare = (LinearLayout) findViewById(R.id.ll_stare);
        tv_goodfield = (TextView) findViewById(R.id.tv_goodfield);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        wv_info= (WebView) findViewById(R.id.tv_introduce);
        mylv_article = (MyListView) findViewById(R.id.mylv_article);
        mylv_comment = (MyListView) findViewById(R.id.mylv_comment);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        ll_experdetal_follow = (LinearLayout) findViewById(R.id.ll_experdetal_follow);
        ll_experdetal_consultation = (LinearLayout) findViewById(R.id.ll_experdetal_consultation);
        iv_experdetal_follow = (ImageView) findViewById(R.id.iv_experdetal_follow);
        tv_experdetal_follow = (TextView) findViewById(R.id.tv_experdetal_follow);
        tv_huodezhengshu = (TextView) findViewById(R.id.tv_zhengshu);

        // The nested lists are made non-focusable so that when their data arrives they do not take
        // focus and scroll the page down to them.
        home_ns.setFocusable(true);
        mylv_article.setFocusable(false);
        mylv_comment.setFocusable(false);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        // Pull-down reloads the details, and pull-up loads the next comment page; both paths end
        // in finishRefresh.
        refresh.setMaterialRefreshListener(materialRefreshListener);
        mylv_article.setOnItemClickListener(onlistViewItem);

        tercher_chengzhang.setOnClickListener(myonclick);
        ll_experdetal_consultation.setOnClickListener(myonclick);
        ll_experdetal_follow.setOnClickListener(myonclick);
    }


    //结束刷新
    private void finishRefresh() {
        // Both indicators are stopped together because the callbacks do not track whether a
        // refresh or a load-more started them.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
    }

    /**
     * 类名：成长文章点击
     */
    private AdapterView.OnItemClickListener onlistViewItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's items are ExperienceBean objects, so the item at the clicked position
            // can be cast and forwarded directly.
            ExperienceBean bean = (ExperienceBean) parent.getItemAtPosition(position);

            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putString("Experienceid", bean.getExperienceid());
            bundle.putString("Type", bean.getType());
            // The flag value 4 tells the detail screen which kind of caller opened it; the
            // article's id and type are also sent separately from the serialized bean.
            bundle.putInt("flag", 4);
            startActivity(GrowthExperienceDetailActivity.class, bundle);
        }
    };

    /**
     * 类名：关注,咨询
     */
    private View.OnClickListener myonclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_experdetal_consultation://咨询

                    // A uid of "0" means no user is logged in, so the login screen is opened
                    // instead of the consultation screen.
                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {
                        Intent zhuanjia = new Intent();
                        // The extra key here is "TeacherId", spelled differently from the
                        // "TeaCherId" key this screen reads.
                        zhuanjia.putExtra("TeacherId", TeaCherId);
                        zhuanjia.putExtra("typeone", "1");
                        zhuanjia.setClass(_context, ZiXunZhuanJia.class);
                        startActivity(zhuanjia);
                    }

                    break;
                case R.id.ll_experdetal_follow://关注

                    if (MainApplication.getUiD(_context).equals("0")) {
                        IntentLoginActivity(-1);
                    } else {

                        // The follow state is taken from the label text, which the details
                        // response and this handler keep as either "关注" or "已关注"; any other text
                        // makes a click do nothing.
                        String follow = tv_experdetal_follow.getText().toString();
                        if (follow.equals("关注")) {
                            // The label and icon switch at once, before the server replies; an
                            // error reply only shows a toast and does not switch them back.
                            FollowRequest();
                            tv_experdetal_follow.setText("已关注");
                            iv_experdetal_follow.setImageResource(R.mipmap.expert_details_follow);

                        } else if (follow.equals("已关注")) {
                            // The unfollow toast is shown right away, and FollowDeleteRequest
                            // stays silent on success.
                            FollowDeleteRequest();
                            iv_experdetal_follow.setImageResource(R.mipmap.expert_details_nofollow);
                            tv_experdetal_follow.setText("关注");
                            ToastUtil.showShort(_context, "取消成功 ");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 类名：刷新接口
     */
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Only the details are reloaded here; with page reset to 1, the next load-more asks
            // for page 2 and appends to the existing comments.
            page = 1;
            DetailsRequest();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The counter rises before the request, so a failed request still leaves page advanced
            // and the next pull skips that page.
            page++;
            CommentRequest();
        }
    };

    /**
     * 类名 ： 专家详情的请求
     */
    private void DetailsRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("TeaCherId", TeaCherId);
        map.put("Uid", MainApplication.getUiD(_context));
        // The signature is MD5 over the teacher id, then the uid, then the constant suffix; for id
        // "12" and uid "34" the hashed text is "1234" followed by the suffix, so changing the
        // parameter order breaks it.
        String sign = Md5Util.encrypt(TeaCherId + MainApplication.getUiD(_context) + "YOUR_SIGN_KEY");
        map.put("Sign", sign);
        Log.e("sonhu", "DetailsRequest: " + TeaCherId + MainApplication.getUiD(_context) + "      " + sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/TeacherGetByTeaCherId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("", "json======json=" + json);
                // Status "1" is success, "-1" a parameter error and "-2" a signature error; any
                // other status falls through to finishRefresh with no message.
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String TeaCherData = GsonUtil.getJsonFromKey(json, "TeaCherData");
                        // TeaCherData is a JSON array, and only its first element is used; an
                        // empty array would make get(0) throw.
                        TeaCherBean bean = GsonUtil.getListFromJson(TeaCherData, new TypeToken<List<TeaCherBean>>() {
                        }).get(0);
                        Glide.with(_context).load(bean.getTouXiang()).into(civ_head);
                        tv_name.setText(bean.getTeaCherName());
                        tv_goodfield.setText(bean.getSpecialty());
                        tv_huodezhengshu .setText( bean.getRZPicName());
                        Log.e("zhengshu", "onSuccess: "+bean.getRZPicName() );
                        tv_follow.setText(bean.getGuanZhuNum());
                        tv_answer.setText(bean.getJieDaNum());
                        // Grade and IsGZ arrive as strings, and Integer.parseInt throws
                        // NumberFormatException if either is not a number.
                        int num = Integer.parseInt(bean.getGrade());
                        int IsGZ = Integer.parseInt(bean.getIsGZ());
                        // IsGZ 0 means the user does not follow this expert; any other value shows
                        // the followed state.
                        if (IsGZ == 0) {
                            iv_experdetal_follow.setImageResource(R.mipmap.expert_details_nofollow);
                            tv_experdetal_follow.setText("关注");
                        } else {
                            iv_experdetal_follow.setImageResource(R.mipmap.expert_details_follow);
                            tv_experdetal_follow.setText("已关注");
                        }
                        // Old stars are removed first, because a refresh would otherwise add a
                        // second row of stars.
                        ll_stare.removeAllViews();
                        // The row always shows five stars for grades 0 to 5: for grade 3 the first
                        // loop adds 3 filled stars and the second adds 5 - 3 = 2 empty ones.
                        if (num < 5) {
                            for (int i = 0; i < num; i++) {
                                ImageView iv = new ImageView(_context);
                                iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                iv.setImageResource(R.mipmap.main_findexpert_star);
                                ll_stare.addView(iv);
                            }
                            for (int i = 0; i < 5 - num; i++) {
                                ImageView iv = new ImageView(_context);
                                iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                iv.setImageResource(R.mipmap.xing);
                                ll_stare.addView(iv);
                            }
                        } else if (num == 5) {
                            for (int i = 0; i < num; i++) {
                                ImageView iv = new ImageView(_context);
                                iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                iv.setImageResource(R.mipmap.main_findexpert_star);
                                ll_stare.addView(iv);
                            }

                        }
                        // The settings are applied again on every successful details load; caching
                        // is off, so the HTML is always the one just received.
                        WebSettings settings = wv_info.getSettings();
                        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(false);
                        // The client hides the WebView while content loads and shows it when
                        // loading finishes.
                        wv_info.setWebViewClient(new myWebViewClient());
                        wv_info.setHorizontalScrollBarEnabled(true);
                        wv_info.setVerticalScrollBarEnabled(true);
                        // With a null base URL, the introduction HTML is loaded as a string, and
                        // any relative links in it have no base to resolve against.
                        wv_info.loadDataWithBaseURL(null, bean.getJianJie(), "text/html", "utf-8", null);
                        Log.e("zhuanjiaxiangq", "onSuccess: " + bean.getJianJie());


                        String ExperienceData = GsonUtil.getJsonFromKey(json, "ExperienceData");
                        ExperienceBean = GsonUtil.getListFromJson(ExperienceData, new TypeToken<List<ExperienceBean>>() {
                        });
                        // A new adapter is set on every details load, so after a refresh the
                        // article list shows only the latest response.
                        mylv_article.setAdapter(new ExperienceArticleAdapter(_context, ExperienceBean, R.layout.fragment_home_experience_article));
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                }
                // This runs after every status, including unrecognized ones, so the refresh
                // indicator always stops.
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
     * 类名 ： 关注的请求
     */
    private void FollowRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("TeaCherId", TeaCherId);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Type", 1);
        // The hashed text is teacher id, uid, then "1", matching the Type value sent, followed by
        // the constant suffix; the leading "" makes sure the 1 is joined as text.
        String sign = Md5Util.encrypt("" + TeaCherId + MainApplication.getUiD(_context) + 1 + "YOUR_SIGN_KEY");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/GuanZhu_ADD.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // On success and on status "-3" the server's own message is shown; the other two
                // known statuses show fixed texts.
                switch (status) {
                    case "1":
                        ToastUtil.showShort(_context, message);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });

    }

    /**
     * 类名：删除老师关注的请求
     */
    private void FollowDeleteRequest() {
        Map<String, Object> map = new HashMap<>();
        // The delete endpoint takes the teacher id under the key "Teacid", but the signature uses
        // the same order and values as FollowRequest.
        map.put("Teacid", TeaCherId);
        map.put("Uid", MainApplication.getUiD(_context));
        map.put("Type", 1);
        String sign = Md5Util.encrypt("" + TeaCherId + MainApplication.getUiD(_context) + 1 + "YOUR_SIGN_KEY");
        map.put("Sign", sign);
        Log.e("duandian", "FollowDeleteRequest: " + TeaCherId + MainApplication.getUiD(_context) + "       " + sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/GuanZhuUpdate.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                switch (status) {
                    // Success is silent here, because the click handler has already shown the
                    // cancel toast.
                    case "1":
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-3":
                        ToastUtil.showShort(_context, message);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                ToastUtil.showShort(_context, errorMsg);
            }
        });

    }

    /**
     * 类名：综合评价的请求
     */
    private void CommentRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("TeaCherId", TeaCherId);
        map.put("Page", page);
        // The comment signature covers the teacher id, then the page number as text, then the
        // suffix; for id "12" on page 2 the hashed text is "122" followed by the suffix.
        String sign = Md5Util.encrypt(TeaCherId + String.valueOf(page) + "YOUR_SIGN_KEY");
        map.put("Sign", sign);
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/TeacherPingJiaList.aspx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("", "json=======" + json);
                String status = GsonUtil.getJsonFromKey(json, "status");
                switch (status) {
                    case "1":
                        String data = GsonUtil.getJsonFromKey(json, "data");
                        List<ListOfExpertsBean> ListOfExpertsBean = GsonUtil.getListFromJson(data, new TypeToken<List<ListOfExpertsBean>>() {
                        });
                        Log.e("listpinglun", "onSuccess: " + ListOfExpertsBean.size());
                        // The decoded page goes to setDataToView, which decides from the current
                        // page value whether to replace the list or append to it.
                        setDataToView(ListOfExpertsBean);
                        break;
                    case "-2":
                        ToastUtil.showShort(_context, "签名错误");
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, "参数错误");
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

    /**
     * 类名：显示评价数据
     *
     * @param ListOfExpertsBean
     */
    private void setDataToView(List<ListOfExpertsBean> ListOfExpertsBean) {
        // The first page replaces whatever is shown; an empty first page changes nothing, so
        // earlier comments stay visible.
        if (page == 1) {
            if (!StringUtil.isEmpty(ListOfExpertsBean)) {
                if (adapter == null) {
                    adapter = new ListOfExpertsAdapter(_context, ListOfExpertsBean, R.layout.fragment_home_listofexperts_item);
                    mylv_comment.setAdapter(adapter);
                } else {
                    // The adapter is reused and refilled instead of being replaced, which keeps
                    // the list bound to the same adapter object.
                    adapter.clearAll();
                    adapter.add(ListOfExpertsBean);
                }
            }
        } else {
            // Later pages are appended; an empty later page means the server has no more comments,
            // so only a toast is shown.
            if (!StringUtil.isEmpty(ListOfExpertsBean)) {
                adapter.add(ListOfExpertsBean);
            } else {
                ToastUtil.showShort(_context, "数据加载完毕");
            }
        }
    }

    /**
     * 类名 ： 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is given the same page name in onResume and onPause, so Umeng records how
        // long this screen was visible.
        MobclickAgent.onPageStart("专家简介");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专家简介");
        MobclickAgent.onPause(this);
    }
    /**
     * Loading is handled by the default WebViewClient behaviour; the only addition is hiding the
     * view while a page loads.
     */
    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The view stays hidden until onPageFinished, so partly rendered HTML is not shown.
            wv_info.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This shows the view again after each load, including every reload triggered by a
            // refresh.
            wv_info.setVisibility(View.VISIBLE);
        }
    }
}
