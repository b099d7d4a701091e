/*
 * Posts and clears status-bar notifications through the system NotificationManager.
 * showNotification builds one notification from the given texts and an optional Intent. When that
 * Intent carries a PushBean of type "3" under "key_push_bean", the sound and vibration mode comes
 * from the "key_group_message_setting" entry in AppSettings. Otherwise all defaults are used.
 */
package com.welmerel.buddy.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.push.PushBean;

public class NotificationHelper {
    /**
     * Removes every notification this app has posted, not only those from showNotification.
     */
    public static void cancelAll2(Context context){
        NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

    /**
     * 显示通知栏
     *
     * @param context
     * @param title
     * @param content
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showNotification(Context context, String title, String content, String ticker, Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from the clock and falls in 0 to 99999, so successive notifications usually
        // get distinct ids and don't replace each other. It also serves as the PendingIntent
        // request code, so each notification keeps its own Intent extras.
        int mNotificationId = (int) (System.currentTimeMillis() % 100000);


        Notification.Builder mBuilder = new Notification.Builder(context);
        PushBean ba = null;
        if (intent != null) {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, mNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            ba = intent.getParcelableExtra("key_push_bean");
        }
        mBuilder.setSmallIcon(R.mipmap.icon_app);


        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setAutoCancel(true);

        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        mBuilder.setTicker(ticker);
        mBuilder.setOngoing(false);


        Notification compatNotification = mBuilder.build();
        // Setting 0 uses every default, 1 clears sound and vibration, 2 keeps only the default
        // sound and 3 only the default vibration. Any other value leaves the notification
        // unposted.
        if (ba != null && ba.getType().equals("3")) {
            Integer type = (Integer) AppSettings.getInstance().get(context, "key_group_message_setting", 0);
            switch (type) {
                case 0: {
                    compatNotification.defaults = Notification.DEFAULT_ALL;
                    mNotificationManager.notify(mNotificationId, compatNotification);
                    break;
                }
                case 1: {
                    compatNotification.vibrate = null;
                    compatNotification.sound = null;
                    mNotificationManager.notify(mNotificationId, compatNotification);
                    break;
                }
                case 2: {
                    compatNotification.defaults = Notification.DEFAULT_SOUND;
                    mNotificationManager.notify(mNotificationId, compatNotification);
                    break;
                }
                case 3: {
                    compatNotification.defaults = Notification.DEFAULT_VIBRATE;
                    mNotificationManager.notify(mNotificationId, compatNotification);
                    break;
                }
                default: {

                }
            }
        } else {
            compatNotification.defaults = Notification.DEFAULT_ALL;
            mNotificationManager.notify(mNotificationId, compatNotification);
        }
    }
}
