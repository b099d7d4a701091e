/*
 * Wires every presenter of UiComponent by hand, in Dagger's generated style, from a single
 * ActivityModule. Builder collects the module, and build() hands the builder to the private
 * constructor. initialize creates one DoubleCheck-cached provider per BaseView, service,
 * repository, API and uploader, then a presenter provider that receives those shared providers.
 * Getters only delegate to the presenter providers; these are not wrapped in DoubleCheck, so this
 * class caches no presenter itself. Every module-backed dependency is made at most once per
 * component and shared, so two presenters from one component see the same BaseView and
 * OssUploader.
 */
package com.welmerel.buddy.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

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
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenterFactory;
import com.welmerel.buddy.ui.device.presenter.DeviceWifiPresenter;
import com.welmerel.buddy.ui.device.presenter.DeviceWifiPresenterFactory;
import com.welmerel.buddy.ui.device.presenter.FamilyPresenter;
import com.welmerel.buddy.ui.device.presenter.FamilyPresenterFactory;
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

public final class UiComponentImpl implements UiComponent {
  /**
   * Every presenter factory in initialize receives this same provider, so all presenters of one
   * component share one BaseView.
   */
  private Provider<BaseView> baseView;

  /**
   * Passed to DevicePresenter, HabitPresenter and UserPresenter, which therefore share one
   * UserService per component.
   */
  private Provider<UserService> userService;

  /**
   * Shared by DevicePresenter and DeviceManagePresenter.
   */
  private Provider<DeviceService> deviceService;

  /**
   * Shared by DevicePresenter and AppPresenter; AppPresenter adds no provider of its own beyond
   * this and baseView.
   */
  private Provider<ActivitiesRepository> activitiesRepository;

  /**
   * Presenter providers such as this one hold whatever the presenter factory's create returned,
   * with no DoubleCheck around it.
   */
  private Provider<DevicePresenter> devicePresenter;

  private Provider<ContactsRepository> contactsRepository;

  /**
   * One uploader per component, passed to the contacts, device manage, circle, family, chat, alarm
   * ring, user, expert, school and IM user presenters.
   */
  private Provider<OssUploader> ossUploader;

  private Provider<ContactsPresenter> contactsPresenter;

  private Provider<ForbidPeriodService> forbidPeriodService;

  private Provider<ForbidPeriodPresenter> forbidPeriodPresenter;

  private Provider<LocationPeriodService> locationPeriodService;

  private Provider<LocationPeriodPresenter> locationPeriodPresenter;

  private Provider<DeviceManagePresenter> deviceManagePresenter;

  private Provider<CircleApi> circleApi;

  /**
   * Wired among the device providers, though CirclePresenter lives in the garden package;
   * getGardenRoot returns it.
   */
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

  /**
   * Feeds SearchPresenter only; GardenHistoryPresenter uses gardenHistoryApi instead.
   */
  private Provider<GardenApi> gardenApi;

  private Provider<SearchPresenter> searchPresenter;

  private UiComponentImpl(Builder builder) {
    // Only Builder.build calls this, passing itself, so builder is never null; the assert runs
    // only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each presenter factory receives the provider fields as they stand at that
   * moment, so every dependency must be assigned above the presenter that uses it. Moving a
   * presenter line higher would hand it a null provider. Providers reused across groups (baseView,
   * userService, deviceService, activitiesRepository, ossUploader) are therefore created in the
   * first block.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each module-backed provider is wrapped in DoubleCheck, which calls its factory at most once,
    // caches the result and hands it to every later get(), with locking for concurrent first
    // calls.
    this.baseView = DoubleCheck.provider(ProvideBaseViewFactory.create(builder.activityModule));
    this.userService = DoubleCheck.provider(ProvideUserServiceFactory.create(builder.activityModule));
    this.deviceService = DoubleCheck.provider(ProvideDeviceServiceFactory.create(builder.activityModule));
    this.activitiesRepository = DoubleCheck.provider(ProvideActivitiesRepositoryFactory.create(builder.activityModule));
    // DevicePresenter receives the providers themselves, not instances: baseView plus the three
    // created just above. MembersInjectors.noOp() performs no member injection, so everything the
    // presenter gets comes through these arguments.
    this.devicePresenter =
        DevicePresenter_Factory.create(
            MembersInjectors.noOp(), baseView, userService, deviceService, activitiesRepository);
    // ossUploader is created here in the device block, and later presenters such as
    // AlarmRingPresenter, UserPresenter and ImUserPresenter reuse this same provider.
    this.contactsRepository = DoubleCheck.provider(ProvideContactsRepositoryFactory.create(builder.activityModule));
    this.ossUploader = DoubleCheck.provider(ProvideOssUploaderFactory.create(builder.activityModule));
    this.contactsPresenter =
        ContactsPresenterFactory.create(MembersInjectors.noOp(), baseView, contactsRepository, ossUploader);
    this.forbidPeriodService = DoubleCheck.provider(ProvideForbidPeriodServiceFactory.create(builder.activityModule));
    this.forbidPeriodPresenter =
        ForbidPeriodPresenterFactory.create(MembersInjectors.noOp(), baseView, forbidPeriodService);
    this.locationPeriodService = DoubleCheck.provider(ProvideLocationPeriodServiceFactory.create(builder.activityModule));
    this.locationPeriodPresenter =
        LocationPeriodPresenterFactory.create(MembersInjectors.noOp(), baseView, locationPeriodService);
    // No new dependency is needed here: deviceService and ossUploader already exist, so this
    // presenter and DevicePresenter share one DeviceService.
    this.deviceManagePresenter =
        DeviceManagePresenterFactory.create(MembersInjectors.noOp(), baseView, deviceService, ossUploader);
    this.circleApi = DoubleCheck.provider(ProvideCircleApiFactory.create(builder.activityModule));
    this.circlePresenter =
        CirclePresenterFactory.create(MembersInjectors.noOp(), baseView, circleApi, ossUploader);
    this.stepService = DoubleCheck.provider(ProvideStepServiceFactory.create(builder.activityModule));
    // StepCountPresenter depends only on BaseView and its own StepService.
    this.stepCountPresenter = StepCountPresenterFactory.create(MembersInjectors.noOp(), baseView, stepService);
    this.locationRepository = DoubleCheck.provider(ProvideLocationRepositoryFactory.create(builder.activityModule));
    this.deviceGeofencePresenter =
        DeviceGeofencePresenterFactory.create(MembersInjectors.noOp(), baseView, locationRepository);
    this.familyRepository = DoubleCheck.provider(ProvideFamilyRepositoryFactory.create(builder.activityModule));
    this.familyPresenter =
        FamilyPresenterFactory.create(MembersInjectors.noOp(), baseView, familyRepository, ossUploader);
    this.deviceWifiService = DoubleCheck.provider(ProvideDeviceWifiServiceFactory.create(builder.activityModule));
    this.deviceWifiPresenter =
        DeviceWifiPresenterFactory.create(MembersInjectors.noOp(), baseView, deviceWifiService);
    this.chatRepository = DoubleCheck.provider(ProvideChatRepositoryFactory.create(builder.activityModule));
    // Arguments follow ChatPresenterFactory.create's parameters, which put ossUploader before the
    // repository, unlike every other presenter here that takes the uploader.
    this.chatPresenter =
        ChatPresenterFactory.create(MembersInjectors.noOp(), baseView, ossUploader, chatRepository);

    // home
    this.habitRepository = DoubleCheck.provider(ProvideHabitRepositoryFactory.create(builder.activityModule));
    // HabitPresenter reuses userService from the first block of this method, so it must stay below
    // that assignment.
    this.habitPresenter =
        HabitPresenterFactory.create(MembersInjectors.noOp(), baseView, habitRepository, userService);
    this.deviceAlarmRepository = DoubleCheck.provider(ProvideDeviceAlarmRepositoryFactory.create(builder.activityModule));
    this.deviceAlarmPresenter =
        DeviceAlarmPresenterFactory.create(MembersInjectors.noOp(), baseView, deviceAlarmRepository);
    this.alarmRingRepository = DoubleCheck.provider(ProvideAlarmRingRepositoryFactory.create(builder.activityModule));
    // AlarmRingPresenter shares the component's ossUploader with the device and garden presenters.
    this.alarmRingPresenter =
        AlarmRingPresenterFactory.create(MembersInjectors.noOp(), baseView, alarmRingRepository, ossUploader);

    //my
    this.messageRepository = DoubleCheck.provider(ProvideMessageRepositoryFactory.create(builder.activityModule));
    // MessagePresenter and RechargePresenter each take only BaseView and their own repository.
    this.messagePresenter =
        MessagePresenterFactory.create(MembersInjectors.noOp(), baseView, messageRepository);
    this.walletRepository = DoubleCheck.provider(ProvideWalletRepositoryFactory.create(builder.activityModule));
    this.rechargePresenter =
        RechargePresenterFactory.create(MembersInjectors.noOp(), baseView, walletRepository);

    // app
    this.appPresenter =
        AppPresenter_Factory.create(MembersInjectors.noOp(), baseView, activitiesRepository);
    this.storyRepository = DoubleCheck.provider(ProvideStoryRepositoryFactory.create(builder.activityModule));
    this.storyPresenter =
        StoryPresenterFactory.create(MembersInjectors.noOp(), baseView, storyRepository);
    this.authRepository = DoubleCheck.provider(ProvideAuthRepositoryFactory.create(builder.activityModule));
    this.authStatusPresenter =
        AuthStatusPresenter_Factory.create(MembersInjectors.noOp(), baseView, authRepository);

    //my
    this.userPresenter =
        UserPresenterFactory.create(MembersInjectors.noOp(), baseView, userService, ossUploader);

    // news
    this.newsApi = DoubleCheck.provider(ProvideNewsApiFactory.create(builder.activityModule));
    // NewsPresenter takes only BaseView and its own NewsApi.
    this.newsPresenter =
        NewsPresenterFactory.create(MembersInjectors.noOp(), baseView, newsApi);

    // expert
    this.expertApi = DoubleCheck.provider(ProvideExpertApiFactory.create(builder.activityModule));
    // ExpertPresenter and SchoolPresenter each get their own API provider but share ossUploader.
    this.expertPresenter =
        ExpertPresenterFactory.create(MembersInjectors.noOp(), baseView, expertApi, ossUploader);

    this.schoolApi = DoubleCheck.provider(ProvideSchoolApiFactory.create(builder.activityModule));
    this.schoolPresenter =
        SchoolPresenterFactory.create(MembersInjectors.noOp(), baseView, schoolApi, ossUploader);

    // im
    this.conversationPresenter =
        ConversationPresenterFactory.create(MembersInjectors.noOp(), baseView);

    // ConversationPresenter, built just above, takes only BaseView; groupApi is created here for
    // ImUserPresenter alone.
    this.groupApi = DoubleCheck.provider(ProvideGroupApiFactory.create(builder.activityModule));
    this.imUserPresenter =
        ImUserPresenterFactory.create(MembersInjectors.noOp(), baseView, groupApi, ossUploader);

    // my
    this.addressRepository = DoubleCheck.provider(ProvideAddressRepositoryFactory.create(builder.activityModule));
    this.addressPresenter =
        AddressPresenterFactory.create(MembersInjectors.noOp(), baseView, addressRepository);

    // garden
    this.childApi = DoubleCheck.provider(ProvideChildApiFactory.create(builder.activityModule));
    // Each garden presenter below pairs BaseView with its own API provider and no shared service.
    this.childActivityPresenter =
        ChildActivityPresenterFactory.create(MembersInjectors.noOp(), baseView, childApi);
    this.searchHistoryApi = DoubleCheck.provider(ProvideSearchHistoryApiFactory.create(builder.activityModule));
    this.searchHistoryPresenter =
        SearchHistoryPresenterFactory.create(MembersInjectors.noOp(), baseView, searchHistoryApi);
    this.gardenHistoryApi = DoubleCheck.provider(ProvideGardenHistoryApiFactory.create(builder.activityModule));
    this.gardenHistoryPresenter =
        GardenHistoryPresenterFactory.create(MembersInjectors.noOp(), baseView, gardenHistoryApi);
    // gardenApi feeds SearchPresenter, which getGardenHistory returns; GardenHistoryPresenter gets
    // gardenHistoryApi and comes from getGardenStatus.
    this.gardenApi = DoubleCheck.provider(ProvideGardenApiFactory.create(builder.activityModule));
    this.searchPresenter =
        SearchPresenterFactory.create(MembersInjectors.noOp(), baseView, gardenApi);
  }

  /**
   * Each getter calls get() on its presenter provider. That provider has no DoubleCheck wrapper,
   * so this class adds no caching, and whether repeated calls return distinct presenters depends
   * on the presenter factory.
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

  /**
   * Returns the CirclePresenter wired in the device block of initialize.
   */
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

  /**
   * Returns the StoryPresenter built from storyRepository, although the getter is declared with
   * the app group.
   */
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

  /**
   * Returns SearchPresenter, backed by gardenApi, not the GardenHistoryPresenter.
   */
  @Override
  public SearchPresenter getGardenHistory() {
    return searchPresenter.get();
  }

  /**
   * Holds the single required ActivityModule until build(); the private constructor makes
   * UiComponentImpl.builder() the only way to obtain one.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private Builder() {
    }

    /**
     * Fails with the module's class name if activityModule(...) was never called. Each successful
     * call returns a new component over the same module.
     */
    public UiComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new UiComponentImpl(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Preconditions.checkNotNull rejects null immediately, so build()'s check only catches a
      // setter that was never called; calling again replaces the module.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
