/*
 * An RxJava OnSubscribe for CharSequence values, tied to a RecyclerView; subscribing checks that
 * the caller is on the UI thread.
 */
package com.welmerel.buddy.utils;

import android.support.v7.widget.RecyclerView;

import rx.Observable;
import rx.Subscriber;

public class SearchTextAction implements Observable.OnSubscribe<CharSequence> {
    final RecyclerView recyclerView;//这里是你的RecyclerView

    SearchTextAction(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public void call(Subscriber<? super CharSequence> subscriber) {
        com.jakewharton.rxbinding.internal.Preconditions.checkUiThread();

    }


}
