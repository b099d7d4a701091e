/*
 * Declares the app-wide Dagger component built from ParentModeParams. It exposes the application,
 * the BuddyApi (through getAppComponent), Retrofit, an OkHttpClient.Builder and a com.a.a.a.c.d_2,
 * which AppComponentImpl supplies as one cached instance per component.
 */
package com.welmerel.buddy.di.component;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.di.module.ParentModeParams;

import okhttp3.OkHttpClient;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@dagger.Component(modules = {ParentModeParams.class})
public interface AppComponent {
    AppApplication getApplication();

    BuddyApi getAppComponent();

    Retrofit getRetrofit();

    OkHttpClient.Builder getOkHttpFactory();

    com.a.a.a.c.d_2 getCallFactory();
}
