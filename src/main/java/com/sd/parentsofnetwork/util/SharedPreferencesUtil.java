/*
 * Wraps Android SharedPreferences. The named-file methods read and write one typed value each,
 * while getParam and setParam choose the typed call from the runtime class of the value. Every
 * write opens its own editor and uses apply(), so the change is visible in memory at once and is
 * saved to disk in the background.
 */
package com.sd.parentsofnetwork.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 * <p>
 * getString/setString and getBoolean/setBoolean name the preferences file; getParam/setParam use
 * the common file {@value #FILE_NAME} and pick the type from the value given.
 */
public class SharedPreferencesUtil {

    /** File used by getParam/setParam. */
    public static final String FILE_NAME = "share_data";

    public static String getString(Context context, String fileName, String key, String defValue) {
        // A missing key gives defValue; a key stored with another type makes the platform throw
        // ClassCastException, which is not caught here.
        return sp(context, fileName).getString(key, defValue);
    }

    public static void setString(Context context, String fileName, String key, String value) {
        // apply returns without waiting for the disk write.
        sp(context, fileName).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return sp(context, fileName).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String fileName, String key, boolean value) {
        sp(context, fileName).edit().putBoolean(key, value).apply();
    }

    /**
     * Stores value under key; a String, Integer, Boolean, Float or Long keeps its type, any other
     * object is stored as its toString(). A null value removes the key.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, FILE_NAME).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A Double 1.5 is stored as the String "1.5" and later reads back as a String.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads key with the type of defaultValue (String, Integer, Boolean, Float or Long); a key
     * stored with another type, or a null default, is read as it was stored.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context, FILE_NAME);
        // A missing key gives defaultValue exactly as passed, null included.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        try {
            // A key stored as Integer 3 read with default "" makes getString throw
            // ClassCastException; the catch then lets getAll return Integer 3.
            if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
        } catch (ClassCastException e) {
            // stored with another type: fall through and return it as stored
        }
        // Also reached when defaultValue is null or of another type, such as a Double: the stored
        // object comes back as it is.
        return sp.getAll().get(key);
    }

    private static SharedPreferences sp(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
