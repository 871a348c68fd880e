/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): global switches.
 */
package com.umeng.socialize;

public class Config {

    /** Debug switch; the stand-in behaves the same either way. */
    public static boolean DEBUG = false;

    private Config() {
    }
}
