/*
 * Shows a web page in a WebView under a title bar. onCreate binds the views and configures the
 * WebView. It then loads the intent's url extra and sets the title from the title extra, or a
 * default label if none is given. Both the back key and the back image step back through the page
 * history first, and leave the activity only when no history remains. onDestroy releases the
 * WebView.
 */
package com.sd.parentsofnetwork.ui.activity.sub.zhibo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sd.parentsofnetwork.R;

public class ZhiBoActivity extends AppCompatActivity {

    @BindView(R.id.zhi_bo_wv)
    WebView zhiBoWv;
    @BindView(R.id.txt_title_name)
    TextView txtTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_bo);
        ButterKnife.bind(this);
        zhiBoWv = (WebView) findViewById(R.id.zhi_bo_wv);
        initWebView();
        // No page is loaded when the url extra is missing or empty.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            zhiBoWv.loadUrl(url);
        }
        String name = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(name)) {
            txtTitleName.setText(name);
        } else txtTitleName.setText("直播课程");
    }

    private void initWebView() {
        WebSettings webSettings = zhiBoWv.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes page loads skip the cache and go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is enabled. A plain WebViewClient keeps link navigation inside this WebView
        // instead of handing it to an outside browser.
        webSettings.setJavaScriptEnabled(true);
        zhiBoWv.setWebViewClient(new WebViewClient());
        zhiBoWv.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result=false;
        // Back steps through the WebView history. Other keys, and back with no history left, go to
        // the default handling, which finishes the activity on back.
        if((keyCode == KeyEvent.KEYCODE_BACK) && zhiBoWv.canGoBack()) {
            zhiBoWv.goBack();
            result = true;
        } else
            result= super.onKeyDown(keyCode, event);
        return result;
    }


    @OnClick({R.id.back_image,R.id.txt_title_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                if (zhiBoWv.canGoBack()) zhiBoWv.goBack();
                else finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the field is set to null so nothing
        // uses it afterwards.
        zhiBoWv.destroy();
        zhiBoWv = null;
        super.onDestroy();
    }
}
