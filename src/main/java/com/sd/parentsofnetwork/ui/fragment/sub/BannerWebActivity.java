/*
 * Shows a web page whose address arrives in the launching intent's extras under "webUrl", with a
 * title bar, a back button and an in-app WebView. The back button and the hardware back key both
 * step back through the WebView history first, and leave the activity only when there is nothing
 * left to go back to. Link clicks stay inside the same WebView through the custom client.
 */
package com.sd.parentsofnetwork.ui.fragment.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseActivity;

public class BannerWebActivity extends BaseActivity {

    ImageView ivBack;
    TextView txt_title_name;
    WebView webview;

    String url;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        // The layout is set directly here, and 0 is returned instead of a layout id.
        setContentView(R.layout.activity_banner_web);
        return 0;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.back_image);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canGoBack checks this WebView's own history, so pages reached through in-app
                // links are left one step at a time before the activity closes.
                if (webview.canGoBack()){
                    webview.goBack();
                }else {
                    onBackPressed();
                }
            }
        });

        txt_title_name = (TextView) findViewById(R.id.txt_title_name);
        webview = (WebView) findViewById(R.id.webView);
        txt_title_name.setText("详情");
        // getExtras() returns null when the intent carries no extras, so callers must always
        // supply "webUrl".
        url = (String) getIntent().getExtras().get("webUrl");
        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        // LOAD_NO_CACHE fetches every page from the network and ignores any cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webview.loadUrl(url);
        webview.setWebViewClient(new webViewClient());

    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this view rather than
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history left, the back key finishes the activity here and returns false, so
            // the superclass never sees it.
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void BindComponentEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }
}
