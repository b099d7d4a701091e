/* Part of the stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: HTTP to the IM part of the backend stand-in (JSON envelope {code, message, data}), the background executor and the main-Looper hand-off. Not an SDK class. */
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class ImHttp {

    /** Stand-in error codes (not the server's): no server reachable / no base URL. */
    static final int ERR_NETWORK = 871310;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    private static final ExecutorService IO = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "jmessage-io");
            t.setDaemon(true);
            return t;
        }
    });

    private ImHttp() {
    }

    static final class Result {
        final int code;
        final String message;
        final JsonElement data;

        Result(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data == null ? JsonNull.INSTANCE : data;
        }

        boolean ok() {
            return code == 0;
        }
    }

    static void background(Runnable r) {
        IO.execute(r);
    }

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** base + segments (each one URL-encoded) + query pairs; null when there is no usable base URL. */
    static HttpUrl url(String[] segments, String... query) {
        String base = ImStore.baseUrl();
        HttpUrl parsed = base == null ? null : HttpUrl.parse(base);
        if (parsed == null) {
            return null;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        for (String s : segments) {
            b.addPathSegment(s);
        }
        for (int i = 0; i + 1 < query.length; i += 2) {
            b.addQueryParameter(query[i], query[i + 1]);
        }
        return b.build();
    }

    static Result get(String[] segments, String... query) {
        HttpUrl u = url(segments, query);
        if (u == null) {
            return noServer();
        }
        return call(new Request.Builder().url(u).get().build());
    }

    static Result post(JsonObject body, String... segments) {
        HttpUrl u = url(segments);
        if (u == null) {
            return noServer();
        }
        return call(new Request.Builder().url(u).post(RequestBody.create(JSON, body.toString())).build());
    }

    /** POST <base>upload/im, multipart part "file"; data is the URL. */
    static Result upload(File file) {
        HttpUrl u = url(new String[]{"upload", "im"});
        if (u == null) {
            return noServer();
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return call(new Request.Builder().url(u).post(body).build());
    }

    /** Downloads an absolute URL to target; false on any failure. */
    static boolean download(String url, File target) {
        HttpUrl u = HttpUrl.parse(url);
        if (u == null) {
            return false;
        }
        File tmp = new File(target.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(u).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return tmp.renameTo(target);
        } catch (IOException | RuntimeException e) {
            tmp.delete();
            return false;
        }
    }

    private static Result noServer() {
        return new Result(ERR_NETWORK, "no IM server: meta-data JPUSH_SERVER missing or JMessageClient.init not called", null);
    }

    private static Result call(Request request) {
        try (Response response = CLIENT.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            try {
                JsonElement parsed = new JsonParser().parse(text);
                if (parsed.isJsonObject() && parsed.getAsJsonObject().has("code")) {
                    JsonObject o = parsed.getAsJsonObject();
                    int code = o.get("code").getAsInt();
                    String message = o.has("message") && !o.get("message").isJsonNull() ? o.get("message").getAsString() : (code == 0 ? "Success" : "error " + code);
                    return new Result(code, message, o.get("data"));
                }
            } catch (RuntimeException ignored) {
                // not an envelope: reported below
            }
            return new Result(ERR_NETWORK, "HTTP " + response.code() + " from " + request.url(), null);
        } catch (IOException | RuntimeException e) {
            return new Result(ERR_NETWORK, "network error: " + e, null);
        }
    }
}
