/*
 * Drives the profile tab: it shows the user's nickname and avatar, marks whether the selected
 * device is a real (non-virtual) kid device, and routes taps on its rows to other screens or to
 * SIM query commands. Views are bound in onCreateView, and then a DeviceManagePresenter built
 * through the UI component supplies the current DeviceHolderBean, which the device-dependent click
 * handlers reread before acting. Header state comes from UserSettings. It is refreshed on
 * creation, on a successful return from the user-info screen, on UserInfoResult events passed to
 * onReceive, and on the kid-select bus event. RxBus registration and the path animation follow
 * visibility: they start in onStart or when the fragment is shown, and pause in onStop or when it
 * is hidden.
 */
package com.welmerel.buddy.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.a.a.c.f_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.UserInfoResult;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.ui.garden.GuardFragment;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.GuideHelper;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.DeviceMyDialog;
import com.welmerel.buddy.view.MyAlertDialog;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.MyPathView;

public class MyFragment extends BaseFragment {

    /**
     * Request code sent with the user-info launch; onActivityResult matches it to know the header
     * must be refreshed.
     */
    private static final int REQUEST_CODE_USER_INFO = 12;
    private static final int REQUEST_CODE_SETTING = 11;
    @BindView(R.id.draweeView)
    SimpleDraweeView mDraweeView;

    @BindView(R.id.image_header_back)
    ImageView mImageHeaderBack;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.tv_auth_content)
    TextView mTvAuthContent;
    @BindView(R.id.item_device_setting)
    MyItemView mItemDeviceSetting;
    @BindView(R.id.item_baby_info)
    MyItemView mItemBabyInfo;
    @BindView(R.id.item_user_contacts)
    MyItemView mItemUserContacts;
    @BindView(R.id.item_user_family)
    MyItemView mItemUserFamily;
    @BindView(R.id.item_user_bill)
    MyItemView mItemUserBill;
    @BindView(R.id.item_user_app)
    MyItemView mItemUserApp;
    @BindView(R.id.item_user_query_flow)
    MyItemView mItemQueryFlow;
    @BindView(R.id.item_user_query_balance)
    MyItemView mItemQueryBalance;
    @BindView(R.id.iv_message_remind)
    ImageView mIvMessageRemind;
    @BindView(R.id.layout_user_auth)
    ConstraintLayout mLayoutUserAuth;
    @BindView(R.id.layout_setting_message)
    LinearLayout mLayoutSettingMessage;
    @BindView(R.id.layout_contacts)
    LinearLayout mLayoutContacts;
    @BindView(R.id.pathView)
    MyPathView mPathView;

    /**
     * Returned by ButterKnife.bind; unbinding in onDestroyView nulls every view field below.
     */
    private Unbinder unbinder;
    private String userId;
    /**
     * Last holder read from the presenter; the click handlers and updateDeviceViews reassign it,
     * and the query dialogs' confirm callbacks read it later.
     */
    private DeviceHolderBean currentDevice;
    private DeviceManagePresenter devicePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_user_info, container, false);
        // Binding must come first, because updateUserHeader and showContactsGuide below touch
        // bound views, which stay null until this call.
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before the next line reads the device holder from it.
        createPresenter();
        currentDevice = devicePresenter.getDeviceHolder();
        // Runs after currentDevice is set because the header styling depends on it.
        updateUserHeader();
        showContactsGuide();
        return view;
    }

    /**
     * Fills name and avatar from UserSettings; an empty stored value leaves the current text or
     * image in place. It then styles the header by device state. Example: a holder that exists but
     * is virtual counts as no kid, so the normal head background and the add-VIP label are used.
     */
    private void updateUserHeader() {
        String username = UserSettings.getInstance().getUserNick();
        String image = UserSettings.getInstance().getUserAvator();
        if (!TextUtils.isEmpty(username)) {
            mTvName.setText(username);
        }
        if (!TextUtils.isEmpty(image)) {
            mDraweeView.setImageURI(Uri.parse(image));
        }

        boolean hasKid = currentDevice != null && !currentDevice.isVirtual();
        if (hasKid) {
            mTvName.setSelected(true);
            mDraweeView.setBackgroundResource(R.mipmap.setting_mine_head_vip_img);
            mTvVip.setText(R.string.label_vip_about);
        } else {
            mDraweeView.setBackgroundResource(R.mipmap.setting_mine_head_normal_img);
            mTvName.setSelected(false);
            mTvVip.setText(R.string.label_vip_add);
        }
    }

    private void showContactsGuide() {
        // The guide is shown only while GuideHelper reports this key as not yet shown.
        boolean shown = GuideHelper.isGuideShown("guide_my_contacts");
        if (!shown) {
            GuideHelper.showGuide(getActivity(), f_2.RECTANGLE,
                mLayoutContacts, R.mipmap.guide_my_contacts_img, "guide_my_contacts")
                .g(1)
                .b();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters and stops the animation before unbinding, because unbind nulls mPathView
        // along with every other bound field.
        unregisterRxBus();
        if (mPathView != null) {
            mPathView.stopAnimation();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }


    @OnClick(R.id.draweeView)
    public void onUserInfoClick() {
        // Opened for a result so onActivityResult can refresh the header when it returns
        // RESULT_OK.
        ActivityLauncher.openMyInfoForResult(this, REQUEST_CODE_USER_INFO);
    }


    @OnClick({R.id.tv_name, R.id.tv_vip})
    public void onVipClick(View v) {
        // Rereads the holder so the choice reflects the latest selection: no holder shows a toast,
        // a virtual holder asks the user to bind first, and a real one shows the VIP info dialog.
        currentDevice = devicePresenter.getDeviceHolder();
        if (null == currentDevice) {
            showToastRes(R.string.toast_add_kid);
        } else if (currentDevice.isVirtual()) {
            showBindDialog(getString(R.string.label_mine_vip_tips));
        } else {
            MyAlertDialog dialog = new MyAlertDialog(getContext(),
                    getString(R.string.label_vip_about), getString(R.string.label_mine_vip_info));
            dialog.show();
        }
    }

    @OnClick({R.id.item_device_setting, R.id.item_user_bill, R.id.item_user_contacts,
            R.id.item_user_family, R.id.layout_user_auth, R.id.item_user_query_flow,
            R.id.item_user_query_balance,})
    public void onViewClicked(View view) {
        // Every row handled here passes the same null and virtual checks before the switch
        // dispatches on the clicked view's id. Example: tapping the balance row while the holder
        // is virtual shows the bind dialog and never reaches the switch.
        currentDevice = devicePresenter.getDeviceHolder();
        if (null == currentDevice) {
            showToastRes(R.string.toast_add_kid);
        } else if (currentDevice.isVirtual()) {
            showBindDialog(getString(R.string.label_bind_first));
        } else {
            switch (view.getId()) {
                case R.id.item_device_setting:
                    ActivityLauncher.openDeviceSetting(getContext());
                    break;
                case R.id.item_user_bill:
                    ActivityLauncher.openCallFlow(getContext());
                    break;
                case R.id.layout_user_auth:
                    // The user-auth screen is given the current device's ICCID.
                    ActivityLauncher.openUserAuth(getContext(), currentDevice.getIccid());
                    break;
                case R.id.item_user_contacts:
                    ActivityLauncher.openDeviceContacts(getContext());
                    break;
                case R.id.item_user_family:
                    ActivityLauncher.openDeviceFamily(getContext());
                    break;
                case R.id.item_user_query_flow:
                    // Both query rows show the same confirmation dialog, with an empty title and
                    // two fixed button labels; only the command sent on confirm differs.
                    DeviceMyDialog flowDialog = new DeviceMyDialog(getContext(), "",
                            getString(R.string.label_normal_sim_querybill_info), "提交查询", "暂不查询");
                    flowDialog.setCallback(new DeviceMyDialog.MyCallback() {
                        @Override
                        public void onConfirm() {
                            // The callback reads the currentDevice field when the user confirms,
                            // not when the dialog opened, so a reassignment in between changes
                            // which SIM is queried.
                            devicePresenter.sendThirdCommand(currentDevice.getSim());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    flowDialog.show();
                    break;
                case R.id.item_user_query_balance:
                    DeviceMyDialog dialog = new DeviceMyDialog(getContext(), "",
                            getString(R.string.label_normal_sim_querybill_info), "提交查询", "暂不查询");
                    dialog.setCallback(new DeviceMyDialog.MyCallback() {
                        @Override
                        public void onConfirm() {
                            // The balance row sends the second command, and the flow row above
                            // sends the third.
                            devicePresenter.sendSecondCommand(currentDevice.getSim());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                    break;
            }
        }
    }

    @OnClick(R.id.item_baby_info)
    public void onUser() {
        // Looks the device up in Realm by the stored device id instead of asking the presenter.
        // With no record it opens the scanner, with a virtual record it asks the user to bind, and
        // otherwise it passes the record to openAddBaby with false.
        DeviceHolderBean bean = DeviceHolderRealm.findByDeviceId(UserSettings.getInstance().getDeviceId());
        if (null == bean) {
            ActivityLauncher.openScanner((Context) getActivity(), true);
        } else if (bean.isVirtual()) {
            showBindDialog(getString(R.string.label_bind_first));
        } else {
            ActivityLauncher.openAddBaby(getContext(), bean, false);
        }
    }

    @OnClick(R.id.layout_setting_message)
    public void onSettingMessage() {
        ActivityLauncher.openMessageType(getContext());
    }

    @OnClick(R.id.item_user_app)
    public void onAppSetting() {
        ActivityLauncher.openAppSetting(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super is called only in that case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_USER_INFO:
                    updateUserHeader();
                    // The guard fragment is found by its "guard" tag; a missing fragment or failed
                    // cast is caught and only logged, so the header refresh above still stands.
                    try {
                        GuardFragment fragment = (GuardFragment) getActivity().getSupportFragmentManager().findFragmentByTag("guard");
                        fragment.reloadSelectedKid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReceive(Object event) {
        // A UserInfoResult updates only the non-empty nick and avatar; any other event is cast to
        // NetworkResult and its message is shown as a toast.
        if (event instanceof UserInfoResult) {
            String nick = ((UserInfoResult)event).getData().getNickName();
            String image = ((UserInfoResult)event).getData().getAvatar();
            if (!TextUtils.isEmpty(nick)) {
                mTvName.setText(nick);
            }
            if (!TextUtils.isEmpty(image)) {
                mDraweeView.setImageURI(Uri.parse(image));
            }
        } else {
            NetworkResult result = (NetworkResult) event;
            showToast(result.getMessage());
        }
        super.onReceive(event);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onKidChange(String selectDevice) {
        // Receives String bus events, and only the kid-select value triggers a refresh. Device
        // views refresh first so that currentDevice is reassigned before the header reads it.
        if (selectDevice.equals("rxbus_kid_select")) {
            updateDeviceViews();
            updateUserHeader();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("rxbus_push_message")})
    public void onPushMessage(PushBean pushBean) {
        updateMessageRemind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            unregisterRxBus();
            mPathView.pauseAnimation();
        } else {
            mPathView.startAnimation();
            updateDeviceViews();
            registerRxBus();
        }
    }

    @Override
    public void onStart() {
        // A hidden fragment still gets onStart, so this check keeps it unregistered and unanimated
        // until onHiddenChanged(false).
        if (!isHidden()) {
            updateDeviceViews();
            registerRxBus();
            mPathView.startAnimation();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Pauses and unregisters whether or not the fragment was hidden, pairing with onStart.
        mPathView.pauseAnimation();
        unregisterRxBus();
        super.onStop();
    }

    /**
     * Refreshes the indicators, then chooses which rows show by SIM type. An inner-SIM holder
     * shows the bill row and auth layout and hides both query rows, with the auth text set only
     * when the holder is virtual. A null holder or any other SIM gives the reverse. Example: with
     * a null holder, both query rows are visible and bill and auth are gone.
     */
    private void updateDeviceViews() {
        String id = UserSettings.getInstance().getDeviceId();
        if (userId == null || !userId.equals(id)) {
            userId = id;
        }
        updateMessageRemind();

        currentDevice = devicePresenter.getDeviceHolder();
        if (null != currentDevice && currentDevice.isInnerSim()) {
            if (currentDevice.isVirtual()) {
                mTvAuthContent.setText(R.string.label_user_auth_info);
            } else {
                mTvAuthContent.setText("");
            }
            mItemQueryBalance.setVisibility(View.GONE);
            mItemQueryFlow.setVisibility(View.GONE);
            mItemUserBill.setVisibility(View.VISIBLE);
            mLayoutUserAuth.setVisibility(View.VISIBLE);
        } else {
            mItemQueryBalance.setVisibility(View.VISIBLE);
            mItemQueryFlow.setVisibility(View.VISIBLE);
            mItemUserBill.setVisibility(View.GONE);
            mLayoutUserAuth.setVisibility(View.GONE);
        }
    }

    private void createPresenter() {
        // Builds a UI component bound to this fragment through ActivityModule and keeps only its
        // device presenter.
        devicePresenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getDeviceInfo();
    }

    private void updateMessageRemind() {
        boolean hasMessage = UserSettings.getInstance().isRemindMessage();
        boolean hasRecharge = UserSettings.getInstance().isRemindMessageRecharge();
        boolean hasLocation = UserSettings.getInstance().isRemindMessageLocation();
        boolean hasChat = UserSettings.getInstance().hasChatRemind();
        // Any one of the four flags lights the message dot; for example, only the chat flag set
        // gives false|true|false|false = true, so the dot is VISIBLE.
        boolean hasRemindMessage = hasMessage | hasChat | hasRecharge | hasLocation;
        // INVISIBLE keeps the dot's layout space, while the app row's red tip below is GONE when
        // no new version is flagged.
        mIvMessageRemind.setVisibility(hasRemindMessage ? View.VISIBLE : View.INVISIBLE);

        boolean hasVersion = AppSettings.getInstance().isRemindVersion();
        mItemUserApp.setRedTipVisibility(hasVersion ? View.VISIBLE : View.GONE);
    }
}
