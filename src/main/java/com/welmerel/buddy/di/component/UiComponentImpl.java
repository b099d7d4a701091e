package com.welmerel.buddy.di.component;

import c.a.d_2;
import c.a.j;
import c.a.k;

import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.module.ProvideActivitiesRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideAddressRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideAlarmRingRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideAuthRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideBaseViewFactory;
import com.welmerel.buddy.di.module.ProvideChatRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideChildApiFactory;
import com.welmerel.buddy.di.module.ProvideCircleApiFactory;
import com.welmerel.buddy.di.module.ProvideContactsRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideDeviceAlarmRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideDeviceServiceFactory;
import com.welmerel.buddy.di.module.ProvideDeviceWifiServiceFactory;
import com.welmerel.buddy.di.module.ProvideExpertApiFactory;
import com.welmerel.buddy.di.module.ProvideFamilyRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideForbidPeriodServiceFactory;
import com.welmerel.buddy.di.module.ProvideGardenApiFactory;
import com.welmerel.buddy.di.module.ProvideGardenHistoryApiFactory;
import com.welmerel.buddy.di.module.ProvideGroupApiFactory;
import com.welmerel.buddy.di.module.ProvideHabitRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideLocationPeriodServiceFactory;
import com.welmerel.buddy.di.module.ProvideLocationRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideMessageRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideNewsApiFactory;
import com.welmerel.buddy.di.module.ProvideOssUploaderFactory;
import com.welmerel.buddy.di.module.ProvideSchoolApiFactory;
import com.welmerel.buddy.di.module.ProvideSearchHistoryApiFactory;
import com.welmerel.buddy.di.module.ProvideStepServiceFactory;
import com.welmerel.buddy.di.module.ProvideStoryRepositoryFactory;
import com.welmerel.buddy.di.module.ProvideUserServiceFactory;
import com.welmerel.buddy.di.module.ProvideWalletRepositoryFactory;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.ActivitiesRepository;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.ui.app.presenter.AppPresenter_Factory;
import com.welmerel.buddy.ui.app.presenter.AuthStatusPresenter;
import com.welmerel.buddy.ui.app.presenter.AuthStatusPresenter_Factory;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter_Factory;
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
import com.welmerel.buddy.ui.device.presenter.ChatPresenter;
import com.welmerel.buddy.ui.device.presenter.ChatPresenterFactory;
import com.welmerel.buddy.ui.device.presenter.ContactsPresenter;
import com.welmerel.buddy.ui.device.presenter.ContactsPresenterFactory;
import com.welmerel.buddy.ui.device.presenter.DeviceGeofencePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceGeofencePresenterFactory;
import com.welmerel.buddy.ui.device.presenter.DeviceHomePresenterFactory;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenterFactory;
import com.welmerel.buddy.ui.device.presenter.DeviceWifiPresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceWifiPresenterFactory;
import com.welmerel.buddy.ui.device.presenter.FamilyPresenter;
import com.welmerel.buddy.ui.device.presenter.ForbidPeriodPresenter;
import com.welmerel.buddy.ui.device.presenter.ForbidPeriodPresenterFactory;
import com.welmerel.buddy.ui.device.presenter.LocationPeriodPresenter;
import com.welmerel.buddy.ui.device.presenter.LocationPeriodPresenterFactory;
import com.welmerel.buddy.ui.device.presenter.StepCountPresenter;
import com.welmerel.buddy.ui.device.presenter.StepCountPresenterFactory;
import com.welmerel.buddy.ui.device.presenter.StoryPresenter;
import com.welmerel.buddy.ui.device.presenter.StoryPresenterFactory;
import com.welmerel.buddy.ui.garden.api.ChildApi;
import com.welmerel.buddy.ui.garden.api.CircleApi;
import com.welmerel.buddy.ui.garden.api.ExpertApi;
import com.welmerel.buddy.ui.garden.api.GardenApi;
import com.welmerel.buddy.ui.garden.api.GardenHistoryApi;
import com.welmerel.buddy.ui.garden.api.NewsApi;
import com.welmerel.buddy.ui.garden.api.SchoolApi;
import com.welmerel.buddy.ui.garden.api.SearchHistoryApi;
import com.welmerel.buddy.ui.garden.presenter.ChildActivityPresenter;
import com.welmerel.buddy.ui.garden.presenter.ChildActivityPresenterFactory;
import com.welmerel.buddy.ui.garden.presenter.CirclePresenter;
import com.welmerel.buddy.ui.garden.presenter.CirclePresenterFactory;
import com.welmerel.buddy.ui.garden.presenter.ExpertPresenter;
import com.welmerel.buddy.ui.garden.presenter.ExpertPresenterFactory;
import com.welmerel.buddy.ui.garden.presenter.GardenHistoryPresenter;
import com.welmerel.buddy.ui.garden.presenter.GardenHistoryPresenterFactory;
import com.welmerel.buddy.ui.garden.presenter.NewsPresenter;
import com.welmerel.buddy.ui.garden.presenter.NewsPresenterFactory;
import com.welmerel.buddy.ui.garden.presenter.SchoolPresenter;
import com.welmerel.buddy.ui.garden.presenter.SchoolPresenterFactory;
import com.welmerel.buddy.ui.garden.presenter.SearchHistoryPresenter;
import com.welmerel.buddy.ui.garden.presenter.SearchHistoryPresenterFactory;
import com.welmerel.buddy.ui.garden.presenter.SearchPresenter;
import com.welmerel.buddy.ui.garden.presenter.SearchPresenterFactory;
import com.welmerel.buddy.ui.home.reminder.AlarmRingRepository;
import com.welmerel.buddy.ui.home.reminder.DeviceAlarmRepository;
import com.welmerel.buddy.ui.home.reminder.HabitRepository;
import com.welmerel.buddy.ui.home.presenter.AlarmRingPresenter;
import com.welmerel.buddy.ui.home.presenter.AlarmRingPresenterFactory;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenterFactory;
import com.welmerel.buddy.ui.home.presenter.HabitPresenter;
import com.welmerel.buddy.ui.home.presenter.HabitPresenterFactory;
import com.welmerel.buddy.ui.im.model.GroupApi;
import com.welmerel.buddy.ui.im.presenter.ConversationPresenter;
import com.welmerel.buddy.ui.im.presenter.ConversationPresenterFactory;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenterFactory;
import com.welmerel.buddy.ui.my.model.AddressRepository;
import com.welmerel.buddy.ui.my.model.AuthRepository;
import com.welmerel.buddy.ui.my.model.MessageRepository;
import com.welmerel.buddy.ui.my.model.WalletRepository;
import com.welmerel.buddy.ui.my.presenter.AddressPresenter;
import com.welmerel.buddy.ui.my.presenter.AddressPresenterFactory;
import com.welmerel.buddy.ui.my.presenter.MessagePresenter;
import com.welmerel.buddy.ui.my.presenter.MessagePresenterFactory;
import com.welmerel.buddy.ui.my.presenter.RechargePresenter;
import com.welmerel.buddy.ui.my.presenter.RechargePresenterFactory;
import com.welmerel.buddy.ui.my.presenter.UserPresenter;
import com.welmerel.buddy.ui.my.presenter.UserPresenterFactory;

import javax.inject.Provider;

/**
 * Holds one provider per repository, service, API and presenter. All of them are assigned once, in
 * initialize(), from a single ActivityModule.
 */
public final class UiComponentImpl implements UiComponent {
  /**
   * Passed to every presenter factory, so it must be assigned before any of them.
   */
  private Provider<BaseView> baseView;

  /**
   * Shared by devicePresenter, habitPresenter and userPresenter.
   */
  private Provider<UserService> userService;

  /**
   * Shared by devicePresenter and deviceManagePresenter.
   */
  private Provider<DeviceService> deviceService;

  /**
   * Shared by devicePresenter and appPresenter.
   */
  private Provider<ActivitiesRepository> activitiesRepository;

  private Provider<DevicePresenter> devicePresenter;

  private Provider<ContactsRepository> contactsRepository;

  /**
   * Shared by ten presenters: contacts, device manage, circle, family, chat, alarm ring, user,
   * expert, school and IM user.
   */
  private Provider<OssUploader> ossUploader;

  private Provider<ContactsPresenter> contactsPresenter;

  private Provider<ForbidPeriodService> forbidPeriodService;

  private Provider<ForbidPeriodPresenter> forbidPeriodPresenter;

  private Provider<LocationPeriodService> locationPeriodService;

  private Provider<LocationPeriodPresenter> locationPeriodPresenter;

  private Provider<DeviceManagePresenter> deviceManagePresenter;

  private Provider<CircleApi> circleApi;

  private Provider<CirclePresenter> circlePresenter;

  private Provider<StepService> stepService;

  private Provider<StepCountPresenter> stepCountPresenter;

  private Provider<LocationRepository> locationRepository;

  private Provider<DeviceGeofencePresenter> deviceGeofencePresenter;

  private Provider<FamilyRepository> familyRepository;

  private Provider<FamilyPresenter> familyPresenter;

  private Provider<DeviceWifiService> deviceWifiService;

  private Provider<DeviceWifiPresenter> deviceWifiPresenter;

  private Provider<ChatRepository> chatRepository;

  private Provider<ChatPresenter> chatPresenter;

  // home
  private Provider<HabitRepository> habitRepository;

  private Provider<HabitPresenter> habitPresenter;

  private Provider<DeviceAlarmRepository> deviceAlarmRepository;

  private Provider<DeviceAlarmPresenter> deviceAlarmPresenter;

  private Provider<AlarmRingRepository> alarmRingRepository;

  private Provider<AlarmRingPresenter> alarmRingPresenter;

  //my
  private Provider<MessageRepository> messageRepository;

  private Provider<MessagePresenter> messagePresenter;

  private Provider<WalletRepository> walletRepository;

  private Provider<RechargePresenter> rechargePresenter;

  //app
  private Provider<AppPresenter> appPresenter;

  private Provider<StoryRepository> storyRepository;

  private Provider<StoryPresenter> storyPresenter;

  private Provider<AuthRepository> authRepository;

  private Provider<AuthStatusPresenter> authStatusPresenter;

  //my
  private Provider<UserPresenter> userPresenter;

  // news
  private Provider<NewsApi> newsApi;

  private Provider<NewsPresenter> newsPresenter;

  // expert
  private Provider<ExpertApi> expertApi;

  private Provider<ExpertPresenter> expertPresenter;

  private Provider<SchoolApi> schoolApi;

  private Provider<SchoolPresenter> schoolPresenter;

  // im
  private Provider<ConversationPresenter> conversationPresenter;

  private Provider<GroupApi> groupApi;

  private Provider<ImUserPresenter> imUserPresenter;

  // my
  private Provider<AddressRepository> addressRepository;

  private Provider<AddressPresenter> addressPresenter;

  // garden
  private Provider<ChildApi> childApi;

  private Provider<ChildActivityPresenter> childActivityPresenter;

  private Provider<SearchHistoryApi> searchHistoryApi;

  private Provider<SearchHistoryPresenter> searchHistoryPresenter;

  private Provider<GardenHistoryApi> gardenHistoryApi;

  private Provider<GardenHistoryPresenter> gardenHistoryPresenter;

  private Provider<GardenApi> gardenApi;

  private Provider<SearchPresenter> searchPresenter;

  private UiComponentImpl(Builder builder) {
    // Only build() calls this constructor, passing itself, so the assert holds whenever assertions
    // are on.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The unchecked warnings come from the generic provider assignments below.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because every presenter factory below takes baseView.
    this.baseView = d_2.a(ProvideBaseViewFactory.create(builder.activityModule));
    this.userService = d_2.a(ProvideUserServiceFactory.create(builder.activityModule));
    this.deviceService = d_2.a(ProvideDeviceServiceFactory.create(builder.activityModule));
    this.activitiesRepository = d_2.a(ProvideActivitiesRepositoryFactory.create(builder.activityModule));
    // Takes userService, deviceService and activitiesRepository, so all three must be assigned
    // above it. appPresenter and deviceManagePresenter later reuse two of them.
    this.devicePresenter =
        DevicePresenter_Factory.create(
            j.a(), baseView, userService, deviceService, activitiesRepository);
    this.contactsRepository = d_2.a(ProvideContactsRepositoryFactory.create(builder.activityModule));
    // Assigned before contactsPresenter, which is the first of its ten users.
    this.ossUploader = d_2.a(ProvideOssUploaderFactory.create(builder.activityModule));
    this.contactsPresenter =
        ContactsPresenterFactory.create(j.a(), baseView, contactsRepository, ossUploader);
    this.forbidPeriodService = d_2.a(ProvideForbidPeriodServiceFactory.create(builder.activityModule));
    this.forbidPeriodPresenter =
        ForbidPeriodPresenterFactory.create(j.a(), baseView, forbidPeriodService);
    this.locationPeriodService = d_2.a(ProvideLocationPeriodServiceFactory.create(builder.activityModule));
    this.locationPeriodPresenter =
        LocationPeriodPresenterFactory.create(j.a(), baseView, locationPeriodService);
    // Reuses the deviceService and ossUploader providers already set; it adds no provider of its
    // own.
    this.deviceManagePresenter =
        DeviceManagePresenterFactory.create(j.a(), baseView, deviceService, ossUploader);
    this.circleApi = d_2.a(ProvideCircleApiFactory.create(builder.activityModule));
    this.circlePresenter =
        CirclePresenterFactory.create(j.a(), baseView, circleApi, ossUploader);
    this.stepService = d_2.a(ProvideStepServiceFactory.create(builder.activityModule));
    this.stepCountPresenter = StepCountPresenterFactory.create(j.a(), baseView, stepService);
    this.locationRepository = d_2.a(ProvideLocationRepositoryFactory.create(builder.activityModule));
    this.deviceGeofencePresenter =
        DeviceGeofencePresenterFactory.create(j.a(), baseView, locationRepository);
    this.familyRepository = d_2.a(ProvideFamilyRepositoryFactory.create(builder.activityModule));
    this.familyPresenter =
        DeviceHomePresenterFactory.create(j.a(), baseView, familyRepository, ossUploader);
    this.deviceWifiService = d_2.a(ProvideDeviceWifiServiceFactory.create(builder.activityModule));
    this.deviceWifiPresenter =
        DeviceWifiPresenterFactory.create(j.a(), baseView, deviceWifiService);
    this.chatRepository = d_2.a(ProvideChatRepositoryFactory.create(builder.activityModule));
    // ChatPresenterFactory takes ossUploader before chatRepository. Keep that argument order when
    // editing.
    this.chatPresenter =
        ChatPresenterFactory.create(j.a(), baseView, ossUploader, chatRepository);

    // home
    this.habitRepository = d_2.a(ProvideHabitRepositoryFactory.create(builder.activityModule));
    // Reuses userService from the top of this method. It must stay below that assignment.
    this.habitPresenter =
        HabitPresenterFactory.create(j.a(), baseView, habitRepository, userService);
    this.deviceAlarmRepository = d_2.a(ProvideDeviceAlarmRepositoryFactory.create(builder.activityModule));
    this.deviceAlarmPresenter =
        DeviceAlarmPresenterFactory.create(j.a(), baseView, deviceAlarmRepository);
    this.alarmRingRepository = d_2.a(ProvideAlarmRingRepositoryFactory.create(builder.activityModule));
    this.alarmRingPresenter =
        AlarmRingPresenterFactory.create(j.a(), baseView, alarmRingRepository, ossUploader);

    //my
    this.messageRepository = d_2.a(ProvideMessageRepositoryFactory.create(builder.activityModule));
    this.messagePresenter =
        MessagePresenterFactory.create(j.a(), baseView, messageRepository);
    this.walletRepository = d_2.a(ProvideWalletRepositoryFactory.create(builder.activityModule));
    this.rechargePresenter =
        RechargePresenterFactory.create(j.a(), baseView, walletRepository);

    // app
    this.appPresenter =
        AppPresenter_Factory.create(j.a(), baseView, activitiesRepository);
    this.storyRepository = d_2.a(ProvideStoryRepositoryFactory.create(builder.activityModule));
    this.storyPresenter =
        StoryPresenterFactory.create(j.a(), baseView, storyRepository);
    this.authRepository = d_2.a(ProvideAuthRepositoryFactory.create(builder.activityModule));
    this.authStatusPresenter =
        AuthStatusPresenter_Factory.create(j.a(), baseView, authRepository);

    //my
    this.userPresenter =
        UserPresenterFactory.create(j.a(), baseView, userService, ossUploader);

    // news
    this.newsApi = d_2.a(ProvideNewsApiFactory.create(builder.activityModule));
    this.newsPresenter =
        NewsPresenterFactory.create(j.a(), baseView, newsApi);

    // expert
    this.expertApi = d_2.a(ProvideExpertApiFactory.create(builder.activityModule));
    this.expertPresenter =
        ExpertPresenterFactory.create(j.a(), baseView, expertApi, ossUploader);

    this.schoolApi = d_2.a(ProvideSchoolApiFactory.create(builder.activityModule));
    this.schoolPresenter =
        SchoolPresenterFactory.create(j.a(), baseView, schoolApi, ossUploader);

    // im
    this.conversationPresenter =
        ConversationPresenterFactory.create(j.a(), baseView);

    this.groupApi = d_2.a(ProvideGroupApiFactory.create(builder.activityModule));
    // groupApi is assigned just above and used only by this presenter.
    this.imUserPresenter =
        ImUserPresenterFactory.create(j.a(), baseView, groupApi, ossUploader);

    // my
    this.addressRepository = d_2.a(ProvideAddressRepositoryFactory.create(builder.activityModule));
    this.addressPresenter =
        AddressPresenterFactory.create(j.a(), baseView, addressRepository);

    // garden
    this.childApi = d_2.a(ProvideChildApiFactory.create(builder.activityModule));
    this.childActivityPresenter =
        ChildActivityPresenterFactory.create(j.a(), baseView, childApi);
    this.searchHistoryApi = d_2.a(ProvideSearchHistoryApiFactory.create(builder.activityModule));
    this.searchHistoryPresenter =
        SearchHistoryPresenterFactory.create(j.a(), baseView, searchHistoryApi);
    this.gardenHistoryApi = d_2.a(ProvideGardenHistoryApiFactory.create(builder.activityModule));
    this.gardenHistoryPresenter =
        GardenHistoryPresenterFactory.create(j.a(), baseView, gardenHistoryApi);
    this.gardenApi = d_2.a(ProvideGardenApiFactory.create(builder.activityModule));
    // gardenApi is used only by searchPresenter.
    this.searchPresenter =
        SearchPresenterFactory.create(j.a(), baseView, gardenApi);
  }

  /**
   * Each getter calls get() on the presenter provider set in initialize() every time. This class
   * keeps no cached presenter.
   */
  @Override
  public DevicePresenter getAppRoot() {
    return devicePresenter.get();
  }

  @Override
  public ContactsPresenter getDeviceRoot() {
    return contactsPresenter.get();
  }

  @Override
  public ForbidPeriodPresenter getDeviceSettings() {
    return forbidPeriodPresenter.get();
  }

  @Override
  public LocationPeriodPresenter getDeviceStatus() {
    return locationPeriodPresenter.get();
  }

  @Override
  public DeviceManagePresenter getDeviceInfo() {
    return deviceManagePresenter.get();
  }

  @Override
  public CirclePresenter getGardenRoot() {
    return circlePresenter.get();
  }

  @Override
  public StepCountPresenter getDeviceConfig() {
    return stepCountPresenter.get();
  }

  @Override
  public DeviceGeofencePresenter getDeviceController() {
    return deviceGeofencePresenter.get();
  }

  @Override
  public FamilyPresenter getDeviceRecord() {
    return familyPresenter.get();
  }

  @Override
  public DeviceWifiPresenter getDeviceList() {
    return deviceWifiPresenter.get();
  }

  @Override
  public ChatPresenter getDeviceBinding() {
    return chatPresenter.get();
  }

  @Override
  public HabitPresenter getHomeRoot() {
    return habitPresenter.get();
  }

  @Override
  public DeviceAlarmPresenter getHomeDetail() {
    return deviceAlarmPresenter.get();
  }

  @Override
  public AlarmRingPresenter getHomeList() {
    return alarmRingPresenter.get();
  }

  @Override
  public MessagePresenter getMyRoot() {
    return messagePresenter.get();
  }

  @Override
  public RechargePresenter getMyDetail() {
    return rechargePresenter.get();
  }

  @Override
  public AppPresenter getAppSettings() {
    return appPresenter.get();
  }

  @Override
  public StoryPresenter getDeviceSetup() {
    return storyPresenter.get();
  }

  @Override
  public AuthStatusPresenter getAppDetail() {
    return authStatusPresenter.get();
  }

  @Override
  public UserPresenter getMyList() {
    return userPresenter.get();
  }

  @Override
  public NewsPresenter getGardenList() {
    return newsPresenter.get();
  }

  @Override
  public ExpertPresenter getGardenDetail() {
    return expertPresenter.get();
  }

  @Override
  public SchoolPresenter getGardenSettings() {
    return schoolPresenter.get();
  }

  @Override
  public ConversationPresenter getImRoot() {
    return conversationPresenter.get();
  }

  @Override
  public ImUserPresenter getImDetail() {
    return imUserPresenter.get();
  }

  @Override
  public AddressPresenter getMyMenu() {
    return addressPresenter.get();
  }

  @Override
  public ChildActivityPresenter getGardenMenu() {
    return childActivityPresenter.get();
  }

  @Override
  public SearchHistoryPresenter getGardenItems() {
    return searchHistoryPresenter.get();
  }

  @Override
  public GardenHistoryPresenter getGardenStatus() {
    return gardenHistoryPresenter.get();
  }

  @Override
  public SearchPresenter getGardenHistory() {
    return searchPresenter.get();
  }

  /**
   * Collects the ActivityModule that initialize() passes to every Provide...Factory.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private Builder() {
    }

    /**
     * Fails with the module's class name if appComponent(...) was never called. Each successful
     * call returns a new component over the same module.
     */
    public UiComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new UiComponentImpl(this);
    }

    public Builder appComponent(ActivityModule activityModule) {
      // A later call replaces the module set earlier. Returns this so calls can be chained.
      this.activityModule = k.a(activityModule);
      return this;
    }
  }
}
