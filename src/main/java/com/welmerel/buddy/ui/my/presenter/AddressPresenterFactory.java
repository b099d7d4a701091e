/*
 * Builds AddressPresenter instances for Dagger. Each provide() call takes the current values from
 * the view and repository providers, passes them to the constructor, then runs the members
 * injector on the new presenter before returning it.
 */
package com.welmerel.buddy.ui.my.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.my.model.AddressRepository;

import javax.inject.Provider;

public final class AddressPresenterFactory implements Factory {
  private final MembersInjector<AddressPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<AddressRepository> modelProvider;

  public AddressPresenterFactory(MembersInjector<AddressPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<AddressRepository> modelProvider) {
    // These null checks only run when the JVM has assertions enabled; otherwise a null provider
    // shows up later, when provide() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public Object get() {
    // The Factory is implemented raw here, so get returns Object; it just forwards to the typed
    // provide().
    return provide();
  }

  public AddressPresenter provide() {
    // Constructor injection comes first and members injection second, so injected members may
    // depend on view and model already being set.
    return MembersInjectors.injectMembers(membersInjector, new AddressPresenter(viewProvider.get(), modelProvider.get()));
  }

  /**
   * Static entry point used to obtain the factory; it only wraps the three arguments.
   */
  public static Factory<AddressPresenter> create(MembersInjector<AddressPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<AddressRepository> modelProvider) {
    return new AddressPresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
