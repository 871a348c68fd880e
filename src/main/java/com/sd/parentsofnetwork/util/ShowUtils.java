/*
 * Writes debug messages to the error log under the tag TAG with a fixed prefix, and shows them as
 * short or long toasts, all gated by the public, mutable DEBUG flag, which starts true.
 */
package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 打印，Toast显示
 */

public class ShowUtils {
    public static boolean DEBUG = true;

    public static void e(Object log) {
        if (DEBUG) {
            // Calls toString on log, so a null argument throws while DEBUG is on; the primitive
            // overloads concatenate directly.
            Log.e("TAG", "打印：------      " + log.toString());
        }
    }

    public static void e(int log) {
        if (DEBUG) {
            Log.e("TAG", "打印：------      " + log);
        }
    }

    public static void e(float log) {
        if (DEBUG) {
            Log.e("TAG", "打印：------      " + log);
        }
    }

    public static void e(boolean log) {
        if (DEBUG) {
            Log.e("TAG", "打印：------      " + log);
        }
    }

    public static void ts(Context mContext, Object message) {

        if (DEBUG) {
            // Concatenating with an empty string turns a null message into the text null.
            Toast.makeText(mContext, "" + message, Toast.LENGTH_SHORT).show();

        }
    }


    public static void tsl(Context mContext, Object message) {
        if (DEBUG) {
            Toast.makeText(mContext, "" + message, Toast.LENGTH_LONG).show();
        }
    }
}
