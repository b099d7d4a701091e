/*
 * Builds MessagePresenter instances for Dagger. provide() reads the view and MessageRepository
 * providers, constructs the presenter with those values, and then applies the members injector
 * before handing it back.
 */
package com.welmerel.buddy.ui.my.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.my.model.MessageRepository;

import javax.inject.Provider;

public final class MessagePresenterFactory implements Factory {
  private final MembersInjector<MessagePresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<MessageRepository> modelProvider;

  public MessagePresenterFactory(MembersInjector<MessagePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<MessageRepository> modelProvider) {
    // Assertions are disabled by default, so in normal runs these checks are skipped and a null
    // provider fails only inside provide().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public Object get() {
    // Untyped bridge from the raw Factory interface to provide().
    return provide();
  }

  public MessagePresenter provide() {
    // Fields are injected after construction, so any injected members see view and model already
    // assigned.
    return MembersInjectors.injectMembers(membersInjector, new MessagePresenter(viewProvider.get(), modelProvider.get()));
  }

  /**
   * Static creation method; it just wraps the injector and providers in a new factory.
   */
  public static Factory<MessagePresenter> create(MembersInjector<MessagePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<MessageRepository> modelProvider) {
    return new MessagePresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
