/*
 * Wraps the garden recommendation and search endpoints of the shared BuddyApi service as RxJava 1
 * observables. Each method reads the current user id from UserSettings, calls one endpoint, and
 * attaches a doOnNext step that checks the response body. A body whose isNetworkSuccess is false
 * is turned into a CustomException that carries its code and message, so subscribers see it in
 * onError instead of onNext. The class keeps no state of its own, so the methods can be called in
 * any order.
 */
package com.welmerel.buddy.ui.garden.api;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.bean.garden.RecommendListResult;
import com.welmerel.buddy.bean.garden.RecommendResult;
import com.welmerel.buddy.bean.garden.SearchOriginResult;
import com.welmerel.buddy.bean.garden.SearchResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.utils.UserSettings;

import rx.Observable;
import rx.functions.Action1;

public class GardenApi {

    private final String TAG = GardenApi.class.getSimpleName();
    /**
     * Page size that getRecommendList sends with each request; the page number itself comes from
     * the caller.
     */
    public static final int PAGE_SIZE = 12;

    public GardenApi() {
    }

    /**
     * The user id is read when this method runs, not when the observable is subscribed, so a
     * subscription made later still sends the id that was current at call time.
     */
    public Observable<RecommendResult> getRecommends() {
        BuddyApi api = AppApplication.getDataComponent();
        return api.getRecommendHome(UserSettings.getInstance().getUserId()).doOnNext(
                new Action1<RecommendResult>() {
                    @Override
                    public void call(RecommendResult recommendResult) {
                        checkResult(recommendResult);
                    }

                    public void checkResult(RecommendResult result) {
                        // RxJava 1 catches an exception thrown inside doOnNext and delivers it to
                        // the subscriber's onError, so a failed response never reaches onNext.
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    public Observable<RecommendListResult> getRecommendList(String typeId, int page) {
        return AppApplication.getDataComponent().getRecommendMore(UserSettings.getInstance().getUserId(),
                typeId, page, PAGE_SIZE).doOnNext(
                new Action1<RecommendListResult>() {
                    @Override
                    public void call(RecommendListResult recommendResult) {
                        checkResult(recommendResult);
                    }

                    public void checkResult(RecommendListResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    public Observable<SearchResult> search(String keyword) {
        return AppApplication.getDataComponent().searchRecommendations(UserSettings.getInstance().getUserId(), keyword).doOnNext(
                new Action1<SearchResult>() {
                    @Override
                    public void call(SearchResult searchResult) {
                        checkResult(searchResult);
                    }

                    public void checkResult(SearchResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * Unlike getRecommendList, no page size is sent here; kindId, age and page are passed through
     * unchanged alongside the keyword.
     */
    public Observable<SearchOriginResult> searchOrigin(String keyword, int kindId, int age, int page) {
        return AppApplication.getDataComponent().searchOrigin(UserSettings.getInstance().getUserId(),
                keyword, kindId, age, page).doOnNext(
                new Action1<SearchOriginResult>() {
                    @Override
                    public void call(SearchOriginResult searchResult) {
                        checkResult(searchResult);
                    }

                    public void checkResult(SearchOriginResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }
}
