/*
 * Stand-in for the vendor's backend, which can't be had (and which commands the watches): one
 * small HTTP server on 127.0.0.1 that answers every BuddyApi path, the file upload and download
 * paths, the push queue (JPush stand-in), the IM protocol (JMessage stand-in), and admin paths
 * through which tests or the start command play the watch's side.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routing starts at the first path segment that is one of api, upload, files, im, push, admin,
 * so /api/... and /buddy/api/... are the same. Every handler runs holding the store's lock. Each
 * instance has its own state: a new server starts with the catalogue and nothing else.
 *
 * <p>Admin paths (all POST, JSON body, same envelope), for tests and the start command:
 * <ul>
 * <li>admin/verifyCode {phone} → data {code} (GET admin/verifyCode?phone= too)</li>
 * <li>admin/watch/voice {deviceId, duration?} → data {msgId}: a voice message from the watch</li>
 * <li>admin/watch/sos {deviceId, lat?, lng?, address?} → data {notified}: an SOS (default: last position)</li>
 * <li>admin/watch/position {deviceId, lat, lng, address, accuracy?} → data: the stored point</li>
 * <li>admin/watch/bind {deviceId, userId | phone}: the watch binds to the user (push cmd 30)</li>
 * <li>admin/watch/unbind {deviceId, userId? | phone?}: the watch drops the user, or everyone (cmd 31)</li>
 * <li>admin/watch/steps {deviceId, steps, date?}</li>
 * <li>admin/app/version {versionCode, versionName, content, forced?, file (base64)}: the vendor
 * publishes a new app version and its package</li>
 * </ul>
 * deviceId may also be given as the watch's bind code.
 */
public final class BackendServer {

    private static final List<String> ROOTS = Arrays.asList("api", "upload", "files", "im", "push", "admin");
    private static final Pattern BASE_URL = Pattern.compile("<string\\s+name=\"base_url\"[^>]*>([^<]+)</string>");
    private static final int MAX_BODY = 32 * 1024 * 1024;

    private final HttpServer http;
    private final ExecutorService executor;
    /** Package access for the tests' own helpers in this package. */
    final Store store;
    private final Router router = new Router();
    private final AccountHandlers accounts;
    private final DeviceHandlers devices;

    private BackendServer(int port, String pathPrefix) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String prefix = normalizePrefix(pathPrefix);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/" + prefix);
        accounts = new AccountHandlers(store);
        devices = new DeviceHandlers(store);
        accounts.register(router);
        devices.register(router);
        new SettingsHandlers(store).register(router);
        new StoryHandlers(store).register(router);
        new ContentHandlers(store).register(router);
        new CircleHandlers(store).register(router);
        new GroupAndImHandlers(store).register(router);
        registerPush();
        registerAdmin();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    // ------------------------------------------------------------------ lifecycle

    /**
     * Starts a server on 127.0.0.1:port (0 picks a free port). pathPrefix is the path of the
     * app's base URL ("buddy", "/buddy/" or "" for none); it only shapes the file URLs handed
     * out, since requests are routed from their api/... part.
     */
    public static BackendServer start(int port, String pathPrefix) throws IOException {
        BackendServer server = new BackendServer(port, pathPrefix);
        server.http.start();
        return server;
    }

    /**
     * Starts a server for a base URL such as http://127.0.0.1:8081/buddy/.
     */
    public static BackendServer start(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        return start(uri.getPort() < 0 ? 80 : uri.getPort(), uri.getPath());
    }

    /**
     * Starts a server for the app's base URL, read from src/main/res/values/strings.xml below
     * the working directory (the project root).
     */
    public static BackendServer startForApp() throws IOException {
        return start(appBaseUrl(Paths.get(".")));
    }

    /**
     * The base_url string resource of the app below the given project root.
     */
    public static String appBaseUrl(Path projectRoot) throws IOException {
        Path strings = projectRoot.resolve("src/main/res/values/strings.xml");
        Matcher m = BASE_URL.matcher(new String(Files.readAllBytes(strings), StandardCharsets.UTF_8));
        if (!m.find()) {
            throw new IOException("no base_url in " + strings);
        }
        return m.group(1).trim();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The base URL the app should use, e.g. http://127.0.0.1:8081/buddy/.
     */
    public String baseUrl() {
        return store.baseUrl;
    }

    /**
     * Runs the server until the process is killed. The port and path come from the base_url of
     * src/main/res/values/strings.xml (relative to the working directory); an argument overrides
     * it: a whole base URL, or a port number.
     */
    public static void main(String[] args) throws Exception {
        String baseUrl = appBaseUrl(Paths.get("."));
        if (args.length > 0) {
            baseUrl = args[0].matches("\\d+")
                    ? baseUrl.replaceFirst("^(https?://[^/:]+)(:\\d+)?", "$1:" + args[0]) : args[0];
        }
        BackendServer server = start(baseUrl);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
        System.out.println("Bind codes: " + server.bindCodes());
        Thread.currentThread().join();
    }

    private static String normalizePrefix(String pathPrefix) {
        String p = pathPrefix == null ? "" : pathPrefix.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? "" : p + "/";
    }

    // ------------------------------------------------------------------ public API for tests

    /** The verification code last sent to the phone, or null. */
    public String verifyCode(String phone) {
        synchronized (store) {
            return accounts.verifyCode(phone);
        }
    }

    /** The userId of the account registered with the phone, or null. */
    public String userIdOfPhone(String phone) {
        synchronized (store) {
            Store.Account a = store.accountByPhone(phone);
            return a == null ? null : a.userId;
        }
    }

    /** The bind codes of the catalogue's watches, in catalogue order. */
    public List<String> bindCodes() {
        synchronized (store) {
            List<String> codes = new ArrayList<>();
            for (Store.Device d : store.devices.values()) {
                if (!d.virtual) {
                    codes.add(d.bindCode);
                }
            }
            return codes;
        }
    }

    /** The deviceId of the watch with the bind code (or the deviceId itself). */
    public String deviceIdOf(String bindCodeOrDeviceId) {
        synchronized (store) {
            return store.deviceByIdOrCode(bindCodeOrDeviceId).deviceId;
        }
    }

    /** A voice message from the watch (push cmd 10); returns its chat msgId. */
    public int watchVoice(String device, int durationSeconds) {
        synchronized (store) {
            return devices.watchVoice(store.deviceByIdOrCode(device), durationSeconds);
        }
    }

    /**
     * An SOS from the watch at a position (an SOS message, msgType 20, for each guardian + push
     * cmd 20); returns how many guardians were told.
     */
    public int watchSos(String device, double lat, double lng, String address) {
        synchronized (store) {
            return devices.watchSos(store.deviceByIdOrCode(device), lat, lng, address);
        }
    }

    /** A position reported by the watch (push cmd 21); returns its locTimestamp in seconds. */
    public long watchPosition(String device, double lat, double lng, String address) {
        synchronized (store) {
            JsonObject p = devices.addPosition(store.deviceByIdOrCode(device), lat, lng, address, 20, "GPS");
            return Json.lng(p, "locTimestamp", 0);
        }
    }

    /** The watch binds to the user (main guardian if it has none; push cmd 30). */
    public void watchBind(String device, String userId) {
        synchronized (store) {
            devices.watchBind(store.deviceByIdOrCode(device), userId);
        }
    }

    /** The watch drops the user, or every guardian when userId is null (push cmd 31). */
    public void watchUnbind(String device, String userId) {
        synchronized (store) {
            devices.watchUnbind(store.deviceByIdOrCode(device), userId);
        }
    }

    /** The vendor publishes a new app version with its notes and package file. */
    public void publishVersion(int versionCode, String versionName, String content, boolean forced, byte[] apk) {
        synchronized (store) {
            accounts.publishVersion(versionCode, versionName, content, forced, apk);
        }
    }

    /** The watch's step count for a day ("yyyy-MM-dd"; null for today). */
    public void watchSteps(String device, String date, int steps) {
        synchronized (store) {
            devices.watchSteps(store.deviceByIdOrCode(device), date, steps);
        }
    }

    /** The push messages queued for a userId and not polled yet, as JSON texts (for tests). */
    public List<String> pendingPushes(String userId) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (JsonObject m : store.push.peek(userId)) {
                out.add(Json.toText(m));
            }
            return out;
        }
    }

    /** The app feedback (api/comm/suggest) and then the suggestions (api/app/suggest) sent, as JSON texts (for tests). */
    public List<String> sentFeedback() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (JsonObject o : store.feedback) {
                out.add(Json.toText(o));
            }
            for (JsonObject o : store.suggestions) {
                out.add(Json.toText(o));
            }
            return out;
        }
    }

    /**
     * A new IM group owned by the account's IM user (its only member); type 1 lets anyone join at
     * once, type 2 sends join requests to the owner. Returns its gid.
     */
    public long imGroup(String ownerUserId, String name, int type) {
        synchronized (store) {
            Store.Group g = new Store.Group(store.nextId("group"), name, "", "", store.account(ownerUserId).username, type);
            store.groups.put(g.gid, g);
            return g.gid;
        }
    }

    /** The account's IM user joins the group at once. */
    public void imJoin(String userId, long gid) {
        synchronized (store) {
            store.group(gid).members.add(store.account(userId).username);
        }
    }

    /** The account's IM user sends a text to the group, as from that member's own phone. */
    public void imText(String userId, long gid, String text) {
        synchronized (store) {
            store.imMessages.add(new Store.ImMessage(store.nextId("imMessage"), gid, store.account(userId).username,
                    "text", text, null, 0));
        }
    }

    /** The content types of the group's messages the server holds ("text", "image", ...), oldest first. */
    public List<String> imTypes(long gid) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.ImMessage m : store.imMessages) {
                if (m.gid == gid) {
                    out.add(m.contentType);
                }
            }
            return out;
        }
    }

    /** The texts of the group's messages the server holds, oldest first. */
    public List<String> imTexts(long gid) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.ImMessage m : store.imMessages) {
                if (m.gid == gid) {
                    out.add(m.text);
                }
            }
            return out;
        }
    }

    // ------------------------------------------------------------------ push queue and admin routes

    private void registerPush() {
        router.post("push/register", r -> {
            String id = Json.str(r.object(), "registrationId", "");
            if (id.isEmpty()) {
                throw ApiError.badRequest("registrationId is required");
            }
            store.push.register(id);
            return Reply.ok();
        });
        router.post("push/alias", r -> {
            JsonObject body = r.object();
            String id = Json.str(body, "registrationId", "");
            if (id.isEmpty()) {
                throw ApiError.badRequest("registrationId is required");
            }
            String alias = Json.str(body, "alias", "");
            store.push.setAlias(id, alias.isEmpty() ? null : alias);
            return Reply.ok();
        });
        router.get("push/poll", r -> {
            String id = r.param("registrationId");
            if (id == null) {
                throw ApiError.badRequest("registrationId is required");
            }
            // A client that registered with an earlier server instance is taken as registered.
            store.push.register(id);
            return Reply.ok(store.push.poll(id));
        });
    }

    private String userOf(JsonObject body) {
        if (Json.has(body, "userId")) {
            return store.account(Json.str(body, "userId")).userId;
        }
        if (Json.has(body, "phone")) {
            Store.Account a = store.accountByPhone(Json.str(body, "phone"));
            if (a == null) {
                throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "该账号尚未注册");
            }
            return a.userId;
        }
        return null;
    }

    private void registerAdmin() {
        router.get("admin/verifyCode", r -> Reply.ok(Json.obj("code", accounts.verifyCode(r.param("phone")))));
        router.post("admin/verifyCode", r -> Reply.ok(Json.obj("code", accounts.verifyCode(Json.str(r.object(), "phone")))));
        router.post("admin/watch/voice", r -> {
            JsonObject b = r.object();
            Store.Device d = store.deviceByIdOrCode(Json.str(b, "deviceId"));
            return Reply.ok(Json.obj("msgId", devices.watchVoice(d, Json.integer(b, "duration", 3))));
        });
        router.post("admin/watch/sos", r -> {
            JsonObject b = r.object();
            Store.Device d = store.deviceByIdOrCode(Json.str(b, "deviceId"));
            JsonObject last = d.lastPosition();
            return Reply.ok(Json.obj("notified", devices.watchSos(d, Json.dbl(b, "lat", Json.dbl(last, "lat", 0)),
                    Json.dbl(b, "lng", Json.dbl(last, "lng", 0)), Json.str(b, "address", Json.str(last, "address", "")))));
        });
        router.post("admin/watch/position", r -> {
            JsonObject b = r.object();
            Store.Device d = store.deviceByIdOrCode(Json.str(b, "deviceId"));
            if (!Json.has(b, "lat") || !Json.has(b, "lng")) {
                throw ApiError.badRequest("lat and lng are required");
            }
            return Reply.ok(devices.addPosition(d, Json.dbl(b, "lat", 0), Json.dbl(b, "lng", 0),
                    Json.str(b, "address", ""), Json.integer(b, "accuracy", 20), Json.str(b, "locMode", "GPS")).deepCopy());
        });
        router.post("admin/watch/bind", r -> {
            JsonObject b = r.object();
            String userId = userOf(b);
            if (userId == null) {
                throw ApiError.badRequest("userId or phone is required");
            }
            devices.watchBind(store.deviceByIdOrCode(Json.str(b, "deviceId")), userId);
            return Reply.ok();
        });
        router.post("admin/watch/unbind", r -> {
            JsonObject b = r.object();
            devices.watchUnbind(store.deviceByIdOrCode(Json.str(b, "deviceId")), userOf(b));
            return Reply.ok();
        });
        router.post("admin/app/version", r -> {
            JsonObject b = r.object();
            if (!Json.has(b, "versionName") || !Json.has(b, "file")) {
                throw ApiError.badRequest("versionName and file are required");
            }
            accounts.publishVersion(Json.integer(b, "versionCode", 0), Json.str(b, "versionName"), Json.str(b, "content", ""),
                    Json.has(b, "forced") && b.get("forced").getAsBoolean(), java.util.Base64.getDecoder().decode(Json.str(b, "file")));
            return Reply.ok();
        });
        router.post("admin/watch/steps", r -> {
            JsonObject b = r.object();
            devices.watchSteps(store.deviceByIdOrCode(Json.str(b, "deviceId")), Json.str(b, "date"),
                    Json.integer(b, "steps", 0));
            return Reply.ok();
        });
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, 50000, "服务器内部错误");
        }
        send(exchange, reply);
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String[] raw = uri.getRawPath().split("/");
        List<String> segments = new ArrayList<>();
        for (String s : raw) {
            if (!s.isEmpty()) {
                segments.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        int root = -1;
        for (int i = 0; i < segments.size() && root < 0; i++) {
            if (ROOTS.contains(segments.get(i))) {
                root = i;
            }
        }
        if (root < 0) {
            return Reply.error(404, 40400, "接口不存在");
        }
        String[] path = segments.subList(root, segments.size()).toArray(new String[0]);
        String method = exchange.getRequestMethod().toUpperCase();
        byte[] body = read(exchange.getRequestBody());
        Request request = new Request(method, String.join("/", path), query(uri.getRawQuery()), body,
                exchange.getRequestHeaders().getFirst("Content-Type"));
        synchronized (store) {
            try {
                if (path[0].equals("files")) {
                    return serveFile(request, path);
                }
                if (path[0].equals("upload")) {
                    return upload(request, path);
                }
                Router.Handler handler = router.find(request, path);
                if (handler == null) {
                    return router.knowsPath(path) ? Reply.error(405, 40500, "请求方法不支持")
                            : Reply.error(404, 40400, "接口不存在");
                }
                return handler.handle(request);
            } catch (ApiError e) {
                return Reply.error(200, e.code, e.getMessage());
            }
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return q;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            if (out.size() > MAX_BODY) {
                throw new IOException("request body too large");
            }
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes;
        String type;
        if (reply.bytes != null) {
            bytes = reply.bytes;
            type = reply.contentType;
        } else {
            bytes = Json.toText(reply.envelope).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(reply.httpStatus, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    // ------------------------------------------------------------------ files

    /**
     * GET files/<folder>/<name>: an uploaded file, a file the watch side stored, or catalogue
     * media. Query strings (x-oss-process...) are ignored.
     */
    private Reply serveFile(Request request, String[] path) {
        if (!request.method.equals("GET") && !request.method.equals("HEAD")) {
            return Reply.error(405, 40500, "请求方法不支持");
        }
        String key = String.join("/", Arrays.copyOfRange(path, 1, path.length));
        Store.StoredFile file = store.files.get(key);
        if (file != null) {
            return Reply.file(file.bytes, file.contentType);
        }
        if (store.catalogue.media.containsKey(key)) {
            return Reply.file(Media.render(key, store.catalogue.media.get(key)), Media.contentType(key));
        }
        return Reply.error(404, 40400, "文件不存在");
    }

    /**
     * POST upload/<folder>: multipart/form-data with the part "file". Answers the URL to GET it.
     */
    private Reply upload(Request request, String[] path) {
        if (!request.method.equals("POST") && !request.method.equals("PUT")) {
            return Reply.error(405, 40500, "请求方法不支持");
        }
        String folder = path.length > 1 ? String.join("/", Arrays.copyOfRange(path, 1, path.length)) : "misc";
        if (folder.contains("..")) {
            throw ApiError.badRequest("目录无效");
        }
        Multipart.Part part = Multipart.find(request.body, request.contentType, "file");
        if (part == null) {
            throw ApiError.badRequest("缺少上传文件");
        }
        String ext = "";
        String fileName = part.fileName == null ? "" : part.fileName;
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = "." + fileName.substring(dot + 1).toLowerCase();
        }
        String key = folder + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        String type = ext.isEmpty() && part.contentType != null ? part.contentType : Media.contentType(key);
        store.files.put(key, new Store.StoredFile(part.data, type));
        return Reply.ok(store.fileUrl(key));
    }
}
