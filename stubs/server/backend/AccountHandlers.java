/*
 * Stand-in for the vendor's backend, which can't be had: the account endpoints of the stand-in
 * server (verification codes, register, login, password, token, profile, invite code, delivery
 * addresses, the message list, feedback and the app version check).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class AccountHandlers {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;
    private static final long CODE_MILLIS = 10 * 60 * 1000;

    private final Store store;

    AccountHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.post("api/apps/{clientId}/accounts/sendVerifyCode", this::sendVerifyCode);
        router.post("api/apps/{clientId}/accounts/register", this::registerAccount);
        router.post("api/apps/{clientId}/accounts/login", this::login);
        router.get("api/apps/{clientId}/accounts/checkExist", this::checkExist);
        router.post("api/apps/{clientId}/accounts/findPassword", this::findPassword);
        router.post("api/user/{userId}/refreshToken", this::refreshToken);
        router.get("api/users/{userId}", this::userInfo);
        router.post("api/users/{userId}", this::updateUser);
        router.post("api/users/{userId}/setInviteCode", this::setInviteCode);

        router.get("api/memberAddr", this::addresses);
        router.post("api/memberAddr", this::addAddress);
        router.put("api/memberAddr", this::updateAddress);
        router.post("api/memberAddr/delete", this::deleteAddresses);
        router.put("api/memberAddr/setDefaults", this::setDefaultAddress);

        router.get("api/users/message/list", this::messages);

        router.get("api/comm/suggest", this::feedbackTypes);
        router.post("api/comm/suggest", this::submitFeedback);
        router.post("api/app/suggest", this::submitSuggestion);
        router.get("api/app/version", this::version);
    }

    // ------------------------------------------------------------------ verification codes

    private static String phoneOf(JsonObject body) {
        String phone = Json.str(body, "phone", "").trim();
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError(ApiError.BAD_PHONE, "请输入正确的手机号");
        }
        return phone;
    }

    private Reply sendVerifyCode(Request r) {
        JsonObject body = r.object();
        String phone = phoneOf(body);
        String type = Json.str(body, "type", "1");
        boolean exists = store.accountByPhone(phone) != null;
        if (type.equals("1") && exists) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, "该手机号已注册，请直接登录");
        }
        if (type.equals("2") && !exists) {
            throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "该手机号尚未注册");
        }
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.verifyCodes.put(phone, new Store.VerifyCode(code, type, System.currentTimeMillis() + CODE_MILLIS));
        return Reply.ok();
    }

    /**
     * The code last sent to the phone, or null (for tests).
     */
    String verifyCode(String phone) {
        Store.VerifyCode code = store.verifyCodes.get(phone);
        return code == null ? null : code.code;
    }

    private void checkCode(String phone, String smsCode, String type) {
        Store.VerifyCode code = store.verifyCodes.get(phone);
        if (code == null || !code.type.equals(type) || !code.code.equals(smsCode)) {
            throw new ApiError(ApiError.WRONG_CODE, "验证码错误");
        }
        if (code.expiresAt < System.currentTimeMillis()) {
            throw new ApiError(ApiError.WRONG_CODE, "验证码已过期，请重新获取");
        }
        store.verifyCodes.remove(phone);
    }

    // ------------------------------------------------------------------ account

    private static String passwordOf(JsonObject body) {
        String password = Json.str(body, "password", "");
        if (password.isEmpty()) {
            throw ApiError.badRequest("请输入密码");
        }
        return password;
    }

    private void issueToken(Store.Account a) {
        a.accessToken = Long.toHexString(store.random.nextLong()) + Long.toHexString(store.random.nextLong());
        a.tokenExpiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
    }

    private JsonObject userBean(Store.Account a) {
        JsonObject o = Json.obj("userId", a.userId, "username", a.username, "accessToken", a.accessToken,
                "expiresIn", Math.max(0, (a.tokenExpiresAt - System.currentTimeMillis()) / 1000));
        Json.merge(o, a.profile, "nickName", "avatar", "birthday", "gender", "industry", "regionCode", "cityCode");
        return o;
    }

    /**
     * Creates the account and its IM user (username = the UserBean username, password = the
     * hash the app sent), as the app logs into IM with them right after.
     */
    private Reply registerAccount(Request r) {
        JsonObject body = r.object();
        String phone = phoneOf(body);
        String password = passwordOf(body);
        if (store.accountByPhone(phone) != null) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, "该手机号已注册，请直接登录");
        }
        checkCode(phone, Json.str(body, "smsCode", ""), "1");
        String userId = String.valueOf(100000 + store.nextId("user"));
        Store.Account a = new Store.Account(userId, phone, password, "buddy" + userId);
        a.profile.addProperty("nickName", "伙伴" + phone.substring(phone.length() - 4));
        a.profile.addProperty("avatar", "");
        a.profile.addProperty("birthday", "");
        a.profile.addProperty("gender", 0);
        a.profile.addProperty("industry", "");
        a.profile.addProperty("regionCode", "");
        a.profile.addProperty("cityCode", "");
        a.inviteCode = Json.str(body, "inviteCode");
        issueToken(a);
        store.accounts.put(userId, a);
        store.addVirtualDevice(a);
        store.createImUser(a.username, password, a.nickName());
        return Reply.ok(userBean(a));
    }

    private Reply login(Request r) {
        JsonObject body = r.object();
        String phone = Json.str(body, "phone", "").trim();
        Store.Account a = store.accountByPhone(phone);
        if (a == null) {
            throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "该账号尚未注册");
        }
        if (!a.password.equals(passwordOf(body))) {
            throw new ApiError(ApiError.WRONG_PASSWORD, "账号或密码错误");
        }
        issueToken(a);
        return Reply.ok(userBean(a));
    }

    private Reply checkExist(Request r) {
        Store.Account a = store.accountByPhone(r.param("accountId") == null ? "" : r.param("accountId").trim());
        if (a == null) {
            throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "该账号尚未注册");
        }
        JsonObject o = userBean(a);
        o.remove("accessToken");
        o.remove("expiresIn");
        return Reply.ok(o);
    }

    private Reply findPassword(Request r) {
        JsonObject body = r.object();
        String phone = phoneOf(body);
        String password = passwordOf(body);
        Store.Account a = store.accountByPhone(phone);
        if (a == null) {
            throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "该手机号尚未注册");
        }
        checkCode(phone, Json.str(body, "smsCode", ""), "2");
        a.password = password;
        Store.ImUser im = store.imUsers.get(a.username);
        if (im != null) {
            im.password = password;
        }
        return Reply.ok();
    }

    private Reply refreshToken(Request r) {
        Store.Account a = store.account(r.var("userId"));
        String sent = Json.str(r.object(), "accessToken", "");
        if (!sent.isEmpty() && !sent.equals(a.accessToken)) {
            throw new ApiError(ApiError.TOKEN_INVALID, "登录已过期，请重新登录");
        }
        issueToken(a);
        return Reply.ok(Json.obj("accessToken", a.accessToken, "expiresIn", TOKEN_SECONDS));
    }

    private Reply userInfo(Request r) {
        return Reply.ok(userBean(store.account(r.var("userId"))));
    }

    /**
     * Profile edits; the nick name and avatar are mirrored to the IM user.
     */
    private Reply updateUser(Request r) {
        Store.Account a = store.account(r.var("userId"));
        JsonObject body = r.object();
        if (body.has("nickName") && Json.str(body, "nickName", "").trim().isEmpty()) {
            throw ApiError.badRequest("昵称不能为空");
        }
        Json.merge(a.profile, body, "nickName", "avatar", "birthday", "gender", "industry", "regionCode", "cityCode");
        Store.ImUser im = store.imUsers.get(a.username);
        if (im != null) {
            im.nickname = a.nickName();
            im.avatar = a.avatar();
        }
        return Reply.ok();
    }

    private Reply setInviteCode(Request r) {
        Store.Account a = store.account(r.var("userId"));
        String code = Json.str(r.object(), "inviteCode", "").trim();
        if (code.isEmpty()) {
            throw ApiError.badRequest("请输入邀请码");
        }
        if (a.inviteCode != null && !a.inviteCode.isEmpty()) {
            throw new ApiError(ApiError.DUPLICATE, "您已填写过邀请码");
        }
        a.inviteCode = code;
        return Reply.ok();
    }

    // ------------------------------------------------------------------ delivery addresses

    private Reply addresses(Request r) {
        Store.Account a = store.account(r.param("userId"));
        return Reply.ok(a.addresses.toJson());
    }

    private static void checkAddress(JsonObject o) {
        if (Json.str(o, "contactName", "").trim().isEmpty()) {
            throw ApiError.badRequest("请填写收货人");
        }
        if (!PHONE.matcher(Json.str(o, "mobilePhone", "").trim()).matches()) {
            throw ApiError.badRequest("请填写正确的手机号");
        }
        if (Json.str(o, "address", "").trim().isEmpty()) {
            throw ApiError.badRequest("请填写详细地址");
        }
    }

    /**
     * Keeps exactly one default address when there are any: the given one, else the first.
     */
    private static void settleDefault(Store.Account a, JsonObject preferred) {
        for (JsonObject o : a.addresses.items) {
            o.addProperty("defaults", o == preferred);
        }
        if (preferred == null && !a.addresses.items.isEmpty()) {
            a.addresses.items.get(0).addProperty("defaults", true);
        }
    }

    private static JsonObject currentDefault(Store.Account a) {
        for (JsonObject o : a.addresses.items) {
            if (Json.bool(o, "defaults", false)) {
                return o;
            }
        }
        return null;
    }

    private Reply addAddress(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject body = r.object();
        checkAddress(body);
        JsonObject added = a.addresses.add(body);
        boolean isDefault = Json.bool(body, "defaults", false) || a.addresses.items.size() == 1;
        settleDefault(a, isDefault ? added : currentDefault(a));
        return Reply.ok();
    }

    private Reply updateAddress(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject body = r.object();
        JsonObject o = a.addresses.require(Json.lng(body, "addrId", -1));
        JsonObject merged = o.deepCopy();
        Json.merge(merged, body, a.addresses.keys);
        checkAddress(merged);
        a.addresses.update(body);
        settleDefault(a, Json.bool(body, "defaults", false) ? o : currentDefault(a));
        return Reply.ok();
    }

    private Reply deleteAddresses(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonArray ids = r.array();
        if (ids.size() == 0 && Json.has(r.object(), "addrId")) {
            ids.add(r.object().get("addrId"));
        }
        a.addresses.delete(ids);
        settleDefault(a, currentDefault(a));
        return Reply.ok();
    }

    private Reply setDefaultAddress(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonElement body = r.json();
        long id = body.isJsonObject() ? Json.lng(body.getAsJsonObject(), "addrId", -1)
                : body.isJsonArray() && body.getAsJsonArray().size() > 0 ? body.getAsJsonArray().get(0).getAsLong()
                : body.isJsonPrimitive() ? body.getAsLong() : -1;
        settleDefault(a, a.addresses.require(id));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ message list

    /**
     * The user's messages, newest first, optionally of one device and one list type (1 device
     * and system, 2 recharge, 4 location; 0 all). A cursor with queryFlag 1 asks for the messages
     * newer than it, otherwise for the page after it.
     */
    private Reply messages(Request r) {
        Store.Account a = store.account(r.param("userId"));
        String deviceId = r.param("deviceId");
        int type = r.intParam("type", 0);
        long cursor = r.longParam("msgId", 0);
        List<Store.Notice> list = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            Store.Notice n = store.notices.get(i);
            if (n.userId.equals(a.userId) && (deviceId == null || deviceId.equals(n.deviceId))
                    && (type == 0 || n.category == type)) {
                list.add(n);
            }
        }
        List<Store.Notice> page;
        if (cursor != 0 && r.intParam("queryFlag", 0) == 1) {
            page = new ArrayList<>();
            for (Store.Notice n : list) {
                if (n.msgId > cursor && page.size() < Math.max(1, r.intParam("rows", Paging.DEFAULT_ROWS))) {
                    page.add(n);
                }
            }
        } else {
            page = Paging.afterCursor(list, cursor, r.intParam("rows", Paging.DEFAULT_ROWS), n -> n.msgId, true);
        }
        JsonArray out = new JsonArray();
        for (Store.Notice n : page) {
            out.add(n.bean.deepCopy());
        }
        return Reply.ok(out);
    }

    // ------------------------------------------------------------------ feedback and version

    private Reply feedbackTypes(Request r) {
        String type = r.param("type");
        JsonArray out = new JsonArray();
        for (JsonObject f : store.catalogue.list("feedbackTypes")) {
            if (type == null || type.equals(Json.str(f, "type"))) {
                out.add(Json.pick(f, "suggestId", "content"));
            }
        }
        return Reply.ok(out);
    }

    private Reply submitFeedback(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject body = r.object();
        if (!Json.has(body, "type") && Json.str(body, "detail", "").trim().isEmpty()) {
            throw ApiError.badRequest("请填写反馈内容");
        }
        JsonObject o = Json.pick(body, "type", "detail");
        o.addProperty("userId", a.userId);
        o.addProperty("time", Store.nowSeconds());
        store.feedback.add(o);
        return Reply.ok();
    }

    private Reply submitSuggestion(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject body = r.object();
        if (Json.str(body, "suggestIds", "").isEmpty() && Json.str(body, "suggest", "").trim().isEmpty()) {
            throw ApiError.badRequest("请选择或填写反馈内容");
        }
        JsonObject o = Json.pick(body, "type", "objId", "suggestIds", "suggest");
        o.addProperty("userId", a.userId);
        o.addProperty("time", Store.nowSeconds());
        store.suggestions.add(o);
        return Reply.ok();
    }

    /**
     * The vendor publishes a version with its notes and package (served at files/app/...); a
     * forced one makes it the lowest supported version.
     */
    void publishVersion(int versionCode, String versionName, String content, boolean forced, byte[] apk) {
        String key = "app/buddy_" + versionName + ".apk";
        store.files.put(key, new Store.StoredFile(apk, "application/vnd.android.package-archive"));
        JsonObject v = store.catalogue.object("appVersion");
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", versionName);
        v.addProperty("content", content);
        v.addProperty("downloadUrl", store.fileUrl(key));
        if (forced) {
            v.addProperty("minVersionCode", versionCode);
        }
    }

    /**
     * status 0 when the app's version is the latest, 1 when a newer one exists, 2 when it is
     * below the lowest supported version (a forced update).
     */
    private Reply version(Request r) {
        JsonObject v = store.catalogue.object("appVersion");
        double appVersion = r.doubleParam("appVersion", 0);
        int status = appVersion < Json.dbl(v, "minVersionCode", 0) ? 2
                : appVersion < Json.dbl(v, "versionCode", 0) ? 1 : 0;
        JsonObject o = Json.obj("status", status);
        if (status > 0) {
            Json.merge(o, v, "versionCode", "versionName", "content", "downloadUrl");
        }
        return Reply.ok(o);
    }
}
