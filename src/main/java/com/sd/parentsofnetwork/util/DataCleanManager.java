package com.sd.parentsofnetwork.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小统计与清除
 * <p>
 * The cache is the app's internal cache folder (getCacheDir()) and its external one
 * (getExternalCacheDir()), when present.
 */
public class DataCleanManager {

    /**
     * The size of the cache as text: under 1 KB in bytes ("0B", "512B"), then KB, MB, GB with two
     * decimals rounded half up ("1.50KB", "12.34MB").
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /** Deletes everything inside the cache folders; the folders themselves stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(size);
        BigDecimal k = new BigDecimal(1024);
        int unit = -1;
        do {
            value = value.divide(k, 10, RoundingMode.HALF_UP);
            unit++;
        } while (value.compareTo(k) >= 0 && unit < units.length - 1);
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
