/*
 * Stand-in for the vendor's backend, which can't be had: the push queue that replaces JPush's
 * servers. The app's JPush stand-in registers and polls <base>push/poll for the custom messages
 * queued for its alias (the userId, set by push/alias or by the IM login of that install).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages are queued per alias (userId) whether or not a client has registered yet. A poll by a
 * registration with an alias returns and removes its alias's queue; a registration without an
 * alias has a queue of its own (nothing is sent to it).
 */
final class PushQueue {

    private final Map<String, String> aliasByRegistration = new HashMap<>();
    private final Map<String, List<JsonObject>> queues = new HashMap<>();
    private long lastMsgId;

    void register(String registrationId) {
        if (!aliasByRegistration.containsKey(registrationId)) {
            aliasByRegistration.put(registrationId, null);
        }
    }

    void setAlias(String registrationId, String alias) {
        aliasByRegistration.put(registrationId, alias);
    }

    /**
     * Queues one custom message for the alias. extras is sent as a JSON string, as JPush's
     * EXTRA_EXTRA is.
     */
    void send(String alias, String title, String message, JsonObject extras) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", String.valueOf(++lastMsgId));
        m.addProperty("title", title);
        m.addProperty("message", message);
        m.addProperty("extras", Json.toText(extras));
        queues.computeIfAbsent(alias, k -> new ArrayList<>()).add(m);
    }

    /**
     * Returns and removes what is queued for the registration.
     */
    JsonArray poll(String registrationId) {
        String alias = aliasByRegistration.get(registrationId);
        String key = alias != null ? alias : "registration:" + registrationId;
        List<JsonObject> queued = queues.remove(key);
        JsonArray out = new JsonArray();
        if (queued != null) {
            for (JsonObject m : queued) {
                out.add(m);
            }
        }
        return out;
    }

    /**
     * What is queued for an alias, without removing it (for tests).
     */
    List<JsonObject> peek(String alias) {
        List<JsonObject> queued = queues.get(alias);
        return queued == null ? new ArrayList<>() : new ArrayList<>(queued);
    }
}
