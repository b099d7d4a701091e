/*
 * Hosts five bottom tabs, creating each tab's fragment on its first check and afterwards only
 * hiding and showing it, so a tab keeps its state while another is shown. onCreate checks the
 * first tab, starts the message polling service and binds the player service, whose instance is
 * shared through PlayServiceHolder. A version check runs through a presenter built only when the
 * last stored check is over a day old. Its result comes back in onReceive, and onDestroy
 * unsubscribes that presenter and unbinds the player.
 */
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
import com.welmerel.buddy.bean.VersionUpdateResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.service.QueryMessageService;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.ui.garden.GardenFragment;
import com.welmerel.buddy.ui.garden.GuardFragment;
import com.welmerel.buddy.ui.home.HabitFragment;
import com.welmerel.buddy.ui.im.ImFragment;
import com.welmerel.buddy.ui.my.MyFragment;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.VersionUpdate;
import com.welmerel.buddy.utils.media.PlayServiceHolder;

/**
 * The main screen: the guard, habit, garden, IM and my tabs. It also starts the message polling,
 * binds the story player service and runs the quiet version check.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Parallel arrays: index i pairs a radio button with a fragment tag and with case i in newTab,
     * so reordering one means reordering all three.
     */
    private static final int[] TAB_IDS = {R.id.tab_guard, R.id.tab_habit, R.id.tab_garden, R.id.tab_im, R.id.tab_my};
    private static final String[] TAB_TAGS = {"guard", "habit", "garden", "im", "my"};
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long CHECK_VERSION_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Stays null when no check was due, which is why onDestroy tests it.
     */
    private DevicePresenter presenter;

    private final ServiceConnection playConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is PlayService's own PlayBinder; StopMusicService reads the instance from
            // the holder to pause playback.
            PlayServiceHolder.setPlayService(((PlayService.PlayBinder) service).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the connection is lost, so readers of the holder get null instead of a
            // lost service.
            PlayServiceHolder.setPlayService(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // This fires onCheckedChanged, which adds GuardFragment; the listener must be set first or
        // no tab would show.
        tabs.check(R.id.tab_guard);

        startService(new Intent(this, QueryMessageService.class));
        bindService(new Intent(this, PlayService.class), playConnection, Context.BIND_AUTO_CREATE);
        checkVersion();
    }

    /**
     * The quiet version check, at most once a day.
     */
    private void checkVersion() {
        // The default 0 makes the first run due. If the last check was an hour ago, 3,600,000 is
        // below 86,400,000 and nothing runs.
        long last = (long) AppSettings.getInstance().get(this, AppSettings.LAST_CHECK_VERSION_TIME, 0L);
        if (System.currentTimeMillis() - last > CHECK_VERSION_INTERVAL) {
            presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getAppRoot();
            presenter.checkVersion();
        }
    }

    @Override
    public void onReceive(Object event) {
        if (event instanceof VersionUpdateResult) {
            // The time is stored only when a result arrives, so a check that brings none is due
            // again on the next launch.
            AppSettings.getInstance().put(this, AppSettings.LAST_CHECK_VERSION_TIME, System.currentTimeMillis());
            VersionUpdateResult.DataBean version = ((VersionUpdateResult) event).getData();
            // Only a status above 0 offers an update.
            if (version != null && version.getStatus() > 0) {
                VersionUpdate.offer(this, version);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[i]);
            if (TAB_IDS[i] == checkedId) {
                // On the first tap on tab_im there is no "im" fragment, so newTab(3) adds
                // ImFragment under that tag; later taps only show it.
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
            // Index 4, and any index past it, gives MyFragment.
            default:
                return new MyFragment();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
        // Pairs with the bindService in onCreate.
        unbindService(playConnection);
        super.onDestroy();
    }
}
