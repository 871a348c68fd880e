/*
 * Stand-in for the TalkingData analytics SDK: accepts the calls the app makes and sends nothing anywhere.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /** Log switch; the stand-in logs nothing either way. */
    public static boolean LOG_ON = false;

    private TCAgent() {
    }

    public static void init(Context context) {
    }

    /**
     * Installs no crash handler, unlike the SDK.
     */
    public static void setReportUncaughtExceptions(boolean enabled) {
    }
}
