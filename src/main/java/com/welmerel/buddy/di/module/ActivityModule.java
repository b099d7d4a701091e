/*
 * Supplies Dagger with the objects one screen needs: the view passed to the constructor, and a
 * provider for each repository or API wrapper. Every @Provides method except provideBaseView
 * builds a new object with a no-argument constructor, and none carries a scope annotation, so two
 * injections of the same type get two separate instances. The view is the module's only state. The
 * generated Provide...Factory classes reach these methods through their get().
 */
package com.welmerel.buddy.di.module;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.ActivitiesRepository;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.device.api.ChatRepository;
import com.welmerel.buddy.ui.device.api.ContactsRepository;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.ui.device.api.DeviceWifiService;
import com.welmerel.buddy.ui.device.api.FamilyRepository;
import com.welmerel.buddy.ui.device.api.ForbidPeriodService;
import com.welmerel.buddy.ui.device.api.LocationPeriodService;
import com.welmerel.buddy.ui.device.api.LocationRepository;
import com.welmerel.buddy.ui.device.api.StepService;
import com.welmerel.buddy.ui.device.api.StoryRepository;
import com.welmerel.buddy.ui.garden.api.ChildApi;
import com.welmerel.buddy.ui.garden.api.CircleApi;
import com.welmerel.buddy.ui.garden.api.ExpertApi;
import com.welmerel.buddy.ui.garden.api.GardenApi;
import com.welmerel.buddy.ui.garden.api.GardenHistoryApi;
import com.welmerel.buddy.ui.garden.api.NewsApi;
import com.welmerel.buddy.ui.garden.api.SchoolApi;
import com.welmerel.buddy.ui.garden.api.SearchHistoryApi;
import com.welmerel.buddy.ui.home.reminder.AlarmRingRepository;
import com.welmerel.buddy.ui.home.reminder.DeviceAlarmRepository;
import com.welmerel.buddy.ui.home.reminder.HabitRepository;
import com.welmerel.buddy.ui.im.model.GroupApi;
import com.welmerel.buddy.ui.my.model.AddressRepository;
import com.welmerel.buddy.ui.my.model.AuthRepository;
import com.welmerel.buddy.ui.my.model.MessageRepository;
import com.welmerel.buddy.ui.my.model.WalletRepository;

import dagger.Module;
import dagger.Provides;

/**
 * Per-screen module: the screen as the presenters' BaseView, and a new instance of each repository
 * and API wrapper (each of them reaches the backend through AppApplication itself).
 */
@Module
public class ActivityModule {

    /**
     * Kept for the module's whole lifetime and handed out unchanged by provideBaseView.
     */
    private final BaseView view;

    /**
     * The view must be non-null, because ProvideBaseViewFactory.get() passes it through
     * checkNotNull and throws on null.
     */
    public ActivityModule(BaseView view) {
        this.view = view;
    }

    /**
     * Builds a new repository on every call and caches nothing here, so state inside one instance
     * is not shared with another injection.
     */
    @Provides
    ActivitiesRepository provideActivitiesRepository() {
        return new ActivitiesRepository();
    }

    @Provides
    AddressRepository provideAddressRepository() {
        return new AddressRepository();
    }

    @Provides
    AlarmRingRepository provideAlarmRingRepository() {
        return new AlarmRingRepository();
    }

    @Provides
    AuthRepository provideAuthRepository() {
        return new AuthRepository();
    }

    /**
     * The only provider that returns stored state instead of building a new object, so every
     * request for BaseView gets the same view.
     */
    @Provides
    BaseView provideBaseView() {
        return view;
    }

    @Provides
    ChatRepository provideChatRepository() {
        return new ChatRepository();
    }

    @Provides
    ChildApi provideChildApi() {
        return new ChildApi();
    }

    @Provides
    CircleApi provideCircleApi() {
        return new CircleApi();
    }

    @Provides
    ContactsRepository provideContactsRepository() {
        return new ContactsRepository();
    }

    @Provides
    DeviceAlarmRepository provideDeviceAlarmRepository() {
        return new DeviceAlarmRepository();
    }

    @Provides
    DeviceService provideDeviceService() {
        return new DeviceService();
    }

    @Provides
    DeviceWifiService provideDeviceWifiService() {
        return new DeviceWifiService();
    }

    @Provides
    ExpertApi provideExpertApi() {
        return new ExpertApi();
    }

    @Provides
    FamilyRepository provideFamilyRepository() {
        return new FamilyRepository();
    }

    @Provides
    ForbidPeriodService provideForbidPeriodService() {
        return new ForbidPeriodService();
    }

    @Provides
    GardenApi provideGardenApi() {
        return new GardenApi();
    }

    @Provides
    GardenHistoryApi provideGardenHistoryApi() {
        return new GardenHistoryApi();
    }

    /**
     * ProvideGroupApiFactory.get() calls this; each provider in this module has its own factory
     * class in the same way.
     */
    @Provides
    GroupApi provideGroupApi() {
        return new GroupApi();
    }

    @Provides
    HabitRepository provideHabitRepository() {
        return new HabitRepository();
    }

    @Provides
    LocationPeriodService provideLocationPeriodService() {
        return new LocationPeriodService();
    }

    @Provides
    LocationRepository provideLocationRepository() {
        return new LocationRepository();
    }

    @Provides
    MessageRepository provideMessageRepository() {
        return new MessageRepository();
    }

    @Provides
    NewsApi provideNewsApi() {
        return new NewsApi();
    }

    /**
     * Built with no arguments like the rest; it takes nothing from the view held here.
     */
    @Provides
    OssUploader provideOssUploader() {
        return new OssUploader();
    }

    @Provides
    SchoolApi provideSchoolApi() {
        return new SchoolApi();
    }

    @Provides
    SearchHistoryApi provideSearchHistoryApi() {
        return new SearchHistoryApi();
    }

    @Provides
    StepService provideStepService() {
        return new StepService();
    }

    @Provides
    StoryRepository provideStoryRepository() {
        return new StoryRepository();
    }

    @Provides
    UserService provideUserService() {
        return new UserService();
    }

    /**
     * Like the others, this returns a new WalletRepository for each request.
     */
    @Provides
    WalletRepository provideWalletRepository() {
        return new WalletRepository();
    }
}
