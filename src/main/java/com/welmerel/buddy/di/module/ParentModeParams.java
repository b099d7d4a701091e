package com.welmerel.buddy.di.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.api.BuddyApi;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app-wide network module, and the helpers for the Cache-control header that some BuddyApi
 * calls take. The base URL is the string resource base_url.
 */
@Module
public class ParentModeParams {

    private final AppApplication application;

    public ParentModeParams(AppApplication application) {
        this.application = application;
    }

    /**
     * Cache-control header value: "no-cache" when noCache is true, else null, which drops the header.
     */
    public static String create(boolean noCache) {
        return noCache ? "no-cache" : null;
    }

    public static String build(boolean noCache) {
        return create(noCache);
    }

    /**
     * Debuggable builds use the test server.
     */
    public static boolean isTestServer(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Provides
    @Singleton
    AppApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    OkHttpClient.Builder provideOkHttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(application.getString(R.string.base_url))
                .client(provideOkHttp().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    BuddyApi provideBuddyApi() {
        return provideRetrofit().create(BuddyApi.class);
    }

    @Provides
    @Singleton
    com.a.a.a.c.d_2 provideCall() {
        return new com.a.a.a.c.d_2();
    }
}
