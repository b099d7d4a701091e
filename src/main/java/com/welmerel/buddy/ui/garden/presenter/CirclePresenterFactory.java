/*
 * Supplies CirclePresenter instances for Dagger. Each get call pulls a view, a CircleApi and an
 * OssUploader from their providers and passes them to the CirclePresenter constructor in that
 * order. It then runs the members injector on the new object.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.garden.api.CircleApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CirclePresenterFactory implements Factory<CirclePresenter> {
  private final MembersInjector<CirclePresenter> membersInjector;
  private final Provider<BaseView> viewProvider;
  private final Provider<CircleApi> circleApiProvider;
  private final Provider<OssUploader> appApiProvider;

  public CirclePresenterFactory(
      MembersInjector<CirclePresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<CircleApi> circleApiProvider,
      Provider<OssUploader> appApiProvider) {
    // These checks guard against null arguments only when the JVM runs with assertions enabled;
    // with assertions off, nulls are stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert circleApiProvider != null;
    this.circleApiProvider = circleApiProvider;
    assert appApiProvider != null;
    this.appApiProvider = appApiProvider;
  }

  @Override
  public CirclePresenter get() {
    // Nothing here caches the presenter, so two calls give two separate presenters, each built
    // from fresh provider values.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CirclePresenter(viewProvider.get(), circleApiProvider.get(), appApiProvider.get()));
  }

  public static Factory<CirclePresenter> create(
      MembersInjector<CirclePresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<CircleApi> circleApiProvider,
      Provider<OssUploader> appApiProvider) {
    return new CirclePresenterFactory(
        membersInjector, viewProvider, circleApiProvider, appApiProvider);
  }
}
