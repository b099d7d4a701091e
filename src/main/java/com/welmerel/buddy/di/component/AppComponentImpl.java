/*
 * Builds the app-wide object graph by hand, in Dagger's generated style. Builder collects a
 * required ParentModeParams, and build() passes the builder to the private constructor. initialize
 * then wraps one module factory per exposed type in DoubleCheck. Each getter returns its
 * provider's cached value, so repeated calls on one component yield the same object, and each
 * component keeps its own cache.
 */
package com.welmerel.buddy.di.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.di.module.ProvideApplicationFactory;
import com.welmerel.buddy.di.module.ProvideBuddyApiFactory;
import com.welmerel.buddy.di.module.ProvideCallFactory;
import com.welmerel.buddy.di.module.ProvideOkHttpFactory;
import com.welmerel.buddy.di.module.ProvideRetrofitFactory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  /**
   * Each provider is assigned once in initialize and read only by its matching getter.
   */
  private Provider<AppApplication> appApplicationProvider;

  private Provider<BuddyApi> appComponentProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OkHttpClient.Builder> okHttpFactoryProvider;

  private Provider<com.a.a.a.c.d_2> callFactoryProvider;

  private AppComponentImpl(Builder builder) {
    // Only Builder.build calls this, passing itself, so builder is never null here; the assert
    // runs only when the JVM enables assertions.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All five factories read the same module. DoubleCheck makes each provider call its factory at
   * most once and return that result afterwards, with locking so that concurrent first calls still
   * see a single instance.
   */
  private void initialize(final Builder builder) {
    this.appApplicationProvider = DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
    this.appComponentProvider = DoubleCheck.provider(ProvideBuddyApiFactory.create(builder.appModule));
    this.retrofitProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(builder.appModule));
    this.okHttpFactoryProvider = DoubleCheck.provider(ProvideOkHttpFactory.create(builder.appModule));
    this.callFactoryProvider = DoubleCheck.provider(ProvideCallFactory.create(builder.appModule));
  }

  @Override
  public AppApplication getApplication() {
    return appApplicationProvider.get();
  }

  @Override
  public BuddyApi getAppComponent() {
    return appComponentProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public OkHttpClient.Builder getOkHttpFactory() {
    return okHttpFactoryProvider.get();
  }

  @Override
  public com.a.a.a.c.d_2 getCallFactory() {
    return callFactoryProvider.get();
  }

  public static final class Builder {
    private ParentModeParams appModule;

    private Builder() {
    }

    public AppComponent build() {
      // The module is mandatory: a builder used without appModule(...) fails here with the
      // module's canonical class name instead of yielding a component.
      if (appModule == null) {
        throw new IllegalStateException(ParentModeParams.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    public Builder appModule(ParentModeParams appModule) {
      // Preconditions.checkNotNull rejects null at once, so build() sees null only when this
      // setter was never called; a second call replaces the earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
