/*
 * Reads locally stored garden history for a time range and emits it as a list of beans, capped at
 * PAGE_SIZE entries. The query runs when the observable is subscribed, on the subscriber's thread.
 */
package com.welmerel.buddy.ui.garden.api;

import com.welmerel.buddy.bean.garden.GardenHistoryBean;
import com.welmerel.buddy.db.GardenHistoryRealm;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class GardenHistoryApi {
    public static final int PAGE_SIZE = 10;
    public Observable<List<GardenHistoryBean>>  getHistory(final long startTime, final long endTime){
        return Observable.create(new Observable.OnSubscribe<List<GardenHistoryBean>>() {
            @Override
            public void call(Subscriber<? super List<GardenHistoryBean>> subscriber) {
                // The range query is given endTime first and startTime second.
                List<GardenHistoryRealm> historyList = GardenHistoryRealm.findByUpdateTimeRange(endTime, startTime);
                List<GardenHistoryBean> beanList = new ArrayList<>();

                if(historyList == null || historyList.size() == 0){
                    subscriber.onNext(beanList);
                }else{
                    // Only the first PAGE_SIZE results are converted: 25 stored entries give 10
                    // beans, 4 give 4, and a null or empty result gives an empty list.
                    for(int i = 0; i < historyList.size() && i < PAGE_SIZE; i++){
                        beanList.add(historyList.get(i).toBean());
                    }
                    subscriber.onNext(beanList);
                }
            }
        });

    }
}
