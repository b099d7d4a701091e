/* Stand-in for the JMessage Android SDK (cn.jpush.im), which no registry serves: talks to the IM part of the backend stand-in over HTTP. Result callback, run on the main Looper. */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;

public abstract class GetGroupInfoCallback {

    /** responseCode 0 = success; otherwise an error code and message, with a null result. */
    public abstract void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo);
}
