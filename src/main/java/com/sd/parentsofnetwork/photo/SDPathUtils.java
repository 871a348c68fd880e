/*
 * Resolves the app's picture folder on external storage, creating it when needed, and writes
 * bitmaps into it as JPEG files. Failures are logged and never thrown to the caller.
 */
package com.sd.parentsofnetwork.photo;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存目录：拍照、裁剪后的头像
 */
public class SDPathUtils {

    private static final String TAG = "SDPathUtils";

    /** The app's folder on external storage, as Constants.APP_NAME. */
    private static final String APP_DIR = "ParentsOfNetWork";

    /**
     * The folder for taken and cropped pictures, ending with a separator so that a file name can
     * be appended: external storage + "/ParentsOfNetWork/cache/". It is made if missing.
     */
    public static String getCachePath() {
        File dir = new File(Environment.getExternalStorageDirectory(),
                APP_DIR + File.separator + "cache");
        // A folder that cannot be made is only logged; the path is still returned.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + dir);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** Saves bitmap as a JPEG (quality 90) named fileName in {@link #getCachePath()}. */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null || fileName == null) {
            return;
        }
        // Every save calls getCachePath, so the folder is made again if it was removed.
        File file = new File(getCachePath(), fileName);
        FileOutputStream out = null;
        try {
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap " + file + ": " + e);
        } finally {
            if (out != null) {
                try {
                    // Errors on close are ignored; any error during the write has already been
                    // logged.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
