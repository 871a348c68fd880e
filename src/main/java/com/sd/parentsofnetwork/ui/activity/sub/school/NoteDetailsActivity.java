/*
 * Shows a single note. It reads the note id and title from the intent, posts the id to fetch the
 * note, and then shows the title, the creation date and the note body as HTML in a WebView.
 * initWebView runs before the request so the settings and clients are in place before any content
 * is loaded. The WebView is hidden while a page loads and shown when it finishes, and analytics
 * page events pair onResume with onPause.
 */
package com.sd.parentsofnetwork.ui.activity.sub.school;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.bean.school.NoteBean;
import com.sd.parentsofnetwork.bean.school.NotedetailsBean;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.util.GsonUtil;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.util.NetUtil;
import com.sd.parentsofnetwork.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 笔记详情
 */

public class NoteDetailsActivity extends BaseBussActivity {

    private TextView tv_title, tv_note_details_title, tv_note_details_date;
    private WebView wv_note;
    private NoteBean bean;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_school_note_details);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        wv_note = (WebView) findViewById(R.id.wv_note);
        tv_note_details_title = (TextView) findViewById(R.id.tv_note_details_title);
        tv_note_details_date = (TextView) findViewById(R.id.tv_note_details_date);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("笔记详情");
        Intent intent = getIntent();
        // The id and title are the extras NoteActivity puts in when a row is tapped; the title
        // shown comes from here, not from the response.
        String BiJiId = intent.getStringExtra("BiJiId");
        String BiJiTitle = intent.getStringExtra("BiJiTitle");
        initWebView();
        NotedetailsRequset(BiJiId, BiJiTitle);

    }

    /**
     * 笔记详情请求
     */
    private void NotedetailsRequset(String BiJiId, final String BiJiTitle) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("BiJiId", BiJiId);

        // Sign is the MD5 of the note id followed by a fixed suffix; for example, id "9" hashes
        // "9" and then the suffix.
        String sign = Md5Util.encrypt(BiJiId + "YOUR_SIGN_SALT");
        map.put("Sign", sign);

        NetUtil.Request(NetUtil.RequestMethod.POST, "/Service/ashx/BiJiGetByBiJiId.ashx", map, new NetUtil.RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                String message = GsonUtil.getJsonFromKey(json, "message");

                switch (status) {
                    case "1":
                        // On success the note is read from ClassData as a list, and only its first
                        // element is shown.
                        String ClassData = GsonUtil.getJsonFromKey(json, "ClassData");
                        List<NotedetailsBean> list = GsonUtil.getListFromJson(ClassData, new TypeToken<List<NotedetailsBean>>() {
                        });
                        NotedetailsBean bean = list.get(0);
                        tv_note_details_title.setText(BiJiTitle);
                        tv_note_details_date.setText(bean.getCreateDt());
                        // The body is loaded as UTF-8 text/html with no base URL or history URL.
                        wv_note.loadDataWithBaseURL(null, bean.getBiJiInfo(), "text/html", "utf-8", null);

                        break;

                    default:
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
     * 初始化webview
     */
    private void initWebView() {
        WebSettings webSettings = wv_note.getSettings();
        webSettings.setAllowFileAccess(true);
        // Zoom is turned off. The wide viewport with overview mode fits the content to the screen
        // width, and LOAD_NO_CACHE loads without using cached copies.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // These clients give the hide-while-loading behaviour and the default JavaScript dialog
        // handling.
        wv_note.setWebViewClient(new myWebViewClient());
        wv_note.setWebChromeClient(new myWebViewChromeClient());

    }


    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Uses the default handling for links inside the note.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Hidden when loading starts and shown again in onPageFinished, so a half-drawn page
            // is not seen.
            wv_note.setVisibility(View.GONE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            wv_note.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Progress and title callbacks do nothing; the alert, prompt and confirm handlers pass
     * straight to the default behaviour.
     */
    private class myWebViewChromeClient extends WebChromeClient {
        //进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        //标题
        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        //javascript的alert()方法
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        //javascript的prompt()方法
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        //javascript的confirm()方法
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("笔记详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("笔记详情");
        MobclickAgent.onPause(this);
    }
}
