/*
 * Builds AlarmRingPresenter instances for dependency injection. get() pulls a value from each of
 * the three providers, passes them to the presenter's constructor, and then runs the new object
 * through the members injector before returning it, so every call yields a new presenter. The
 * static create method is an alternative to the constructor that returns the same kind of object
 * typed as Factory.
 */
package com.welmerel.buddy.ui.home.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.home.reminder.AlarmRingRepository;

import javax.inject.Provider;

public final class AlarmRingPresenterFactory implements Factory<AlarmRingPresenter> {
  private final MembersInjector<AlarmRingPresenter> membersInjector;
  private final Provider<BaseView> viewProvider;
  private final Provider<AlarmRingRepository> alarmRepositoryProvider;
  private final Provider<OssUploader> voiceRepositoryProvider;

  public AlarmRingPresenterFactory(
          MembersInjector<AlarmRingPresenter> membersInjector,
          Provider<BaseView> viewProvider,
          Provider<AlarmRingRepository> alarmRepositoryProvider,
          Provider<OssUploader> voiceRepositoryProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert alarmRepositoryProvider != null;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    assert voiceRepositoryProvider != null;
    this.voiceRepositoryProvider = voiceRepositoryProvider;
  }

  @Override
  public AlarmRingPresenter get() {
    // The providers are read in the constructor's parameter order: view, alarm repository,
    // uploader.
    return MembersInjectors
            .injectMembers(
                    membersInjector,
                    new AlarmRingPresenter(
                            viewProvider.get(),
                            alarmRepositoryProvider.get(),
                            voiceRepositoryProvider.get()));
  }

  public static Factory<AlarmRingPresenter> create(
          MembersInjector<AlarmRingPresenter> membersInjector,
          Provider<BaseView> viewProvider,
          Provider<AlarmRingRepository> alarmRepositoryProvider,
          Provider<OssUploader> voiceRepositoryProvider) {
    return new AlarmRingPresenterFactory(
            membersInjector, viewProvider, alarmRepositoryProvider, voiceRepositoryProvider);
  }
}
