/*
 * Stand-in for the vendor's backend, which can't be had: one answer of the stand-in server,
 * either the JSON envelope or the raw bytes of a served file.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Envelope answers are {"code":0,"message":"成功","data":...,"timestamp":<ms>} plus any extra
 * top-level keys (hasWifi). File answers carry bytes and a content type.
 */
final class Reply {

    final int httpStatus;
    final JsonObject envelope;
    final byte[] bytes;
    final String contentType;

    private Reply(int httpStatus, JsonObject envelope, byte[] bytes, String contentType) {
        this.httpStatus = httpStatus;
        this.envelope = envelope;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    static Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "成功");
        if (data != null) {
            o.add("data", Json.of(data));
        }
        o.addProperty("timestamp", System.currentTimeMillis());
        return new Reply(200, o, null, null);
    }

    static Reply ok() {
        return ok(null);
    }

    static Reply error(int httpStatus, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("timestamp", System.currentTimeMillis());
        return new Reply(httpStatus, o, null, null);
    }

    static Reply file(byte[] bytes, String contentType) {
        return new Reply(200, null, bytes, contentType);
    }

    /**
     * Adds a top-level key beside code/message/data, e.g. hasWifi for HasWifiResult.
     */
    Reply with(String key, Object value) {
        envelope.add(key, Json.of(value));
        return this;
    }

    JsonElement data() {
        return envelope == null ? null : envelope.get("data");
    }
}
