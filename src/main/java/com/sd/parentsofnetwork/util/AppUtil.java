/*
 * Queries the platform about installed and running apps and about the screen: whether a package's
 * activity is among the running tasks, a package's uid, whether any running service belongs to a
 * uid, and the status bar height in pixels. Every method is static and keeps no state, using the
 * Context only to reach system services or resources. A uid from getPackageUid can be passed to
 * isProcessRunning, where its -1 for a missing package matches no service.
 */
package com.sd.parentsofnetwork.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import java.util.Iterator;
import java.util.List;

public class AppUtil {
    public static boolean isAppRunning(Context context, String flag) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 100 tasks; the loop compares the package of each task's base (root)
        // activity, not its top activity, with flag.
        List list = activityManager.getRunningTasks(100);
        if (list.size() > 0) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) iterator.next();
                if (info.baseActivity.getPackageName().equals(flag)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public static int getPackageUid(Context context, String packageName) {
        try {
            // Flags 0 requests no extra metadata; an unknown package throws NameNotFoundException,
            // which the catch below absorbs so the method returns -1.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                ShowUtils.e(applicationInfo.uid);
                return applicationInfo.uid;
            }
        } catch (Exception exception) {
            ;
        }

        return -1;
    }

    public static boolean isProcessRunning(Context context, int packageUid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 200 running services and returns true at the first one owned by packageUid;
        // an empty list gives false.
        List serviceList = am.getRunningServices(200);
        if (serviceList.size() > 0) {
            Iterator iterator = serviceList.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningServiceInfo appProcess = (ActivityManager.RunningServiceInfo) iterator.next();
                if (packageUid == appProcess.uid) {
                    return true;
                }
            }
        }

        return false;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name; if the lookup yields 0, getDimensionPixelSize
        // throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }
}
