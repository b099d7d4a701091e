/*
 * Handles JPush broadcasts for the app. Only custom messages are processed, and only when a user
 * id is stored; registration and notification events are just logged. A custom message's extras
 * JSON is parsed in parsePushMessage. Its type sets a reminder flag in UserSettings, and its cmd
 * picks the bean class in parseBeanByCmd, which posts most beans to RxBus. The bean is then saved
 * to PushRealm and cmd-specific actions run. Finally a notification is shown, and its intent
 * carries the bean when parsing succeeded.
 */
package com.welmerel.buddy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.bean.DeviceHolderResult;
import com.welmerel.buddy.bean.push.DeviceBindPushBean;
import com.welmerel.buddy.bean.push.DeviceStatusPushBean;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.db.PushRealm;
import com.welmerel.buddy.ui.app.NotifySkipActivity;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.NotificationHelper;
import com.welmerel.buddy.utils.UserSettings;

import org.json.JSONObject;

import rx.functions.Action1;

public class BuddyPushReceiver extends BroadcastReceiver {

    private final String TAG = BuddyPushReceiver.class.getSimpleName();

    /**
     * Set at the start of every onReceive. parsePushMessage, parseBeanByCmd and showNotification
     * read it instead of taking it as a parameter.
     */
    private Context context;

    /**
     * Created on first use in parseBeanByCmd, which parsePushMessage calls before its own use of
     * gson for cmd 20.
     */
    private Gson gson;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        Log.e(TAG, " " + intent.getAction());
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: ");
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // While no user id is stored, custom messages are dropped entirely, with no
            // notification.
            if (TextUtils.isEmpty(UserSettings.getInstance().getUserId())) {
                return;
            }
            Log.d(TAG, "接受到推送下来的自定义消息");
            handlePushExtras(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void handlePushExtras(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        Log.d(TAG, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.d(TAG, "extras : " + extras);
        // bean is null when the extras are empty or parsing throws; the notification is still
        // shown.
        PushBean bean = parsePushMessage(extras, message);

        //在通知栏展示消息
        showNotification(title, message, bean);
    }

    /**
     * 解析推送消息
     *
     * @param json
     * @param content
     */
    private PushBean parsePushMessage(String json, String content) {
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        Log.d(TAG, "解析 " + json);
        String deviceId = null;
        try {
            JSONObject object = new JSONObject(json);
            // cmd is read as a string and then parsed. A missing key or a non-numeric value throws
            // and is caught below, and so does a missing type.
            int cmd = Integer.parseInt(object.getString("cmd"));
            String type = object.getString("type");
            if(object.has("deviceId")){
                deviceId = object.getString("deviceId");
            }
            Log.e(TAG, " type " + type);
            // Types other than 1 to 4 set no flag.
            switch (type) {
                case "1":
                    UserSettings.getInstance().putValue(context,"key_remind_message",true);
                    break;
                case "2":
                    UserSettings.getInstance().putValue(context,"key_remind_message_recharge",true);
                    break;
                case "3"://群组消息
                    UserSettings.getInstance().putValue(context,"key_im_group_remind",true);
                    break;
                case "4"://位置信息提醒
                    UserSettings.getInstance().putValue(context,"key_remind_message_location",true);
                    break;
            }
            // This must run before the cmd switch below, because it creates gson, which case 20
            // needs.
            PushBean bean = parseBeanByCmd(cmd, json, content);
            if(bean != null) {
                // For type 0 the saved content is a fixed voice label instead of the message text.
                if (type.equals("0")) {
                    bean.setContent("[语音]");
                } else {
                    bean.setContent(content);
                }
                PushRealm.save(bean);
                Log.w(TAG, "save " + bean.getType() + " " + bean.getContent());
            }
            // cmd 10 takes the device id from the bean rather than from deviceId. cmd 20 parses
            // the JSON again as DeviceStatusPushBean to get the location and address for the SOS
            // screen.
            switch (cmd) {
                case 10:
                    UserSettings.getInstance().addChatRemind(bean.getDeviceId());
                    break;
                case 20://报警消息
                    DeviceStatusPushBean statusBean = gson.fromJson(json, DeviceStatusPushBean.class);
                    ActivityLauncher.openSosTips(context,statusBean.getLat(),statusBean.getLng(),statusBean.getDeviceId(),statusBean.getAddress());
                    break;
                case 30:
                case 31:
                    // deviceId stays null when the JSON has no deviceId key.
                    UserSettings.getInstance().removeChatRemind(deviceId);
                    DeviceService service = new DeviceService();
                    // Both the request and its callbacks run on the io scheduler. Because an error
                    // action is supplied, a failed request is passed to it rather than thrown.
                    service.getDeviceHolderList()
                            .observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleResult(((DeviceHolderResult) o));
                                }
                                public void handleResult(DeviceHolderResult result) {
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleError(((Throwable) o));
                                }
                                public void handleError(Throwable e) {}
                            });
                    break;
                case 50:
                    DeviceHolderRealm.updateCertification(deviceId,2);
                    break;
                case 51:
                    DeviceHolderRealm.updateCertification(deviceId,3);
                    break;
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showNotification(String title, String message, PushBean bean) {
        Intent intent = new Intent(context, NotifySkipActivity.class);
        if(bean != null) {
            // The bean is attached under key_push_bean only when parsing produced one.
            intent.putExtra("key_push_bean", bean);
        }
        NotificationHelper.showNotification(context,title,message,message,intent);
    }

    private PushBean parseBeanByCmd(int cmd, String json, String content) {
        if(gson == null) {
            gson = new Gson();
        }
        PushBean bean;
        // cmds 20–25 and 30–33 are parsed into subclasses of PushBean, since the results are
        // assigned to a PushBean variable.
        switch (cmd) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                bean=gson.fromJson(json, PushBean.class);
                UserSettings.getInstance().putValue(this.context, "key_im_group_remind_content", content);
                // ts is multiplied by 1000L so the product is a long; for example, ts 5 is stored
                // as 5000.
                UserSettings.getInstance().putValue(context, "key_im_group_remind_time", bean.getTs() * 1000L);
                RxBus.get().post("rxbus_push_message", bean);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                bean = gson.fromJson(json, DeviceStatusPushBean.class);
                RxBus.get().post("rxbus_push_message",bean);
                break;
            case 30:
            case 31:
            case 32:
            case 33:
                bean = gson.fromJson(json, DeviceBindPushBean.class);
                RxBus.get().post("rxbus_push_message",bean);
                break;
            // cmd 60 is parsed and later saved but, unlike every other cmd, is not posted to
            // RxBus.
            case 60:
                bean=gson.fromJson(json, PushBean.class);
                break;
            // Any other cmd, including 10, 50 and 51, is parsed as a base PushBean and posted.
            default:
                bean=gson.fromJson(json, PushBean.class);
                RxBus.get().post("rxbus_push_message",bean);
                break;
        }
        return bean;
    }

}
