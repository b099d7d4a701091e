/*
 * Stand-in for the vendor's backend, which can't be had: the watch settings endpoints of the
 * stand-in server (phone book, Wi-Fi, safe areas, class-time periods, location-report period,
 * alarms and rings, habits, steps). The real backend forwarded these to the watch; here they are
 * only stored and read back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Binds each watch-settings route to a handler via register, and the handlers resolve the target
 * device through store.guardedDevice and then read or change that device's records in the shared
 * Store. List endpoints take a JSON array (a single object counts as one) and share the delete and
 * state helpers over Store.Records. Alarms resolve their ring from the catalogue's alarmRings plus
 * the device's own recordings, so deleting a recording points its alarms back at the first
 * catalogue ring. Habit answers merge the catalogue template with the device's own setting and
 * work out play status against the current time in Times.ZONE. Step totals add the stored daily
 * counts over at most 367 days.
 */
final class SettingsHandlers {

    private final Store store;

    SettingsHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("api/devices/{deviceId}/contacts", this::contacts);
        router.post("api/devices/{deviceId}/contacts", this::addContacts);
        router.put("api/devices/{deviceId}/contacts", this::updateContacts);
        router.post("api/devices/{deviceId}/contacts/delete", r -> delete(r, store.guardedDevice(r).contacts));
        router.post("api/devices/{deviceId}/contacts/sos", this::contactSettings);

        router.get("api/devices/{deviceId}/wifi", r -> Reply.ok(store.guardedDevice(r).wifi.toJson()));
        router.post("api/devices/{deviceId}/wifi", this::addWifi);
        router.put("api/devices/{deviceId}/wifi", this::updateWifi);
        router.post("api/devices/{deviceId}/wifi/delete", r -> delete(r, store.guardedDevice(r).wifi));

        router.get("api/devices/{deviceId}/geofences", r -> Reply.ok(store.guardedDevice(r).fences.toJson()));
        router.post("api/devices/{deviceId}/geofences", this::addFences);
        router.put("api/devices/{deviceId}/geofences", this::updateFences);
        router.post("api/devices/{deviceId}/geofences/delete", r -> delete(r, store.guardedDevice(r).fences));
        router.put("api/devices/{deviceId}/geofences/state", r -> states(r, store.guardedDevice(r).fences));

        router.get("api/devices/{deviceId}/forbidPeriods", r -> Reply.ok(store.guardedDevice(r).forbidPeriods.toJson()));
        router.post("api/devices/{deviceId}/forbidPeriods", this::addForbidPeriods);
        router.put("api/devices/{deviceId}/forbidPeriods", this::updateForbidPeriods);
        router.post("api/devices/{deviceId}/forbidPeriods/delete", r -> delete(r, store.guardedDevice(r).forbidPeriods));
        router.put("api/devices/{deviceId}/forbidPeriods/state", r -> states(r, store.guardedDevice(r).forbidPeriods));

        router.get("api/devices/{deviceId}/frequencyLocationPeriods", this::locationPeriod);
        router.post("api/devices/{deviceId}/frequencyLocationPeriods", this::saveLocationPeriod);
        router.put("api/devices/{deviceId}/frequencyLocationPeriods/state", this::locationPeriodState);

        router.get("api/devices/{deviceId}/alarms", this::alarms);
        router.post("api/devices/{deviceId}/alarms", this::addAlarms);
        router.put("api/devices/{deviceId}/alarms", this::updateAlarms);
        router.post("api/devices/{deviceId}/alarms/delete", r -> delete(r, store.guardedDevice(r).alarms));
        router.put("api/devices/{deviceId}/alarms/state", this::alarmStates);
        router.get("api/devices/{deviceId}/alarms/ring", this::rings);
        router.post("api/devices/{deviceId}/alarms/ring", this::addRing);
        router.put("api/devices/{deviceId}/alarms/ring", this::renameRing);
        router.post("api/devices/{deviceId}/alarms/ring/delete", this::deleteRings);

        router.get("api/devices/{deviceId}/habits/home", this::habitStatistics);
        router.get("api/devices/{deviceId}/habit/channel", this::habitChannel);
        router.get("api/devices/{deviceId}/habit/information", this::habitDetail);
        router.post("api/devices/{deviceId}/habit/set", this::setHabit);
        router.get("api/devices/{deviceId}/habit/history", this::habitHistory);
        router.put("api/devices/{deviceId}/habit/open", this::openHabit);
        router.get("api/devices/{deviceId}/habits/voice", this::habitVoices);

        router.get("api/devices/{deviceId}/step/count", this::stepCount);
        router.get("api/devices/{deviceId}/step/plan", this::stepPlan);
        router.post("api/devices/{deviceId}/step/plan", this::saveStepPlan);
    }

    // ------------------------------------------------------------------ shared list operations

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private Reply delete(Request r, Store.Records records) {
        records.delete(r.array());
        return Reply.ok();
    }

    private Reply states(Request r, Store.Records records) {
        for (JsonObject o : objects(r.array())) {
            records.update(o, "state");
        }
        return Reply.ok();
    }

    private static void require(JsonObject o, String key, String message) {
        if (Json.str(o, key, "").trim().isEmpty()) {
            throw ApiError.badRequest(message);
        }
    }

    // ------------------------------------------------------------------ phone book

    private Reply contacts(Request r) {
        List<JsonObject> list = new ArrayList<>(store.guardedDevice(r).contacts.items);
        list.sort(Comparator.comparingInt(o -> Json.integer(o, "seq", 0)));
        return Reply.ok(Json.arr(list));
    }

    private Reply addContacts(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            require(o, "name", "请填写联系人姓名");
            require(o, "mobile", "请填写联系人号码");
            for (JsonObject existing : d.contacts.items) {
                if (Json.str(existing, "mobile").equals(Json.str(o, "mobile"))) {
                    throw new ApiError(ApiError.DUPLICATE, "该号码已在通讯录中");
                }
            }
            int seq = 0;
            for (JsonObject existing : d.contacts.items) {
                seq = Math.max(seq, Json.integer(existing, "seq", 0));
            }
            JsonObject c = d.contacts.add(o);
            Json.withDefaults(c, Json.obj("avatar", String.valueOf(Json.integer(o, "relation", 0)),
                    "relation", 0, "isSos", false));
            if (Json.integer(c, "seq", 0) <= 0) {
                c.addProperty("seq", seq + 1);
            }
        }
        return Reply.ok();
    }

    private Reply updateContacts(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            d.contacts.update(o, "name", "mobile", "avatar", "relation");
        }
        return Reply.ok();
    }

    private Reply contactSettings(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            d.contacts.update(o, "isSos", "seq");
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ Wi-Fi

    private Reply addWifi(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            require(o, "ssid", "请填写Wi-Fi名称");
            d.wifi.add(o);
        }
        return Reply.ok();
    }

    private Reply updateWifi(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            d.wifi.update(o);
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ safe areas

    private Reply addFences(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            require(o, "fenceName", "请填写安全区域名称");
            JsonObject f = d.fences.add(o);
            Json.withDefaults(f, Json.obj("state", 1, "radius", 200, "address", "", "repeatExpression", "1111111",
                    "startTime", "00:00", "endTime", "23:59", "isEnterAlarm", true, "isLeaveAlarm", true));
        }
        return Reply.ok();
    }

    private Reply updateFences(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            d.fences.update(o);
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ class-time and report periods

    private Reply addForbidPeriods(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            require(o, "startTime", "请选择开始时间");
            require(o, "endTime", "请选择结束时间");
            JsonObject p = d.forbidPeriods.add(o);
            Json.withDefaults(p, Json.obj("state", 1, "repeatExpression", "0111110"));
        }
        return Reply.ok();
    }

    private Reply updateForbidPeriods(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            d.forbidPeriods.update(o);
        }
        return Reply.ok();
    }

    private Reply locationPeriod(Request r) {
        return Reply.ok(store.guardedDevice(r).locationPeriod.deepCopy());
    }

    private Reply saveLocationPeriod(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject o = r.object();
        if (Json.has(o, "freq") && Json.integer(o, "freq", 0) <= 0) {
            throw ApiError.badRequest("定位频率无效");
        }
        Json.merge(d.locationPeriod, o, "startTime", "endTime", "repeatExpression", "freq", "state");
        return Reply.ok();
    }

    private Reply locationPeriodState(Request r) {
        Store.Device d = store.guardedDevice(r);
        d.locationPeriod.addProperty("state", Json.integer(r.object(), "state", 0) == 1 ? 1 : 0);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ alarms and rings

    private Reply withWifi(Store.Device d) {
        return Reply.ok().with("hasWifi", !d.wifi.items.isEmpty());
    }

    private List<JsonObject> allRings(Store.Device d) {
        List<JsonObject> rings = new ArrayList<>(store.catalogue.list("alarmRings"));
        rings.addAll(d.rings.items);
        return rings;
    }

    private JsonObject ring(Store.Device d, long id) {
        for (JsonObject ring : allRings(d)) {
            if (Json.lng(ring, "id", -1) == id) {
                return ring;
            }
        }
        return null;
    }

    private Reply alarms(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonArray list = new JsonArray();
        for (JsonObject alarm : d.alarms.items) {
            JsonObject o = Json.copyWithout(alarm, "ringId");
            JsonObject ring = ring(d, Json.lng(alarm, "ringId", -1));
            if (ring != null) {
                o.add("ring", Json.pick(ring, "id", "name", "ringUrl", "type"));
            }
            list.add(o);
        }
        return Reply.ok(list);
    }

    private void checkAlarm(Store.Device d, JsonObject o) {
        if (Json.has(o, "ringId") && ring(d, Json.lng(o, "ringId", -1)) == null) {
            throw ApiError.notFound("铃声不存在");
        }
        int flag = Json.integer(o, "repeatFlag", 0);
        if (flag < 0 || flag > 4) {
            throw ApiError.badRequest("重复方式无效");
        }
    }

    private Reply addAlarms(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            require(o, "alarmTime", "请选择闹钟时间");
            checkAlarm(d, o);
            JsonObject alarm = d.alarms.add(o);
            Json.withDefaults(alarm, Json.obj("name", "闹钟", "state", 1, "repeatFlag", 0,
                    "ringId", Json.lng(store.catalogue.list("alarmRings").get(0), "id", 1)));
        }
        return withWifi(d);
    }

    private Reply updateAlarms(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            checkAlarm(d, o);
            d.alarms.update(o);
        }
        return withWifi(d);
    }

    private Reply alarmStates(Request r) {
        Store.Device d = store.guardedDevice(r);
        for (JsonObject o : objects(r.array())) {
            d.alarms.update(o, "state");
        }
        return withWifi(d);
    }

    private Reply rings(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonArray list = new JsonArray();
        for (JsonObject ring : allRings(d)) {
            list.add(Json.pick(ring, "id", "name", "ringUrl", "type"));
        }
        return Reply.ok(list);
    }

    private Reply addRing(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject o = r.object();
        require(o, "ringUrl", "请先录制铃声");
        JsonObject ring = d.rings.add(o);
        ring.addProperty("type", 2);
        if (Json.str(ring, "name", "").isEmpty()) {
            ring.addProperty("name", "我的录音" + d.rings.items.size());
        }
        return Reply.ok();
    }

    private Reply renameRing(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject o = r.object();
        if (d.rings.find(Json.lng(o, "id", -1)) == null && ring(d, Json.lng(o, "id", -1)) != null) {
            throw ApiError.badRequest("系统铃声不能修改");
        }
        require(o, "name", "请填写铃声名称");
        d.rings.update(o, "name");
        return Reply.ok();
    }

    private Reply deleteRings(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonArray ids = r.array();
        for (JsonElement e : ids) {
            long id = e.isJsonObject() ? Json.lng(e.getAsJsonObject(), "id", -1) : e.getAsLong();
            if (d.rings.find(id) == null) {
                throw ApiError.badRequest(ring(d, id) != null ? "系统铃声不能删除" : "铃声不存在");
            }
        }
        d.rings.delete(ids);
        long fallback = Json.lng(store.catalogue.list("alarmRings").get(0), "id", 1);
        for (JsonObject alarm : d.alarms.items) {
            if (ring(d, Json.lng(alarm, "ringId", -1)) == null) {
                alarm.addProperty("ringId", fallback);
            }
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ habits

    private static final String[] HABIT_KEYS = {"habitId", "habitType", "playFlag", "expertType", "state", "playState",
            "forenotice", "habitTitle", "contentTitle", "repeatExpression", "ageRange", "ability", "playTime",
            "voiceTime", "voiceUrl", "special"};
    private static final String[] DETAIL_KEYS = {"respondTitle", "respond", "respondUrl", "voiceType", "contentId",
            "expertContentId", "expertTitle", "expertVideoUrl", "contentUrl", "expertContentTitle",
            "expertContentDesc", "expertContentImgUrl", "contentType"};
    private static final int HABIT_DAYS = 21;

    private JsonObject habitTemplate(long habitId) {
        JsonObject h = store.catalogue.find("habits", "habitId", habitId);
        if (h == null) {
            throw ApiError.notFound("习惯不存在");
        }
        return h;
    }

    /**
     * The device's settings of a habit over the catalogue's defaults.
     */
    private JsonObject setting(Store.Device d, JsonObject template) {
        JsonObject s = Json.pick(template, "playFlag", "playTime", "repeatExpression", "voiceType", "state");
        JsonObject own = d.habits.get(Json.lng(template, "habitId", 0));
        if (own != null) {
            Json.merge(s, own, "playFlag", "playTime", "repeatExpression", "voiceType", "state", "since");
        }
        return s;
    }

    private static LocalTime timeOf(String playTime) {
        String[] parts = playTime == null ? new String[0] : playTime.trim().split(" ");
        try {
            return parts.length == 0 ? LocalTime.MIDNIGHT : LocalTime.parse(parts[parts.length - 1]);
        } catch (RuntimeException e) {
            return LocalTime.MIDNIGHT;
        }
    }

    /**
     * Whether a habit setting plays on the date: playFlag 0 once ("yyyy-MM-dd HH:mm"), 1 weekly
     * (repeatExpression, Sunday first), 2 monthly ("dd HH:mm", the day also unpadded), 3 yearly ("MM-dd HH:mm"), 4 daily.
     */
    private static boolean playsOn(JsonObject s, LocalDate date) {
        String playTime = Json.str(s, "playTime", "");
        switch (Json.integer(s, "playFlag", 4)) {
            case 0:
                return playTime.startsWith(date.format(Times.DATE));
            case 1:
                String expr = Json.str(s, "repeatExpression", "1111111");
                int index = date.getDayOfWeek().getValue() % 7;
                return expr.length() > index && expr.charAt(index) == '1';
            case 2:
                try {
                    return Integer.parseInt(playTime.split(" ")[0]) == date.getDayOfMonth();
                } catch (NumberFormatException e) {
                    return false;
                }
            case 3:
                return playTime.startsWith(String.format("%02d-%02d", date.getMonthValue(), date.getDayOfMonth()));
            default:
                return true;
        }
    }

    /**
     * 1 when the habit has played on the date by now, else 0.
     */
    private static int playStatus(JsonObject s, LocalDate date) {
        ZonedDateTime now = ZonedDateTime.now(Times.ZONE);
        if (!playsOn(s, date)) {
            return 0;
        }
        if (date.isBefore(now.toLocalDate())) {
            return 1;
        }
        return date.isEqual(now.toLocalDate()) && !timeOf(Json.str(s, "playTime", "")).isAfter(now.toLocalTime()) ? 1 : 0;
    }

    private static LocalDate since(JsonObject s) {
        return Json.has(s, "since") ? Times.parseDate(Json.str(s, "since"), Times.today()) : null;
    }

    private JsonObject habitBean(Store.Device d, JsonObject template) {
        JsonObject s = setting(d, template);
        JsonObject o = Json.pick(template, HABIT_KEYS);
        Json.merge(o, s, "playFlag", "playTime", "repeatExpression", "state");
        if (!o.has("state")) {
            o.addProperty("state", 0);
        }
        o.addProperty("playStatus", playStatus(s, Times.today()));
        LocalDate since = since(s);
        int current = since == null || Json.integer(s, "state", 0) != 1 ? 0
                : (int) Math.min(HABIT_DAYS, ChronoUnit.DAYS.between(since, Times.today()) + 1);
        o.addProperty("current", current);
        o.addProperty("max", HABIT_DAYS);
        return o;
    }

    private Reply habitChannel(Request r) {
        Store.Device d = store.guardedDevice(r);
        int type = r.intParam("habitType", 1);
        JsonArray list = new JsonArray();
        for (JsonObject h : store.catalogue.list("habits")) {
            if (Json.integer(h, "habitType", 0) == type) {
                list.add(habitBean(d, h));
            }
        }
        return Reply.ok(list);
    }

    private Reply habitDetail(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject template = habitTemplate(r.longParam("habitId", -1));
        JsonObject s = setting(d, template);
        JsonObject o = habitBean(d, template);
        Json.merge(o, template, DETAIL_KEYS);
        Json.merge(o, s, "voiceType");
        int voiceType = Json.integer(o, "voiceType", 0);
        for (JsonObject voice : store.catalogue.list("habitVoices")) {
            if (Json.integer(voice, "voiceType", -1) == voiceType) {
                o.addProperty("voiceName", Json.str(voice, "voiceName", ""));
            }
        }
        JsonArray forenotices = new JsonArray();
        List<LocalDate> dates = nextPlayDates(s, template.has("forenotices") ? template.getAsJsonArray("forenotices").size() : 0);
        int i = 0;
        if (template.has("forenotices")) {
            for (JsonElement e : template.getAsJsonArray("forenotices")) {
                JsonObject f = Json.pick(e.getAsJsonObject(), "contenTitle", "voiceTime", "voiceUrl");
                LocalDate date = i < dates.size() ? dates.get(i) : null;
                f.addProperty("playDate", date == null ? "" : date.format(Times.DATE));
                f.addProperty("playStatus", date == null ? 0 : playStatus(s, date));
                f.addProperty("current", i + 1);
                f.addProperty("max", template.getAsJsonArray("forenotices").size());
                forenotices.add(f);
                i++;
            }
        }
        o.add("forenotices", forenotices);
        return Reply.ok(o);
    }

    private static List<LocalDate> nextPlayDates(JsonObject s, int count) {
        List<LocalDate> dates = new ArrayList<>();
        LocalDate day = Times.today();
        for (int i = 0; i < 400 && dates.size() < count; i++, day = day.plusDays(1)) {
            if (playsOn(s, day)) {
                dates.add(day);
            }
        }
        return dates;
    }

    private JsonObject ownSetting(Store.Device d, long habitId) {
        return d.habits.computeIfAbsent(habitId, k -> new JsonObject());
    }

    private Reply setHabit(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject body = r.object();
        long habitId = Json.lng(body, "habitId", -1);
        habitTemplate(habitId);
        int flag = Json.integer(body, "playFlag", 4);
        if (flag < 0 || flag > 4) {
            throw ApiError.badRequest("播放方式无效");
        }
        require(body, "playTime", "请选择播放时间");
        JsonObject own = ownSetting(d, habitId);
        Json.merge(own, body, "playFlag", "playTime", "repeatExpression", "voiceType");
        own.addProperty("state", 1);
        if (!own.has("since")) {
            own.addProperty("since", Times.today().format(Times.DATE));
        }
        return withWifi(d);
    }

    private Reply openHabit(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject body = r.object();
        long habitId = Json.lng(body, "habitId", -1);
        habitTemplate(habitId);
        JsonObject own = ownSetting(d, habitId);
        int state = Json.integer(body, "state", 0) == 1 ? 1 : 0;
        own.addProperty("state", state);
        if (state == 1 && !own.has("since")) {
            own.addProperty("since", Times.today().format(Times.DATE));
        }
        return withWifi(d);
    }

    private Reply habitHistory(Request r) {
        Store.Device d = store.guardedDevice(r);
        LocalDate date = Times.parseDate(r.param("playDate"), Times.today());
        JsonArray list = new JsonArray();
        for (JsonObject h : store.catalogue.list("habits")) {
            JsonObject s = setting(d, h);
            if (Json.integer(s, "state", 0) == 1 && playsOn(s, date)) {
                JsonObject o = habitBean(d, h);
                o.addProperty("playStatus", playStatus(s, date));
                o.addProperty("playState", playStatus(s, date) == 1 ? 2 : 0);
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    private Reply habitStatistics(Request r) {
        Store.Device d = store.guardedDevice(r);
        LocalDate today = Times.today();
        int complete = 0;
        int todayNum = 0;
        LocalDate first = null;
        for (JsonObject h : store.catalogue.list("habits")) {
            JsonObject s = setting(d, h);
            LocalDate since = since(s);
            if (Json.integer(s, "state", 0) != 1 || since == null) {
                continue;
            }
            first = first == null || since.isBefore(first) ? since : first;
            if (playsOn(s, today)) {
                todayNum++;
            }
            for (LocalDate day = since; !day.isAfter(today) && ChronoUnit.DAYS.between(since, day) < 366;
                 day = day.plusDays(1)) {
                complete += playStatus(s, day);
            }
        }
        int days = first == null ? 0 : (int) ChronoUnit.DAYS.between(first, today) + 1;
        List<JsonElement> levels = new ArrayList<>();
        for (JsonElement e : store.catalogue.object("habitStatistics").getAsJsonArray("levels")) {
            levels.add(e);
        }
        int level = Math.min(levels.size(), 1 + days / 7);
        return Reply.ok(Json.obj("completeNum", complete, "todayNum", todayNum, "level", level,
                "completeDaysNum", days, "desc", levels.get(level - 1).getAsString()));
    }

    private Reply habitVoices(Request r) {
        store.guardedDevice(r);
        int habitType = r.intParam("contentId", 0);
        JsonArray list = new JsonArray();
        for (JsonObject voice : store.catalogue.list("habitVoices")) {
            if (Json.integer(voice, "habitType", 0) == habitType) {
                list.add(Json.pick(voice, "voiceType", "voiceName", "voiceUrl"));
            }
        }
        if (list.size() == 0) {
            for (JsonObject voice : store.catalogue.list("habitVoices")) {
                list.add(Json.pick(voice, "voiceType", "voiceName", "voiceUrl"));
            }
        }
        return Reply.ok(list);
    }

    // ------------------------------------------------------------------ steps

    private Reply stepPlan(Request r) {
        Store.Device d = store.guardedDevice(r);
        return Reply.ok(Json.obj("deviceId", d.deviceId, "planValue", d.stepPlan));
    }

    private Reply saveStepPlan(Request r) {
        Store.Device d = store.guardedDevice(r);
        int plan = Json.integer(r.object(), "planValue", 0);
        if (plan <= 0) {
            throw ApiError.badRequest("请设置有效的步数目标");
        }
        d.stepPlan = plan;
        return Reply.ok();
    }

    /**
     * Step totals over the days fromDate..toDate ("yyyy-MM-dd", at most a year) from the counts
     * the watch reported; stepData holds each day's count.
     */
    private Reply stepCount(Request r) {
        Store.Device d = store.guardedDevice(r);
        LocalDate to = Times.parseDate(r.param("toDate"), Times.today());
        LocalDate from = Times.parseDate(r.param("fromDate"), to);
        if (from.isAfter(to)) {
            LocalDate swap = from;
            from = to;
            to = swap;
        }
        if (ChronoUnit.DAYS.between(from, to) > 366) {
            from = to.minusDays(366);
        }
        int total = 0;
        int goals = 0;
        List<String> data = new ArrayList<>();
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            int steps = d.steps.getOrDefault(day.format(Times.DATE), 0);
            total += steps;
            goals += steps >= d.stepPlan ? 1 : 0;
            data.add(String.valueOf(steps));
        }
        int daily = d.steps.getOrDefault(to.format(Times.DATE), 0);
        return Reply.ok(Json.obj("deviceId", d.deviceId, "planValue", d.stepPlan, "fromDate", from.format(Times.DATE),
                "toDate", to.format(Times.DATE), "stepValue", total, "dailyValue", daily,
                "distance", (int) Math.round(total * 0.6), "dailyDistance", (int) Math.round(daily * 0.6),
                "calory", Math.round(total * 0.4) / 10.0, "goals", goals, "stepData", data));
    }
}
