/*
 * Shows a course page or an activity-day page in a WebView, loading a URL signed with MD5 that is
 * built from Intent extras and the current uid. newIntent fills course extras; newIntentAct fills
 * url, aid and day and always sets isPublish. initData always builds the course URL first and
 * replaces it whenever a "url" extra exists. btn is shown only when isPublish is set. Its click
 * checks the same "url" extra to choose which PublishActivity intent to start.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.common.MainApplication;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.activity.sub.school.EnterGradeActivity;
import com.sd.parentsofnetwork.ui.clock.PublishActivity;
import com.sd.parentsofnetwork.util.Md5Util;
import com.sd.parentsofnetwork.widget.TitleBar;

public class KeChengXiangQing extends BaseBussActivity {
    @BindView(R.id.webview)
    WebView webview;

    String url;
    String id;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Kept when no "title" extra is given, as with newIntentAct.
     */
    String title = "课程";
    Intent intent;

    @BindView(R.id.btn)
    TextView btn;
    boolean isPublish = false;
    String aid;

    public static Intent newIntent(Context context, String themeId, String id, String title, boolean isPulish, String CourseType) {
        Intent intent = new Intent(context, KeChengXiangQing.class);
        intent.putExtra("themeId", themeId);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("isPublish", isPulish);
        intent.putExtra("CourseType", CourseType);
        return intent;
    }

    public static Intent newIntentAct(Context context, String url, String aid, String day) {
        Intent intent = new Intent(context, KeChengXiangQing.class);
        intent.putExtra("aid", aid);
        intent.putExtra("url", url);
        intent.putExtra("day", day);
        // Activity-day intents therefore always show the publish button.
        intent.putExtra("isPublish", true);
        return intent;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.activity_kechengxiangqing);
        // Binding must follow setContentView so that btn, webview and titleBar exist before
        // initData uses them.
        ButterKnife.bind(this);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        // With no "id" extra, id stays null and the course URL below contains "null" until the
        // "url" branch replaces it.
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }

        isPublish = intent.getBooleanExtra("isPublish", false);

        btn.setVisibility(View.GONE);
        if (isPublish) {
            btn.setVisibility(View.VISIBLE);
        }

        initTitleBar();

        // The course sign hashes id, then uid, then "1" matching UserType=1, then the constant
        // suffix.
        String sercet = Md5Util.encrypt(id + MainApplication.getUiD(_context) + "1SIGN_SALT_PLACEHOLDER");
        url = MainApplication.getURL() + "/Service/CourseInfo.aspx?CourseId=" + id + "&Uid=" + MainApplication.getUiD(_context) + "&UserType=1&Sign=" + sercet;
        if (intent.hasExtra("url")) {
            aid = intent.getStringExtra("aid");
            String day = intent.getStringExtra("day");
            // The activity sign hashes uid + aid + day + suffix; for example uid "12", aid "5" and
            // day "3" hash "1253" followed by the suffix.
            sercet = Md5Util.encrypt(MainApplication.getUiD(_context) + aid + day + "SIGN_SALT_PLACEHOLDER");
            url = intent.getStringExtra("url") + "?Uid=" + MainApplication.getUiD(_context) + "&ActivityId=" + aid + "&DayNum=" + day + "&Sign=" + sercet;
        }
        WebSettings settings = webview.getSettings();
        // Every load fetches the page again; JavaScript is on and DOM storage is off.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置 缓存模式
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new myWebViewClient());
        webview.setHorizontalScrollBarEnabled(true);
        webview.setVerticalScrollBarEnabled(true);
        // setWebViewClient keeps only the last client set. This subclass, which adds cancelling
        // any load that hits an SSL error to myWebViewClient's link and visibility handling, is
        // the one in effect.
        webview.setWebViewClient(new myWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

        webview.loadUrl(url);
    }

    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links containing "NianJiId=8" open EnterGradeActivity instead of loading. Returning
            // true in both branches means the WebView never navigates by itself.
            if (url.indexOf("NianJiId=8") != -1) {
                Intent intent = new Intent();
                intent.setClass(_context, EnterGradeActivity.class);
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The WebView is hidden while a page loads and shown again in onPageFinished; a load
            // that never finishes leaves it hidden.
            webview.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webview.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        titleBar.setTitleStyle(TitleBar.Style.PRIMARY);
        titleBar.setTitle(title);

        titleBar.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this activity from the application's list before finishing.
                application.removeActivity(_context);
                finish();
            }
        });
    }

    @OnClick(R.id.btn)
    public void onClickViews() {
        // For an activity-day intent this passes aid; otherwise it passes themeId, id and
        // CourseType.
        if (intent.hasExtra("url")) {
            startActivity(PublishActivity.newIntentAct(_context, intent.getStringExtra("aid")));
        } else {
            startActivity(PublishActivity.newIntent(_context, getIntent().getStringExtra("themeId"), id, getIntent().getStringExtra("CourseType")));
        }
    }
}
