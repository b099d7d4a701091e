package com.welmerel.buddy.ui.my.presenter;

import c.a.e_2;
import c.a.j;
import c.f_2;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.my.model.AddressRepository;

import javax.inject.Provider;

/**
 * Each call builds a new AddressPresenter and asks both providers for their instances again.
 */
public final class AddressPresenterFactory implements e_2 {
  private final f_2<AddressPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<AddressRepository> modelProvider;

  public AddressPresenterFactory(f_2<AddressPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<AddressRepository> modelProvider) {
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

  public AddressPresenter provide() {
    return j.a(membersInjector, new AddressPresenter(viewProvider.get(), modelProvider.get()));
  }

  public static e_2<AddressPresenter> create(f_2<AddressPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<AddressRepository> modelProvider) {
    return new AddressPresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
