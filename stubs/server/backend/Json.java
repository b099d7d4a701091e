/*
 * Stand-in for the vendor's backend, which can't be had: JSON helpers shared by the stand-in
 * server's handlers (building answers and reading the bodies the app sends).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Small helpers over Gson's tree model. Records in the store are JsonObjects whose keys are the
 * JSON keys of the app's beans, so answers are built by copying them.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        return new JsonParser().parse(text);
    }

    static String toText(JsonElement element) {
        return GSON.toJson(element);
    }

    /**
     * Builds an object from key/value pairs: obj("id", 1, "name", "x").
     */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], of(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(of(item));
        }
        return a;
    }

    static JsonElement of(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Character) {
            return new JsonPrimitive((Character) value);
        }
        if (value instanceof Iterable) {
            return arr((Iterable<?>) value);
        }
        if (value instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(value);
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        if (!has(o, key)) {
            return null;
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : toText(e);
    }

    static String str(JsonObject o, String key, String def) {
        String s = str(o, key);
        return s == null ? def : s;
    }

    static long lng(JsonObject o, String key, long def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return def;
        }
        try {
            JsonPrimitive p = o.getAsJsonPrimitive(key);
            if (p.isBoolean()) {
                return p.getAsBoolean() ? 1 : 0;
            }
            return (long) Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int integer(JsonObject o, String key, int def) {
        return (int) lng(o, key, def);
    }

    static double dbl(JsonObject o, String key, double def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return def;
        }
        try {
            return Double.parseDouble(o.get(key).getAsString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return def;
        }
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        String s = p.getAsString().trim();
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    /**
     * The listed keys of src that are present (null values included), as a new object.
     */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        merge(o, src, keys);
        return o;
    }

    /**
     * Copies the listed keys that src carries into dst, so absent keys leave dst unchanged.
     */
    static void merge(JsonObject dst, JsonObject src, String... keys) {
        if (src == null) {
            return;
        }
        for (String key : keys) {
            if (src.has(key)) {
                dst.add(key, src.get(key).deepCopy());
            }
        }
    }

    /**
     * Fills in the keys of defaults that o lacks.
     */
    static JsonObject withDefaults(JsonObject o, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            if (!o.has(e.getKey())) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    static JsonObject copyWithout(JsonObject src, String... dropKeys) {
        JsonObject o = src.deepCopy();
        for (String key : dropKeys) {
            o.remove(key);
        }
        return o;
    }

    static boolean containsText(JsonObject o, String keyword, String... keys) {
        for (String key : keys) {
            String value = str(o, key);
            if (value != null && value.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
