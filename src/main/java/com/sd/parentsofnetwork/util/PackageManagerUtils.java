/*
 * getInstance returns a new instance on every call and ignores its context, and getVersionName and
 * getAppName each return an empty string.
 */
package com.sd.parentsofnetwork.util;

import android.content.Context;

public class PackageManagerUtils {
    public static PackageManagerUtils getInstance(Context context) {
        PackageManagerUtils packageManagerUtils = new PackageManagerUtils();
        return packageManagerUtils;
    }

    public String getVersionName() {
        String versionName = "";
        return versionName;
    }

    public String getAppName() {
        String appName = "";
        return appName;
    }
}
