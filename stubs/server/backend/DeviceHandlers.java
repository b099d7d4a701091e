/*
 * Stand-in for the vendor's backend, which can't be had: the watch endpoints of the stand-in
 * server (binding, holders, family, config, positions, voice chat, commands, SIM tariff and
 * recharge) and the events that come from the watch itself (voice, SOS, positions, bind
 * changes, steps), which the real backend received from the watches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DeviceHandlers {

    private final Store store;

    DeviceHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("api/devices/code/{bindCode}/status", this::bindCodeStatus);
        router.post("api/devices/code/{bindCode}/bind", this::bind);
        router.post("api/devices/code/{bindCode}/follow", this::follow);
        router.post("api/devices/{deviceId}/unbind", this::unbind);
        router.post("api/devices/{deviceId}/unfollow", this::unfollow);
        router.get("api/devices/holder/list", this::holderList);
        router.get("api/devices/{deviceId}/holder/profile", this::holderProfile);
        router.post("api/devices/{deviceId}/holder/profile", this::updateHolderProfile);
        router.post("api/devices/{deviceId}/holder/avatar", this::updateHolderAvatar);
        router.get("api/devices/{deviceId}/config", this::config);
        router.post("api/devices/{deviceId}/config", this::saveConfig);
        router.get("api/devices/{deviceId}/info", this::info);
        router.get("api/devices/{deviceId}/deviceFlag", this::deviceFlag);
        router.get("api/devices/{deviceId}/status", this::status);
        router.get("api/devices/{deviceId}/jasCertification/status", this::authStatus);
        router.post("api/devices/{deviceId}/action", this::command);
        router.get("api/devices/{deviceId}/familyMembers", this::family);
        router.put("api/devices/{deviceId}/familyMembers", this::updateFamily);
        router.post("api/devices/{deviceId}/familyMembers/delete", this::deleteFamily);
        router.get("api/devices/{deviceId}/cmd/location", this::requestLocation);
        router.get("api/devices/{deviceId}/position/last", this::lastPosition);
        router.get("api/devices/{deviceId}/position", this::positionHistory);
        router.post("api/devices/{deviceId}/chat", this::sendChat);
        router.get("api/devices/{deviceId}/user/chat", this::chats);
        router.get("api/devices/{deviceId}/jasTariff", this::tariff);
        router.get("api/devices/{deviceId}/jasTrade/amounts", this::amounts);
        router.get("api/devices/{deviceId}/jasTrade", this::rechargeRecords);
        router.post("api/devices/{deviceId}/jasTrade", this::recharge);
    }

    // ------------------------------------------------------------------ binding

    private Store.Device byBindCode(Request r) {
        Store.Device d = store.deviceByBindCode(r.var("bindCode"));
        if (d == null) {
            throw new ApiError(ApiError.BIND_CODE_UNKNOWN, "绑定码无效，请检查后重新输入");
        }
        return d;
    }

    private Reply bindCodeStatus(Request r) {
        store.account(r.param("userId"));
        return Reply.ok(statusJson(byBindCode(r)));
    }

    private JsonObject statusJson(Store.Device d) {
        return Json.obj("deviceId", d.deviceId, "bindCode", d.bindCode, "currentStatus", d.onlineStatus,
                "bindStatus", d.admin() == null ? 0 : 1, "onlineStatus", d.onlineStatus,
                "versionCode", Json.str(d.hardware, "version", ""), "deviceFlag", Json.integer(d.hardware, "deviceFlag", 1),
                "sim", Json.str(d.holder, "sim", ""));
    }

    private Reply bind(Request r) {
        Store.Account a = store.account(r.param("userId"));
        Store.Device d = byBindCode(r);
        if (d.guardian(a.userId) != null) {
            throw new ApiError(ApiError.ALREADY_BOUND, "您已绑定该设备");
        }
        if (d.admin() != null) {
            throw new ApiError(ApiError.ALREADY_BOUND, "该设备已有主监护人，请以普通监护人身份关注");
        }
        JsonObject body = r.object();
        Store.Guardian g = d.addGuardian(a.userId, true);
        describeGuardian(g, body, a);
        if (body.has("holder") && body.get("holder").isJsonObject()) {
            Json.merge(d.holder, body.getAsJsonObject("holder"), "name", "sim", "height", "weight");
        }
        return Reply.ok(userResult(d, a.userId, g));
    }

    private Reply follow(Request r) {
        Store.Account a = store.account(r.param("userId"));
        Store.Device d = byBindCode(r);
        if (d.guardian(a.userId) != null) {
            throw new ApiError(ApiError.ALREADY_BOUND, "您已关注该设备");
        }
        Store.Guardian g = d.addGuardian(a.userId, d.admin() == null);
        describeGuardian(g, r.object(), a);
        String text = g.userName + "已加入" + holderName(d) + "的守护";
        for (Store.Guardian other : d.guardians) {
            if (other != g) {
                store.addNotice(other.userId, d.deviceId, 1, 30, "新的监护人", text, null, null);
                store.pushToUser(other.userId, d.deviceId, 30, "1", "新的监护人", text,
                        Json.obj("userId", a.userId));
            }
        }
        return Reply.ok(userResult(d, a.userId, g));
    }

    private void describeGuardian(Store.Guardian g, JsonObject body, Store.Account a) {
        g.userName = Json.str(body, "userName", a.nickName());
        g.relation = Json.integer(body, "relation", 0);
        g.avatar = Json.str(body, "avatar", String.valueOf(g.relation));
    }

    private JsonObject userResult(Store.Device d, String userId, Store.Guardian g) {
        return Json.obj("deviceId", d.deviceId, "userId", userId, "name", Json.str(d.holder, "name", ""),
                "isAdmin", g != null && g.admin);
    }

    private Reply unbind(Request r) {
        Store.Device d = store.adminDevice(r);
        String userId = r.param("userId");
        List<Store.Guardian> former = new ArrayList<>(d.guardians);
        String text = holderName(d) + "的手表已被主监护人解除绑定";
        store.resetDevice(d);
        for (Store.Guardian g : former) {
            if (!g.userId.equals(userId)) {
                store.addNotice(g.userId, d.deviceId, 1, 31, "解除绑定", text, null, null);
                store.pushToUser(g.userId, d.deviceId, 31, "1", "解除绑定", text, Json.obj("userId", g.userId));
            }
        }
        return Reply.ok(userResult(d, userId, null));
    }

    private Reply unfollow(Request r) {
        Store.Device d = store.guardedDevice(r);
        String userId = r.param("userId");
        Store.Guardian g = d.guardian(userId);
        if (g.admin) {
            throw new ApiError(ApiError.ADMIN_ONLY, "主监护人请使用解除绑定");
        }
        d.guardians.remove(g);
        String text = g.userName + "已取消关注" + holderName(d);
        for (Store.Guardian other : d.guardians) {
            store.pushToUser(other.userId, d.deviceId, 31, "1", "取消关注", text, Json.obj("userId", userId));
        }
        return Reply.ok(userResult(d, userId, null));
    }

    static String holderName(Store.Device d) {
        String name = Json.str(d.holder, "name", "");
        return name.isEmpty() ? "宝贝" : name;
    }

    // ------------------------------------------------------------------ holders

    private Reply holderList(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonArray list = new JsonArray();
        for (Store.Device d : store.devices.values()) {
            Store.Guardian g = d.guardian(a.userId);
            if (g != null) {
                list.add(holderJson(d, g));
            }
        }
        return Reply.ok(list);
    }

    private JsonObject holderJson(Store.Device d, Store.Guardian g) {
        JsonObject o = Json.obj("deviceId", d.deviceId, "bindCode", d.bindCode);
        Json.merge(o, d.holder, "name", "sim", "avatar", "height", "weight");
        o.addProperty("isAdmin", g.admin);
        o.addProperty("iccid", Json.str(d.hardware, "iccid", ""));
        o.addProperty("certification", Json.integer(d.hardware, "certification", 0));
        o.addProperty("percentage", completeness(d.holder));
        o.addProperty("isVirtual", d.virtual);
        o.addProperty("deviceFlag", Json.integer(d.hardware, "deviceFlag", 1));
        return o;
    }

    /**
     * How much of the holder profile is filled in, 0 to 100.
     */
    private static float completeness(JsonObject holder) {
        String[] keys = {"name", "avatar", "birthday", "school", "height", "weight", "grade", "address"};
        int filled = 0;
        for (String key : keys) {
            String v = Json.str(holder, key, "");
            if (!v.isEmpty() && !v.equals("0") && !v.equals("0.0")) {
                filled++;
            }
        }
        return filled * 100f / keys.length;
    }

    private Reply holderProfile(Request r) {
        Store.Device d = store.guardedDevice(r);
        Store.Guardian g = d.guardian(r.param("userId"));
        JsonObject o = holderJson(d, g);
        Json.merge(o, d.holder, "birthday", "gender", "grade", "school", "startSchool", "regionCode", "cityCode",
                "areaCode", "address");
        o.addProperty("relation", g.relation);
        return Reply.ok(o);
    }

    private Reply updateHolderProfile(Request r) {
        Store.Device d = store.guardedDevice(r);
        Json.merge(d.holder, r.object(), "name", "birthday", "sim", "gender", "grade", "height", "weight", "avatar",
                "school", "startSchool", "regionCode", "cityCode", "areaCode", "address");
        return Reply.ok(userResult(d, r.param("userId"), d.guardian(r.param("userId"))));
    }

    private Reply updateHolderAvatar(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonElement body = r.json();
        String avatar = body.isJsonObject() ? Json.str(body.getAsJsonObject(), "avatar")
                : body.isJsonPrimitive() ? body.getAsString() : null;
        if (avatar == null || avatar.isEmpty()) {
            throw ApiError.badRequest("头像地址不能为空");
        }
        d.holder.addProperty("avatar", avatar);
        return Reply.ok(userResult(d, r.param("userId"), d.guardian(r.param("userId"))));
    }

    // ------------------------------------------------------------------ device state

    private Reply config(Request r) {
        return Reply.ok(store.guardedDevice(r).config.deepCopy());
    }

    private Reply saveConfig(Request r) {
        Store.Device d = store.guardedDevice(r);
        Json.merge(d.config, r.object(), "timeZone", "autoAnswer", "whiteList", "callLocation", "powerOffLocation",
                "batteryProtect", "sceneMode");
        return Reply.ok(d.config.deepCopy());
    }

    private Reply info(Request r) {
        Store.Device d = store.guardedDevice(r);
        return Reply.ok(Json.pick(d.hardware, "iccid", "imei", "version"));
    }

    private Reply deviceFlag(Request r) {
        Store.Device d = store.guardedDevice(r);
        return Reply.ok(Json.obj("deviceId", d.deviceId, "deviceFlag", Json.integer(d.hardware, "deviceFlag", 1)));
    }

    /**
     * The deprecated status call leaves {deviceId} unbound in its path and sends the device as a
     * query parameter.
     */
    private Reply status(Request r) {
        String deviceId = r.param("deviceId");
        if (deviceId != null) {
            r.vars.put("deviceId", deviceId);
        }
        return Reply.ok(statusJson(store.guardedDevice(r)));
    }

    private Reply authStatus(Request r) {
        Store.Device d = store.guardedDevice(r);
        boolean auth = Json.integer(d.hardware, "certification", 0) >= 1;
        return Reply.ok(Json.obj("auth", auth, "content", auth ? "" : store.catalogue.text("certificationTip")));
    }

    private Reply command(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject body = r.object();
        int type = Json.integer(body, "type", -1);
        if (type < 0 || type > 3) {
            throw ApiError.badRequest("不支持的指令");
        }
        JsonObject cmd = Json.obj("cmdId", d.commands.size() + 1, "type", type,
                "ext", body.has("ext") ? body.get("ext") : new JsonObject(), "userId", r.param("userId"),
                "sendTime", Store.nowSeconds());
        d.commands.add(cmd);
        return Reply.ok(Json.pick(cmd, "cmdId", "type", "sendTime"));
    }

    // ------------------------------------------------------------------ family

    private Reply family(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonArray list = new JsonArray();
        for (Store.Guardian g : d.guardians) {
            list.add(familyJson(d, g));
        }
        return Reply.ok(list);
    }

    private JsonObject familyJson(Store.Device d, Store.Guardian g) {
        return Json.obj("id", g.id, "userName", g.userName, "admin", g.admin, "avatar", g.avatar,
                "relation", g.relation, "deviceId", d.deviceId);
    }

    private Reply updateFamily(Request r) {
        Store.Device d = store.guardedDevice(r);
        Store.Guardian me = d.guardian(r.param("userId"));
        JsonObject body = r.object();
        Store.Guardian g = guardianById(d, Json.integer(body, "id", -1));
        if (g != me && !me.admin) {
            throw new ApiError(ApiError.ADMIN_ONLY, "只有主监护人可以修改其他成员");
        }
        g.userName = Json.str(body, "userName", g.userName);
        g.relation = Json.integer(body, "relation", g.relation);
        g.avatar = Json.str(body, "avatar", g.avatar);
        return Reply.ok();
    }

    private Reply deleteFamily(Request r) {
        Store.Device d = store.adminDevice(r);
        for (JsonElement e : r.array()) {
            Store.Guardian g = guardianById(d, e.isJsonObject() ? Json.integer(e.getAsJsonObject(), "id", -1) : e.getAsInt());
            if (g.admin) {
                throw new ApiError(ApiError.ADMIN_ONLY, "不能删除主监护人");
            }
            d.guardians.remove(g);
            String text = "您已被移出" + holderName(d) + "的家庭成员";
            store.addNotice(g.userId, d.deviceId, 1, 31, "家庭成员变更", text, null, null);
            store.pushToUser(g.userId, d.deviceId, 31, "1", "家庭成员变更", text, Json.obj("userId", g.userId));
        }
        return Reply.ok();
    }

    private Store.Guardian guardianById(Store.Device d, int id) {
        for (Store.Guardian g : d.guardians) {
            if (g.id == id) {
                return g;
            }
        }
        throw ApiError.notFound("该成员不存在");
    }

    // ------------------------------------------------------------------ positions

    private JsonObject positionJson(Store.Device d, JsonObject p, String userId) {
        JsonObject o = Json.obj("deviceId", d.deviceId, "userId", userId);
        Json.merge(o, p, "lat", "lng", "locMode", "locTimestamp", "address", "accuracy", "battery");
        o.addProperty("onlineStatus", d.onlineStatus);
        return o;
    }

    /**
     * "Locate now": the watch answers with a fresh point where it last was.
     */
    private Reply requestLocation(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject last = d.lastPosition();
        if (last == null) {
            throw ApiError.notFound("暂无设备位置");
        }
        JsonObject p = addPosition(d, Json.dbl(last, "lat", 0), Json.dbl(last, "lng", 0), Json.str(last, "address", ""),
                Json.integer(last, "accuracy", 30), Json.str(last, "locMode", "GPS"));
        return Reply.ok(positionJson(d, p, r.param("userId")));
    }

    private Reply lastPosition(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject last = d.lastPosition();
        return Reply.ok(last == null ? null : positionJson(d, last, r.param("userId")));
    }

    private Reply positionHistory(Request r) {
        Store.Device d = store.guardedDevice(r);
        long from = r.longParam("fromTimeStamp", 0);
        long to = r.longParam("toTimestamp", Long.MAX_VALUE);
        JsonArray list = new JsonArray();
        for (JsonObject p : d.positions) {
            long ts = Json.lng(p, "locTimestamp", 0);
            if (ts >= from && ts <= to) {
                list.add(positionJson(d, p, r.param("userId")));
            }
        }
        return Reply.ok(list);
    }

    /**
     * Stores a point reported by the watch and tells the guardians (push cmd 21, which the map
     * screen follows, and a location message).
     */
    JsonObject addPosition(Store.Device d, double lat, double lng, String address, int accuracy, String locMode) {
        JsonObject p = Json.obj("lat", lat, "lng", lng, "address", address, "accuracy", accuracy,
                "locMode", locMode, "locTimestamp", Store.nowSeconds(), "battery", d.battery);
        d.positions.add(p);
        d.onlineStatus = 1;
        String text = holderName(d) + "的位置已更新：" + address;
        for (Store.Guardian g : d.guardians) {
            store.addNotice(g.userId, d.deviceId, 4, 21, "位置更新", text, lat, lng);
        }
        store.pushToGuardians(d, 21, "4", "位置更新", text, Json.obj("lat", lat, "lng", lng, "address", address,
                "accuracy", accuracy, "battery", batteryLevel(d)));
        return p;
    }

    private static int batteryLevel(Store.Device d) {
        try {
            return Integer.parseInt(d.battery.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ voice chat

    private Reply sendChat(Request r) {
        Store.Device d = store.guardedDevice(r);
        String userId = r.param("userId");
        JsonObject body = r.object();
        int msgType = Json.integer(body, "msgType", 1);
        String msgBody = Json.str(body, "msgBody", "");
        if (msgBody.isEmpty()) {
            throw ApiError.badRequest("消息内容不能为空");
        }
        JsonObject chat = Json.obj("msgId", store.nextId("chat"), "msgTime", Json.lng(body, "msgTime", Store.nowSeconds()),
                "msgType", msgType, "msgBody", msgBody, "duration", Json.integer(body, "duration", 0),
                "senderUserId", userId);
        d.chats.add(chat);
        String name = d.guardian(userId).userName;
        for (Store.Guardian g : d.guardians) {
            if (!g.userId.equals(userId)) {
                store.pushToUser(g.userId, d.deviceId, 10, "0", name, msgType == 1 ? "[语音]" : "[表情]", null);
            }
        }
        return Reply.ok(Json.obj("msgId", chat.get("msgId")));
    }

    /**
     * Messages of the device's chat after the cursor that this user did not send, oldest first.
     */
    private Reply chats(Request r) {
        Store.Device d = store.guardedDevice(r);
        String userId = r.param("userId");
        long cursor = r.longParam("msgId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject c : d.chats) {
            if (Json.lng(c, "msgId", 0) > cursor && !userId.equals(Json.str(c, "senderUserId"))) {
                list.add(Json.pick(c, "msgId", "msgTime", "msgType", "msgBody", "duration"));
            }
        }
        return Reply.ok(list);
    }

    // ------------------------------------------------------------------ SIM tariff and recharge

    private Reply tariff(Request r) {
        return Reply.ok(store.guardedDevice(r).tariff.deepCopy());
    }

    private Reply amounts(Request r) {
        store.guardedDevice(r);
        return Reply.ok(store.catalogue.object("rechargeAmounts").deepCopy());
    }

    /** The paid orders, newest first: the app shows each record as a completed recharge. */
    private Reply rechargeRecords(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonArray list = new JsonArray();
        for (int i = d.recharges.size() - 1; i >= 0; i--) {
            if (Json.integer(d.recharges.get(i), "payStatus", 0) == 1) {
                list.add(d.recharges.get(i).deepCopy());
            }
        }
        return Reply.ok(list);
    }

    private Reply recharge(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject body = r.object();
        int payType = Json.integer(body, "payType", -1);
        double amount = Json.dbl(body, "amount", 0);
        if (payType != 0 && payType != 1) {
            throw ApiError.badRequest("请选择支付方式");
        }
        boolean offered = false;
        for (JsonElement e : store.catalogue.object("rechargeAmounts").getAsJsonArray("amountList")) {
            offered |= Math.abs(Json.dbl(e.getAsJsonObject(), "amount", -1) - amount) < 0.001;
        }
        if (!offered) {
            throw ApiError.badRequest("充值金额无效");
        }
        long now = Store.nowSeconds();
        String tradeNo = "BD" + Times.compact(now) + String.format("%04d", store.nextId("trade"));
        JsonObject order = Json.obj("payType", payType, "outTradeNo", tradeNo, "paymentDate", Times.dateTime(now),
                "amount", amount);
        if (payType == 0) {
            order.addProperty("alipayOrder", "app_id=buddy&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"手表话费充值\"}&timestamp=" + Times.dateTime(now));
        } else {
            order.add("wxpayOrder", Json.obj("appid", "buddy", "partnerid", "1000000001",
                    "prepayid", "wx" + tradeNo, "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(store.random.nextLong()), "timestamp", String.valueOf(now),
                    "sign", Integer.toHexString(tradeNo.hashCode()).toUpperCase()));
        }
        // The order stays unpaid, and out of the records: no payment service answers here, so the
        // balance is unchanged.
        order.addProperty("payStatus", 0);
        d.recharges.add(order);
        return Reply.ok(order.deepCopy());
    }

    // ------------------------------------------------------------------ events from the watch

    /**
     * A voice message recorded on the watch: an AMR file is stored, the message joins the
     * device's chat, and the guardians get push cmd 10.
     */
    int watchVoice(Store.Device d, int seconds) {
        int msgId = store.nextId("chat");
        String path = "im/watch-" + d.deviceId + "-" + msgId + ".amr";
        store.files.put(path, new Store.StoredFile(Media.silentAmr(Math.max(1, seconds)), "audio/amr"));
        d.chats.add(Json.obj("msgId", msgId, "msgTime", Store.nowSeconds(), "msgType", 1,
                "msgBody", store.fileUrl(path), "duration", seconds));
        store.pushToGuardians(d, 10, "0", holderName(d), "[语音]", null);
        return msgId;
    }

    /**
     * An SOS from the watch: the position is stored, each guardian gets an SOS message
     * (msgType 20) and push cmd 20 with the position. Returns how many guardians were told.
     */
    int watchSos(Store.Device d, double lat, double lng, String address) {
        JsonObject p = Json.obj("lat", lat, "lng", lng, "address", address, "accuracy", 20, "locMode", "GPS",
                "locTimestamp", Store.nowSeconds(), "battery", d.battery);
        d.positions.add(p);
        d.onlineStatus = 1;
        String text = holderName(d) + "在" + address + "附近发出了SOS求救";
        for (Store.Guardian g : d.guardians) {
            store.addNotice(g.userId, d.deviceId, 1, 20, "SOS求救", text, lat, lng);
        }
        store.pushToGuardians(d, 20, "1", "SOS求救", text, Json.obj("lat", lat, "lng", lng, "address", address,
                "accuracy", 20, "battery", batteryLevel(d)));
        return d.guardians.size();
    }

    /**
     * The watch asks to be bound to the user: the user becomes its main guardian (or an ordinary
     * one when it has a main guardian already), and every guardian gets push cmd 30.
     */
    void watchBind(Store.Device d, String userId) {
        Store.Account a = store.account(userId);
        if (d.guardian(userId) != null) {
            return;
        }
        Store.Guardian g = d.addGuardian(userId, d.admin() == null);
        g.userName = a.nickName();
        g.avatar = "0";
        String text = holderName(d) + "的手表已与" + (g.userName.isEmpty() ? a.phone : g.userName) + "绑定";
        for (Store.Guardian each : d.guardians) {
            store.addNotice(each.userId, d.deviceId, 1, 30, "绑定通知", text, null, null);
        }
        store.pushToGuardians(d, 30, "1", "绑定通知", text, Json.obj("userId", userId));
    }

    /**
     * The watch drops the user (or, with userId null, every guardian: a factory reset, which
     * also clears its settings); the dropped users get push cmd 31.
     */
    void watchUnbind(Store.Device d, String userId) {
        List<Store.Guardian> dropped = new ArrayList<>();
        for (Store.Guardian g : d.guardians) {
            if (userId == null || g.userId.equals(userId)) {
                dropped.add(g);
            }
        }
        d.guardians.removeAll(dropped);
        String text = holderName(d) + "的手表已解除绑定";
        if (userId == null) {
            store.resetDevice(d);
        } else if (d.admin() == null && !d.guardians.isEmpty()) {
            d.guardians.get(0).admin = true;
        }
        for (Store.Guardian g : dropped) {
            store.addNotice(g.userId, d.deviceId, 1, 31, "解绑通知", text, null, null);
            store.pushToUser(g.userId, d.deviceId, 31, "1", "解绑通知", text, Json.obj("userId", g.userId));
        }
    }

    /**
     * A step count reported by the watch for one day ("yyyy-MM-dd"; null is today).
     */
    void watchSteps(Store.Device d, String date, int steps) {
        String day = Times.parseDate(date, Times.today()).format(Times.DATE);
        d.steps.put(day, steps);
    }
}
