/*
 * Shows the invite-friends web page in a WebView, with a loading dialog covering it while it
 * loads. initData sets the toolbar texts, shows the dialog, configures the WebView and loads the
 * invite page for the current user id. The page script can call showtost on the injected object to
 * start a share. myWebViewClient hides the WebView when a load starts, then dismisses the dialog
 * and reveals the view when the load finishes. Back first steps through web history, and
 * onActivityResult forwards results to the share API.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class YqhyActivity extends BaseBussActivity {
    private TextView tv_title,wodeyaoqing;
    private ImageView back;
    private WebView webview;
    /**
     * Created and shown once in initData and dismissed in onPageFinished; Back can cancel it but a
     * touch outside cannot.
     */
    private Dialog dialog_a;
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
        back=(ImageView)findViewById(R.id.back_image);
        back.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Removes this page from the application's activity
                                                // list before finishing, so the list does not keep a
                                                // finished activity.
                                                BaseActivity.application.removeActivity(_context);
                                                finish();
                                                animBack();
                                            }
                                        });
        webview = (WebView) findViewById(R.id.webview);
        tv_title=(TextView) findViewById(R.id.txt_title_name);
        wodeyaoqing=(TextView) findViewById(R.id.tv_committ);
    }

    @Override
    protected void BindComponentEvent() {
        super.BindComponentEvent();
        bindNavigationEvent(Action.BACK, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // The toolbar's commit text view is reused as the "my invitations" link that opens
        // MineYqActivity.
        wodeyaoqing.setVisibility(View.VISIBLE);
        wodeyaoqing.setText("我的邀请");
        tv_title.setText("推荐朋友");
        dialog_a = new Dialog(_context, R.style.progress_dialog);
        dialog_a.setContentView(R.layout.dialogapp);
        dialog_a.setCancelable(true);
        dialog_a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_a.setCanceledOnTouchOutside(false);
        TextView msg = (TextView) dialog_a.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在加载");
        // The dialog is shown before loadUrl so it is already up when onPageStarted hides the
        // WebView.
        dialog_a.show();
        // Settings and clients must be in place before loadUrl, or the first load would run
        // without JavaScript, the injected object or the show/hide callbacks.
        initWebView();
        // The user id comes from decideIsLoginAndGetUiD and is appended as the Uid query
        // parameter, so the page shows that user's invitation.
        String url_share = MainApplication.getURL() + "//YaoQing/YaoQing.aspx?Uid=" + MainApplication.decideIsLoginAndGetUiD(_context);
        webview.loadUrl(url_share);
        wodeyaoqing.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Bundle bundle_share = new Bundle();
                                                startActivity(MineYqActivity.class, bundle_share);
                                            }
                                        });
    }
    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network even though the app cache is
        // enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for page script to reach the interface registered on the next
        // line.
        webSettings.setJavaScriptEnabled(true);
        // Page script calls this object by the name "injectedObject"; only its
        // @JavascriptInterface methods can be reached.
        webview.addJavascriptInterface(new JavaScriptInterface(_context), "injectedObject");
        webview.setWebViewClient(new myWebViewClient());
        webview.setWebChromeClient(new myWebViewChromeClient());
    }
    /**
     * Bridge object handed to the page; its one exposed method starts a share.
     */
    public class JavaScriptInterface {
        Context mContext;
        JavaScriptInterface(Context c) {
            mContext = c;
        }
        @JavascriptInterface
        public void showtost(String mss) {
            // The share content is fixed apart from the user id placed in the registration link's
            // Uid parameter.
            shareInfo(_context, Constants.SHARE_THUMB_URL, "http://www.family-school.example/YaoQing/zhuce.html?Uid=" + MainApplication.decideIsLoginAndGetUiD(_context), "Hi朋友,邀请您加入亲子成长园", "现在教育孩子有目标有方法了,既轻松又有效果，您也加入吧！");
        }
    }
    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning the default result lets the WebView load links itself instead of handing
            // them to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Later navigations hide the view again, but the dialog stays closed because it was
            // shown only once in initData.
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog_a.dismiss();
            // Dismissing an already-dismissed dialog does nothing, so running this on every
            // finished page is harmless.
            webview.setVisibility(View.VISIBLE);
        }
    }

    private class myWebViewChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history first; only when there is none left does the
        // activity handle the key itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The share API needs this result to finish its callbacks after the user returns from the
        // sharing app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one in onPause so the analytics agent can pair the calls.
        MobclickAgent.onPageStart("邀请好友"); // 统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请好友");
        MobclickAgent.onPause(this);
    }
}
