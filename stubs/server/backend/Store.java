/*
 * Stand-in for the vendor's backend, which can't be had: the in-memory state of one stand-in
 * server (accounts, watches and everything the app writes for them, circle posts, messages, IM
 * users and groups, uploaded files), plus the catalogue it was started with.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Not thread-safe by itself: BackendServer runs every handler while holding this object's lock.
 */
final class Store {

    /** The IM user that owns the groups seeded from the catalogue. */
    static final String SYSTEM_IM_USER = "buddy_system";

    final Catalogue catalogue;
    /** Absolute URL of the server's root for the app, ending in "/" (e.g. http://127.0.0.1:8081/buddy/). */
    final String baseUrl;
    final PushQueue push = new PushQueue();
    final Random random = new Random();

    private final Map<String, Integer> counters = new HashMap<>();

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, VerifyCode> verifyCodes = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<JsonObject> posts = new ArrayList<>();
    final Map<String, Set<Long>> followedSchools = new HashMap<>();
    final List<JsonObject> prizeWins = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> suggestions = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();

    final Map<String, ImUser> imUsers = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final List<ImMessage> imMessages = new ArrayList<>();
    final List<GroupNotice> groupNotices = new ArrayList<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        this.catalogue = new Catalogue(baseUrl);
        for (JsonObject d : catalogue.list("devices")) {
            Device device = new Device(d, catalogue);
            devices.put(device.deviceId, device);
        }
        ImUser system = new ImUser(nextId("imUser") + 10000L, SYSTEM_IM_USER, Long.toHexString(random.nextLong()),
                catalogue.text("systemNickname"), "");
        imUsers.put(system.username, system);
        for (JsonObject g : catalogue.list("groups")) {
            Group group = new Group(Json.lng(g, "gid", 0), Json.str(g, "name", ""), Json.str(g, "desc", ""),
                    Json.str(g, "avatar", ""), SYSTEM_IM_USER, Json.integer(g, "type", 1));
            groups.put(group.gid, group);
        }
    }

    /**
     * Ids per kind, counted from 1 unless reserveIds moved the kind's start.
     */
    int nextId(String kind) {
        int id = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, id);
        return id;
    }

    void reserveIds(String kind, int last) {
        counters.put(kind, Math.max(counters.getOrDefault(kind, 0), last));
    }

    String fileUrl(String pathBelowFiles) {
        return baseUrl + "files/" + pathBelowFiles;
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ accounts

    /**
     * The account of a userId; an unknown or missing one answers 40102 (the app logs out).
     */
    Account account(String userId) {
        Account a = userId == null ? null : accounts.get(userId);
        if (a == null) {
            throw new ApiError(ApiError.USER_UNKNOWN, "用户不存在，请重新登录");
        }
        return a;
    }

    /** The account of a userId, or null. */
    Account findAccount(String userId) {
        return userId == null ? null : accounts.get(userId);
    }

    Account accountByPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    Account accountByImName(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ devices

    Device device(String deviceId) {
        Device d = deviceId == null ? null : devices.get(deviceId);
        if (d == null) {
            throw new ApiError(ApiError.DEVICE_UNKNOWN, "设备不存在");
        }
        return d;
    }

    /**
     * Puts the watch back in its catalogue state (no guardians, no settings), as after it is
     * unbound by its main guardian or reset.
     */
    Device resetDevice(Device d) {
        for (JsonObject c : catalogue.list("devices")) {
            if (d.deviceId.equals(Json.str(c, "deviceId"))) {
                Device fresh = new Device(c, catalogue);
                devices.put(fresh.deviceId, fresh);
                return fresh;
            }
        }
        return d;
    }

    /**
     * Every account gets its own demo ("virtual") watch, listed after the real ones: the app
     * shows it to visitors and asks them to bind a real watch where it is used.
     */
    Device addVirtualDevice(Account a) {
        JsonObject c = catalogue.object("virtualDevice").deepCopy();
        c.addProperty("deviceId", "V" + a.userId);
        Device d = new Device(c, catalogue);
        d.virtual = true;
        d.holder.addProperty("name", Json.str(c, "name", ""));
        d.addGuardian(a.userId, false);
        devices.put(d.deviceId, d);
        return d;
    }

    Device deviceByBindCode(String bindCode) {
        for (Device d : devices.values()) {
            if (!d.virtual && d.bindCode.equalsIgnoreCase(bindCode)) {
                return d;
            }
        }
        return null;
    }

    /**
     * A device named either by its deviceId or by its bind code (for tests and admin calls).
     */
    Device deviceByIdOrCode(String idOrCode) {
        Device d = idOrCode == null ? null : devices.get(idOrCode);
        if (d == null && idOrCode != null) {
            d = deviceByBindCode(idOrCode);
        }
        if (d == null) {
            throw new ApiError(ApiError.DEVICE_UNKNOWN, "设备不存在");
        }
        return d;
    }

    /**
     * The device of the {deviceId} path variable, checked against the userId query parameter:
     * 40102 for an unknown user, 40404 for an unknown device, 20004 when the user is not one of
     * its guardians.
     */
    Device guardedDevice(Request r) {
        Account a = account(r.param("userId"));
        Device d = device(r.var("deviceId"));
        if (d.guardian(a.userId) == null) {
            throw new ApiError(ApiError.NOT_GUARDIAN, "您已不是该设备的监护人");
        }
        return d;
    }

    /**
     * Like guardedDevice, and the user must be the main guardian.
     */
    Device adminDevice(Request r) {
        Device d = guardedDevice(r);
        if (!d.guardian(r.param("userId")).admin) {
            throw new ApiError(ApiError.ADMIN_ONLY, "只有主监护人可以进行此操作");
        }
        return d;
    }

    /**
     * Sends a custom push message to every guardian of the device. Extras carry cmd and type as
     * strings and ts in seconds, as BuddyPushReceiver reads them.
     */
    void pushToGuardians(Device d, int cmd, String type, String title, String message, JsonObject extras) {
        for (Guardian g : d.guardians) {
            pushToUser(g.userId, d.deviceId, cmd, type, title, message, extras);
        }
    }

    void pushToUser(String userId, String deviceId, int cmd, String type, String title, String message,
                    JsonObject extras) {
        JsonObject e = extras == null ? new JsonObject() : extras.deepCopy();
        e.addProperty("cmd", String.valueOf(cmd));
        e.addProperty("type", type);
        if (deviceId != null) {
            e.addProperty("deviceId", deviceId);
        }
        e.addProperty("ts", nowSeconds());
        if (!e.has("content")) {
            e.addProperty("content", message);
        }
        push.send(userId, title, message, e);
    }

    /**
     * Adds a message to the user's message list (api/users/message/list). category is the list
     * type the app asks for: 1 device and system, 2 recharge, 4 location.
     */
    Notice addNotice(String userId, String deviceId, int category, int msgType, String title, String body,
                     Double lat, Double lng) {
        Notice n = new Notice(nextId("notice"), userId, deviceId, category);
        n.bean.addProperty("msgId", n.msgId);
        n.bean.addProperty("msgTime", nowSeconds());
        n.bean.addProperty("msgType", msgType);
        n.bean.addProperty("msgBody", body);
        n.bean.addProperty("messageTitle", title);
        n.bean.addProperty("deviceId", deviceId);
        if (lat != null && lng != null) {
            n.bean.add("ext", Json.obj("lat", lat, "lng", lng));
        }
        notices.add(n);
        return n;
    }

    // ------------------------------------------------------------------ IM

    ImUser imUser(String username) {
        ImUser u = username == null ? null : imUsers.get(username);
        if (u == null) {
            throw new ApiError(ApiError.IM_USER_UNKNOWN, "用户不存在");
        }
        return u;
    }

    ImUser createImUser(String username, String password, String nickname) {
        if (imUsers.containsKey(username)) {
            throw new ApiError(ApiError.IM_USER_EXISTS, "用户已存在");
        }
        ImUser u = new ImUser(nextId("imUser") + 10000L, username, password, nickname == null ? "" : nickname, "");
        imUsers.put(username, u);
        return u;
    }

    Group group(long gid) {
        Group g = groups.get(gid);
        if (g == null) {
            throw new ApiError(ApiError.IM_GROUP_UNKNOWN, "群组不存在");
        }
        return g;
    }

    /**
     * Rewrites the user extra "gids": the ids of the groups where the user is an admin, comma
     * separated in ascending order (e.g. "10001,10003"); empty when there are none.
     */
    void refreshAdminExtra(String username) {
        ImUser u = imUsers.get(username);
        if (u == null) {
            return;
        }
        List<String> gids = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.admins.contains(username)) {
                gids.add(String.valueOf(g.gid));
            }
        }
        gids.sort((a, b) -> Long.compare(Long.parseLong(a), Long.parseLong(b)));
        u.extras.put("gids", String.join(",", gids));
    }

    JsonObject userInfoJson(ImUser u) {
        return Json.obj("userID", u.userID, "username", u.username, "nickname", u.nickname,
                "avatar", u.avatar == null ? "" : u.avatar, "appKey", "buddy", "extras", Json.of(u.extras));
    }

    JsonObject groupInfoJson(Group g) {
        JsonArray members = new JsonArray();
        for (String m : g.members) {
            ImUser u = imUsers.get(m);
            if (u != null) {
                members.add(userInfoJson(u));
            }
        }
        return Json.obj("groupID", g.gid, "groupName", g.name, "groupDescription", g.desc, "groupOwner", g.owner,
                "avatar", g.avatar, "members", members, "admins", Json.arr(g.admins));
    }

    JsonObject messageJson(ImMessage m) {
        ImUser from = imUsers.get(m.from);
        JsonObject o = Json.obj("serverMessageId", m.id, "groupID", m.gid,
                "from", from == null ? Json.obj("username", m.from) : userInfoJson(from),
                "createTime", m.createTime, "contentType", m.contentType);
        if (m.text != null) {
            o.addProperty("text", m.text);
        }
        if (m.mediaUrl != null) {
            o.addProperty("mediaUrl", m.mediaUrl);
        }
        if (m.duration > 0) {
            o.addProperty("duration", m.duration);
        }
        o.add("extras", Json.of(m.extras));
        return o;
    }

    // ------------------------------------------------------------------ records

    /**
     * Records of one kind that the app adds, updates, switches and deletes by id. Only the
     * listed bean keys are stored.
     */
    static final class Records {
        final String idKey;
        final String[] keys;
        final List<JsonObject> items = new ArrayList<>();
        private int lastId;

        Records(String idKey, int firstId, String... keys) {
            this.idKey = idKey;
            this.lastId = firstId - 1;
            this.keys = keys;
        }

        JsonObject add(JsonObject src) {
            JsonObject o = Json.pick(src, keys);
            o.addProperty(idKey, ++lastId);
            items.add(o);
            return o;
        }

        JsonObject find(long id) {
            for (JsonObject o : items) {
                if (Json.lng(o, idKey, -1) == id) {
                    return o;
                }
            }
            return null;
        }

        JsonObject require(long id) {
            JsonObject o = find(id);
            if (o == null) {
                throw ApiError.notFound("记录不存在或已删除");
            }
            return o;
        }

        JsonObject update(JsonObject src, String... onlyKeys) {
            JsonObject o = require(Json.lng(src, idKey, -1));
            Json.merge(o, src, onlyKeys.length > 0 ? onlyKeys : keys);
            o.addProperty(idKey, Json.lng(src, idKey, -1));
            return o;
        }

        int delete(JsonArray ids) {
            int removed = 0;
            for (JsonElement e : ids) {
                long id = e.isJsonObject() ? Json.lng(e.getAsJsonObject(), idKey, Json.lng(e.getAsJsonObject(), "id", -1))
                        : e.getAsLong();
                Iterator<JsonObject> it = items.iterator();
                while (it.hasNext()) {
                    if (Json.lng(it.next(), idKey, -2) == id) {
                        it.remove();
                        removed++;
                    }
                }
            }
            return removed;
        }

        JsonArray toJson() {
            JsonArray a = new JsonArray();
            for (JsonObject o : items) {
                a.add(o.deepCopy());
            }
            return a;
        }
    }

    // ------------------------------------------------------------------ entities

    static final class Account {
        final String userId;
        final String phone;
        String password;
        final String username;
        String accessToken;
        long tokenExpiresAt;
        String inviteCode;
        final long createdAt = System.currentTimeMillis();
        /** nickName, avatar, birthday, gender, industry, regionCode, cityCode. */
        final JsonObject profile = new JsonObject();
        final Records addresses = new Records("addrId", 1, "contactName", "mobilePhone", "regionCode", "regionName",
                "cityCode", "cityName", "areaCode", "areaName", "address", "defaults");

        Account(String userId, String phone, String password, String username) {
            this.userId = userId;
            this.phone = phone;
            this.password = password;
            this.username = username;
        }

        String nickName() {
            return Json.str(profile, "nickName", "");
        }

        String avatar() {
            return Json.str(profile, "avatar", "");
        }
    }

    static final class VerifyCode {
        final String code;
        final String type;
        final long expiresAt;

        VerifyCode(String code, String type, long expiresAt) {
            this.code = code;
            this.type = type;
            this.expiresAt = expiresAt;
        }
    }

    static final class Guardian {
        final int id;
        final String userId;
        String userName;
        int relation;
        String avatar;
        boolean admin;
        final long since = System.currentTimeMillis() / 1000;

        Guardian(int id, String userId, boolean admin) {
            this.id = id;
            this.userId = userId;
            this.admin = admin;
        }
    }

    /**
     * One watch. It exists from the catalogue before anyone binds it; binding adds guardians.
     */
    static final class Device {
        final String deviceId;
        final String bindCode;
        /** imei, iccid, sim, version, deviceFlag, certification, ... from the catalogue. */
        final JsonObject hardware;
        /** Holder profile keys of DeviceHolderProfileBean. */
        final JsonObject holder;
        final JsonObject config;
        final JsonObject tariff;
        JsonObject locationPeriod;
        final List<Guardian> guardians = new ArrayList<>();
        private int lastGuardianId;

        final Records contacts = new Records("id", 1, "name", "mobile", "avatar", "relation", "isSos", "seq");
        final Records wifi = new Records("id", 1, "ssid", "password");
        final Records fences = new Records("id", 1, "fenceName", "lat", "lng", "radius", "state", "address",
                "repeatExpression", "startTime", "endTime", "isEnterAlarm", "isLeaveAlarm");
        final Records forbidPeriods = new Records("id", 1, "startTime", "endTime", "state", "repeatExpression");
        final Records alarms = new Records("id", 1, "name", "alarmTime", "state", "repeatFlag", "repeatExpression",
                "ringId");
        final Records rings = new Records("id", 101, "name", "ringUrl", "type");
        final Records subscriptions = new Records("subscribeId", 1, "storyId", "subscribeDate", "status");
        final Map<Long, JsonObject> habits = new LinkedHashMap<>();
        int stepPlan;
        final TreeMap<String, Integer> steps = new TreeMap<>();
        final List<JsonObject> positions = new ArrayList<>();
        final List<JsonObject> chats = new ArrayList<>();
        final List<JsonObject> playRecords = new ArrayList<>();
        final List<JsonObject> recharges = new ArrayList<>();
        final List<JsonObject> commands = new ArrayList<>();
        int onlineStatus;
        String battery;
        /** The account's demo watch (see addVirtualDevice). */
        boolean virtual;

        Device(JsonObject c, Catalogue catalogue) {
            deviceId = Json.str(c, "deviceId");
            bindCode = Json.str(c, "bindCode");
            hardware = Json.pick(c, "imei", "iccid", "sim", "version", "deviceFlag", "certification");
            holder = Json.withDefaults(new JsonObject(), Json.obj("name", "", "sim", Json.str(c, "sim", ""),
                    "avatar", "", "height", 0, "weight", 0.0, "birthday", "", "gender", 1, "grade", 0, "school", "",
                    "startSchool", "", "regionCode", "", "cityCode", "", "areaCode", "", "address", ""));
            config = catalogue.object("deviceConfigDefault").deepCopy();
            tariff = c.has("tariff") ? c.getAsJsonObject("tariff").deepCopy() : new JsonObject();
            locationPeriod = catalogue.object("locationPeriodDefault").deepCopy();
            stepPlan = Json.integer(c, "stepPlan", 5000);
            onlineStatus = Json.integer(c, "onlineStatus", 1);
            battery = Json.str(c, "battery", "80");
            if (c.has("position")) {
                JsonObject p = c.getAsJsonObject("position").deepCopy();
                p.addProperty("locTimestamp", nowSeconds() - 600);
                positions.add(p);
            }
        }

        Guardian guardian(String userId) {
            for (Guardian g : guardians) {
                if (g.userId.equals(userId)) {
                    return g;
                }
            }
            return null;
        }

        Guardian admin() {
            for (Guardian g : guardians) {
                if (g.admin) {
                    return g;
                }
            }
            return null;
        }

        Guardian addGuardian(String userId, boolean admin) {
            Guardian g = new Guardian(++lastGuardianId, userId, admin);
            guardians.add(g);
            return g;
        }

        JsonObject lastPosition() {
            return positions.isEmpty() ? null : positions.get(positions.size() - 1);
        }
    }

    static final class Notice {
        final int msgId;
        final String userId;
        final String deviceId;
        final int category;
        final JsonObject bean = new JsonObject();

        Notice(int msgId, String userId, String deviceId, int category) {
            this.msgId = msgId;
            this.userId = userId;
            this.deviceId = deviceId;
            this.category = category;
        }
    }

    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    static final class ImUser {
        final long userID;
        final String username;
        String password;
        String nickname;
        String avatar;
        final Map<String, String> extras = new LinkedHashMap<>();

        ImUser(long userID, String username, String password, String nickname, String avatar) {
            this.userID = userID;
            this.username = username;
            this.password = password;
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    /**
     * One IM group. type 1 lets anyone join at once; type 2 sends a join request that the owner
     * or an admin audits.
     */
    static final class Group {
        final long gid;
        String name;
        String desc;
        String avatar;
        String owner;
        final int type;
        final long ctime = System.currentTimeMillis();
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> admins = new LinkedHashSet<>();

        Group(long gid, String name, String desc, String avatar, String owner, int type) {
            this.gid = gid;
            this.name = name;
            this.desc = desc;
            this.avatar = avatar;
            this.owner = owner;
            this.type = type;
            members.add(owner);
        }
    }

    static final class ImMessage {
        final long id;
        final long gid;
        final String from;
        final long createTime = System.currentTimeMillis();
        final String contentType;
        final String text;
        final String mediaUrl;
        final int duration;
        final Map<String, String> extras = new LinkedHashMap<>();

        ImMessage(long id, long gid, String from, String contentType, String text, String mediaUrl, int duration) {
            this.id = id;
            this.gid = gid;
            this.from = from;
            this.contentType = contentType;
            this.text = text;
            this.mediaUrl = mediaUrl;
            this.duration = duration;
        }
    }

    /**
     * A group notice of api/groups/message: msgType 1 join request (to the owner and admins),
     * 2 request rejected, 3 removed from the group, 4 a member quit (to the owner), 5 became the
     * owner. username is the member the notice is about.
     */
    static final class GroupNotice {
        final int msgId;
        final long gid;
        final int msgType;
        final String username;
        final String notes;
        final long time = System.currentTimeMillis() / 1000;
        int auditStatus;
        final Set<String> recipients = new LinkedHashSet<>();
        final Set<String> deletedBy = new LinkedHashSet<>();

        GroupNotice(int msgId, long gid, int msgType, String username, String notes) {
            this.msgId = msgId;
            this.gid = gid;
            this.msgType = msgType;
            this.username = username;
            this.notes = notes;
        }
    }
}
