package com.welmerel.buddy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welmerel.buddy.constant.IntentKeys;
import com.welmerel.buddy.utils.WeChatPayManager;

/**
 * 微信支付结果回调页：WeChat opens <package>.wxapi.WXPayEntryActivity with the pay response. The
 * response is passed to WeChatPayManager and the page closes at once; it shows no layout.
 * ActivityLauncher.openWxPayEntry can also start it with the result code already known
 * (key_pay_code, key_pay_type), which is reported the same way.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent != null && intent.hasExtra(IntentKeys.PAY_CODE)) {
            int payCode = intent.getIntExtra(IntentKeys.PAY_CODE, BaseResp.ErrCode.ERR_COMM);
            int payType = intent.getIntExtra(IntentKeys.PAY_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            Log.d(TAG, "pay result from launcher: code=" + payCode + ", type=" + payType);
            WeChatPayManager.getInstance().onPayResult(payCode);
            finish();
            return;
        }
        IWXAPI wxApi = WeChatPayManager.getInstance().getWxApi();
        // Without an API handle (init never ran in this process) or an intent WeChat made, there
        // is nothing to read.
        if (wxApi == null || !wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp: type=" + resp.getType() + ", errCode=" + resp.errCode + ", errStr=" + resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeChatPayManager.getInstance().onPayResult(resp.errCode);
        }
        finish();
    }
}
