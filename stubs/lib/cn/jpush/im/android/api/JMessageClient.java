/* Stand-in for the JMessage Android SDK (cn.jpush.im.android.api), which no registry serves: talks to the IM part of the backend stand-in over HTTP (base URL from the manifest meta-data JPUSH_SERVER). Callbacks run on the main Looper; while logged in a daemon thread polls im/sync about once a second and posts a MessageEvent for each message another user sends. */
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private JMessageClient() {
    }

    public static void init(Context context) {
        ImStore.init(context);
    }

    /** msgRoaming is ignored: the first login of a user in a process always fetches the groups' history. */
    public static void init(Context context, boolean msgRoaming) {
        ImStore.init(context);
    }

    /** POST im/login, then one catch-up sync, then callback (0 = logged in) and the background sync starts. */
    public static void login(String username, String password, BasicCallback callback) {
        ImStore.login(username, password, callback);
    }

    /** Ends the session: the sync stops and getMyInfo() is null. Posts no event (as the SDK, which reports only sessions it ends itself). */
    public static void logout() {
        ImStore.logout();
    }

    /** The logged-in user, or null. */
    public static UserInfo getMyInfo() {
        return ImStore.myInfo();
    }

    /** The receiver's public onEvent(X) methods get events on the posting thread, onEventMainThread(X) on the main Looper. */
    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    /** The logged-in user's conversations, latest message first; empty when logged out. */
    public static List<Conversation> getConversationList() {
        return ImStore.conversationList();
    }

    /** The local conversation of this group, or null. */
    public static Conversation getGroupConversation(long groupID) {
        return ImStore.groupConversation(groupID);
    }

    public static boolean deleteGroupConversation(long groupID) {
        return ImStore.deleteGroupConversation(groupID);
    }

    /** GET im/users/{me}/groups. */
    public static void getGroupIDList(GetGroupIDListCallback callback) {
        ImStore.groupIDList(callback);
    }

    /** GET im/groups/{gid}; the local conversation's GroupInfo is updated and passed on when there is one. */
    public static void getGroupInfo(long groupID, GetGroupInfoCallback callback) {
        ImStore.groupInfo(groupID, callback);
    }

    /** GET im/users/{username}; appKey is not used (one app on the server). */
    public static void getUserInfo(String username, String appKey, GetUserInfoCallback callback) {
        ImStore.userInfo(username, callback);
    }

    public static Message createGroupTextMessage(long groupID, String text) {
        return ImStore.createGroupMessage(groupID, new TextContent(text));
    }

    public static Message createGroupImageMessage(long groupID, File imageFile) throws FileNotFoundException {
        return ImStore.createGroupMessage(groupID, new ImageContent(imageFile));
    }

    public static Message createGroupVoiceMessage(long groupID, File voiceFile, int duration) throws FileNotFoundException {
        return ImStore.createGroupMessage(groupID, new VoiceContent(voiceFile, duration));
    }

    /** Uploads the media if any (upload/im), POSTs im/groups/{gid}/messages, then the message's OnSendCompleteCallback runs on the main Looper. */
    public static void sendMessage(Message message) {
        ImStore.send(message);
    }
}
