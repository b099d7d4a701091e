/*
 * Stand-in for the vendor's backend, which can't be had: the content garden endpoints of the
 * stand-in server (recommendations, search, news, experts, schools, children's items, campaigns
 * and prizes). The content is the catalogue's; what users do with it (follows, plays, prizes
 * won, prize addresses) is stored.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ContentHandlers {

    private static final int[] SEARCH_ORIGINS = {2, 3, 4, 5, 7};
    private static final int SEARCH_PREVIEW = 3;

    private final Store store;

    ContentHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("api/rcmd/home", this::recommendHome);
        router.get("api/rcmd/more", this::recommendMore);
        router.get("api/rcmd/search", this::search);
        router.get("api/rcmd/searchOrigin", this::searchOrigin);

        router.get("api/news", this::news);
        router.get("api/news/detail", this::newsDetail);

        router.get("api/expert/list", this::experts);
        router.get("api/expert/info", this::expertInfo);
        router.get("api/expert/topic", this::expertTopic);
        router.get("api/expert/detail", this::expertContent);
        router.post("api/expert/count", this::countExpertContent);

        router.get("api/school", this::schools);
        router.get("api/school/home", this::schoolHome);
        router.get("api/school/detail", this::schoolContentDetail);
        router.get("api/school/content", this::schoolContents);
        router.put("api/school/follow", this::followSchool);

        router.get("api/item/list", this::items);
        router.get("api/item/undetail", this::itemDetail);
        router.get("api/item/imgs", this::itemImages);

        router.get("api/activity", this::activityHome);
        router.get("api/activity/list", this::activities);
        router.get("api/activity/detail", this::activityDetail);
        router.get("api/activity/draw/prize", this::drawPrize);
        router.post("api/activity/draw/setAddr", this::setPrizeAddress);
    }

    private JsonObject require(String kind, String idKey, long id, String message) {
        JsonObject o = store.catalogue.find(kind, idKey, id);
        if (o == null) {
            throw ApiError.notFound(message);
        }
        return o;
    }

    private static void bump(JsonObject o, String counter) {
        o.addProperty(counter, Json.integer(o, counter, 0) + 1);
    }

    private static List<JsonObject> byIdDescending(List<JsonObject> list, String idKey) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject o) -> -Json.lng(o, idKey, 0)));
        return out;
    }

    private static int seconds(String mmss) {
        if (mmss == null || !mmss.contains(":")) {
            return 0;
        }
        String[] parts = mmss.split(":");
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String firstImage(JsonObject news) {
        if (news.has("newsImgs") && news.getAsJsonArray("newsImgs").size() > 0) {
            return Json.str(news.getAsJsonArray("newsImgs").get(0).getAsJsonObject(), "imgUrl", "");
        }
        return Json.str(news, "sharedImage", "");
    }

    // ------------------------------------------------------------------ recommendations and search

    /**
     * A recommendation entry (RecommendBean.ContListBean) for the catalogue item of an origin:
     * 0 campaign, 1 expert, 2 expert article, 3 news, 4 story, 5 children's item, 6 school,
     * 7 school article, 8 habit, 9 group.
     */
    private JsonObject contentOf(int origin, long id) {
        JsonObject c = Json.obj("origin", origin, "contId", id, "isVip", false);
        switch (origin) {
            case 0: {
                JsonObject a = require("activities", "actId", id, "活动不存在");
                fill(c, Json.str(a, "title"), Json.str(a, "desc"), Json.str(a, "imgUrl"), Json.str(a, "actUrl"), 0, null, 0, 0, 0);
                break;
            }
            case 1: {
                JsonObject e = require("experts", "id", id, "专家不存在");
                int plays = 0;
                for (JsonObject content : contentsOfExpert(id)) {
                    plays += Json.integer(content, "playNum", 0);
                }
                fill(c, Json.str(e, "name"), Json.str(e, "expertDesc"), Json.str(e, "expertAvatar"), null, 0, null, 0, 0, plays);
                c.addProperty("coverImg", Json.str(e, "bennerUrl", ""));
                break;
            }
            case 2: {
                JsonObject e = require("expertContents", "id", id, "内容不存在");
                fill(c, Json.str(e, "title"), Json.str(e, "desc"), Json.str(e, "imgUrl"), Json.str(e, "contentUrl"),
                        Json.has(e, "audioUrl") ? 1 : 0, Json.str(e, "audioUrl"), Json.integer(e, "fileSize", 0),
                        seconds(Json.str(e, "audioTime")), Json.integer(e, "playNum", 0));
                c.addProperty("isVip", Json.bool(e, "isVip", false));
                break;
            }
            case 3: {
                JsonObject n = require("news", "id", id, "资讯不存在");
                fill(c, Json.str(n, "title"), Json.str(n, "desc"), firstImage(n), Json.str(n, "newsUrl"),
                        Json.bool(n, "audio", false) ? 1 : 0, Json.str(n, "audioUrl"), 0, Json.integer(n, "audioTime", 0),
                        Json.integer(n, "readNum", 0));
                break;
            }
            case 4: {
                JsonObject s = require("stories", "id", id, "故事不存在");
                fill(c, Json.str(s, "title"), Json.str(s, "desc"), Json.str(s, "imgUrl"), Json.str(s, "contentUrl"), 1,
                        Json.str(s, "audioUrl"), 0, Json.integer(s, "musicTime", 0), Json.integer(s, "playNum", 0));
                break;
            }
            case 5: {
                JsonObject i = require("items", "itemId", id, "节目不存在");
                fill(c, Json.str(i, "title"), Json.str(i, "content"), Json.str(i, "coverUrl"), Json.str(i, "contUrl"), 2,
                        Json.str(i, "videoUrl"), Json.integer(i, "videoSize", 0), Json.integer(i, "videoPlay", 0),
                        Json.integer(i, "browse", 0));
                break;
            }
            case 6: {
                JsonObject s = require("schools", "id", id, "学校不存在");
                fill(c, Json.str(s, "name"), Json.str(s, "summary"), Json.str(s, "logo"), null, 0, null, 0, 0,
                        Json.integer(s, "clickNum", 0));
                c.addProperty("coverImg", Json.str(s, "banner", ""));
                break;
            }
            case 7: {
                JsonObject s = require("schoolContents", "id", id, "内容不存在");
                fill(c, Json.str(s, "title"), Json.str(s, "summary"), Json.str(s, "imgUrl"), Json.str(s, "contentUrl"),
                        Json.integer(s, "fileType", 0), Json.str(s, "fileUrl"), 0, Json.integer(s, "filePlayTime", 0),
                        Json.integer(s, "clickNum", 0));
                break;
            }
            case 8: {
                JsonObject h = require("habits", "habitId", id, "习惯不存在");
                fill(c, Json.str(h, "habitTitle"), Json.str(h, "contentTitle"), Json.str(h, "imgUrl"), Json.str(h, "contentUrl"),
                        1, Json.str(h, "voiceUrl"), 0, seconds(Json.str(h, "voiceTime")), 0);
                break;
            }
            case 9: {
                Store.Group g = store.group(id);
                fill(c, g.name, g.desc, g.avatar, null, 0, null, 0, 0, g.members.size());
                break;
            }
            default:
                throw ApiError.notFound("内容不存在");
        }
        return c;
    }

    private static void fill(JsonObject c, String title, String desc, String image, String url, int fileType,
                             String fileUrl, int fileSize, int playTime, int browse) {
        c.addProperty("contTitle", title);
        c.addProperty("contDesc", desc);
        c.addProperty("contImg", image);
        c.addProperty("coverImg", image);
        c.addProperty("contUrl", url);
        c.addProperty("fileType", fileType);
        c.addProperty("fileUrl", fileUrl);
        c.addProperty("fileSize", fileSize);
        c.addProperty("filePlayTime", playTime);
        c.addProperty("browseNum", browse);
    }

    private List<JsonObject> sectionItems(JsonObject section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : section.getAsJsonArray("items")) {
            JsonObject ref = e.getAsJsonObject();
            JsonObject c = contentOf(Json.integer(ref, "origin", -1), Json.lng(ref, "contId", -1));
            if (Json.has(ref, "coverImg")) {
                c.addProperty("coverImg", Json.str(ref, "coverImg"));
            }
            out.add(c);
        }
        return out;
    }

    private Reply recommendHome(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject section : store.catalogue.list("recommends")) {
            List<JsonObject> items = sectionItems(section);
            int size = Json.integer(section, "homeSize", items.size());
            out.add(Json.obj("rcmdId", section.get("rcmdId"), "title", section.get("title"), "mode", section.get("mode"),
                    "contList", Json.arr(items.subList(0, Math.min(size, items.size())))));
        }
        return Reply.ok(out);
    }

    private Reply recommendMore(Request r) {
        JsonObject section = require("recommends", "rcmdId", r.longParam("rcmdId", -1), "推荐栏目不存在");
        return Reply.ok(Json.arr(Paging.page(sectionItems(section), r.intParam("page", 1), r.intParam("limit", 12))));
    }

    /**
     * The catalogue items of an origin whose texts contain the keyword, as SearchBean.Cont.
     */
    private List<JsonObject> matches(int origin, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        switch (origin) {
            case 2:
                for (JsonObject e : store.catalogue.list("expertContents")) {
                    if (Json.containsText(e, keyword, "title", "desc")) {
                        out.add(cont(e, "id", "title", "desc", "imgUrl", e.has("expectLabels") ? e.getAsJsonArray("expectLabels") : new JsonArray()));
                    }
                }
                break;
            case 3:
                for (JsonObject n : store.catalogue.list("news")) {
                    if (Json.containsText(n, keyword, "title", "desc")) {
                        JsonObject c = cont(n, "id", "title", "desc", null, names(n, "newsAttrs", "attrName"));
                        c.addProperty("imgUrl", firstImage(n));
                        out.add(c);
                    }
                }
                break;
            case 4:
                for (JsonObject s : store.catalogue.list("stories")) {
                    if (Json.containsText(s, keyword, "title", "desc")) {
                        out.add(cont(s, "id", "title", "desc", "imgUrl", names(s, "attrList", "attrName")));
                    }
                }
                break;
            case 5:
                for (JsonObject i : store.catalogue.list("items")) {
                    if (Json.containsText(i, keyword, "title", "content", "typeName", "orgName")) {
                        out.add(cont(i, "itemId", "title", "content", "coverUrl", Json.arr(List.of(Json.str(i, "typeName", "")))));
                    }
                }
                break;
            case 7:
                for (JsonObject s : store.catalogue.list("schoolContents")) {
                    if (Json.containsText(s, keyword, "title", "summary")) {
                        out.add(cont(s, "id", "title", "summary", "imgUrl", names(s, "labels", "attrName")));
                    }
                }
                break;
            default:
                break;
        }
        return out;
    }

    private static JsonObject cont(JsonObject o, String idKey, String titleKey, String textKey, String imageKey, JsonArray attrs) {
        return Json.obj("id", Json.str(o, idKey), "title", Json.str(o, titleKey, ""), "cont", Json.str(o, textKey, ""),
                "imgUrl", imageKey == null ? "" : Json.str(o, imageKey, ""), "attrArr", attrs);
    }

    private static JsonArray names(JsonObject o, String listKey, String nameKey) {
        JsonArray out = new JsonArray();
        if (o.has(listKey)) {
            for (JsonElement e : o.getAsJsonArray(listKey)) {
                out.add(Json.str(e.getAsJsonObject(), nameKey, ""));
            }
        }
        return out;
    }

    private Reply search(Request r) {
        String keyword = r.param("cond") == null ? "" : r.param("cond").trim();
        JsonArray out = new JsonArray();
        if (!keyword.isEmpty()) {
            for (int origin : SEARCH_ORIGINS) {
                List<JsonObject> found = matches(origin, keyword);
                if (!found.isEmpty()) {
                    out.add(Json.obj("origin", origin, "pageSize", SEARCH_PREVIEW, "currPage", 1,
                            "contList", Json.arr(Paging.page(found, 1, SEARCH_PREVIEW))));
                }
            }
        }
        return Reply.ok(out);
    }

    private Reply searchOrigin(Request r) {
        String keyword = r.param("cond") == null ? "" : r.param("cond").trim();
        int origin = r.intParam("origin", 0);
        int page = Math.max(1, r.intParam("page", 1));
        int limit = r.intParam("limit", 10);
        List<JsonObject> found = keyword.isEmpty() ? new ArrayList<>() : matches(origin, keyword);
        return Reply.ok(Json.obj("origin", origin, "pageSize", limit > 0 ? limit : Paging.DEFAULT_ROWS, "currPage", page,
                "contList", Json.arr(Paging.page(found, page, limit))));
    }

    // ------------------------------------------------------------------ news

    private static JsonObject newsBean(JsonObject n) {
        return Json.pick(n, "id", "title", "desc", "newsUrl", "type", "readNum", "likeNum", "commentNum", "audio",
                "sharedImage", "newsImgs", "newsAttrs");
    }

    private Reply news(Request r) {
        List<JsonObject> list = byIdDescending(store.catalogue.list("news"), "id");
        JsonArray out = new JsonArray();
        for (JsonObject n : Paging.afterCursor(list, r.longParam("newsId", 0), r.intParam("rows", 20),
                n -> Json.lng(n, "id", 0), true)) {
            out.add(newsBean(n));
        }
        return Reply.ok(out);
    }

    private Reply newsDetail(Request r) {
        JsonObject n = require("news", "id", r.longParam("newsId", -1), "资讯不存在");
        bump(n, "readNum");
        return Reply.ok(newsBean(n));
    }

    // ------------------------------------------------------------------ experts

    private List<JsonObject> contentsOfExpert(long expertId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.catalogue.list("expertContents")) {
            if (Json.lng(c, "expertId", -1) == expertId) {
                out.add(c);
            }
        }
        return byIdDescending(out, "id");
    }

    private static JsonObject columnBean(JsonObject c) {
        JsonObject o = Json.pick(c, "id", "title", "desc", "type", "imgUrl", "bennerUrl", "audioUrl", "audioTime",
                "contentUrl", "fileSize", "playNum", "expectLabels", "isVip");
        o.addProperty("isPlay", 0);
        return o;
    }

    private JsonObject expertItem(JsonObject e) {
        JsonObject o = Json.pick(e, "id", "name", "expertAvatar", "bennerUrl", "job", "expertDesc", "sortOrder", "label");
        List<JsonObject> contents = contentsOfExpert(Json.lng(e, "id", 0));
        int plays = 0;
        for (JsonObject c : contents) {
            plays += Json.integer(c, "playNum", 0);
        }
        o.addProperty("playNum", plays);
        o.addProperty("contentNum", contents.size());
        o.addProperty("newestTitle", contents.isEmpty() ? "" : Json.str(contents.get(0), "title", ""));
        o.addProperty("newestDate", contents.isEmpty() ? 0 : (int) Times.startOf(Json.str(contents.get(0), "publishDate", "2018-01-01")));
        return o;
    }

    private Reply experts(Request r) {
        List<JsonObject> experts = new ArrayList<>(store.catalogue.list("experts"));
        experts.sort(Comparator.comparingInt(e -> Json.integer(e, "sortOrder", 0)));
        long cursor = r.longParam("sortRefer", 0);
        JsonArray items = new JsonArray();
        for (JsonObject e : Paging.afterCursor(experts, cursor, r.intParam("rows", 10), e -> Json.lng(e, "sortOrder", 0), false)) {
            items.add(expertItem(e));
        }
        JsonArray contents = new JsonArray();
        if (cursor == 0) {
            for (JsonObject c : Paging.page(byIdDescending(store.catalogue.list("expertContents"), "id"), 1, 4)) {
                contents.add(columnBean(c));
            }
        }
        return Reply.ok(Json.obj("contents", contents, "experts", items));
    }

    private Reply expertInfo(Request r) {
        JsonObject e = require("experts", "id", r.longParam("expertId", -1), "专家不存在");
        JsonObject o = Json.pick(e, "id", "expertDescribe", "name", "job", "bennerUrl", "expertDesc", "topics");
        JsonArray contents = new JsonArray();
        for (JsonObject c : contentsOfExpert(Json.lng(e, "id", 0))) {
            contents.add(columnBean(c));
        }
        o.add("contents", contents);
        return Reply.ok(o);
    }

    private Reply expertTopic(Request r) {
        long topicId = r.longParam("topicId", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.catalogue.list("expertContents")) {
            if (Json.lng(c, "topicId", -2) == topicId) {
                list.add(c);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : Paging.afterCursor(byIdDescending(list, "id"), r.longParam("contentId", 0),
                r.intParam("rows", 10), c -> Json.lng(c, "id", 0), true)) {
            out.add(columnBean(c));
        }
        return Reply.ok(out);
    }

    private Reply expertContent(Request r) {
        return Reply.ok(columnBean(require("expertContents", "id", r.longParam("contentId", -1), "内容不存在")));
    }

    private Reply countExpertContent(Request r) {
        store.account(r.param("userId"));
        bump(require("expertContents", "id", Json.lng(r.object(), "contentId", -1), "内容不存在"), "playNum");
        return Reply.ok();
    }

    // ------------------------------------------------------------------ schools

    private boolean follows(String userId, long schoolId) {
        Set<Long> set = userId == null ? null : store.followedSchools.get(userId);
        return set != null && set.contains(schoolId);
    }

    private List<JsonObject> contentsOfSchool(long schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.catalogue.list("schoolContents")) {
            if (Json.lng(c, "schoolId", -1) == schoolId) {
                out.add(c);
            }
        }
        return byIdDescending(out, "id");
    }

    private static JsonObject schoolContentBean(JsonObject c) {
        return Json.pick(c, "id", "title", "summary", "imgUrl", "fileType", "fileUrl", "filePlayTime", "clickNum",
                "contentUrl", "labels");
    }

    private static int distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * Schools nearest first from lat/lng (by id when no position is sent), after the school id
     * given as the cursor "id".
     */
    private Reply schools(Request r) {
        double lat = r.doubleParam("lat", 0);
        double lng = r.doubleParam("lng", 0);
        if (lat > lng) {
            // Some callers pass the pair the other way round; in China the longitude is the larger.
            double swap = lat;
            lat = lng;
            lng = swap;
        }
        boolean located = lat != 0 || lng != 0;
        String userId = r.param("userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.catalogue.list("schools")) {
            JsonObject o = Json.pick(s, "id", "name", "imgUrl", "banner", "logo", "summary", "clickNum");
            List<JsonObject> contents = contentsOfSchool(Json.lng(s, "id", 0));
            o.addProperty("releaseNum", contents.size());
            o.addProperty("contentTitle", contents.isEmpty() ? "" : Json.str(contents.get(0), "title", ""));
            o.addProperty("contentDate", contents.isEmpty() ? 0 : Times.startOf(Json.str(contents.get(0), "publishDate", "2018-01-01")));
            o.addProperty("isFollow", follows(userId, Json.lng(s, "id", 0)));
            o.addProperty("distance", located ? distance(lat, lng, Json.dbl(s, "lat", 0), Json.dbl(s, "lng", 0)) : 0);
            o.addProperty("page", r.intParam("page", 1));
            list.add(o);
        }
        if (located) {
            list.sort(Comparator.comparingInt(o -> Json.integer(o, "distance", 0)));
        }
        return Reply.ok(Json.arr(Paging.afterCursor(list, r.longParam("id", 0), r.intParam("rows", 10),
                o -> Json.lng(o, "id", 0), false)));
    }

    private Reply schoolHome(Request r) {
        JsonObject s = require("schools", "id", r.longParam("schoolId", -1), "学校不存在");
        bump(s, "clickNum");
        JsonObject o = Json.pick(s, "name", "banner", "logo", "summary", "clickNum", "info");
        List<JsonObject> contents = contentsOfSchool(Json.lng(s, "id", 0));
        o.addProperty("releaseNum", contents.size());
        o.addProperty("isFollow", follows(r.param("userId"), Json.lng(s, "id", 0)));
        JsonArray latest = new JsonArray();
        for (JsonObject c : Paging.page(contents, 1, 5)) {
            latest.add(schoolContentBean(c));
        }
        o.add("contents", latest);
        return Reply.ok(o);
    }

    private Reply schoolContentDetail(Request r) {
        JsonObject c = require("schoolContents", "id", r.longParam("contentId", -1), "内容不存在");
        bump(c, "clickNum");
        return Reply.ok(schoolContentBean(c));
    }

    private Reply schoolContents(Request r) {
        int type = r.intParam("type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : contentsOfSchool(r.longParam("schoolId", -1))) {
            if (type == 0 || Json.integer(c, "type", 0) == type) {
                list.add(c);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : Paging.afterCursor(list, r.longParam("sortRefer", 0), r.intParam("rows", 10),
                c -> Json.lng(c, "id", 0), true)) {
            out.add(schoolContentBean(c));
        }
        return Reply.ok(out);
    }

    private Reply followSchool(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject body = r.object();
        long schoolId = Json.lng(body, "schoolId", -1);
        require("schools", "id", schoolId, "学校不存在");
        Set<Long> set = store.followedSchools.computeIfAbsent(a.userId, k -> new HashSet<>());
        if (Json.bool(body, "status", false)) {
            set.add(schoolId);
        } else {
            set.remove(schoolId);
        }
        return Reply.ok();
    }

    // ------------------------------------------------------------------ children's items

    private static JsonObject itemBean(JsonObject i) {
        return Json.pick(i, "itemId", "num", "title", "typeName", "browse", "coverUrl", "videoUrl", "videoSize",
                "videoPlay", "orgName", "content", "contUrl");
    }

    /**
     * Items newest first ("num" descending), filtered by the keyword in "condition", after the
     * item whose num is the cursor "num" ("0" or none for the first page).
     */
    private Reply items(Request r) {
        String keyword = r.param("condition");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : store.catalogue.list("items")) {
            if (keyword == null || Json.containsText(i, keyword, "title", "typeName", "orgName", "content")) {
                list.add(i);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject i) -> -Json.lng(i, "num", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject i : Paging.afterCursor(list, r.longParam("num", 0), r.intParam("rows", 20),
                i -> Json.lng(i, "num", 0), true)) {
            out.add(itemBean(i));
        }
        return Reply.ok(out);
    }

    private Reply itemDetail(Request r) {
        JsonObject i = require("items", "itemId", r.longParam("itemId", -1), "节目不存在");
        bump(i, "browse");
        return Reply.ok(itemBean(i));
    }

    private Reply itemImages(Request r) {
        JsonObject i = require("items", "itemId", r.longParam("itemId", -1), "节目不存在");
        return Reply.ok(i.has("imgs") ? i.getAsJsonArray("imgs").deepCopy() : new JsonArray());
    }

    // ------------------------------------------------------------------ campaigns and prizes

    private static JsonObject activityBean(JsonObject a) {
        JsonObject o = Json.pick(a, "actId", "title", "actUrl", "desc", "bigImgUrl", "isSkip", "origin", "contId",
                "imgUrl", "frequency");
        o.addProperty("currentTime", Store.nowSeconds());
        o.addProperty("startTime", Times.startOf(Json.str(a, "startDate", "2018-01-01")));
        o.addProperty("endTime", Times.startOf(Json.str(a, "endDate", "2018-01-01")) + 24 * 3600 - 1);
        o.addProperty("lastShowTime", 0);
        return o;
    }

    private static boolean running(JsonObject bean) {
        long now = Json.lng(bean, "currentTime", 0);
        return now > Json.lng(bean, "startTime", 0) && now < Json.lng(bean, "endTime", 0);
    }

    private Reply activityHome(Request r) {
        JsonArray alert = new JsonArray();
        JsonArray roll = new JsonArray();
        for (JsonObject a : store.catalogue.list("activities")) {
            JsonObject bean = activityBean(a);
            if (Json.bool(a, "alert", false) && running(bean)) {
                alert.add(bean);
            }
            if (Json.bool(a, "roll", false)) {
                roll.add(bean);
            }
        }
        return Reply.ok(Json.obj("alert", alert, "roll", roll));
    }

    private Reply activities(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : store.catalogue.list("activities")) {
            out.add(activityBean(a));
        }
        return Reply.ok(out);
    }

    private Reply activityDetail(Request r) {
        return Reply.ok(activityBean(require("activities", "actId", r.longParam("actId", -1), "活动不存在")));
    }

    /**
     * For a running campaign with prizes the user has not drawn yet, draws one prize and records
     * the win; then answers the user's wins, newest first. The campaign's prizes are handed out in
     * turn (the first draw wins the first prize), so a draw can be told in advance.
     */
    private Reply drawPrize(Request r) {
        Store.Account a = store.account(r.param("userId"));
        long actId = r.longParam("actId", 0);
        if (actId != 0) {
            JsonObject act = require("activities", "actId", actId, "活动不存在");
            boolean drawn = false;
            int wins = 0;
            for (JsonObject win : store.prizeWins) {
                drawn |= a.userId.equals(Json.str(win, "userId")) && Json.lng(win, "actId", -1) == actId;
                wins += Json.lng(win, "actId", -1) == actId ? 1 : 0;
            }
            JsonArray prizes = act.has("prizes") ? act.getAsJsonArray("prizes") : new JsonArray();
            if (!drawn && prizes.size() > 0 && running(activityBean(act))) {
                JsonObject prize = prizes.get(wins % prizes.size()).getAsJsonObject();
                JsonObject win = Json.obj("winId", store.nextId("win"), "actId", actId, "userId", a.userId,
                        "type", Json.integer(prize, "type", 1), "imgUrl", Json.str(prize, "imgUrl", ""),
                        "name", Json.str(prize, "name", ""), "winTime", Store.nowSeconds(), "status", 0,
                        "ext", prize.has("ext") ? prize.getAsJsonObject("ext").deepCopy() : new JsonObject(),
                        "updateable", true, "hasAddress", false);
                store.prizeWins.add(win);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = store.prizeWins.size() - 1; i >= 0; i--) {
            JsonObject win = store.prizeWins.get(i);
            if (a.userId.equals(Json.str(win, "userId"))) {
                out.add(Json.copyWithout(win, "userId", "actId"));
            }
        }
        return Reply.ok(out);
    }

    private Reply setPrizeAddress(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject body = r.object();
        JsonObject win = null;
        for (JsonObject w : store.prizeWins) {
            if (a.userId.equals(Json.str(w, "userId")) && Json.lng(w, "winId", -1) == Json.lng(body, "winId", -2)) {
                win = w;
            }
        }
        if (win == null) {
            throw ApiError.notFound("中奖记录不存在");
        }
        if (!Json.bool(win, "updateable", false)) {
            throw ApiError.badRequest("奖品已发出，地址不能修改");
        }
        for (String key : new String[]{"contactName", "mobilePhone", "fullAddress"}) {
            if (Json.str(body, key, "").trim().isEmpty()) {
                throw ApiError.badRequest("请填写完整的收货信息");
            }
        }
        Json.merge(win.getAsJsonObject("ext"), body, "contactName", "mobilePhone", "fullAddress");
        win.addProperty("hasAddress", true);
        win.addProperty("status", 1);
        return Reply.ok();
    }
}
