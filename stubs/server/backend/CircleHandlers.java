/*
 * Stand-in for the vendor's backend, which can't be had: the parents' circle ("childRear")
 * endpoints of the stand-in server: posts with pictures and a place, likes, comments and
 * replies, a user's page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CircleHandlers {

    private final Store store;

    CircleHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.get("api/childRear", this::posts);
        router.post("api/childRear", this::publish);
        router.get("api/childRear/userInfo", this::userInfo);
        router.put("api/childRear/like", this::like);
        router.post("api/childRear/comment", this::comment);
        router.put("api/childRear/comment", this::deleteComment);
        router.post("api/childRear/delete", this::deletePosts);
    }

    /**
     * Stored posts keep the author's userId, likers and comments; names and avatars are read from
     * the accounts when answering, so profile edits show.
     */
    private JsonObject post(long id) {
        for (JsonObject p : store.posts) {
            if (Json.lng(p, "id", -1) == id) {
                return p;
            }
        }
        throw ApiError.notFound("该动态已删除");
    }

    private String nameOf(String userId) {
        Store.Account a = store.findAccount(userId);
        return a == null ? "" : a.nickName();
    }

    private String avatarOf(String userId) {
        Store.Account a = store.findAccount(userId);
        return a == null ? "" : a.avatar();
    }

    private JsonObject postBean(JsonObject p, String readerId) {
        String author = Json.str(p, "userId");
        JsonObject o = Json.pick(p, "id", "userId", "content", "show", "lng", "lat", "city", "address", "publishDate",
                "readNum", "childRearImgs");
        o.addProperty("userName", nameOf(author));
        o.addProperty("userAvater", avatarOf(author));
        JsonArray likes = new JsonArray();
        boolean liked = false;
        for (JsonElement e : p.getAsJsonArray("likers")) {
            String userId = e.getAsString();
            liked |= userId.equals(readerId);
            likes.add(Json.obj("userId", userId, "userName", nameOf(userId), "userAvater", avatarOf(userId)));
        }
        o.add("childRearLikes", likes);
        o.addProperty("likeNum", likes.size());
        o.addProperty("like", liked);
        JsonArray comments = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("userName", nameOf(Json.str(c, "commentUserId")));
            c.addProperty("userAvater", avatarOf(Json.str(c, "commentUserId")));
            c.addProperty("replyName", Json.has(c, "replyUserId") ? nameOf(Json.str(c, "replyUserId")) : "");
            comments.add(c);
        }
        o.add("childRearComments", comments);
        o.addProperty("commentNum", comments.size());
        return o;
    }

    /**
     * Everyone's posts, or one user's (readUserId), newest first after the cursor childRearId.
     */
    private Reply posts(Request r) {
        Store.Account reader = store.account(r.param("userId"));
        String author = r.param("readUserId");
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            JsonObject p = store.posts.get(i);
            if (author == null || author.equals(Json.str(p, "userId"))) {
                list.add(p);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : Paging.afterCursor(list, r.longParam("childRearId", 0), r.intParam("rows", 20),
                p -> Json.lng(p, "id", 0), true)) {
            p.addProperty("readNum", Json.integer(p, "readNum", 0) + 1);
            out.add(postBean(p, reader.userId));
        }
        return Reply.ok(out);
    }

    private Reply publish(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject body = r.object();
        JsonArray images = new JsonArray();
        if (body.has("childRearImgs") && body.get("childRearImgs").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("childRearImgs")) {
                String url = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "imgUrl") : e.getAsString();
                if (url != null && !url.isEmpty()) {
                    images.add(Json.obj("imgUrl", url));
                }
            }
        }
        if (Json.str(body, "content", "").trim().isEmpty() && images.size() == 0) {
            throw ApiError.badRequest("请输入内容或选择图片");
        }
        JsonObject p = Json.obj("id", store.nextId("post"), "userId", a.userId, "content", Json.str(body, "content", ""),
                "show", Json.bool(body, "show", false), "lat", Json.dbl(body, "lat", 0), "lng", Json.dbl(body, "lng", 0),
                "city", Json.str(body, "city", ""), "address", Json.str(body, "address", ""),
                "publishDate", Store.nowSeconds(), "readNum", 0, "childRearImgs", images,
                "likers", new JsonArray(), "comments", new JsonArray());
        store.posts.add(p);
        return Reply.ok();
    }

    private Reply userInfo(Request r) {
        store.account(r.param("userId"));
        Store.Account a = store.findAccount(r.param("readUserId") == null ? r.param("userId") : r.param("readUserId"));
        if (a == null) {
            throw ApiError.notFound("该用户不存在");
        }
        JsonObject o = Json.pick(a.profile, "birthday", "regionCode", "gender", "nickName", "cityCode", "industry", "avatar");
        o.addProperty("userId", a.userId);
        o.addProperty("backdropImgUrl", store.catalogue.text("circleBackdrop"));
        JsonArray images = new JsonArray();
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            JsonObject p = store.posts.get(i);
            if (a.userId.equals(Json.str(p, "userId"))) {
                for (JsonElement e : p.getAsJsonArray("childRearImgs")) {
                    images.add(Json.str(e.getAsJsonObject(), "imgUrl", ""));
                }
            }
        }
        o.add("childRearImgs", images);
        return Reply.ok(o);
    }

    private Reply like(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject p = post(r.longParam("childRearId", -1));
        JsonArray likers = p.getAsJsonArray("likers");
        boolean has = false;
        for (JsonElement e : likers) {
            has |= e.getAsString().equals(a.userId);
        }
        if (r.intParam("like", 0) == 1 && !has) {
            likers.add(a.userId);
        } else if (r.intParam("like", 0) != 1 && has) {
            for (int i = likers.size() - 1; i >= 0; i--) {
                if (likers.get(i).getAsString().equals(a.userId)) {
                    likers.remove(i);
                }
            }
        }
        return Reply.ok();
    }

    /**
     * A comment (type 0) or a reply to a user (type 1, replyUserId).
     */
    private Reply comment(Request r) {
        Store.Account a = store.account(r.param("userId"));
        JsonObject body = r.object();
        JsonObject p = post(Json.lng(body, "childRearId", -1));
        String content = Json.str(body, "content", "").trim();
        if (content.isEmpty()) {
            throw ApiError.badRequest("请输入评论内容");
        }
        int type = Json.integer(body, "type", 0);
        int commentId = store.nextId("comment");
        JsonObject c = Json.obj("id", commentId, "childRearId", p.get("id"), "type", type, "commentUserId", a.userId,
                "content", content, "commentDate", Store.nowSeconds());
        if (type == 1) {
            String replyTo = Json.str(body, "replyUserId");
            if (store.findAccount(replyTo) == null) {
                throw ApiError.notFound("回复的用户不存在");
            }
            c.addProperty("replyUserId", replyTo);
        }
        p.getAsJsonArray("comments").add(c);
        return Reply.ok(Json.obj("commentId", commentId));
    }

    /**
     * Deletes a comment: its author or the post's author may.
     */
    private Reply deleteComment(Request r) {
        Store.Account a = store.account(r.param("userId"));
        long commentId = r.longParam("commentId", -1);
        for (JsonObject p : store.posts) {
            JsonArray comments = p.getAsJsonArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (Json.lng(c, "id", -2) == commentId) {
                    if (!a.userId.equals(Json.str(c, "commentUserId")) && !a.userId.equals(Json.str(p, "userId"))) {
                        throw new ApiError(ApiError.ADMIN_ONLY, "只能删除自己的评论");
                    }
                    comments.remove(i);
                    return Reply.ok();
                }
            }
        }
        throw ApiError.notFound("该评论已删除");
    }

    private Reply deletePosts(Request r) {
        Store.Account a = store.account(r.param("userId"));
        for (JsonElement e : r.array()) {
            long id = e.isJsonObject() ? Json.lng(e.getAsJsonObject(), "id", -1) : e.getAsLong();
            JsonObject p = post(id);
            if (!a.userId.equals(Json.str(p, "userId"))) {
                throw new ApiError(ApiError.ADMIN_ONLY, "只能删除自己发布的动态");
            }
            Iterator<JsonObject> it = store.posts.iterator();
            while (it.hasNext()) {
                if (it.next() == p) {
                    it.remove();
                }
            }
        }
        return Reply.ok();
    }
}
