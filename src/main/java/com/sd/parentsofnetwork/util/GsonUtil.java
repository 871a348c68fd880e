/*
 * Turns the server's JSON text into strings, lists and beans, and writes beans back to text. Every
 * reader first goes through parse, which yields null instead of throwing, so bad input ends as "",
 * an empty list or null rather than as an exception. readList and getBeanFromJson also unwrap a
 * JSON string whose content is itself JSON, so a doubly encoded reply reads like a plain one. One
 * Gson instance, which keeps no per-call state, serves every call.
 */
package com.sd.parentsofnetwork.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务器返回的 JSON
 * <p>
 * Parsing is lenient, as Gson itself is: unquoted names, single quotes and the like are accepted.
 */
public class GsonUtil {

    private static final String TAG = "GsonUtil";

    private static final Gson GSON = new Gson();

    /**
     * Reads the value under key in a JSON object. A string value is returned as its text (without
     * quotes), a number or boolean as its text ("1", "true"), an object or array as its JSON text,
     * ready for getListFromJson or getBeanFromJson. A missing key, a JSON null, or a json that is
     * not an object gives "".
     */
    public static String getJsonFromKey(String json, String key) {
        JsonElement root = parse(json);
        // The object check must come before getAsJsonObject, which throws IllegalStateException
        // for an array or primitive root.
        if (root == null || !root.isJsonObject() || key == null) {
            return "";
        }
        JsonElement value = root.getAsJsonObject().get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        // toString gives compact JSON text: for {"list":[{"a":1}]} and key "list" the result is
        // [{"a":1}], which getListFromJson can read directly.
        return value.toString();
    }

    /**
     * Reads a JSON array into a list of the token's element type, e.g.
     * {@code getListFromJson(data, new TypeToken<List<NewsBean>>() {})}. A single object is read
     * as a list of one; a string that holds JSON is read for its content. An empty or null json,
     * a JSON null or text that cannot be read gives an empty list, never null.
     */
    public static <T> List<T> getListFromJson(String json, TypeToken<List<T>> token) {
        return readList(json, token);
    }

    /**
     * The same for a token held in a {@code TypeToken<?>} variable (its type must still be a
     * List type); the element type then comes from what the result is assigned to. The extra
     * parameter only keeps this apart from the method above and takes no arguments.
     */
    public static <T> List<T> getListFromJson(String json, TypeToken<?> token, Object... none) {
        // Both overloads land in readList, which takes TypeToken<?>, so T is never checked against
        // the token and comes only from the caller's assignment.
        return readList(json, token);
    }

    private static <T> List<T> readList(String json, TypeToken<?> token) {
        JsonElement root = parse(json);
        // Only one level is unwrapped: a reply that is the JSON string "[1,2]" in quotes is parsed
        // again as the array [1,2].
        if (root != null && root.isJsonPrimitive() && root.getAsJsonPrimitive().isString()) {
            root = parse(root.getAsString());
        }
        // A string whose content does not parse on the second pass is null here, so it also ends
        // as an empty list.
        if (root == null || root.isJsonNull() || token == null) {
            return new ArrayList<>();
        }
        // A reply that sends {"id":1} where a list is expected is read as [{"id":1}], a list of
        // one.
        if (root.isJsonObject()) {
            JsonArray one = new JsonArray();
            one.add(root);
            root = one;
        }
        // A number, a boolean or plain text left after unwrapping, such as a bare word, gives an
        // empty list here.
        if (!root.isJsonArray()) {
            return new ArrayList<>();
        }
        try {
            // The unchecked result relies on token naming a List type; Gson builds elements of
            // whatever element type it names. The null guard keeps the never-null promise.
            List<T> list = GSON.fromJson(root, token.getType());
            return list != null ? list : new ArrayList<T>();
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            Log.e(TAG, "getListFromJson: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Reads a JSON object into a new instance of clazz. An empty or null json, or text that cannot
     * be read into clazz, gives null.
     */
    public static <T> T getBeanFromJson(String json, Class<T> clazz) {
        JsonElement root = parse(json);
        // Same one-level unwrapping of a JSON string as in readList.
        if (root != null && root.isJsonPrimitive() && root.getAsJsonPrimitive().isString()) {
            root = parse(root.getAsString());
        }
        // Unlike readList, a root of the wrong shape, such as an array, is not refused here; Gson
        // refuses it and the catch below turns that into null.
        if (root == null || root.isJsonNull() || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(root, clazz);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            Log.e(TAG, "getBeanFromJson: " + e.getMessage());
            return null;
        }
    }

    /** Writes bean as JSON text; null gives "null". */
    public static String setBeanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /** Parses json leniently; null for null, blank or unreadable text. */
    private static JsonElement parse(String json) {
        // Blank text such as "  " is answered with null without being read.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            // Lenient mode also lets a bare word such as ok read as a string primitive rather than
            // fail.
            reader.setLenient(true);
            return new JsonParser().parse(reader);
        } catch (JsonParseException | IllegalStateException | StackOverflowError e) {
            Log.e(TAG, "parse: " + e.getMessage());
            return null;
        }
    }
}
