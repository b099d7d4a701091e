/*
 * Routes a tap on a push notification. It first opens the main screen if that activity is not
 * already running. It then reads the push payload and opens the screen that matches its command
 * number. Every branch finishes this activity, so it never stays on screen.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;

public class NotifySkipActivity extends Activity {

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!AppUtils.isActivityRunning(this, com.welmerel.buddy.ui.app.MainActivity.class))
      ActivityLauncher.openMainActivity(this);
    if (getIntent().hasExtra("key_push_bean")) {
      PushBean push = getIntent().getParcelableExtra("key_push_bean");
      // Commands 60, 10 and 21 each return early. Any other command, like a missing payload, falls
      // through to the message-type screen below.
      switch (push.getCmdInt()) {
      case 60:
        ActivityLauncher.openByOriginType(this, push.getOrigin(), push.getContId());
        finish();
        return;
      case 10:
        DeviceHolderBean deviceHolderBean = DeviceHolderRealm.findByDeviceId(push.getDeviceId());
        if (deviceHolderBean != null)
          ActivityLauncher.openChatForHolder(this, deviceHolderBean);
        finish();
        return;
      case 21:
        finish();
        return;
      }
    }
    ActivityLauncher.openMessageType(this);
    finish();
  }
}
