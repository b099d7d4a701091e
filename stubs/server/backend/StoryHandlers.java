/*
 * Stand-in for the vendor's backend, which can't be had: the story endpoints of the stand-in
 * server. Stories and themes come from the catalogue; subscriptions (stories the watch plays on
 * a chosen day) and play records are stored per watch.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

final class StoryHandlers {

    /** storyType of the "hot" list, ordered by plays. */
    private static final int HOT = 100;
    private static final int HOME_SIZE = 6;

    private final Store store;

    StoryHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("api/devices/{deviceId}/story/newhome", this::home);
        router.get("api/devices/{deviceId}/story/home", this::home);
        router.get("api/devices/{deviceId}/story/column", this::column);
        router.get("api/devices/{deviceId}/story/type", this::byType);
        router.get("api/devices/{deviceId}/story/theme", this::themes);
        router.get("api/devices/{deviceId}/story", this::byTheme);
        router.get("api/devices/{deviceId}/story/detail", this::detail);
        router.post("api/devices/{deviceId}/story/playRecord", this::playRecord);
        router.post("api/devices/{deviceId}/story/subscribe", this::subscribe);
        router.put("api/devices/{deviceId}/story/subscribe", this::updateSubscription);
        router.put("api/devices/{deviceId}/story/subscribe/status", this::subscriptionStatus);
        router.get("api/devices/{deviceId}/story/subscribe", this::subscriptions);
        router.get("api/devices/{deviceId}/story/subscribe/information", this::subscriptionInfo);
        router.get("api/devices/{deviceId}/story/month", this::subscribedDays);
    }

    /**
     * The catalogue reads need no bound watch: the device is used for subscription marks only
     * when the user guards it.
     */
    private Store.Device optionalDevice(Request r) {
        Store.Account a = store.findAccount(r.param("userId"));
        Store.Device d = r.var("deviceId") == null ? null : store.devices.get(r.var("deviceId"));
        return a != null && d != null && d.guardian(a.userId) != null ? d : null;
    }

    private JsonObject story(long id) {
        JsonObject s = store.catalogue.find("stories", "id", id);
        if (s == null) {
            throw ApiError.notFound("故事不存在");
        }
        return s;
    }

    private JsonObject activeSubscription(Store.Device d, long storyId) {
        if (d == null) {
            return null;
        }
        for (JsonObject sub : d.subscriptions.items) {
            if (Json.lng(sub, "storyId", -1) == storyId && Json.integer(sub, "status", 0) == 1) {
                return sub;
            }
        }
        return null;
    }

    private JsonObject bean(JsonObject story, Store.Device d) {
        long id = Json.lng(story, "id", 0);
        JsonObject o = Json.pick(story, "id", "title", "audioUrl", "musicTime", "bennerImgUrl", "imgUrl", "thumbImgUrl",
                "audioTime", "voiceType", "playNum", "attrList");
        o.addProperty("storyId", id);
        JsonObject theme = store.catalogue.find("storyThemes", "themeId", Json.lng(story, "themeId", -1));
        o.addProperty("storyThemeName", theme == null ? "" : Json.str(theme, "title", ""));
        o.addProperty("updateDate", Times.startOf(Json.str(story, "updateDate", "2018-01-01")));
        o.addProperty("isPlay", 0);
        String playTime = "";
        if (d != null) {
            for (JsonObject record : d.playRecords) {
                if (Json.lng(record, "storyId", -1) == id) {
                    playTime = Times.dateTime(Json.lng(record, "playTime", 0));
                }
            }
        }
        o.addProperty("playTime", playTime);
        JsonObject sub = activeSubscription(d, id);
        o.addProperty("subscribe", sub == null ? 0 : 1);
        o.addProperty("subscribeId", sub == null ? "" : Json.str(sub, "subscribeId"));
        o.addProperty("subscribeDate", sub == null ? "" : Json.str(sub, "subscribeDate", ""));
        o.addProperty("status", sub == null ? 0 : 1);
        return o;
    }

    private JsonArray beans(List<JsonObject> stories, Store.Device d) {
        JsonArray a = new JsonArray();
        for (JsonObject s : stories) {
            a.add(bean(s, d));
        }
        return a;
    }

    private List<JsonObject> ofType(int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.catalogue.list("stories")) {
            if (type == HOT || Json.integer(s, "storyType", 0) == type) {
                out.add(s);
            }
        }
        if (type == HOT) {
            out.sort(Comparator.comparingInt((JsonObject s) -> -Json.integer(s, "playNum", 0))
                    .thenComparingLong(s -> Json.lng(s, "id", 0)));
        }
        return out;
    }

    private List<JsonObject> flagged(String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.catalogue.list("stories")) {
            if (Json.bool(s, flag, false)) {
                out.add(s);
            }
        }
        return out;
    }

    private static List<JsonObject> first(List<JsonObject> list) {
        return list.subList(0, Math.min(HOME_SIZE, list.size()));
    }

    private Reply home(Request r) {
        Store.Device d = optionalDevice(r);
        return Reply.ok(Json.obj("recommend", beans(flagged("recommend"), d), "benner", beans(flagged("banner"), d),
                "hotStory", beans(first(ofType(HOT)), d), "originalStory", beans(first(ofType(1)), d),
                "pictureStory", beans(first(ofType(2)), d), "historyStory", beans(first(ofType(3)), d),
                "fairyStory", beans(first(ofType(4)), d)));
    }

    private Reply column(Request r) {
        Store.Device d = optionalDevice(r);
        List<JsonObject> choice = flagged("recommend");
        JsonObject today = choice.isEmpty() ? null : choice.get(Times.today().getDayOfYear() % choice.size());
        return Reply.ok(Json.obj("todayChoice", today == null ? null : bean(today, d),
                "hotStory", beans(first(ofType(HOT)), d), "historyStory", beans(first(ofType(3)), d),
                "originalStory", beans(first(ofType(1)), d), "fairyStory", beans(first(ofType(4)), d),
                "pictureStory", beans(first(ofType(2)), d)));
    }

    private Reply byType(Request r) {
        Store.Device d = optionalDevice(r);
        List<JsonObject> list = ofType(r.intParam("storyType", 0));
        return Reply.ok(beans(Paging.afterCursor(list, r.longParam("storyId", 0), r.intParam("rows", 10),
                s -> Json.lng(s, "id", 0), false), d));
    }

    private Reply themes(Request r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : store.catalogue.list("storyThemes")) {
            a.add(Json.pick(t, "themeId", "title", "imgUrl", "thumbImgUrl"));
        }
        return Reply.ok(a);
    }

    private Reply byTheme(Request r) {
        Store.Device d = optionalDevice(r);
        int themeId = r.intParam("themeId", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.catalogue.list("stories")) {
            if (Json.integer(s, "themeId", -2) == themeId) {
                out.add(s);
            }
        }
        return Reply.ok(beans(out, d));
    }

    private Reply detail(Request r) {
        return Reply.ok(bean(story(r.longParam("storyId", -1)), optionalDevice(r)));
    }

    private Reply playRecord(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject s = story(Json.lng(r.object(), "storyId", -1));
        s.addProperty("playNum", Json.integer(s, "playNum", 0) + 1);
        d.playRecords.add(Json.obj("storyId", s.get("id"), "userId", r.param("userId"), "playTime", Store.nowSeconds()));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ subscriptions

    private static String day(String subscribeDate) {
        return subscribeDate.length() >= 10 ? subscribeDate.substring(0, 10) : subscribeDate;
    }

    private void checkDayFree(Store.Device d, String date, JsonObject except) {
        for (JsonObject sub : d.subscriptions.items) {
            if (sub != except && Json.integer(sub, "status", 0) == 1
                    && day(Json.str(sub, "subscribeDate", "")).equals(day(date))) {
                throw new ApiError(ApiError.DUPLICATE, "该日期已订阅其他故事");
            }
        }
    }

    private Reply subscribeReply(Store.Device d, JsonObject sub) {
        return Reply.ok(Json.obj("subscribeId", sub.get("subscribeId"), "hasWifi", !d.wifi.items.isEmpty()));
    }

    private Reply subscribe(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject body = r.object();
        JsonObject s = story(Json.lng(body, "storyId", -1));
        String date = Json.str(body, "subscribeDate", "");
        if (date.isEmpty()) {
            throw ApiError.badRequest("请选择订阅日期");
        }
        if (activeSubscription(d, Json.lng(s, "id", 0)) != null) {
            throw new ApiError(ApiError.DUPLICATE, "该故事已订阅");
        }
        checkDayFree(d, date, null);
        JsonObject sub = d.subscriptions.add(Json.obj("storyId", s.get("id"), "subscribeDate", date, "status", 1));
        return subscribeReply(d, sub);
    }

    /**
     * The app names a subscription by "id": its subscribeId, or (from some screens) the story id.
     */
    private JsonObject subscriptionOf(Store.Device d, long id) {
        JsonObject sub = d.subscriptions.find(id);
        if (sub == null) {
            sub = activeSubscription(d, id);
        }
        if (sub == null) {
            throw ApiError.notFound("订阅不存在");
        }
        return sub;
    }

    private Reply updateSubscription(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject body = r.object();
        JsonObject sub = subscriptionOf(d, Json.lng(body, "id", -1));
        String date = Json.str(body, "subscribeDate", "");
        if (date.isEmpty()) {
            throw ApiError.badRequest("请选择订阅日期");
        }
        checkDayFree(d, date, sub);
        sub.addProperty("subscribeDate", date);
        sub.addProperty("status", 1);
        return subscribeReply(d, sub);
    }

    private Reply subscriptionStatus(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject body = r.object();
        JsonObject sub = subscriptionOf(d, Json.lng(body, "id", -1));
        sub.addProperty("status", Json.integer(body, "status", 0) == 1 ? 1 : 0);
        return Reply.ok();
    }

    /**
     * The active subscriptions by date; here id is the subscribeId and storyId the story.
     */
    private Reply subscriptions(Request r) {
        Store.Device d = store.guardedDevice(r);
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject sub : d.subscriptions.items) {
            if (Json.integer(sub, "status", 0) == 1) {
                active.add(sub);
            }
        }
        active.sort(Comparator.comparing(sub -> Json.str(sub, "subscribeDate", "")));
        JsonArray a = new JsonArray();
        for (JsonObject sub : active) {
            JsonObject story = store.catalogue.find("stories", "id", Json.lng(sub, "storyId", -1));
            if (story != null) {
                JsonObject o = bean(story, d);
                o.addProperty("id", Json.lng(sub, "subscribeId", 0));
                a.add(o);
            }
        }
        return Reply.ok(a);
    }

    private Reply subscriptionInfo(Request r) {
        Store.Device d = store.guardedDevice(r);
        JsonObject s = story(r.longParam("storyId", -1));
        JsonObject sub = activeSubscription(d, Json.lng(s, "id", 0));
        return Reply.ok(Json.obj("subscribe", sub == null ? 0 : 1,
                "subscribeId", sub == null ? 0 : Json.integer(sub, "subscribeId", 0),
                "status", sub == null ? 0 : 1, "subscribeDate", sub == null ? "" : Json.str(sub, "subscribeDate", ""),
                "contentUrl", Json.str(s, "contentUrl", "")));
    }

    private Reply subscribedDays(Request r) {
        Store.Device d = store.guardedDevice(r);
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject sub : d.subscriptions.items) {
            if (Json.integer(sub, "status", 0) == 1) {
                days.add(day(Json.str(sub, "subscribeDate", "")));
            }
        }
        return Reply.ok(Json.arr(days));
    }
}
