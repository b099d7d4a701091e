/*
 * Wraps the server's group endpoints and one JMessage lookup as RxJava Observables. Each server
 * call gets the BuddyApi from AppApplication and the current user id from UserSettings, builds a
 * request body through JsonUtils and returns the service's Observable. A doOnNext step throws
 * CustomException with the server's code and message whenever isNetworkSuccess is false, so
 * subscribers receive server-side failures through onError instead of as normal items. A
 * JSONException while building a body is only printed, and the request still goes out with
 * whatever keys were set before the failure. fetchUserGroups instead adapts a JMessageClient
 * callback into an Observable.
 */
package com.welmerel.buddy.ui.im.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.im.GroupListResult;
import com.welmerel.buddy.bean.im.GroupMessageResult;
import com.welmerel.buddy.bean.im.GroupRecommendResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class GroupApi {

    /**
     * 添加群成员
     *
     * @param gid       group's id
     * @param type      进群方式
     * @param usernames usernames' list
     * @param notes     验证理由
     * @return 添加群成员
     */
    public Observable<NetworkResult> inviteMembers(long gid, int type, String[] usernames, String notes) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("type", type);
            // An empty array leaves the usernames key out of the body entirely. For example,
            // {"a","b"} is sent as ["a","b"].
            if (usernames.length != 0) {
                jsonObject.put("usernames", new JSONArray(Arrays.asList(usernames)));
            }
            jsonObject.put("notes", notes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return api.joinGroup(userId, JsonUtils.createBody(jsonObject))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        // Throwing inside doOnNext turns the item into an onError for the
                        // subscriber carrying this CustomException, so success results are the
                        // only items that pass through.
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * List<String> 转化为String[]
     */
    private String[] toStringArray(List<String> usernames) {
        // Copies the list in order into an array of the same size, for example ["x","y"] into
        // {"x","y"}; an empty list yields an empty array.
        String[] arrays = new String[usernames.size()];
        for (int i = 0; i < usernames.size(); i++) {
            arrays[i] = usernames.get(i);
        }
        return arrays;
    }

    /**
     * 批量移除群成员
     *
     * @param gid       group's id
     * @param type      移除类型
     * @param usernames 群成员们
     * @return 删除结果
     */
    public Observable<NetworkResult> updateMembers(long gid, int type, List<String> usernames) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        // Built before the try block, so the array is ready even though only the puts below can
        // throw.
        JSONArray jsonArray = new JSONArray(usernames);
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("type", type);
            // accumulate is used here rather than put, so the usernames key receives the array
            // through the accumulate path.
            jsonObject.accumulate("usernames", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return api.removeGroupMember(userId, JsonUtils.createBody(jsonObject))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 群主审核加群请求结果
     *
     * @param msgId      message id
     * @param statusCode 审核结果
     * @param reason     原因
     */
    public Observable<NetworkResult> auditJoinRequest(long msgId, int statusCode, String reason) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            // The audit body sends the message id, the status code under auditStatus and the
            // reason under notes.
            jsonObject.put("msgId", msgId);
            jsonObject.put("auditStatus", statusCode);
            jsonObject.put("notes", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return api.auditGroup(userId, JsonUtils.createBody(jsonObject))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取群信息/群列表
     *
     * @param gid group's id
     * @return 群信息
     */
    public Observable<GroupListResult> fetchGroupList(long gid) {
        // No body is built here: the user id and gid are passed straight to the service call.
        return AppApplication.getDataComponent()
                .getGroupInfo(UserSettings.getInstance().getUserId(), gid)
                .doOnNext(new Action1<GroupListResult>() {
                    @Override
                    public void call(GroupListResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取一个家庭/群或一个成员的消息记录
     *
     * @param gid   家庭/群Id
     * @param pager 页码
     * @param count 每页数量
     * @return 消息集合
     */
    public Observable<GroupMessageResult> fetchGroupMessages(long gid, int pager, int count) {
        return AppApplication.getDataComponent()
                .getGroupMessages(UserSettings.getInstance().getUserId(), gid, pager, count)
                .doOnNext(new Action1<GroupMessageResult>() {
                    @Override
                    public void call(GroupMessageResult result) {
                        if (!result.isNetworkSuccess())
                            throw new CustomException(result.getCode(), result.getMessage());
                    }
                });
    }

    /**
     * 获取推荐群列表
     *
     * @return 推荐群列表
     */
    public Observable<GroupRecommendResult> fetchRecommendedGroups() {
        return AppApplication.getDataComponent()
                .getGroupRecommend(UserSettings.getInstance().getUserId())
                .doOnNext(new Action1<GroupRecommendResult>() {
                    @Override
                    public void call(GroupRecommendResult result) {
                        // A failed recommendation response reaches subscribers as a
                        // CustomException instead of as a result.
                        if (!result.isNetworkSuccess())
                            throw new CustomException(result.getCode(), result.getMessage());
                    }
                });
    }

    /**
     * 指定type查询相关群列表
     */
    public Observable<NetworkResult> fetchGroupsByTypes(int type) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        // The single type is wrapped in a list so the body is the list's text form. For example,
        // type 3 is sent as the plain text "[3]".
        List<Integer> types = new ArrayList<>();
        types.add(type);
        return api.deleteGroupMessage(userId, JsonUtils.createBodyFromText(types.toString()))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新群资料
     *
     * @param gid   group's id
     * @param field 群属性
     * @param value 更新内容
     * @return 更新结果
     */
    public Observable<NetworkResult> updateGroupInfo(long gid, String field, String value) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", gid);
            // Only name, desc and avatar add a key. Any other field sends a body with gid alone,
            // and a null field throws NullPointerException from the string switch before any
            // request is made.
            switch (field) {
                case "name":
                    jsonObject.put("name", value);
                    break;
                case "desc":
                    jsonObject.put("desc", value);
                    break;
                case "avatar":
                    jsonObject.put("avatar", value);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return api.updateGroup(userId, JsonUtils.createBody(jsonObject))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /*
     * 设置群成员状态
     * @param gid 群gid
     * @param username 群成员的username
     * @param status 状态的设置（true/false 开启/关闭）
     * @return 返回成功或失败的结果
     */
    public Observable<NetworkResult> setMemberStatus(long gid, String username, boolean status) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", gid);
            jsonObject.put("username", username);
            // status is written as a JSON boolean, not as text.
            jsonObject.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api.setGroupAdmin(userId, JsonUtils.createBody(jsonObject))
                .doOnNext(new Action1<NetworkResult>() {
                    @Override
                    public void call(NetworkResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取用户所在的群列表
     *
     * @param userInfo 用户信息
     * @return 用户信息
     */
    public Observable<UserInfo> fetchUserGroups(final UserInfo userInfo) {
        // The lookup starts anew for each subscription, since OnSubscribe runs once per
        // subscriber.
        return Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(final Subscriber<? super UserInfo> subscriber) {
                // The user is looked up under the app key of the currently logged-in JMessage
                // account.
                JMessageClient.getUserInfo(userInfo.getUserName(), JMessageClient.getMyInfo().getAppKey(), new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int i, String s, UserInfo userInfo1) {
                        // A code of 0 counts as success. The fetched user's gids extra is copied
                        // onto the passed-in object, and that same object is emitted once.
                        if (i == 0) {
                            userInfo.setUserExtras("gids", userInfo1.getExtra("gids"));
                            subscriber.onNext(userInfo);
                        } else {
                            // Any nonzero code becomes an error carrying the callback's message
                            // text.
                            subscriber.onError(new Exception(s));
                        }
                    }
                });
            }
        });
    }
}
