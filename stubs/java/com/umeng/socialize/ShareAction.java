/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): a share. No platform client is reached;
 * share() records what would have been shared (tests read getSharedRecords()) and reports success.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private static final List<ShareAction> shared = Collections.synchronizedList(new ArrayList<ShareAction>());

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Records the share, then tells the listener onStart and onResult on the main thread. */
    public void share() {
        shared.add(this);
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        // Only onStart and onResult ever reach the listener; this stub never calls onError or
        // onCancel, which the SDK sends when a share fails or is cancelled.
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(media);
            }
        });
    }

    // ---- stand-in only: what tests read ----

    /** Every share made so far, oldest first. */
    public static List<ShareAction> getSharedRecords() {
        return new ArrayList<>(shared);
    }

    public static void clearSharedRecords() {
        shared.clear();
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }

    public String getText() {
        return text;
    }
}
