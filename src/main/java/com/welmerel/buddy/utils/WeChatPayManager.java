package com.welmerel.buddy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welmerel.buddy.bean.WechatOrderBean;

/**
 * 微信支付：init 注册 app id，pay 把服务端下单返回的参数组成 PayReq 发给微信。
 * The result comes back through wxapi.WXPayEntryActivity, which calls onPayResult. Only one payment
 * waits at a time: a new pay replaces the waiting callback. Error codes: 1 WeChat missing or too old
 * to pay, 2 incomplete order parameters, otherwise WeChat's own BaseResp errCode (negative).
 */
public class WeChatPayManager {

    private static final String TAG = "WeChatPayManager";

    public static final int ERROR_NOT_INSTALLED = 1;
    public static final int ERROR_PARAMS = 2;

    public interface PayCallback {
        void onSuccess();

        void onError(int errCode);

        void onCancel();
    }

    private static WeChatPayManager INSTANCE;

    private IWXAPI wxApi;
    private String appId;
    private PayCallback pendingCallback;

    private WeChatPayManager() {
    }

    public static WeChatPayManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WeChatPayManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new WeChatPayManager();
            }
        }
        return INSTANCE;
    }

    /**
     * Creates the API handle for appId and registers it. Calling again with the same app id keeps
     * the existing handle.
     */
    public static void init(Context context, String appId) {
        WeChatPayManager manager = getInstance();
        synchronized (manager) {
            if (manager.wxApi == null || !TextUtils.equals(manager.appId, appId)) {
                manager.wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
                manager.wxApi.registerApp(appId);
                manager.appId = appId;
            }
        }
    }

    /** The handle made by init, or null before init. WXPayEntryActivity passes its intent to it. */
    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void pay(WechatOrderBean order, PayCallback callback) {
        if (wxApi == null || !wxApi.isWXAppInstalled()
                || wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            if (callback != null) {
                callback.onError(ERROR_NOT_INSTALLED);
            }
            return;
        }
        if (order == null) {
            if (callback != null) {
                callback.onError(ERROR_PARAMS);
            }
            return;
        }
        PayReq req = new PayReq();
        req.appId = TextUtils.isEmpty(text(order.getAppid())) ? appId : text(order.getAppid());
        req.partnerId = text(order.getPartnerid());
        req.prepayId = text(order.getPrepayid());
        req.packageValue = text(order.getPackageValue());
        req.nonceStr = text(order.getNoncestr());
        req.timeStamp = text(order.getTimestamp());
        req.sign = text(order.getSign());
        if (!req.checkArgs()) {
            if (callback != null) {
                callback.onError(ERROR_PARAMS);
            }
            return;
        }
        pendingCallback = callback;
        if (!wxApi.sendReq(req)) {
            pendingCallback = null;
            Log.e(TAG, "微信支付请求发送失败");
            if (callback != null) {
                callback.onError(BaseResp.ErrCode.ERR_SENT_FAILED);
            }
        }
    }

    /**
     * Called with WeChat's errCode once the payment ends: 0 success, -2 cancelled by the user,
     * anything else an error. Ignored when no payment is waiting.
     */
    public void onPayResult(int errCode) {
        PayCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            Log.w(TAG, "没有等待中的微信支付, errCode=" + errCode);
            return;
        }
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                callback.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                callback.onCancel();
                break;
            default:
                callback.onError(errCode);
                break;
        }
    }

    /** Order fields may arrive as strings or numbers (timestamp); PayReq takes strings. */
    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
