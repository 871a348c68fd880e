/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): the picker's cache of compressed pictures.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private static final String CACHE_DIR = "picture_cache";

    private PictureFileUtils() {
    }

    /** Deletes the compressed copies the picker made. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The picker's cache directory, where it writes compressed pictures (made if missing). */
    public static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        return dir;
    }
}
