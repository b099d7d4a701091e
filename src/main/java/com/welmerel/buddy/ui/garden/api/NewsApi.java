/*
 * Fetches news pages and news detail for the current user through BuddyApi. Any response whose
 * isNetworkSuccess is false becomes a CustomException raised in the stream. A static lookup
 * reports whether a news item already has a GardenHistoryRealm record.
 */
package com.welmerel.buddy.ui.garden.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.news.NewsDetailResult;
import com.welmerel.buddy.bean.news.NewsResult;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.UserSettings;

import rx.Observable;
import rx.functions.Action1;

public class NewsApi {
    /**
     * Page size sent with each getNews request; unlike GardenApi's constant, it is a private
     * instance field.
     */
    private final int pageSize = 20;

    public Observable<NewsResult> getNews(int page, boolean refresh, boolean isAdult) {
        BuddyApi api = AppApplication.getDataComponent();
        String userId = UserSettings.getInstance().getUserId();
        // The refresh flag is sent as an int, with true becoming 1 and false becoming 0; isAdult
        // only shapes the first argument through ParentModeParams.build.
        return api.getNews(ParentModeParams.build(isAdult), userId, page, pageSize, refresh ? 1 : 0).doOnNext(
                new Action1<NewsResult>() {
                    @Override
                    public void call(NewsResult newsResult) {
                        checkResult(newsResult);
                    }

                    public void checkResult(NewsResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                }
        );
    }

    public Observable<NewsDetailResult> getNewsDetail(int contentId) {
        return AppApplication.getDataComponent().getNewsDetail(UserSettings.getInstance().getUserId(), contentId).doOnNext(
                new Action1<NewsDetailResult>() {
                    @Override
                    public void call(NewsDetailResult newsResult) {
                        checkResult(newsResult);
                    }

                    public void checkResult(NewsDetailResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                }
        );
    }


    /**
     * Looks up a history record by a key made of 3, an underscore and the content id, so contentId
     * 42 checks the key "3_42"; any non-null record counts as cached.
     */
    public static boolean isNewsCached(int contentId) {
        GardenHistoryRealm realm = GardenHistoryRealm.findById(3 + "_" + contentId);
        boolean result = realm != null;

        return result;
    }
}
