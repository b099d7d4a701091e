/*
 * Declares the screen-level Dagger component built from ActivityModule, whose getters each hand
 * out one presenter for the device, garden, home, my, app or im screens. UiComponentImpl supplies
 * the wiring, caching every service, repository and API for the life of one component. The getter
 * names do not follow the presenter types, so callers pick a presenter by return type: getAppRoot
 * yields a DevicePresenter and getDeviceRoot a ContactsPresenter.
 */
package com.welmerel.buddy.di.component;

import com.welmerel.buddy.di.ActivityScope;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.ui.app.presenter.AuthStatusPresenter;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.ui.device.presenter.ChatPresenter;
import com.welmerel.buddy.ui.device.presenter.ContactsPresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceGeofencePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceWifiPresenter;
import com.welmerel.buddy.ui.device.presenter.FamilyPresenter;
import com.welmerel.buddy.ui.device.presenter.ForbidPeriodPresenter;
import com.welmerel.buddy.ui.device.presenter.LocationPeriodPresenter;
import com.welmerel.buddy.ui.device.presenter.StepCountPresenter;
import com.welmerel.buddy.ui.device.presenter.StoryPresenter;
import com.welmerel.buddy.ui.garden.presenter.ChildActivityPresenter;
import com.welmerel.buddy.ui.garden.presenter.CirclePresenter;
import com.welmerel.buddy.ui.garden.presenter.ExpertPresenter;
import com.welmerel.buddy.ui.garden.presenter.GardenHistoryPresenter;
import com.welmerel.buddy.ui.garden.presenter.NewsPresenter;
import com.welmerel.buddy.ui.garden.presenter.SchoolPresenter;
import com.welmerel.buddy.ui.garden.presenter.SearchHistoryPresenter;
import com.welmerel.buddy.ui.garden.presenter.SearchPresenter;
import com.welmerel.buddy.ui.home.presenter.AlarmRingPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.ui.home.presenter.HabitPresenter;
import com.welmerel.buddy.ui.im.presenter.ConversationPresenter;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.ui.my.presenter.AddressPresenter;
import com.welmerel.buddy.ui.my.presenter.MessagePresenter;
import com.welmerel.buddy.ui.my.presenter.RechargePresenter;
import com.welmerel.buddy.ui.my.presenter.UserPresenter;

/**
 * ActivityScope ties the lifetime of scoped bindings to one instance of this component; a fresh
 * component built for another screen gets fresh services.
 */
@ActivityScope
@dagger.Component(modules = {ActivityModule.class})
public interface UiComponent {

    // Returns DevicePresenter; the presenter is chosen by return type, so renaming a getter here
    // also means renaming it in UiComponentImpl and at every call site.
    DevicePresenter getAppRoot();

    ContactsPresenter getDeviceRoot();

    ForbidPeriodPresenter getDeviceSettings();

    LocationPeriodPresenter getDeviceStatus();

    DeviceManagePresenter getDeviceInfo();

    CirclePresenter getGardenRoot();

    StepCountPresenter getDeviceConfig();

    DeviceGeofencePresenter getDeviceController();

    FamilyPresenter getDeviceRecord();

    DeviceWifiPresenter getDeviceList();

    ChatPresenter getDeviceBinding();

    // home
    HabitPresenter getHomeRoot();

    // Yields a DeviceAlarmPresenter, while getHomeList yields an AlarmRingPresenter.
    DeviceAlarmPresenter getHomeDetail();

    AlarmRingPresenter getHomeList();

    //my
    MessagePresenter getMyRoot();

    RechargePresenter getMyDetail();

    // app
    AppPresenter getAppSettings();

    // Sits among the app getters but returns StoryPresenter, a type from the device presenter
    // package.
    StoryPresenter getDeviceSetup();

    AuthStatusPresenter getAppDetail();

    // my
    UserPresenter getMyList();

    // news
    NewsPresenter getGardenList();

    // expert
    ExpertPresenter getGardenDetail();

    SchoolPresenter getGardenSettings();

    // im
    ConversationPresenter getImRoot();

    ImUserPresenter getImDetail();

    // my
    AddressPresenter getMyMenu();

    // garden
    ChildActivityPresenter getGardenMenu();

    SearchHistoryPresenter getGardenItems();

    // GardenHistoryPresenter comes from getGardenStatus, not from getGardenHistory below.
    GardenHistoryPresenter getGardenStatus();

    // Returns SearchPresenter; callers wanting GardenHistoryPresenter must use getGardenStatus.
    SearchPresenter getGardenHistory();
}
