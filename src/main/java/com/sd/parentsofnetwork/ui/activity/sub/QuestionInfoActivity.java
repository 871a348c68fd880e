/*
 * Shows a detail screen for one child problem. It reads a question id from the launching intent,
 * posts it with an MD5 signature to the server, and renders the reply. The first question record
 * fills a text line whose bracketed keyword is shown in blue, plus two WebViews holding the
 * cause-analysis and solution HTML. The theme records fill a grid whose taps open a class purchase
 * screen. Pull-to-refresh repeats the same request, and the theme list is kept in a field so the
 * grid's click handler can look up ids by position.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.home.GrowUpBean;
import com.sd.parentsofnetwork.bean.home.QuestionInfoBean;
import com.sd.parentsofnetwork.bean.home.ThemeListBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.GrowthExperienceDetailActivity;
import com.sd.parentsofnetwork.ui.adapter.sub.home.SmallClassGvAdapter;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.sd.parentsofnetwork.widget.MyGridView;
import com.sd.parentsofnetwork.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题详情（主题详情）
 */
public class QuestionInfoActivity extends BaseBussActivity {
    private ImageView back;
    private WebView webview;
    private WebView yuanyinfenxi;//原因分析
    private RelativeLayout rl_solve;
    private RelativeLayout rl_growUp;
    private MyListView lv_growUp;
    private MyGridView gv_theme;
    private TextView tv_title;
    private MaterialRefreshLayout refresh;
    private String WenTiId;
    private TextView tv_question;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The layout is set here with setContentView, and the method returns 0.
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_question_info);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, "问题详情", null);
        refresh = (MaterialRefreshLayout) findViewById(R.id.refresh);
        back = (ImageView) findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {//标题的返回按钮
            @Override
            public void onClick(View view) {
                // The activity is removed from the application-wide activity list before finish(),
                // so that list does not keep a finished screen.
                BaseActivity.application.removeActivity(_context);
                finish();
                animBack();//返回的动画效果
            }
        });
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        tv_question = (TextView) findViewById(R.id.tv_question);
        webview = (WebView) findViewById(R.id.webview);
        yuanyinfenxi = (WebView) findViewById(R.id.yuanyinfenxi);
        rl_solve = (RelativeLayout) findViewById(R.id.rl_solve);
        rl_growUp = (RelativeLayout) findViewById(R.id.rl_growUp);
        lv_growUp = (MyListView) findViewById(R.id.lv_growUp);
        gv_theme = (MyGridView) findViewById(R.id.gv_theme);

    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
        // Every listener is attached here, after initView has looked up the views, because the
        // refresh layout, grid and list are null until then.
        refresh.setMaterialRefreshListener(materialRefreshListener);
        gv_theme.setOnItemClickListener(mOnItemClickListener);
        rl_growUp.setOnClickListener(mOnClickListener);
        lv_growUp.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Holds the raw ThemeData JSON from the latest successful response and is overwritten on each
     * refresh.
     */
    String ThemeData;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The question id from the intent is kept in a field because the pull-to-refresh listener
        // reuses it for later requests.
        WenTiId = intent.getStringExtra("WenTiId");
        requestQuestionInfo(WenTiId);

    }

    private void finishRefresh() {
        // Stops the pull-to-refresh animation. Each response branch calls it, including failures
        // and unrecognised status codes, so the spinner never stays stuck.
        refresh.finishRefresh();
    }

    //刷新
    private MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // A refresh reruns the whole request. A successful reply redraws the text, both
            // WebViews and the grid from the new data.
            requestQuestionInfo(WenTiId);
        }
    };
    //成长经历的的点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    };
    //成长经历的条目的点击事件
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped item is cast to GrowUpBean, so the list's adapter must supply GrowUpBean
            // items. The detail screen gets the experience id, a fixed type of "1" and a flag of
            // 3.
            GrowUpBean gb = (GrowUpBean) adapterView.getItemAtPosition(i);
            Bundle bundle = new Bundle();
            bundle.putString("Experienceid", gb.getExperienceid());
            bundle.putString("Type", "1");
            bundle.putInt("flag", 3);//问题详情
            startActivity(GrowthExperienceDetailActivity.class, bundle);
        }
    };

    /**
     * Assigned only when the server returns status "1". The grid click handler indexes into it by
     * the tapped position.
     */
    List< ThemeListBean >  themeList ;

    //问题详情（主题详情）
    private void requestQuestionInfo(String WenTiId) {
        Map<String, Object> map = new HashMap<>();
        map.put("WenTiId", WenTiId);
        // The signature is the MD5 of the question id followed by a fixed suffix, so the request
        // is signed only with the id.
        map.put("Sign", Md5Util.encrypt(WenTiId + "JiaZhangXueYuan"));
        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/WenTiGetByWenTiId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                Log.e("skshsd", "onSuccess: "+json );
                Log.e("", "haizi===" + json);
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");
                // Only status "1" renders data. Statuses "-1" and "-2" show the server's message
                // as a toast. Any other status falls through silently to finishRefresh.
                switch (status) {
                    case "1":
                        String WenTiData = GsonUtil.getJsonFromKey(json, "WenTiData");
                        ThemeData = GsonUtil.getJsonFromKey(json, "ThemeData");

                        // WenTiData and ThemeData are JSON arrays, parsed into typed lists with
                        // TypeToken so Gson keeps the element types.
                        List< QuestionInfoBean > questionInfoList = GsonUtil.getListFromJson(WenTiData, new TypeToken<List<QuestionInfoBean>>() {
                        });
                       themeList = GsonUtil.getListFromJson(ThemeData, new TypeToken<List<ThemeListBean>>() {
                        });
                        setDataToView(questionInfoList, themeList);
                        break;
                    case "-1":
                        ToastUtil.showShort(_context, message);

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

    private void setDataToView(List<QuestionInfoBean> questionInfoList, List<ThemeListBean> themeList) {
        // Only the first question record is used. If the list is empty, the text and both WebViews
        // keep their previous content.
        if (!StringUtil.isEmpty(questionInfoList)) {
            tv_title.setText("孩子常见问题");
            String guanjian = questionInfoList.get(0).getStr();
            // Adds 2 to the keyword length to cover the 【 and 】 brackets around it. For example, a
            // 2-character keyword gives length 4, so the blue span covers characters 0 to 3, which
            // is "【xx】".
            int length = guanjian.length()+2;

            tv_question.setText("【"+guanjian+"】"+questionInfoList.get(0).getWenTiInfo());




            //问题原因分析
            WebSettings settings = yuanyinfenxi.getSettings();
            // Cache mode is LOAD_NO_CACHE, so the cause-analysis HTML is always rendered from the
            // string passed in, never from a cached copy.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //支持javascript
            settings.setJavaScriptEnabled(true);

            settings.setDomStorageEnabled(false);
            // This client hides the cause-analysis view while a page loads and shows it when
            // loading finishes.
            yuanyinfenxi.setWebViewClient(new myWebViewClient());
            yuanyinfenxi.setHorizontalScrollBarEnabled(true);
            yuanyinfenxi.setVerticalScrollBarEnabled(true);

            // A null base URL loads the HTML as plain data, so relative links or images in it have
            // no base to resolve against.
            yuanyinfenxi.loadDataWithBaseURL(null, questionInfoList.get(0).getYuanYin().toString(),
                    "text/html", "utf-8", null);

            // The text is read back from the view so the span offsets match exactly the string
            // built above.
            String info = tv_question.getText().toString();

            //关键词部分（含【】）标为蓝色
            SpannableStringBuilder style=new SpannableStringBuilder(info);
            style.setSpan(new ForegroundColorSpan(Color.BLUE), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_question.setText(style);

            //解决方案
            Log.e("wentiid", "setDataToView: "+questionInfoList.get(0).getWenTiId() );
            // TEXT_AUTOSIZING lets the solution WebView resize text to fit the screen width.
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webview.loadDataWithBaseURL(null, questionInfoList.get(0).getSolution(), "text/html", "utf-8", null);
        }
        if (!StringUtil.isEmpty(themeList)) {
            //为9宫格添加适配器
            gv_theme.setAdapter(new SmallClassGvAdapter(_context, themeList, R.layout.activity_smallclass_gv_item));
        }

    }


    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Calling the default means links are not overridden, so they open inside the WebView.
            return super.shouldOverrideUrlLoading(view, url);

        }

        //开始加载页面
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This client is attached only to yuanyinfenxi, which is why the field is changed
            // directly instead of the view parameter.
            yuanyinfenxi.setVisibility(View.GONE);
        }

        ;

        //页面加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            yuanyinfenxi.setVisibility(View.VISIBLE);
        }

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent in = new Intent();
            in.setClass(_context, ClassInfoBuyActivity.class);
            // The theme id is looked up in themeList by grid position. A flag of 2 tells
            // ClassInfoBuyActivity it was opened from this screen.
            in.putExtra("ThemeId",themeList.get(position).getThemeId());
            in.putExtra("flag", 2);//问题详情
            Log.e("idid", "onItemClick: "+themeList.get(position).getThemeId() );
            startActivity(in);
        }

    };
    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one given to onPageEnd in onPause, so
        // that Umeng pairs the visit correctly.
        MobclickAgent.onPageStart("孩子问题详情");  //统计页面
        MobclickAgent.onResume(this);    //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("孩子问题详情");
        // onPause closes the page and session started in onResume. Each resume/pause cycle counts
        // as one visit.
        MobclickAgent.onPause(this);
    }
}
