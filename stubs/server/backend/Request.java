/*
 * Stand-in for the vendor's backend, which can't be had: one request to the stand-in server,
 * with its path variables, query parameters and JSON body.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The route path starts at the first root segment (api, upload, files, im, push, admin), so it is
 * the same whether the app's base URL is http://host:port/ or http://host:port/buddy/.
 */
final class Request {

    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, String> vars = new HashMap<>();
    final byte[] body;
    final String contentType;

    private JsonElement json;

    Request(String method, String path, Map<String, String> query, byte[] body, String contentType) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body == null ? new byte[0] : body;
        this.contentType = contentType;
    }

    String var(String name) {
        return vars.get(name);
    }

    /**
     * A query parameter, or null when absent or empty.
     */
    String param(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    int intParam(String name, int def) {
        return (int) longParam(name, def);
    }

    long longParam(String name, long def) {
        String v = param(name);
        if (v == null) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double doubleParam(String name, double def) {
        String v = param(name);
        if (v == null) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The parsed body. A body that Gson made from an org.json value ({"nameValuePairs":...} or
     * {"values":[...]}) is unwrapped.
     */
    JsonElement json() {
        if (json == null) {
            try {
                json = unwrap(Json.parse(text()));
            } catch (RuntimeException e) {
                throw ApiError.badRequest("请求格式错误");
            }
        }
        return json;
    }

    /**
     * The body as an object; an array's first object is taken. Never null.
     */
    JsonObject object() {
        JsonElement e = json();
        if (e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        if (e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonObject()) {
            return e.getAsJsonArray().get(0).getAsJsonObject();
        }
        return new JsonObject();
    }

    /**
     * The body as an array; a single object is taken as an array of one. Never null.
     */
    JsonArray array() {
        JsonElement e = json();
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        if (e.isJsonObject() || e.isJsonPrimitive()) {
            a.add(e);
        }
        return a;
    }

    private static JsonElement unwrap(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.size() == 1 && o.has("nameValuePairs")) {
                return unwrap(o.get("nameValuePairs"));
            }
            if (o.size() == 1 && o.has("values") && o.get("values").isJsonArray()) {
                return unwrap(o.get("values"));
            }
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                copy.add(entry.getKey(), unwrap(entry.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(unwrap(item));
            }
            return copy;
        }
        return e;
    }
}
