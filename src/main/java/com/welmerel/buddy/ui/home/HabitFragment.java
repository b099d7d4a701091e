/*
 * Shows the home habit screen for the selected kid: a header with name and avatar, three habit
 * counters, a row of level icons, and a radio group whose tabs switch child fragments in one
 * container. Statistics come from the presenter's loadHabitStatistics and arrive in onReceive.
 * They are reloaded when the kid changes, when a habit refresh is posted on RxBus, when a child
 * screen returns RESULT_OK with another request code, and when the fragment comes back into view
 * for another device. Child fragments are added on first use under fixed tags and afterwards only
 * hidden or shown. One RxBus string event also starts a chain of guides.
 */
package com.welmerel.buddy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import b.a.a.c.f_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHabitStatisticsResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.home.presenter.HabitPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.GuideHelper;
import com.welmerel.buddy.utils.UserSettings;

public class HabitFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radioButton_habit_good)
    RadioButton mRBGood;
    @BindView(R.id.radioButton_habit_parent)
    RadioButton mRBParent;
    @BindView(R.id.radioButton_habit_power)
    RadioButton mRBPower;
    @BindView(R.id.draweeView)
    SimpleDraweeView mDraweeView;
    @BindView(R.id.tv_baby_name)
    TextView mTvHabitName;
    @BindView(R.id.tv_baby_info)
    TextView mTvBabyInfo;
    @BindView(R.id.iv_habit_histroy)
    ImageView mIvHabitHistroy;
    @BindView(R.id.tv_habit_finish_count)
    TextView mtvHabitFinish;
    @BindView(R.id.tv_habit_today_count)
    TextView mTvHabitToday;
    @BindView(R.id.tv_habit_finish_day)
    TextView mTvHabitFinishDay;
    @BindView(R.id.layout_contains)
    LinearLayout mLayoutContains;
    @BindView(R.id.layout_level)
    LinearLayout mLayoutLevel;

    private Unbinder unbinder;

    private HabitPresenter presenter;

    /**
     * Created on demand in showFragment and looked up by tag after recreation, so each may be null
     * until its tab is first chosen.
     */
    private HomeHabitNewFragment goodFragment, powerFragment, parentFragment;
    private Fragment customFragment;
    /**
     * Last tab id handled by onCheckedChanged; it starts at 0, so the first call always runs.
     */
    private long checkedId;

    /**
     * Device whose header was last shown; onHiddenChanged compares it with the stored device id.
     */
    private DeviceHolderBean currentDevice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_user, container, false);
        unbinder = ButterKnife.bind(this, view);

        // After recreation the child manager already holds the tab fragments, so they are fetched
        // by tag instead of being added a second time.
        if (savedInstanceState != null) {
            goodFragment = (HomeHabitNewFragment) getChildFragmentManager().findFragmentByTag(goodTag);
            powerFragment = (HomeHabitNewFragment) getChildFragmentManager().findFragmentByTag(powerTag);
            parentFragment = (HomeHabitNewFragment) getChildFragmentManager().findFragmentByTag(parentTag);
            customFragment = getChildFragmentManager().findFragmentByTag(customTag);
        }

        // The presenter is built first because the header and the statistics load both use it.
        initPresenter();
        initHeader();
        registerRxBus();
        presenter.loadHabitStatistics();

        mRadioGroup.setOnCheckedChangeListener(this);
        // Shows the good tab's fragment at start by calling the handler directly.
        onCheckedChanged(mRadioGroup, R.id.radioButton_habit_good);

        return view;
    }

    @Override
    public void onDestroyView() {
        // RxBus delivery stops before the views are unbound, so no handler touches cleared views.
        unregisterRxBus();
        mLayoutLevel.removeAllViews();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    private void initHeader() {
        updateHeader();
    }

    @OnClick(R.id.iv_habit_histroy)
    public void onHistroy() {
        ActivityLauncher.openHabitHistory(this);
    }

    @OnClick(R.id.draweeView)
    public void onDrawee() {
        DeviceHolderBean deviceHolderBean = presenter.getDeviceHolder();
        if (deviceHolderBean == null) {
            showToastRes(R.string.toast_add_kid);
        } else {
            // Uses the requestCode field, which onActivityResult matches to refresh only the
            // header.
            ActivityLauncher.openAddBabyForResult(this, deviceHolderBean, requestCode);
        }
    }


    private final int requestCode = 11;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the super call.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                updateHeader();
            } else {
                // Any other request code refreshes the checked good, parent or power tab.
                if (mRBGood.isChecked()) {
                    goodFragment.refresh();
                } else if (mRBParent.isChecked()) {
                    parentFragment.refresh();
                } else if (mRBPower.isChecked()) {
                    powerFragment.refresh();
                }
                presenter.loadHabitStatistics();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void onKidChange(String rxTag) {
        // A kid change clears the previous kid's description and level icons before the new
        // statistics arrive.
        if (rxTag.equals("rxbus_kid_select")) {
            updateHeader();
            mTvBabyInfo.setText("");
            mLayoutLevel.removeAllViews();

            presenter.loadHabitStatistics();
        }else if(rxTag.equals("guide_habit")){//显示初始规则
            showHabitGuide();
        }
    }

    /**
     * Shares the String event type with onKidChange, so each handler receives every string posted
     * and filters by its own tag.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void onRefresh(String rxTag) {
        if (rxTag.equals("rxbus_habit_refresh")) {
            presenter.loadHabitStatistics();
        }
    }


    @Override
    public void onReceive(Object event) {
        super.onReceive(event);
        if (event instanceof DeviceHabitStatisticsResult) {
            int today = ((DeviceHabitStatisticsResult) event).getData().getTodayNum();//今日习惯
            int complete = ((DeviceHabitStatisticsResult) event).getData().getCompleteNum();//完成
            int finishDay = ((DeviceHabitStatisticsResult) event).getData().getCompleteDaysNum();//完成天数
            // Each counter shows its number above a label on the next line.
            mTvHabitToday.setText(String.format("%1$d\n今日习惯",today));
            mtvHabitFinish.setText(String.format("%1$d\n完成习惯",complete));
            mTvHabitFinishDay.setText(String.format("%1$d\n完成天数",finishDay));
            String desc = ((DeviceHabitStatisticsResult) event).getData().getDesc();//描述
            // An empty description leaves the previous text and visibility in place.
            if (!TextUtils.isEmpty(desc)) {
                mTvBabyInfo.setText(desc);
                mTvBabyInfo.setVisibility(View.VISIBLE);
            }
            showLevel(((DeviceHabitStatisticsResult) event).getData().getLevel());//显示等级

        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment stops receiving RxBus events; when shown again it refreshes the header
        // and registers again.
        if (hidden) {
            unregisterRxBus();
        } else {
            String deviceId = UserSettings.getInstance().getDeviceId();
            // Statistics reload only when a device was shown before and the stored device id now
            // differs from it.
            if (currentDevice != null && !currentDevice.getDeviceId().equals(deviceId)) {
                presenter.loadHabitStatistics();
            }

            updateHeader();
            registerRxBus();
        }

    }

    private void updateHeader() {
        // With no device holder the header keeps its old content; the avatar changes only when its
        // URL is not empty.
        DeviceHolderBean deviceHolderBean = presenter.getDeviceHolder();
        Log.e(tag, " INIT header " + deviceHolderBean);
        if (deviceHolderBean != null) {
            currentDevice = deviceHolderBean;

            mTvHabitName.setText(deviceHolderBean.getName());
            if (!TextUtils.isEmpty(currentDevice.getAvatar())) {
                mDraweeView.setImageURI(Uri.parse(currentDevice.getAvatar()));
            }
        }
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getHomeRoot();
    }


    /**
     * These tags are used both to add the fragments and to find them after recreation, so they
     * must stay stable.
     */
    private final String goodTag = "good";
    private final String powerTag = "power";
    private final String parentTag = "parent";
    private final String customTag = "custom";


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing the active tab again does nothing; otherwise one transaction hides every
        // visible tab and then shows or adds the chosen one.
        if (this.checkedId != checkedId) {
            this.checkedId = checkedId;

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            hideAllFragments(transaction);
            showFragment(checkedId, transaction);
            transaction.commit();
        }

    }

    private void showFragment(int checkedId, FragmentTransaction transaction) {
        // The good, power and parent tabs share HomeHabitNewFragment with arguments 1, 2 and 3;
        // the default branch covers the good button and any id not listed.
        switch (checkedId) {
            case R.id.radioButton_habit_power:
                // The first use adds the fragment to layout_contains under its tag, and later uses
                // only show it.
                if (powerFragment == null) {
                    powerFragment = HomeHabitNewFragment.newInstance(2);
                    transaction.add(R.id.layout_contains, powerFragment, powerTag);
                } else {
                    transaction.show(powerFragment);
                }
                break;
            case R.id.radioButton_habit_custom:
                if (customFragment == null) {
                    customFragment = new UserHabitCustomFragment();
                    transaction.add(R.id.layout_contains, customFragment, customTag);
                } else {
                    transaction.show(customFragment);
                }
                break;
            case R.id.radioButton_habit_parent:
                if (parentFragment == null) {
                    parentFragment = HomeHabitNewFragment.newInstance(3);
                    transaction.add(R.id.layout_contains, parentFragment, parentTag);
                } else {
                    transaction.show(parentFragment);
                }
                break;
            default:
                if (goodFragment == null) {
                    goodFragment = HomeHabitNewFragment.newInstance(1);
                    transaction.add(R.id.layout_contains, goodFragment, goodTag);
                } else {
                    transaction.show(goodFragment);
                }
                break;
        }
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (goodFragment != null && !goodFragment.isHidden()) {
            transaction.hide(goodFragment);
        }
        if (powerFragment != null && !powerFragment.isHidden()) {
            transaction.hide(powerFragment);
        }
        if (customFragment != null && !customFragment.isHidden()) {
            transaction.hide(customFragment);
        }
        if (parentFragment != null && !parentFragment.isHidden()) {
            transaction.hide(parentFragment);
        }
    }


    private void showLevel(int level) {
        mLayoutLevel.removeAllViews();
        // Level 0 shows a single zero-level icon.
        if (level == 0) {
            addLevelIcons(1, R.mipmap.img_level_zero);
        } else {
            // level is split into base-4 digits: diamond, gold, silver, copper
            addLevelIcons(level / 64, R.mipmap.img_level_diamond);
            // For example, level 150 gives 150 / 64 = 2 diamond, (150 % 64) / 16 = 1 gold, (150 %
            // 16) / 4 = 1 silver and 150 % 4 = 2 copper icons.
            addLevelIcons((level % 64) / 16, R.mipmap.img_level_gold);
            addLevelIcons((level % 16) / 4, R.mipmap.img_level_siliver);
            addLevelIcons(level % 4, R.mipmap.img_level_copper);
        }


    }

    private void addLevelIcons(int times, int imageRes) {
        // Each kind shows at most three icons. Only the diamond count can exceed three, from level
        // 256 up: level 300 gives 300 / 64 = 4, which is capped to 3. Zero or negative counts add
        // nothing.
        if (times > 3) {
            times = 3;
        }
        for (int i = 0; i < times; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(imageRes);
            mLayoutLevel.addView(imageView);
        }
    }


    private void showHabitGuide() {
        // The guide on the good button comes first. The handler's guideShown flag lets
        // showParentGuide run at most once, even when the handler is called again.
        GuideHelper.createGuide(getActivity(), f_2.RECTANGLE, mRBGood,R.mipmap.guide_habit_requied_img,"guide_habit_requied")
                .a(new b.a.a.a.c_2() {
                    boolean guideShown =false;
                    @Override
                    public void a(String flag) {
                        if(!guideShown){
                            guideShown =true;
                            showParentGuide();
                        }
                    }
                }).b();
    }
    private void showParentGuide() {
        // The parent guide ends the chain by posting "guide_habit_parent" on RxBus, guarded the
        // same way so the post happens once per guide.
        GuideHelper.createGuide(getActivity(), f_2.RECTANGLE, mRBParent,R.mipmap.guide_habit_parent_img,"guide_habit_parent")
                .a(new b.a.a.a.c_2() {
                    boolean guideShown =false;
                    @Override
                    public void a(String flag) {
                        if(!guideShown){
                            guideShown =true;
                            com.hwangjr.rxbus.RxBus.get().post("guide_habit_parent");
                        }
                    }
                }).b();
    }


}
