package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文本缓存（列表数据离线显示）
 * <p>
 * Each key's text is kept in a file under getCacheDir()/ACache, so it survives a restart until
 * the cache is cleared.
 */
public class ACache {

    private static final String TAG = "ACache";

    private static final String DIR_NAME = "ACache";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /** The cache of this app (one per cache folder). */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        String path = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    /** Stores value under key, replacing the old text; a null value removes the key. */
    public synchronized void put(String key, String value) {
        File file = file(key);
        if (value == null) {
            file.delete();
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + dir);
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            Log.e(TAG, "put " + key + ": " + e);
            file.delete();
        } finally {
            close(out);
        }
    }

    /** The text stored under key, or null when there is none. */
    public synchronized String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), UTF8);
        } catch (IOException e) {
            Log.e(TAG, "getAsString " + key + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /** One file per key, named by the hex of the key's UTF-8 bytes, as keys may hold any character. */
    private File file(String key) {
        String k = String.valueOf(key);
        StringBuilder name = new StringBuilder();
        for (byte b : k.getBytes(UTF8)) {
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(dir, name.toString());
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
