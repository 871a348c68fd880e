/*
 * Fills in BaseActivity's hooks with empty defaults and adds helpers that every business screen
 * shares. prepareBase builds the loading dialog once, and onDestroy hides it before the base
 * removes the screen from the application. The optional title bar depends on two fields:
 * isShowToolbarBar must set showToolbar to true before initToolbar will build the bar, and
 * bindNavigationEvent only works once the bar exists. Both share methods open the same platform
 * chooser; on a choice they hand a UMWeb with the app icon as thumbnail to the share library,
 * which reports the outcome by toast.
 */
package com.sd.parentsofnetwork.ui.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.sub.LoginNewActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Base of the business screens: a loading dialog, the page counter, an optional title bar,
 * the sign-in jump, start helpers with a Bundle, and sharing.
 * <p>
 * The hooks all do nothing here, so a screen overrides only the ones it needs; their order is
 * set in {@link BaseActivity#onCreate(Bundle)}.
 */
public class BaseBussActivity extends BaseActivity {

    /** What the navigation button of the title bar does. */
    public enum Action {
        /** Goes back, as the back key does. */
        BACK,
        /** Runs the listener given to {@link #bindNavigationEvent(Action, View.OnClickListener)}. */
        TOGGLE
    }

    /** Page counter of paged lists, from 1. */
    protected int page = 1;

    /** UserType of a teacher. */
    protected int teacher = 2;

    /** Loading dialog, made before the hooks run. */
    protected Dialog loading;

    /**
     * False until isShowToolbarBar(true) is called; initToolbar does nothing while it is false.
     */
    private boolean showToolbar;
    /**
     * Stays null until initToolbar builds a base title bar; while it is null, bindNavigationEvent
     * does nothing and isShowToolbarBar only records the flag.
     */
    private Toolbar toolbar;

    @Override
    void prepareBase() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        // The back key may cancel the dialog, but a touch outside it may not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        loading = dialog;
    }

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void BindComponentEvent() {
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the screen goes away, so a screen closed while loading
        // does not leave a shown dialog behind.
        dissmisLoading();
        super.onDestroy();
    }

    /** Hides the loading dialog if it shows. */
    protected void dissmisLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Whether this screen may show the base title bar. Call it after the content view is set;
     * {@link #initToolbar(int, int, String, String)} then puts the bar above the content.
     */
    protected void isShowToolbarBar(boolean show) {
        showToolbar = show;
        // Before initToolbar has built the bar, only the flag changes; afterwards the bar is
        // hidden or shown at once, and GONE takes no space.
        if (toolbar != null) {
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills the base title bar: navigation icon, logo (0 = none), title and subtitle (null = none).
     * Layouts that carry their own title bar (a back_image or txt_title_name view) keep it and get
     * no second one.
     */
    protected void initToolbar(int navigationIcon, int logo, String title, String subTitle) {
        // A false flag makes every call return here, whatever the arguments are.
        if (!showToolbar) {
            return;
        }
        if (toolbar == null) {
            // Checked only while building, so a layout with either of these views never gets the
            // base bar; since toolbar stays null, every later call returns here as well.
            if (findViewById(R.id.back_image) != null || findViewById(R.id.txt_title_name) != null) {
                return;
            }
            // The frame that setContentView filled; the bar must be built after the content view
            // is set, or it would sit alone with no content below it.
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            toolbar = new Toolbar(this);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            toolbar.setTitleTextColor(Color.WHITE);
            toolbar.setSubtitleTextColor(Color.WHITE);
            LinearLayout frame = new LinearLayout(this);
            frame.setOrientation(LinearLayout.VERTICAL);
            frame.addView(toolbar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Moves each child of the content frame, in order, into the vertical frame under the
            // bar, with height 0 and weight 1 so it takes all the space the bar leaves. Index 0 is
            // read on every pass because removing it shifts the rest down; with two children, for
            // example, the loop runs twice and ends when the content frame is empty.
            while (content.getChildCount() > 0) {
                View child = content.getChildAt(0);
                content.removeViewAt(0);
                frame.addView(child, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            // The new frame becomes the only child of the content frame and fills it.
            content.addView(frame, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A value of 0 leaves the icon or logo unchanged, so a later call with 0 keeps the earlier
        // one; a null title clears the title, while a null subtitle keeps the earlier one.
        if (navigationIcon != 0) {
            toolbar.setNavigationIcon(navigationIcon);
        }
        if (logo != 0) {
            toolbar.setLogo(logo);
        }
        toolbar.setTitle(title == null ? "" : title);
        if (subTitle != null) {
            toolbar.setSubtitle(subTitle);
        }
    }

    /** Sets what the navigation button of the base title bar does. */
    protected void bindNavigationEvent(Action action, View.OnClickListener listener) {
        // Call this after initToolbar has built the bar; before that, or when the layout has its
        // own title bar, the listener is dropped.
        if (toolbar == null) {
            return;
        }
        // Any action other than TOGGLE, including null, goes back.
        if (action == Action.TOGGLE) {
            toolbar.setNavigationOnClickListener(listener);
        } else {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /** Transition of a screen that closes. */
    protected void animBack() {
        // Call this right after finish or startActivity; the transition applies to the screen
        // switch just started.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** Transition of a screen that opens. */
    protected void animNext() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens the sign-in screen. A negative request code starts it plainly, otherwise for a
     * result with that code.
     */
    protected void IntentLoginActivity(int requestCode) {
        Intent intent = new Intent(_context, LoginNewActivity.class);
        // IntentLoginActivity(-1) is the plain start; 0 and above go through
        // startActivityForResult, and a RESULT_OK answer then reaches doActivityResult with that
        // code.
        if (requestCode < 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /** Starts a screen with the bundle (may be null) as its extras. */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Starts a screen for a result, with the bundle (may be null) as its extras. */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Shares a web page: thumbnail url, page url, title and text. */
    protected void shareInfo(Context context, String thumbUrl, String url, String title, String content) {
        shareInfo(context, thumbUrl, thumbUrl, url, title, content);
    }

    /** Shares a web page: image url, thumbnail url, page url, title and text. */
    protected void shareInfo(Context context, String imageUrl, String thumbUrl, final String url,
                             final String title, final String content) {
        // A null or empty page url stops here with a toast, before any chooser is shown.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "暂无可分享的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // A context that is not an Activity is replaced by this screen, because the chooser dialog
        // and ShareAction both take an Activity.
        final Activity activity = context instanceof Activity ? (Activity) context : this;
        // Nothing is shared until a platform is picked; cancelling the chooser ends the share
        // without a message.
        choosePlatform(activity, new PlatformChosen() {
            @Override
            public void onChosen(SHARE_MEDIA platform) {
                UMWeb web = new UMWeb(url);
                web.setTitle(title == null ? "" : title);
                web.setDescription(content == null ? "" : content);
                // The thumbnail is always the launcher icon, decoded each time a platform is
                // chosen; if the icon cannot be decoded, the page is shared with no thumbnail.
                UMImage thumb = appIcon(activity);
                if (thumb != null) {
                    web.setThumb(thumb);
                }
                // One ShareAction gets the chosen platform, the web page and a listener that
                // reports the outcome by toast.
                new ShareAction(activity).setPlatform(platform).withMedia(web)
                        .setCallback(shareListener(activity)).share();
            }
        });
    }

    /** Shares a picture given by its url. */
    protected void shareImg(Context context, final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            Toast.makeText(this, "暂无可分享的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        final Activity activity = context instanceof Activity ? (Activity) context : this;
        choosePlatform(activity, new PlatformChosen() {
            @Override
            public void onChosen(SHARE_MEDIA platform) {
                // The picture url itself is shared as a web page link titled 邀请好友, with an empty
                // description.
                UMWeb web = new UMWeb(imageUrl);
                web.setTitle("邀请好友");
                web.setDescription("");
                UMImage thumb = appIcon(activity);
                if (thumb != null) {
                    web.setThumb(thumb);
                }
                new ShareAction(activity).setPlatform(platform).withMedia(web)
                        .setCallback(shareListener(activity)).share();
            }
        });
    }

    /**
     * Carries the platform the user picked from choosePlatform back to the share method that
     * opened the chooser.
     */
    private interface PlatformChosen {
        void onChosen(SHARE_MEDIA platform);
    }

    /**
     * PLATFORM_NAMES and PLATFORMS are parallel, so item i of the chooser maps to PLATFORMS[i].
     * Tapping the third item (QQ好友, index 2), for example, shares to SHARE_MEDIA.QQ, so both
     * arrays must keep the same order and length.
     */
    private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间"};
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    private void choosePlatform(Activity activity, final PlatformChosen chosen) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in PLATFORM_NAMES, and it stays
                        // within PLATFORMS as long as the two arrays match.
                        chosen.onChosen(PLATFORMS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private UMImage appIcon(Activity activity) {
        // decodeResource returns null when the resource cannot be decoded as a bitmap, and that
        // turns into no thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        return icon == null ? null : new UMImage(activity, icon);
    }

    /**
     * A new listener is made for each share and bound to the sharing activity, so its toasts
     * appear on that screen; onStart shows nothing.
     */
    private UMShareListener shareListener(final Activity activity) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, "分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
