/*
 * Stand-in for the vendor's backend, which can't be had: the content that only the vendor writes
 * (news, experts, schools, children's items, stories, campaigns, habits, tariffs, rings, the
 * watches that exist before binding...), loaded from the one data file backend/catalogue.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each server instance parses its own copy, so counters kept in catalogue records (readNum,
 * playNum, clickNum...) start afresh. Strings that start with "files/" name media of the
 * catalogue: they are turned into absolute URLs of this server and the files are drawn by Media.
 */
final class Catalogue {

    static final String RESOURCE = "backend/catalogue.json";
    private static final String SOURCE_FILE = "stubs/server/backend/catalogue.json";

    private final JsonObject root;
    /** Media path (below files/) → the catalogue record that names it. */
    final Map<String, JsonObject> media = new LinkedHashMap<>();

    Catalogue(String baseUrl) {
        root = Json.parse(read()).getAsJsonObject();
        resolve(root, null, baseUrl);
        for (Map.Entry<String, JsonObject> e : media.entrySet()) {
            Media.render(e.getKey(), e.getValue());
        }
    }

    private static String read() {
        ClassLoader loader = Catalogue.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(RESOURCE)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            Path file = Paths.get(SOURCE_FILE);
            if (Files.exists(file)) {
                return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        throw new IllegalStateException(RESOURCE + " is neither on the class path nor at " + SOURCE_FILE);
    }

    /**
     * Replaces "files/..." strings by absolute URLs and records each as catalogue media.
     */
    private void resolve(JsonElement element, JsonObject owner, String baseUrl) {
        if (element.isJsonObject()) {
            JsonObject o = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement value = e.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    String s = value.getAsString();
                    if (s.startsWith("files/")) {
                        media.putIfAbsent(s.substring("files/".length()), o);
                        e.setValue(new JsonPrimitive(baseUrl + s));
                    }
                } else {
                    resolve(value, o, baseUrl);
                }
            }
        } else if (element.isJsonArray()) {
            JsonArray a = element.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement value = a.get(i);
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        && value.getAsString().startsWith("files/")) {
                    String s = value.getAsString();
                    media.putIfAbsent(s.substring("files/".length()), owner);
                    a.set(i, new JsonPrimitive(baseUrl + s));
                } else {
                    resolve(value, owner, baseUrl);
                }
            }
        }
    }

    /**
     * The records of one kind (a top-level array), in file order. The records themselves are
     * returned, so a handler may update their counters.
     */
    List<JsonObject> list(String kind) {
        List<JsonObject> out = new ArrayList<>();
        if (root.has(kind) && root.get(kind).isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray(kind)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * The record of a kind whose idKey equals id, or null.
     */
    JsonObject find(String kind, String idKey, long id) {
        for (JsonObject o : list(kind)) {
            if (Json.lng(o, idKey, Long.MIN_VALUE) == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject object(String key) {
        return root.has(key) && root.get(key).isJsonObject() ? root.getAsJsonObject(key) : new JsonObject();
    }

    String text(String key) {
        return Json.str(object("texts"), key, "");
    }
}
