/*
 * Acts as a message hub with three category rows (system, recharge, location), each showing an
 * unread marker and the latest push text. Below them is a list with one row per saved device,
 * showing that device's latest chat push. The devices list is built from the presenter's saved
 * devices and is the same list the adapter shows, so updates mutate it and then call
 * notifyDataSetChanged. Category rows refresh on onStart and on push messages that are not command
 * 10. Device rows refresh on command 10 pushes, on a kid-selection string event and when a started
 * activity returns RESULT_OK. Tapping a category clears its unread flag and opens the message list
 * for that type.
 */
package com.welmerel.buddy.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.DeviceMessageAdapter;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceMessageBean;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.ColorDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeActivity extends BaseActivity {

    @BindView(R.id.tv_location_content)
    TextView mTvLocationContent;

    @BindView(R.id.tv_location_time)
    TextView mTvLocationTime;

    @BindView(R.id.iv_message_remind_system)
    ImageView mIvMessageRemindSystem;

    @BindView(R.id.iv_message_remind_recharge)
    ImageView mIvMessageRemindRecharge;

    @BindView(R.id.iv_message_remind_location)
    ImageView mIvMessageRemindLocation;


    @BindView(R.id.layout_system)
    ConstraintLayout mLayoutSystem;

    @BindView(R.id.layout_recharge)
    ConstraintLayout mLayoutRecharge;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_system_content)
    TextView mTvSystemContent;

    @BindView(R.id.tv_system_time)
    TextView mTvSystemTime;

    @BindView(R.id.tv_recharge_content)
    TextView mTvRechargeContent;

    @BindView(R.id.tv_recharge_time)
    TextView mTvRechargeTime;

    private DevicePresenter presenter;

    private List<DeviceMessageBean> devices = new ArrayList<>();
    private DeviceMessageAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        ButterKnife.bind(this);
        initPresenter();
        // This creates deviceAdapter, so it must run before setData below and before onStart calls
        // notifyDataSetChanged.
        setTranslucentStatus();

        // devices is filled first and then handed to the adapter as the shared backing list.
        loadDevices();
        deviceAdapter.setData(devices);
    }


    /**
     * Sets up the device list with dividers and attaches the adapter and the tap handler.
     */
    private void setTranslucentStatus() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        deviceAdapter = new DeviceMessageAdapter(mRecyclerView);

        mRecyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // Virtual holders cannot chat yet, so tapping one shows a prompt to bind instead
                // of opening a chat.
                DeviceHolderBean holderBean = devices.get(position).getHolderBean();
                if (holderBean.isVirtual()) {
                    showBindDialog(getString(R.string.label_bind_first));
                } else {
                    ActivityLauncher.openChatForHolder(MessageTypeActivity.this, holderBean);
                }
            }
        });

    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.layout_system)
    public void onSystem() {
        // The unread flag is cleared before leaving, so the marker is already hidden when onStart
        // refreshes the row on return.
        UserSettings.getInstance().setRemind(this, "key_remind_message", false);
        // No device id is passed, and the type string "1" matches the key used for the system row
        // in refreshRemindState.
        ActivityLauncher.openMessageList(this, null, "1");
    }

    @OnClick(R.id.layout_recharge)
    public void onRecharge() {
        UserSettings.getInstance().setRemind(this, "key_remind_message_recharge", false);
        ActivityLauncher.openMessageList(this, null, "2");
    }

    @OnClick(R.id.layout_location)
    public void onLocation() {
        UserSettings.getInstance().setRemind(this, "key_remind_message_location", false);
        ActivityLauncher.openMessageList(this, null, "4");
    }

    @Override
    protected void onStart() {
        // Category rows and device rows are refreshed each time the activity becomes visible,
        // including on return from a chat or message list.
        refreshRemindState();
        deviceAdapter.notifyDataSetChanged();
        registerRxBus();
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterRxBus();
        super.onStop();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onKidChange(String event) {
        // Only this exact string triggers a rebuild. The list is cleared first so that loadDevices
        // does not append duplicates of the previous devices.
        if (event.equals("rxbus_kid_select")) {
            devices.clear();
            loadDevices();
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = @Tag(value = "rxbus_push_message"), thread = EventThread.MAIN_THREAD)
    public void onPush(PushBean pushBean) {
        if (pushBean != null) {
            // Command 10 refreshes only each device row's chat entry; any other command refreshes
            // only the category rows.
            if (pushBean.getCmdInt() == 10) {
                for (int i = 0; i < devices.size(); i++) {
                    DeviceMessageBean bean = devices.get(i);
                    bean.setChatBean(presenter.getPushBeanWithTag(bean.getHolderBean().getDeviceId()));
                }
                deviceAdapter.notifyDataSetChanged();
            } else {
                refreshRemindState();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes leave the device rows as they were.
        if (resultCode == RESULT_OK) {
            for (int i = 0; i < devices.size(); i++) {
                DeviceMessageBean bean = devices.get(i);
                bean.setChatBean(presenter.getPushBeanWithTag(bean.getHolderBean().getDeviceId()));
            }
            deviceAdapter.notifyDataSetChanged();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadDevices() {
        // The loop needs a non-null list from the presenter; an empty list adds no rows.
        List<DeviceHolderBean> deviceHolderBeans = presenter.getSavedDevices();

        for (int i = 0; i < deviceHolderBeans.size(); i++) {
            DeviceMessageBean messageBean = new DeviceMessageBean();
            messageBean.setHolderBean(deviceHolderBeans.get(i));
            // Each row pairs a holder with the latest push stored for its device id, which may be
            // null.
            messageBean.setChatBean(presenter.getPushBeanWithTag(messageBean.getHolderBean().getDeviceId()));
            devices.add(messageBean);
        }
    }

    /**
     * Shows or hides each category's unread marker from the stored flags, then fills the content
     * and time fields from the latest push of that category. A missing push blanks both fields so
     * earlier text does not linger.
     */
    private void refreshRemindState() {
        boolean system = UserSettings.getInstance().isRemindMessage();
        boolean recharge = UserSettings.getInstance().isRemindMessageRecharge();
        boolean location = UserSettings.getInstance().isRemindMessageLocation();

        mIvMessageRemindSystem.setVisibility(system ? View.VISIBLE : View.GONE);
        mIvMessageRemindRecharge.setVisibility(recharge ? View.VISIBLE : View.GONE);
        mIvMessageRemindLocation.setVisibility(location ? View.VISIBLE : View.GONE);

        PushBean systemBean = presenter.getPushBean("1");
        PushBean rechargeBean = presenter.getPushBean("2");
        PushBean locationBean = presenter.getPushBean("4");
        if (systemBean != null) {
            mTvSystemContent.setText(systemBean.getContent());
            mTvSystemTime.setText(systemBean.getTimeShowString());
        } else {
            mTvSystemContent.setText("");
            mTvSystemTime.setText("");
        }
        if (rechargeBean != null) {
            mTvRechargeContent.setText(rechargeBean.getContent());
            mTvRechargeTime.setText(rechargeBean.getTimeShowString());
        } else {
            mTvRechargeContent.setText("");
            mTvRechargeTime.setText("");
        }
        if (locationBean != null) {
            mTvLocationContent.setText(locationBean.getContent());
            mTvLocationTime.setText(locationBean.getTimeShowString());
        } else {
            mTvLocationContent.setText("");
            mTvLocationTime.setText("");
        }

    }

    /**
     * This screen uses the app-level presenter root rather than the one used by the message list.
     */
    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getAppRoot();
    }


}
