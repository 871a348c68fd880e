/*
 * Displays a web page given by the intent's url and title extras and lets the user share either
 * that page or a test result. initData shows a loading dialog, configures the WebView and loads
 * the url. myWebViewClient hides the view while a page loads and dismisses the dialog when it
 * finishes. It also watches navigation: a theme link opens ClassInfoBuyActivity, and a result page
 * supplies the values for a share link. The share icon's click handler reads num and
 * jieguofenxiang, which the client sets, to choose what to share, and page script can trigger an
 * invitation share through the injected object.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * Description:网页详情
 */
public class WebViewActivity extends BaseBussActivity {

    private WebView webview;
    private TextView tv_title;
    String url;
    private ImageView back;
    private Dialog dialog_a;
    private ImageView img_fenxiang;
    /**
     * Values parsed from a result-page URL; jieguofenxiang is the share link built from the other
     * three.
     */
    String uidd,classid,jieguofenxiang,type;
    /**
     * Selects the share content: 1 shares the loaded url, while 2, set once a result page is seen,
     * shares jieguofenxiang.
     */
    int  num=1;
    private TextView wodeyaoqing;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_webview);
        isShowToolbarBar(true);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar(R.mipmap.back, 0, null, null);
        back = (ImageView) findViewById(R.id.back_image);
        img_fenxiang = (ImageView)findViewById(R.id.img_fenxiang);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                application.removeActivity(_context);
                finish();
                animBack();
            }
        });
        webview = (WebView) findViewById(R.id.webview);
        tv_title = (TextView) findViewById(R.id.txt_title_name);
        wodeyaoqing = (TextView)findViewById(R.id.tv_committ);

    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // The share icon starts visible only when a tongzhi extra is present, though reaching a
        // result page later makes it visible regardless.
        if (null != intent.getStringExtra("tongzhi")) {
            img_fenxiang.setVisibility(View.VISIBLE);
        }
        else
            img_fenxiang.setVisibility(View.GONE);
        tv_title.setText(title);
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        // The back key can dismiss the dialog, but a touch outside it cannot.
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        dialog_a.show();

        // Settings, the JavaScript bridge and both clients are set up before loadUrl, so the first
        // page already uses them.
        initWebView();
        webview.loadUrl(url);
        img_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num == 1) {
                    shareInfo(_context, "http://www.school-site.example/logo.png", "http://www.school-site.example/logo.png",url, "我的通知书", "这是我的通知书，快来看看吧");
                } else {
                    shareInfo(_context, "http://www.school-site.example/logo.png", "http://www.school-site.example/logo.png", jieguofenxiang, "Hi朋友，邀请你参与合格家长测试", "我在晨星亲子学苑的测试中获得了合格家长荣誉，你也来测试吧！");
                }
            }
        });

    }

    private void initWebView() {
        WebSettings mWebSettings = webview.getSettings();
        // Pages get no file access, while JavaScript is switched on below because the injected
        // bridge depends on it.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        //设置单列布局
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebSettings.setAppCacheEnabled(true);//开启缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        mWebSettings.setJavaScriptEnabled(true);//设置支持JavaScript;

        JavaScriptInterface javaScriptInterface = new JavaScriptInterface(_context);
        // Page script reaches showtost through the name injectedObject.
        webview.addJavascriptInterface(javaScriptInterface, "injectedObject");
        webview.setWebViewClient(new myWebViewClient());
        webview.setWebChromeClient(new myWebViewChromeClient());
    }

    public class JavaScriptInterface {

        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Share an invitation link, called from the web page */
        @JavascriptInterface
        public void showtost(String message) {
                // The shared invitation link carries the user id returned by
                // decideIsLoginAndGetUiD.
                shareInfo(_context,"http://www.school-site.example/logo.png","http://www.school-site.example/logo.png","http://www.school-site.example/YaoQing/zhuce.html?Uid="+MainApplication.decideIsLoginAndGetUiD(_context),
                        "Hi朋友,邀请您加入晨星亲子学苑","现在教育孩子有目标有方法了,既轻松又有效果，您也加入吧！");
        }

    }

    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A theme link opens ClassInfoBuyActivity with the text after the first '=' as ThemeId
            // and with flag 2, then closes this screen; for a link ending in Theme=15 the id is
            // 15.
            if(url.indexOf("zhuti://?Theme")!=-1){
                String[] aa = url.split("=");
                String id = aa[1];
                Intent in = new Intent();
                in.putExtra("ThemeId",id);
                in.putExtra("flag", 2);
                in.setClass(_context,ClassInfoBuyActivity.class);
                startActivity(in);
                finish();
            }
            // On a result page the url is cut at each '=' and then at '&'. For
            // JieGuoAndroid0701.aspx?Uid=12&NianJiId=3&QHType=1, uidd becomes 12, classid 3 and
            // type 1, since type takes everything after the third '='. These values build
            // jieguofenxiang, and num switches the share button over to it.
            if(url.indexOf("/Service/test/JieGuoAndroid0701.aspx")!=-1|| url.indexOf("JieGuoAndroid0701SanXing.aspx")!=-1||url.indexOf("/Service/test/JieGuo2Android0701.aspx")!=-1){
                img_fenxiang.setVisibility(View.VISIBLE);
                num=2;
                String[] aa = url.split("=");
                String[] id=aa[1].split("&");
                  uidd=id[0];
                  String[] nianji=aa[2].split("&");
                  classid=nianji[0];
                type=aa[3];
                Log.e("jieguo", "shouldOverrideUrlLoading: "+ uidd+ "     "+aa[3]+ "     "+classid );
                jieguofenxiang="http://www.school-site.example/Service/test/FXJieGuo1.aspx?Uid="+uidd+"&NianJiId="+classid+"&QHType="+type;
            }
            // Returning the default result lets the WebView load every url itself, including the
            // ones inspected above.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The view stays hidden from page start until onPageFinished, so only fully loaded
            // pages are shown.
            webview.setVisibility(View.GONE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, so the dialog shown once in initData closes after the
            // first load and later calls find it already closed.
            dialog_a.dismiss();
            webview.setVisibility(View.VISIBLE);

        }

    }

    private class myWebViewChromeClient extends WebChromeClient {

        /**
         * The progress and title callbacks do nothing, so the toolbar keeps the title passed in
         * the intent.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        /**
         * JavaScript alert, prompt and confirm dialogs fall back to the default handling.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
                return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and leaves the screen only when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("第三方网页");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video players still running when the screen goes to the background.
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("第三方网页");
        MobclickAgent.onPause(this);
    }

}
