/*
 * Builds RechargePresenter instances for Dagger. Each provide() call gets a view and a
 * WalletRepository from the providers, constructs the presenter, and runs members injection on it
 * before returning it.
 */
package com.welmerel.buddy.ui.my.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.my.model.WalletRepository;

import javax.inject.Provider;

public final class RechargePresenterFactory implements Factory {
  private final MembersInjector<RechargePresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<WalletRepository> modelProvider;

  public RechargePresenterFactory(MembersInjector<RechargePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<WalletRepository> modelProvider) {
    // Checked only with assertions enabled; without them, null providers are stored and fail when
    // provide() dereferences them.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public Object get() {
    // Satisfies the raw Factory interface by returning the typed presenter as Object.
    return provide();
  }

  public RechargePresenter provide() {
    // Builds the presenter before injecting members, so injected members may rely on its
    // constructor fields being set.
    return MembersInjectors.injectMembers(membersInjector, new RechargePresenter(viewProvider.get(), modelProvider.get()));
  }

  /**
   * Static way to build the factory from an injector and two providers.
   */
  public static Factory<RechargePresenter> create(MembersInjector<RechargePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<WalletRepository> modelProvider) {
    return new RechargePresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
