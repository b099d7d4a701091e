package jiguang.chat.entity;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A group's members as the member list shows them: the owner, optional section rows and the other
 * members.
 */
public class MemberData {

    private OwnerItem owner;
    private List<ContactItem> members = new ArrayList<>();
    private List<SectionItem> sections = new ArrayList<>();

    public OwnerItem getOwner() {
        return owner;
    }

    public void setOwner(OwnerItem owner) {
        this.owner = owner;
    }

    public List<ContactItem> getMembers() {
        return members;
    }

    public void setMembers(List<ContactItem> members) {
        this.members = members;
    }

    public List<SectionItem> getSections() {
        return sections;
    }

    /**
     * Fields shared by every row.
     */
    public static class BaseItem {
        private String userName;
        private String displayName;
        private File avatarFile;
        private UserInfo userInfo;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Null when the member's avatar has not been downloaded yet.
         */
        public File getAvatarFile() {
            return avatarFile;
        }

        public void setAvatarFile(File avatarFile) {
            this.avatarFile = avatarFile;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    public static class OwnerItem extends BaseItem {
    }

    public static class SectionItem extends BaseItem {
    }

    /**
     * A member row. The sort letter groups the rows: "A".."Z", "#" for names that do not start with
     * a letter, and the adapter's tags for the owner and section rows.
     */
    public static class ContactItem extends BaseItem {
        private String sortLetter;

        public ContactItem() {
        }

        public ContactItem(String userName, String displayName, File avatarFile, UserInfo userInfo) {
            setUserName(userName);
            setDisplayName(displayName);
            setAvatarFile(avatarFile);
            setUserInfo(userInfo);
        }

        public String getSortLetter() {
            return sortLetter;
        }

        public void setSortLetter(String sortLetter) {
            this.sortLetter = sortLetter;
        }

        /**
         * The user extra "gids" lists the groups where the user is an admin, comma separated, e.g.
         * "12,15". Rows without a UserInfo (search results) are never admins.
         */
        public boolean isAdmin(long groupId) {
            if (getUserInfo() == null) {
                return false;
            }
            String gids = getUserInfo().getExtra("gids");
            if (TextUtils.isEmpty(gids)) {
                return false;
            }
            String id = String.valueOf(groupId);
            for (String gid : gids.split(",")) {
                if (id.equals(gid.trim())) {
                    return true;
                }
            }
            return false;
        }
    }
}
