/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): no WeChat or QQ client is installed here, so
 * isInstall/isSupport answer false and getPlatformInfo answers onError("not installed"), unless a test's
 * own call to setAccount(..) put an account on that platform; then getPlatformInfo answers onComplete
 * with that account's data (e.g. "openid", "unionid").
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action number handed to UMAuthListener for a user-info request. */
    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Context activity, SHARE_MEDIA platform) {
        synchronized (accounts) {
            return accounts.containsKey(platform);
        }
    }

    public boolean isSupport(Context activity, SHARE_MEDIA platform) {
        return isInstall(activity, platform);
    }

    /** Asks the platform client for the signed-in user's data; answers on the main thread. */
    public void getPlatformInfo(Context activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account;
        synchronized (accounts) {
            account = accounts.containsKey(platform) ? new HashMap<>(accounts.get(platform)) : null;
        }
        listener.onStart(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    listener.onComplete(platform, ACTION_GET_INFO, account);
                } else {
                    listener.onError(platform, ACTION_GET_INFO, new Throwable("not installed"));
                }
            }
        });
    }

    /** Results of a platform client's own screens; none exist here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- stand-in only: what tests drive ----

    /** Installs the platform's client signed in as the given account (its user-info map), or removes it (null). */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> userInfo) {
        synchronized (accounts) {
            if (userInfo == null) {
                accounts.remove(platform);
            } else {
                accounts.put(platform, new HashMap<>(userInfo));
            }
        }
    }
}
