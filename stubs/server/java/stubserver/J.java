package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

/**
 * Small helpers for building the JSON replies. Values are written the way the app reads them:
 * flags, ids and counts as strings, lists as arrays, a missing value as "".
 */
public final class J {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private J() {
    }

    /** An object from alternating keys and values. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add(String.valueOf(keysAndValues[i]), value(keysAndValues[i + 1]));
        }
        return o;
    }

    /** An array of the given values. */
    public static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(value(v));
        }
        return a;
    }

    /** One page (from 1) of a list. */
    public static <T> java.util.List<T> page(java.util.List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A JSON array of the mapped rows. */
    public static <T> JsonArray list(Iterable<T> rows, java.util.function.Function<T, ?> map) {
        JsonArray a = new JsonArray();
        for (T row : rows) {
            a.add(value(map.apply(row)));
        }
        return a;
    }

    /** A reply {"status": status, "message": message}. */
    public static JsonObject status(String status, String message) {
        return obj("status", status, "message", message);
    }

    public static JsonObject ok() {
        return status("1", "成功");
    }

    public static JsonObject ok(String message) {
        return status("1", message);
    }

    public static JsonObject fail(String status, String message) {
        return status(status, message);
    }

    /** Adds more keys to a reply and returns it. */
    public static JsonObject with(JsonObject o, Object... keysAndValues) {
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add(String.valueOf(keysAndValues[i]), value(keysAndValues[i + 1]));
        }
        return o;
    }

    public static JsonElement value(Object v) {
        if (v == null) {
            return new JsonPrimitive("");
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive(String.valueOf(v));
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive(((Boolean) v) ? "1" : "0");
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) {
                a.add(value(o));
            }
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), value(e.getValue()));
            }
            return o;
        }
        JsonElement tree = GSON.toJsonTree(v);
        return tree == null ? JsonNull.INSTANCE : tree;
    }
}
