/* Stand-in for the JMessage Android SDK's GroupInfo (cn.jpush.im.android.api.model), which no registry serves: an IM group as the backend stand-in describes it ({groupID, groupName, groupDescription, groupOwner, avatar, members}); a conversation's GroupInfo is refreshed in place from the server. */
package cn.jpush.im.android.api.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public class GroupInfo {

    final long groupID;
    volatile String groupName = "";
    volatile String groupDescription = "";
    volatile String groupOwner = "";
    volatile String avatar = "";
    volatile List<UserInfo> members = Collections.emptyList();

    GroupInfo(long groupID) {
        this.groupID = groupID;
    }

    static GroupInfo fromJson(JsonObject o) {
        GroupInfo g = new GroupInfo(ImStore.longOf(o, "groupID"));
        g.groupName = ImStore.stringOf(o, "groupName");
        g.groupDescription = ImStore.stringOf(o, "groupDescription");
        g.groupOwner = ImStore.stringOf(o, "groupOwner");
        g.avatar = ImStore.stringOf(o, "avatar");
        List<UserInfo> list = new ArrayList<>();
        JsonElement m = o.get("members");
        if (m != null && m.isJsonArray()) {
            for (JsonElement e : m.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    list.add(UserInfo.fromJson(e.getAsJsonObject()));
                }
            }
        }
        g.members = list;
        return g;
    }

    /** Takes over another fetch of the same group (the member list is replaced, not changed in place). */
    void copyFrom(GroupInfo other) {
        groupName = other.groupName;
        groupDescription = other.groupDescription;
        groupOwner = other.groupOwner;
        avatar = other.avatar;
        members = other.members;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    /** The owner's username. */
    public String getGroupOwner() {
        return groupOwner;
    }

    public List<UserInfo> getGroupMembers() {
        return members;
    }

    /** The member with this username, or null when the user is not a member (appKey is not compared when null or empty). */
    public UserInfo getGroupMemberInfo(String username, String appKey) {
        for (UserInfo u : members) {
            if (u.getUserName().equals(username)
                    && (appKey == null || appKey.isEmpty() || u.getAppKey().isEmpty() || appKey.equals(u.getAppKey()))) {
                return u;
            }
        }
        return null;
    }

    /** The avatar's URL, or "". */
    public String getAvatar() {
        return avatar;
    }

    /** 1 when the logged-in user muted this group, else 0 (kept on this device only). */
    public int getNoDisturb() {
        return ImStore.getNoDisturb(groupID);
    }

    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        ImStore.setNoDisturb(groupID, noDisturb, callback);
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        ImStore.avatarBitmap(avatar, callback);
    }

    public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
        ImStore.avatarBitmap(avatar, callback);
    }

    /** The avatar's cached local file, or null when it has not been fetched (or there is none). */
    public File getAvatarFile() {
        return ImStore.avatarFile(avatar);
    }

    public File getBigAvatarFile() {
        return ImStore.avatarFile(avatar);
    }
}
