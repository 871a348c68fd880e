package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 键值缓存：年级、班级、手机号、地区表等
 * <p>
 * Every value is kept in memory for the life of the process. A String is also written to the
 * SharedPreferences file {@value #FILE_NAME}, and any other Serializable value (a HashMap of
 * ArrayLists of Serializable items, say) to a file under getFilesDir()/{@value #FILE_NAME}, so
 * both survive a restart; a value that cannot be serialized is kept in memory only. The files are
 * outside getCacheDir(), so clearing the cache (DataCleanManager) keeps them.
 */
public class CacheUtil {

    private static final String TAG = "CacheUtil";

    static final String FILE_NAME = "cache_util";

    private static final Map<String, Object> MEMORY = new HashMap<>();

    /** The value stored under key, or null. */
    public static synchronized Object getValue(Context context, String key) {
        if (MEMORY.containsKey(key)) {
            return MEMORY.get(key);
        }
        if (context == null) {
            return null;
        }
        SharedPreferences sp = sp(context);
        Object value = null;
        if (sp.contains(key)) {
            value = sp.getString(key, null);
        } else {
            File file = file(context, key);
            if (file.exists()) {
                ObjectInputStream in = null;
                try {
                    in = new ObjectInputStream(new FileInputStream(file));
                    value = in.readObject();
                } catch (IOException | ClassNotFoundException | ClassCastException e) {
                    Log.e(TAG, "getValue " + key + ": " + e);
                } finally {
                    close(in);
                }
            }
        }
        if (value != null) {
            MEMORY.put(key, value);
        }
        return value;
    }

    /** Stores value under key, replacing what was there; null removes the key. */
    public static synchronized void putValue(Context context, String key, Object value) {
        if (value == null) {
            MEMORY.remove(key);
        } else {
            MEMORY.put(key, value);
        }
        if (context == null) {
            return;
        }
        SharedPreferences sp = sp(context);
        File file = file(context, key);
        if (value instanceof String) {
            sp.edit().putString(key, (String) value).apply();
            file.delete();
            return;
        }
        sp.edit().remove(key).apply();
        file.delete();
        if (value instanceof Serializable) {
            ObjectOutputStream out = null;
            try {
                file.getParentFile().mkdirs();
                out = new ObjectOutputStream(new FileOutputStream(file));
                out.writeObject(value);
            } catch (IOException e) {
                // e.g. a list item that is not Serializable: it stays in memory only
                Log.w(TAG, "putValue " + key + " kept in memory only: " + e);
                close(out);
                out = null;
                file.delete();
            } finally {
                close(out);
            }
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** One file per key, the key hex-encoded so that any key makes a safe file name. */
    private static File file(Context context, String key) {
        StringBuilder name = new StringBuilder("k");
        for (byte b : String.valueOf(key).getBytes(java.nio.charset.Charset.forName("UTF-8"))) {
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(new File(context.getFilesDir(), FILE_NAME), name.toString());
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
