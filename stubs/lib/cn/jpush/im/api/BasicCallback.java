/* Stand-in for the JMessage Android SDK (cn.jpush.im), which no registry serves: talks to the IM part of the backend stand-in over HTTP. Result callback of an asynchronous call; run on the main Looper. */
package cn.jpush.im.api;

public abstract class BasicCallback {

    /** responseCode 0 = success; otherwise the server's (or the stand-in's) error code with its message. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
