/*
 * Shows a web page named by the Intent extras "url" and "title" in a WebView, with a loading
 * dialog that stays up until the page finishes. initData builds the dialog, then initWebView
 * configures the WebView and installs the clients. Only an http or https url is loaded; otherwise
 * the dialog is dismissed and nothing loads. The page client hides the WebView while a page loads,
 * then shows it and dismisses the dialog when loading ends. A share icon and the JavaScript object
 * injectedObject both start the same invite share, and the back key walks the WebView history
 * before returning to MainActivity.
 */
package com.sd.parentsofnetwork.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 广告详情
 *
 */
public class GuangGao extends BaseBussActivity {
    /**
     * The inner client classes read webview and dialog_a when page events arrive. Both must
     * therefore be assigned before any load starts.
     */
    private WebView webview;
    private TextView tv_title,wodeyaoqing;
    private ImageView back,img_fenxiang;
    private Dialog dialog_a;

    /**
     * Sets the layout itself with setContentView and returns 0. _context is assigned here and is
     * later used by the click handlers, the dialog and the share calls.
     */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.guanggao);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        img_fenxiang = (ImageView) findViewById(R.id.img_fenxiang);
        // The on-screen back arrow opens MainActivity and finishes this screen. The hardware back
        // key is handled separately in onKeyDown.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(_context,MainActivity.class);
                startActivity(in);
                finish();
                animBack();
            }
        });
        webview = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        wodeyaoqing= (TextView)findViewById(R.id.tv_committ);

    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK,null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // Any non-null "tongzhi" extra shows the share icon, whatever its value; only a missing
        // extra hides it.
        if(intent.getStringExtra("tongzhi")!=null){
            img_fenxiang.setVisibility(View.VISIBLE);
        }else{
            img_fenxiang.setVisibility(View.GONE);
        }
        tv_title.setText(title);
        // The dialog is shown before loading begins so it covers the page. setCancelable(true)
        // together with setCanceledOnTouchOutside(false) lets the back key close it but not a tap
        // outside.
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();

        // initWebView must run before loadUrl, so that the JavaScript interface and both clients
        // are in place for the first page.
        initWebView();
        if (isWebUrl(url)) {
            webview.loadUrl(url);
        } else {
            // Without a load no page event arrives to dismiss the dialog, so it is closed here
            // instead.
            dialog_a.dismiss();
        }

        img_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite link carries the value from MainApplication.decideIsLoginAndGetUiD as
                // its Uid parameter. showtost builds the same five arguments, so a change here
                // must be copied there.
                shareInfo(_context,
                                "http://www.parents-school.example/logo.png",
                                "http://www.parents-school.example/logo.png",
                        "http://www.parents-school.example/YaoQing/zhuce.html?Uid="+MainApplication.decideIsLoginAndGetUiD(_context),
                        "Hi朋友,邀请您加入启明亲子课堂",
                        "现在教育孩子有目标有方法了,既轻松又有效果，您也加入吧！");
            }
        });
    }

    /**
     * Accepts only an http or https scheme, in any case; for example HTTPS passes. A file: or
     * javascript: scheme, a relative path (its scheme parses as null) or a null url all return
     * false.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void initWebView(){
        WebSettings webSettings=webview.getSettings();
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 关闭缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // 单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置支持utf-8编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // With LOAD_DEFAULT the WebView uses cached content while it is still valid and otherwise
        // goes to the network.
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be on for the page to reach the object. The page script calls it by the
        // name "injectedObject" given to addJavascriptInterface.
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JavaScriptInterface(_context), "injectedObject");
        webview.setWebViewClient(new myWebViewClient());
        webview.setWebChromeClient(new myWebViewChromeClient());
    }

    /**
     * 供网页调用的分享接口
     */
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }
        @JavascriptInterface
        public void showtost(String text) {
            shareInfo(_context,
                    "http://www.parents-school.example/logo.png",
                    "http://www.parents-school.example/logo.png",
                    "http://www.parents-school.example/YaoQing/zhuce.html?Uid="+MainApplication.decideIsLoginAndGetUiD(_context),
                    "Hi朋友,邀请您加入启明亲子课堂",
                    "现在教育孩子有目标有方法了,既轻松又有效果，您也加入吧！");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. With no history left it opens MainActivity
        // and consumes the key, so the default back handling does not run and this activity is not
        // finished here.
        if (keyCode == KeyEvent.KEYCODE_BACK&&webview.canGoBack()) {
            webview.goBack();
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent ii = new Intent();
            ii.setClass(_context, MainActivity.class);
            startActivity(ii);
            return true;
        }
        // Any other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * WebChromeClient辅助WebView处理Javascript的对话框,网站图标,网站标题,加载进度
     */
    private class myWebViewChromeClient extends WebChromeClient {
        /**
         * The title and progress callbacks are empty, so the toolbar title always comes from the
         * Intent extra and loading progress is not shown.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        /**
         * The JavaScript alert, prompt and confirm hooks only defer to the default WebChromeClient
         * handling.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    /**
     *WebView再加载处理
     */
    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning the default result lets the WebView load each link the page follows
            // itself, so navigation stays on this screen.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This runs on every page start, including later navigations, so a half-drawn page
            // stays hidden until onPageFinished shows it.
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // On later navigations the dialog is already dismissed, so only the WebView visibility
            // changes.
            dialog_a.dismiss();
            webview.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // These calls pair with onPageEnd and onPause below under the same page name, so the
        // MobclickAgent record for this screen opens and closes with the activity.
        MobclickAgent.onPageStart("广告详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("广告详情");
        MobclickAgent.onPause(this);
    }
}
