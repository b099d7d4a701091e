package com.welmerel.buddy.ui.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.welmerel.buddy.R;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.service.QueryMessageService;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.GardenFragment;
import com.welmerel.buddy.ui.garden.GuardFragment;
import com.welmerel.buddy.ui.home.HabitFragment;
import com.welmerel.buddy.ui.im.ImFragment;
import com.welmerel.buddy.ui.my.MyFragment;
import com.welmerel.buddy.utils.media.PlayServiceHolder;

/**
 * The main screen: the guard, habit, garden, IM and my tabs. It also starts the message polling
 * and binds the story player service.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final int[] TAB_IDS = {R.id.tab_guard, R.id.tab_habit, R.id.tab_garden, R.id.tab_im, R.id.tab_my};
    private static final String[] TAB_TAGS = {"guard", "habit", "garden", "im", "my"};

    private final ServiceConnection playConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayServiceHolder.setPlayService(((PlayService.PlayBinder) service).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PlayServiceHolder.setPlayService(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.tab_guard);

        startService(new Intent(this, QueryMessageService.class));
        bindService(new Intent(this, PlayService.class), playConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[i]);
            if (TAB_IDS[i] == checkedId) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, newTab(i), TAB_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Now, so that RadioGroup's second report of the same check finds the tab already added.
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new GuardFragment();
            case 1:
                return new HabitFragment();
            case 2:
                return new GardenFragment();
            case 3:
                return new ImFragment();
            default:
                return new MyFragment();
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(playConnection);
        super.onDestroy();
    }
}
