/*
 * Keeps recent search keywords in RecentSearchRealm. Saving and clearing go straight to that store
 * on the calling thread. getHistory reads the stored entries in the order findAllSortedDesc
 * returns them and emits their keywords as one list.
 */
package com.welmerel.buddy.ui.garden.api;

import com.welmerel.buddy.db.RecentSearchRealm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SearchHistoryApi {
    public SearchHistoryApi() {
    }

    public void clearHistory() {
        RecentSearchRealm.deleteAll();
    }

    public Observable<List<String>> getHistory() {

        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                emitKeywords(subscriber);
            }

            public void emitKeywords(Subscriber<? super List<String>> subscriber) {

                // The store is read at subscription time, on whatever thread subscribes, so each
                // subscription sees the entries saved up to that moment.
                List<RecentSearchRealm> recents = RecentSearchRealm.findAllSortedDesc();

                // A fresh list is made for each subscription; with no stored entries the inner
                // stream completes at once and an empty list is emitted.
                final List<String> keywords = new ArrayList<>();

                Observable.from(recents).flatMap(new Func1<RecentSearchRealm, Observable<String>>() {
                    @Override
                    public Observable<String> call(RecentSearchRealm o) {
                        return Observable.just(o.getKeyword());
                    }
                }).subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        collect(s);
                    }

                    @Override
                    public void onCompleted() {
                        // the collected list is emitted once, without completing the outer stream
                        subscriber.onNext(keywords);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error while reading keywords is passed on to the outer subscriber,
                        // which then gets no list.
                        subscriber.onError(e);
                    }

                    public void collect(String keyword) {
                        keywords.add(keyword);
                    }
                });
            }
        });
    }

    public void saveHistory(String kw) {
        RecentSearchRealm.save(kw);
    }
}
