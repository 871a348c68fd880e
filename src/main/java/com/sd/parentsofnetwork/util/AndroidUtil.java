package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统信息
 */
public class AndroidUtil {

    /** Every package installed on the device that is an application (has an ApplicationInfo). */
    public static List<PackageInfo> getAllApps(Context context) {
        List<PackageInfo> apps = new ArrayList<>();
        List<PackageInfo> installed = context.getPackageManager().getInstalledPackages(0);
        if (installed == null) {
            return apps;
        }
        for (PackageInfo info : installed) {
            if (info.applicationInfo != null) {
                apps.add(info);
            }
        }
        return apps;
    }
}
