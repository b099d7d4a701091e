package com.welmerel.buddy.ui.my.presenter;

import c.a.e_2;
import c.a.j;
import c.f_2;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.my.model.MessageRepository;

import javax.inject.Provider;

/**
 * Each call builds a new MessagePresenter and asks both providers for their instances again.
 */
public final class MessagePresenterFactory implements e_2 {
  private final f_2<MessagePresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<MessageRepository> modelProvider;

  public MessagePresenterFactory(f_2<MessagePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<MessageRepository> modelProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later in provide().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public Object get() {
    // Same presenter as provide(), returned as Object.
    return provide();
  }

  public MessagePresenter provide() {
    return j.a(membersInjector, new MessagePresenter(viewProvider.get(), modelProvider.get()));
  }

  public static e_2<MessagePresenter> create(f_2<MessagePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<MessageRepository> modelProvider) {
    return new MessagePresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
