/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): work-queue switch.
 */
package com.umeng.socialize.common;

public class QueuedWork {

    /** Thread-pool switch; the stand-in answers on the main thread either way. */
    public static boolean isUseThreadPool = true;

    private QueuedWork() {
    }
}
