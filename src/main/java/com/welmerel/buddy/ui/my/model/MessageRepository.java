package com.welmerel.buddy.ui.my.model;

import android.text.TextUtils;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.message.MessageResult;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.UserSettings;

import rx.Observable;
import rx.functions.Action1;

/**
 * 消息列表
 */
public class MessageRepository {

    public MessageRepository() {
    }

    /**
     * 获取消息列表
     *
     * @param noCache  true asks for a fresh list (Cache-control header through ParentModeParams)
     * @param deviceId the device whose messages to list; null lists them for every device
     * @param msgId    cursor: 0 for the newest page, otherwise the last message id already shown
     * @param first    true for the first page (queryFlag 1), false for older messages (0)
     * @param rows     page size
     * @param type     "1" device and system, "2" recharge, "4" location; empty sends 0
     */
    public Observable<MessageResult> getMessageList(boolean noCache, String deviceId, long msgId,
                                                    boolean first, int rows, String type) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        // The screens carry the type as a string, the request takes it as a number.
        int msgType = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);

        return buddyApi.getMessageList(ParentModeParams.create(noCache), deviceId, userId, msgId, rows,
                first ? 1 : 0, msgType).doOnNext(new Action1<MessageResult>() {
            @Override
            public void call(MessageResult result) {
                handleResult(result);
            }

            private void handleResult(MessageResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
            }
        });
    }
}
