package com.welmerel.buddy;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.ninegrid.NineGridView;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.db.RealmConfig;
import com.welmerel.buddy.di.component.AppComponent;
import com.welmerel.buddy.di.component.AppComponentImpl;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

/**
 * The application: builds the app component once and initialises the SDKs and the local
 * database before any screen opens.
 */
public class AppApplication extends Application {

    private static AppApplication instance;
    private static AppComponent appComponent;

    /**
     * Group chat history cache of the IM screens; null until a search loads it.
     */
    public static List<Message> messageList;
    public static List<Message> pendingMessages = new ArrayList<>();
    public static List<Message> forwardMessageList = new ArrayList<>();
    public static boolean isDebugMode;
    public static boolean isLoggingOut;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = AppComponentImpl.builder()
                .appModule(new ParentModeParams(this))
                .build();

        Fresco.initialize(this);
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                ImageLoader.load(context, imageView, url);
            }
        });
        // The database is per account, so it opens only once a user is stored.
        RealmConfig.initRealm(UserSettings.getInstance().getUserId());
        JMessageClient.init(this);
        JPushInterface.init(this);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static BuddyApi getDataComponent() {
        return appComponent.getAppComponent();
    }

    public static BuddyApi getNetworkClient() {
        return appComponent.getAppComponent();
    }
}
