/* Stand-in for the JMessage Android SDK (cn.jpush.im), which no registry serves: talks to the IM part of the backend stand-in over HTTP. Posted to the event receivers when the session ends without the app asking (the stand-in posts user_deleted when the server no longer knows the user). */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class LoginStateChangeEvent {

    public enum Reason {
        user_password_change, user_logout, user_deleted, user_disabled
    }

    private final UserInfo myInfo;
    private final Reason reason;

    public LoginStateChangeEvent(UserInfo myInfo, Reason reason) {
        this.myInfo = myInfo;
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }

    /** The user whose session ended. */
    public UserInfo getMyInfo() {
        return myInfo;
    }
}
