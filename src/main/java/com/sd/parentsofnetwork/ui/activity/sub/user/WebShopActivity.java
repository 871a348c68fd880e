/*
 * Shows a web page inside a WebView under a title bar, taking the title and address from Intent
 * extras built by newIntent and falling back to a string resource and a built-in address. initView
 * reads the extras, sets up the title bar and WebView, then starts the load. While each page
 * loads, the WebViewClient swaps the WebView with a placeholder view. Back navigation from both
 * the title bar and the hardware key first walks the WebView history and closes the screen only
 * when none is left. Page script can call a bridge object that opens the share flow with an invite
 * link for the current user.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.Constants;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.MainActivity;
import com.sd.parentsofnetwork.util.StringUtil;
import com.sd.parentsofnetwork.widget.TitleBar;

/**
 * 网页小店
 */

public class WebShopActivity extends BaseBussActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_webcontent)
    WebView webview;
    @BindView(R.id.v_no_content)
    View vNoContent;
    private String title;
    /**
     * Default address, replaced in initView only when the Intent carries a non-empty "url" extra.
     */
    private String url="https://webshop.example/v2/showcase/homepage";

    /**
     * 得到意图
     */
    public static Intent newIntent(Context context, String title, String url) {
        // The keys "title" and "url" must match the ones initView reads.
        Intent intent = new Intent(context, WebShopActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }


        /*
            * 设置自定义布局
            */
    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_web_shop);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        return 0;
    }

    /*
     * 初始化控件
     */
    @Override
    protected void initView() {
        super.initView();
        title = this.getResources().getString(R.string.web_shop);
        Intent intent = getIntent();
        // Both hasExtra and the non-empty check are needed: an extra that is present but empty
        // keeps the default title.
        if (intent.hasExtra("title") && !StringUtil.isEmpty(intent.getStringExtra("title"))) {
            title = intent.getStringExtra("title");
        }
        if (intent.hasExtra("url") && !StringUtil.isEmpty(intent.getStringExtra("url"))) {
            url = intent.getStringExtra("url");
        }
        initTitleBar();
        // The WebView is set up before loadUrl so the clients, settings and script bridge apply to
        // the first page.
        initWebView();
        String mUrl = url;
        webview.loadUrl(mUrl);
    }


    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
        titleBar.setTitle(title);
        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the WebView history first, as onKeyDown does, so the title back button and
                // the hardware key behave alike.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        titleBar.setMenuLeftImg(R.mipmap.whitehouse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task, and
                // finish also drops this screen, so the user lands on the home screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    /*
     * 请求数据
     */
    @Override
    protected void initData() {
        super.initData();
    }


    private void initWebView() {
        WebSettings webSettings = this.webview.getSettings();
        webSettings.setAllowFileAccess(false);//不允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(false);//控制缩放
        webSettings.setSupportZoom(false);//是否可缩放
        //处理web页面页面宽高自适应的
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        // Every load goes to the network rather than the cache, even though app cache is enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，从网络获取数据
        webSettings.setJavaScriptEnabled(true);

        //Android与JS互调，暴露给 JS 的对象名为 injectedObject
        webview.addJavascriptInterface(new JavaScriptInterface(_context), "injectedObject");

        webview.setWebViewClient(new myWebViewClient());
        webview.setWebChromeClient(new myWebViewChromeClient());
    }

    //设置返回键回退浏览记录
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        // Only a back key with history is consumed here; every other key, and back with no
        // history, goes to the base handling, which may close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            back = true;
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    private class myWebViewClient extends WebViewClient {
        //点击后继续在当前browser中响应不掉起外部浏览器
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, so with a client set the WebView loads links itself
            // instead of handing them to an external browser.
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            //开始加载
            webview.setVisibility(View.GONE);
            vNoContent.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            //加载结束
            webview.setVisibility(View.VISIBLE);
            vNoContent.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores the page title so the title bar keeps the value set in initView, and leaves script
     * alert, prompt and confirm dialogs to the default handling.
     */
    private class myWebViewChromeClient extends WebChromeClient {
        //标题由上层传入，不使用网页标题
        @Override
        public void onReceivedTitle(WebView webView, String s) {
        }

        //进度变化
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
        }

        //js页面的提示框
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

/*
* 内部类 供 JS 调用的接口
*/
public class JavaScriptInterface {
     Context mContext;

    JavaScriptInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public void showtost(String content) {
        // Shares a fixed invite page whose Uid query parameter is the current user's id from
        // MainApplication, with a fixed thumbnail, title and description.
        shareInfo(_context,Constants.SHARE_THUMB_URL,
                "http://invite.example/YaoQing/zhuce.html?Uid=" + MainApplication.decideIsLoginAndGetUiD(_context),
                "Hi朋友,邀请您加入示例课堂","现在教育孩子有目标有方法了,既轻松又有效果，您也加入吧！");
    }

}
}
