/*
 * Gates debug and error logging under one tag behind DEBUG; as DEBUG is a false compile-time
 * constant, d and e currently write nothing.
 */
package com.sd.parentsofnetwork.util;

import android.util.Log;

public class DebugTools {
    private static final String TAG = "DebugUtils";
    // 是否开启Log日志 true:开启 false:关闭
    public static final boolean DEBUG = false;

    public static void d(String info) {
        if(DEBUG) {
            Log.d(TAG, info);
        }
    }

    public static void e(String info) {
        if(DEBUG) {
            Log.e(TAG, info);
        }
    }

    public static void test() {
    }
}
