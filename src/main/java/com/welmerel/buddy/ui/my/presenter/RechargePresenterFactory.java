package com.welmerel.buddy.ui.my.presenter;

import c.a.e_2;
import c.a.j;
import c.f_2;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.my.model.WalletRepository;

import javax.inject.Provider;

/**
 * Each call builds a new RechargePresenter and asks both providers for their instances again.
 */
public final class RechargePresenterFactory implements e_2 {
  private final f_2<RechargePresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<WalletRepository> modelProvider;

  public RechargePresenterFactory(f_2<RechargePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<WalletRepository> modelProvider) {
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

  public RechargePresenter provide() {
    return j.a(membersInjector, new RechargePresenter(viewProvider.get(), modelProvider.get()));
  }

  public static e_2<RechargePresenter> create(f_2<RechargePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<WalletRepository> modelProvider) {
    return new RechargePresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
