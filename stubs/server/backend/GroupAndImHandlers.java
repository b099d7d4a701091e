/*
 * Stand-in for the vendor's backend and for the JMessage IM servers, which can't be had: the IM
 * protocol (<base>im/...) that the app's JMessage stand-in speaks, and the REST group endpoints
 * of BuddyApi (api/groups/...), both working on the same users, groups and group notices.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps group membership, admin rights, group notices and IM messages in the shared Store and
 * serves them through two route sets added in register. The REST group routes find the caller from
 * the userId parameter, while the IM routes take user and group names from the path or the body.
 * Both sides use leave: when the owner leaves, ownership passes to an admin or else to a member,
 * and a group left with no members is removed from store.groups, so callers check that map before
 * sending notice 4. Each notice is stored once with its recipients and is hidden per user through
 * deletedBy, while IM messages are only appended and imSync reads them back by id after since. The
 * constructor reserves group ids up to the largest existing gid, or 20000 if that is higher,
 * before any group is created.
 */
final class GroupAndImHandlers {

    private final Store store;

    GroupAndImHandlers(Store store) {
        this.store = store;
        long last = 0;
        for (Long gid : store.groups.keySet()) {
            last = Math.max(last, gid);
        }
        store.reserveIds("group", (int) Math.max(last, 20000));
    }

    void register(Router router) {
        router.get("api/groups/query", this::query);
        router.get("api/groups/recommend", this::recommend);
        router.post("api/groups/join", this::join);
        router.post("api/groups/remove", this::remove);
        router.post("api/groups/audit", this::audit);
        router.get("api/groups/message", this::notices);
        router.post("api/groups/message/delete", this::deleteNotices);
        router.post("api/groups/update", this::update);
        router.post("api/groups/admin", this::setAdmin);

        router.post("im/register", this::imRegister);
        router.post("im/login", this::imLogin);
        router.post("im/logout", this::imLogout);
        router.get("im/users/{username}", r -> Reply.ok(store.userInfoJson(store.imUser(r.var("username")))));
        router.post("im/users/{username}/extras", this::imExtras);
        router.get("im/users/{username}/groups", this::imUserGroups);
        router.post("im/groups", this::imCreateGroup);
        router.get("im/groups/{gid}", r -> Reply.ok(store.groupInfoJson(imGroup(r))));
        router.post("im/groups/{gid}/members/add", this::imAddMembers);
        router.post("im/groups/{gid}/members/remove", this::imRemoveMembers);
        router.post("im/groups/{gid}/exit", this::imExit);
        router.post("im/groups/{gid}/messages", this::imSend);
        router.get("im/sync", this::imSync);
    }

    // ------------------------------------------------------------------ shared group operations

    private static boolean canManage(Store.Group g, String username) {
        return g.owner.equals(username) || g.admins.contains(username);
    }

    private void addMember(Store.Group g, String username) {
        store.imUser(username);
        g.members.add(username);
    }

    /**
     * A member leaves. When the owner leaves, the first admin (else the first member) becomes the
     * owner and gets notice 5; a group left empty is removed.
     */
    private void leave(Store.Group g, String username) {
        g.members.remove(username);
        g.admins.remove(username);
        store.refreshAdminExtra(username);
        if (g.members.isEmpty()) {
            store.groups.remove(g.gid);
            return;
        }
        if (g.owner.equals(username)) {
            String next = g.admins.isEmpty() ? g.members.iterator().next() : g.admins.iterator().next();
            g.owner = next;
            g.admins.remove(next);
            store.refreshAdminExtra(next);
            notice(g, 5, next, null, next);
        }
    }

    /**
     * Records a group notice for the recipients and tells their accounts (push cmd = msgType,
     * type "3" for the group reminder).
     */
    private Store.GroupNotice notice(Store.Group g, int msgType, String about, String notes, String... recipients) {
        Store.GroupNotice n = new Store.GroupNotice(store.nextId("groupNotice"), g.gid, msgType, about, notes);
        for (String recipient : recipients) {
            n.recipients.add(recipient);
        }
        store.groupNotices.add(n);
        String text = noticeText(g, n);
        for (String recipient : n.recipients) {
            Store.Account a = store.accountByImName(recipient);
            if (a != null) {
                store.pushToUser(a.userId, null, msgType, "3", g.name, text, Json.obj("gid", g.gid));
            }
        }
        return n;
    }

    private String displayName(String username) {
        Store.ImUser u = store.imUsers.get(username);
        return u == null || u.nickname.isEmpty() ? "伙伴" + username : u.nickname;
    }

    private String noticeText(Store.Group g, Store.GroupNotice n) {
        switch (n.msgType) {
            case 1:
                return displayName(n.username) + "申请加入" + g.name;
            case 2:
                return g.name + "拒绝了你的入群申请";
            case 3:
                return "你已被移出" + g.name;
            case 4:
                return displayName(n.username) + "退出了" + g.name;
            default:
                return "你已成为" + g.name + "的群主";
        }
    }

    private JsonObject listInfo(Store.Group g, String username) {
        return Json.obj("gid", g.gid, "name", g.name, "mediaId", g.avatar, "type", g.type,
                "ctime", Times.dateTime(g.ctime / 1000), "desc", g.desc, "memberCount", g.members.size(),
                "members", Json.arr(g.members), "isJoin", g.members.contains(username));
    }

    // ------------------------------------------------------------------ REST groups

    private String imName(Request r) {
        return store.account(r.param("userId")).username;
    }

    private Store.Group restGroup(JsonObject body) {
        return store.group(Json.lng(body, "gid", -1));
    }

    private Reply query(Request r) {
        String me = imName(r);
        Store.Group g = store.groups.get(r.longParam("gid", -1));
        JsonArray out = new JsonArray();
        if (g != null) {
            out.add(listInfo(g, me));
        }
        return Reply.ok(out);
    }

    private Reply recommend(Request r) {
        String me = imName(r);
        JsonArray out = new JsonArray();
        for (Store.Group g : store.groups.values()) {
            if (!g.members.contains(me)) {
                out.add(Json.obj("gid", g.gid, "name", g.name, "avatar", g.avatar, "desc", g.desc));
            }
        }
        return Reply.ok(out);
    }

    /**
     * With usernames: a member adds them. Without: the user asks to join; a type 1 group takes
     * them at once, a type 2 group sends a join request to its owner and admins.
     */
    private Reply join(Request r) {
        String me = imName(r);
        JsonObject body = r.object();
        Store.Group g = restGroup(body);
        JsonArray usernames = body.has("usernames") && body.get("usernames").isJsonArray()
                ? body.getAsJsonArray("usernames") : new JsonArray();
        if (usernames.size() > 0) {
            if (!g.members.contains(me)) {
                throw new ApiError(ApiError.GROUP_DENIED, "只有群成员可以邀请");
            }
            for (JsonElement e : usernames) {
                addMember(g, e.getAsString());
            }
            return Reply.ok();
        }
        if (g.members.contains(me)) {
            throw new ApiError(ApiError.DUPLICATE, "您已是群成员");
        }
        if (g.type == 1) {
            g.members.add(me);
            return Reply.ok();
        }
        for (Store.GroupNotice n : store.groupNotices) {
            if (n.gid == g.gid && n.msgType == 1 && n.auditStatus == 0 && n.username.equals(me)) {
                throw new ApiError(ApiError.DUPLICATE, "已提交申请，请等待群主审核");
            }
        }
        List<String> managers = new ArrayList<>();
        managers.add(g.owner);
        managers.addAll(g.admins);
        notice(g, 1, me, Json.str(body, "notes", ""), managers.toArray(new String[0]));
        return Reply.ok();
    }

    /**
     * type 1: the owner or an admin removes members (notice 3 to each); type 2: the user quits
     * (notice 4 to the owner).
     */
    private Reply remove(Request r) {
        String me = imName(r);
        JsonObject body = r.object();
        Store.Group g = restGroup(body);
        if (!g.members.contains(me)) {
            throw new ApiError(ApiError.GROUP_DENIED, "您不是该群成员");
        }
        if (Json.integer(body, "type", 2) == 2) {
            leave(g, me);
            if (store.groups.containsKey(g.gid)) {
                notice(g, 4, me, null, g.owner);
            }
            return Reply.ok();
        }
        if (!canManage(g, me)) {
            throw new ApiError(ApiError.GROUP_DENIED, "只有群主或管理员可以移除成员");
        }
        JsonArray usernames = body.has("usernames") ? body.getAsJsonArray("usernames") : new JsonArray();
        for (JsonElement e : usernames) {
            String name = e.getAsString();
            if (name.equals(g.owner) || (g.admins.contains(name) && !g.owner.equals(me)) || name.equals(me)) {
                throw new ApiError(ApiError.GROUP_DENIED, "不能移除该成员");
            }
        }
        for (JsonElement e : usernames) {
            String name = e.getAsString();
            if (g.members.contains(name)) {
                leave(g, name);
                notice(g, 3, name, null, name);
            }
        }
        return Reply.ok();
    }

    private Reply audit(Request r) {
        String me = imName(r);
        JsonObject body = r.object();
        long msgId = Json.lng(body, "msgId", -1);
        Store.GroupNotice request = null;
        for (Store.GroupNotice n : store.groupNotices) {
            if (n.msgId == msgId && n.msgType == 1) {
                request = n;
            }
        }
        if (request == null) {
            throw ApiError.notFound("申请不存在");
        }
        Store.Group g = store.group(request.gid);
        if (!canManage(g, me)) {
            throw new ApiError(ApiError.GROUP_DENIED, "只有群主或管理员可以审核");
        }
        if (request.auditStatus != 0) {
            throw new ApiError(ApiError.DUPLICATE, "该申请已处理");
        }
        int status = Json.integer(body, "auditStatus", 0);
        if (status != 1 && status != 2) {
            throw ApiError.badRequest("审核结果无效");
        }
        request.auditStatus = status;
        if (status == 1) {
            addMember(g, request.username);
        } else {
            notice(g, 2, request.username, Json.str(body, "notes", ""), request.username);
        }
        return Reply.ok();
    }

    private JsonObject noticeJson(Store.GroupNotice n) {
        Store.Group g = store.groups.get(n.gid);
        Store.ImUser u = store.imUsers.get(n.username);
        return Json.obj("msgId", n.msgId, "gid", n.gid, "msgType", n.msgType,
                "groupName", g == null ? "" : g.name, "groupAvatar", g == null ? "" : g.avatar,
                "nickName", u == null ? "" : u.nickname, "userAvatar", u == null ? "" : u.avatar,
                "username", n.username, "msgNote", n.notes == null ? "" : n.notes, "msgTimeStamp", n.time,
                "auditStatus", n.auditStatus);
    }

    private List<Store.GroupNotice> noticesOf(String username) {
        List<Store.GroupNotice> out = new ArrayList<>();
        for (int i = store.groupNotices.size() - 1; i >= 0; i--) {
            Store.GroupNotice n = store.groupNotices.get(i);
            if (n.recipients.contains(username) && !n.deletedBy.contains(username)) {
                out.add(n);
            }
        }
        return out;
    }

    private Reply notices(Request r) {
        String me = imName(r);
        JsonArray out = new JsonArray();
        for (Store.GroupNotice n : Paging.afterCursor(noticesOf(me), r.longParam("msgId", 0), r.intParam("rows", 10),
                n -> n.msgId, true)) {
            out.add(noticeJson(n));
        }
        return Reply.ok(out);
    }

    /**
     * The body is [msgId, ...]; [0] deletes all of the user's notices.
     */
    private Reply deleteNotices(Request r) {
        String me = imName(r);
        for (JsonElement e : r.array()) {
            long id = e.isJsonObject() ? Json.lng(e.getAsJsonObject(), "msgId", -1) : e.getAsLong();
            for (Store.GroupNotice n : noticesOf(me)) {
                if (id == 0 || n.msgId == id) {
                    n.deletedBy.add(me);
                }
            }
        }
        return Reply.ok();
    }

    private Reply update(Request r) {
        String me = imName(r);
        JsonObject body = r.object();
        Store.Group g = restGroup(body);
        if (!canManage(g, me)) {
            throw new ApiError(ApiError.GROUP_DENIED, "只有群主或管理员可以修改群资料");
        }
        if (body.has("name")) {
            String name = Json.str(body, "name", "").trim();
            if (name.isEmpty()) {
                throw ApiError.badRequest("群名称不能为空");
            }
            g.name = name;
        }
        if (body.has("desc")) {
            g.desc = Json.str(body, "desc", "");
        }
        if (body.has("avatar")) {
            g.avatar = Json.str(body, "avatar", "");
        }
        return Reply.ok();
    }

    private Reply setAdmin(Request r) {
        String me = imName(r);
        JsonObject body = r.object();
        Store.Group g = restGroup(body);
        if (!g.owner.equals(me)) {
            throw new ApiError(ApiError.GROUP_DENIED, "只有群主可以设置管理员");
        }
        String username = Json.str(body, "username", "");
        if (!g.members.contains(username) || username.equals(g.owner)) {
            throw new ApiError(ApiError.GROUP_DENIED, "该用户不是群成员");
        }
        if (Json.bool(body, "status", false)) {
            g.admins.add(username);
        } else {
            g.admins.remove(username);
        }
        store.refreshAdminExtra(username);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ IM protocol

    private Store.Group imGroup(Request r) {
        try {
            return store.group(Long.parseLong(r.var("gid")));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.IM_GROUP_UNKNOWN, "群组不存在");
        }
    }

    private static List<String> names(JsonObject body) {
        List<String> out = new ArrayList<>();
        if (body.has("usernames") && body.get("usernames").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("usernames")) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private Reply imRegister(Request r) {
        JsonObject body = r.object();
        String username = Json.str(body, "username", "");
        String password = Json.str(body, "password", "");
        if (username.isEmpty() || password.isEmpty()) {
            throw new ApiError(ApiError.IM_FAILURE, "用户名和密码不能为空");
        }
        return Reply.ok(store.userInfoJson(store.createImUser(username, password, Json.str(body, "nickname", ""))));
    }

    /**
     * The IM user of an app account holds the hash the app sent at register, while the app logs
     * into IM with the password as typed; so a password whose MD5 hex is the stored one is
     * accepted too.
     */
    private Reply imLogin(Request r) {
        JsonObject body = r.object();
        Store.ImUser u = store.imUser(Json.str(body, "username"));
        String password = Json.str(body, "password", "");
        if (!u.password.equals(password) && !u.password.equalsIgnoreCase(md5Hex(password))) {
            throw new ApiError(ApiError.IM_WRONG_PASSWORD, "密码错误");
        }
        // The IM login binds the client's push registration to the account (pushes are queued per userId).
        Store.Account account = store.accountByImName(u.username);
        if (account != null && Json.has(body, "registrationId")) {
            store.push.setAlias(Json.str(body, "registrationId"), account.userId);
        }
        return Reply.ok(store.userInfoJson(u));
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply imLogout(Request r) {
        store.imUser(Json.str(r.object(), "username"));
        return Reply.ok();
    }

    private Reply imExtras(Request r) {
        Store.ImUser u = store.imUser(r.var("username"));
        for (Map.Entry<String, JsonElement> e : r.object().entrySet()) {
            u.extras.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive()
                    ? e.getValue().getAsString() : Json.toText(e.getValue()));
        }
        return Reply.ok(store.userInfoJson(u));
    }

    private List<Long> groupsOf(String username) {
        List<Long> out = new ArrayList<>();
        for (Store.Group g : store.groups.values()) {
            if (g.members.contains(username)) {
                out.add(g.gid);
            }
        }
        return out;
    }

    private Reply imUserGroups(Request r) {
        Store.ImUser u = store.imUser(r.var("username"));
        return Reply.ok(Json.arr(groupsOf(u.username)));
    }

    private Reply imCreateGroup(Request r) {
        JsonObject body = r.object();
        Store.ImUser owner = store.imUser(Json.str(body, "owner"));
        String name = Json.str(body, "groupName", "").trim();
        if (name.isEmpty()) {
            throw new ApiError(ApiError.IM_FAILURE, "群名称不能为空");
        }
        Store.Group g = new Store.Group(store.nextId("group"), name, Json.str(body, "groupDescription", ""), "",
                owner.username, 2);
        store.groups.put(g.gid, g);
        return Reply.ok(store.groupInfoJson(g));
    }

    private Reply imAddMembers(Request r) {
        Store.Group g = imGroup(r);
        List<String> names = names(r.object());
        for (String name : names) {
            store.imUser(name);
        }
        for (String name : names) {
            g.members.add(name);
        }
        return Reply.ok(store.groupInfoJson(g));
    }

    private Reply imRemoveMembers(Request r) {
        Store.Group g = imGroup(r);
        for (String name : names(r.object())) {
            if (g.members.contains(name)) {
                leave(g, name);
            }
        }
        return Reply.ok();
    }

    private Reply imExit(Request r) {
        Store.Group g = imGroup(r);
        String username = Json.str(r.object(), "username", "");
        if (!g.members.contains(username)) {
            throw new ApiError(ApiError.IM_GROUP_UNKNOWN, "不是群成员");
        }
        leave(g, username);
        if (store.groups.containsKey(g.gid)) {
            notice(g, 4, username, null, g.owner);
        }
        return Reply.ok();
    }

    private Reply imSend(Request r) {
        Store.Group g = imGroup(r);
        JsonObject body = r.object();
        String from = Json.str(body, "from", "");
        store.imUser(from);
        if (!g.members.contains(from)) {
            throw new ApiError(ApiError.IM_GROUP_UNKNOWN, "不是群成员，无法发送消息");
        }
        String type = Json.str(body, "contentType", "text");
        String text = Json.str(body, "text");
        String mediaUrl = Json.str(body, "mediaUrl");
        if (type.equals("text") ? text == null : mediaUrl == null || !List.of("image", "voice", "file").contains(type)) {
            throw new ApiError(ApiError.IM_FAILURE, "消息内容无效");
        }
        Store.ImMessage m = new Store.ImMessage(store.nextId("imMessage"), g.gid, from, type,
                type.equals("text") ? text : null, type.equals("text") ? null : mediaUrl, Json.integer(body, "duration", 0));
        if (body.has("extras") && body.get("extras").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("extras").entrySet()) {
                m.extras.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : Json.toText(e.getValue()));
            }
        }
        store.imMessages.add(m);
        return Reply.ok(store.messageJson(m));
    }

    private Reply imSync(Request r) {
        Store.ImUser u = store.imUser(r.param("username"));
        long since = r.longParam("since", 0);
        List<Long> groups = groupsOf(u.username);
        JsonArray messages = new JsonArray();
        for (Store.ImMessage m : store.imMessages) {
            if (m.id > since && groups.contains(m.gid)) {
                messages.add(store.messageJson(m));
            }
        }
        return Reply.ok(Json.obj("messages", messages, "groups", Json.arr(groups)));
    }
}
