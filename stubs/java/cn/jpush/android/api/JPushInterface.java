/*
 * Stand-in for the JPush Android SDK: no push service is reached. It records init and the alias
 * (readable by tests through getAlias()), and lets a test open a notification through
 * openNotification(..): as the real SDK does, the app's receiver gets the notification-opened broadcast
 * with the push's extras (a JSON string).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    /** Broadcast sent to the app's receiver when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** The push's custom extras, a JSON object as a string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Result code for an alias call made before init(..). */
    private static final int CODE_NOT_INITIALIZED = 6001;

    private static boolean initialized;
    private static String alias;

    private JPushInterface() {
    }

    /**
     * Empty in this stub, unlike the JPush SDK, which switches its debug logging with this flag.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        // Only a flag is set in this stub; the JPush SDK starts its push service here.
        initialized = true;
    }

    /** Binds the device to an alias; the sequence number only labels the request. */
    public static void setAlias(Context context, int sequence, String newAlias) {
        if (initialized) {
            alias = newAlias;
        }
    }

    /** Binds the device to an alias and reports the outcome on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code;
        if (initialized) {
            alias = newAlias;
            code = 0;
        } else {
            code = CODE_NOT_INITIALIZED;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, code == 0 ? newAlias : null, null);
                }
            });
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    // ---- stand-in only: what tests read and drive ----

    /** The alias the device is bound to now, or null. */
    public static String getAlias() {
        return alias;
    }

    /**
     * The user taps a notification whose custom extras are {@code extras} (JSON): the notification-opened
     * broadcast goes to the app's own receiver (category = the app's package, as the SDK sends it).
     */
    public static void openNotification(Context context, String extras) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
