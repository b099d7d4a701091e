/*
 * Loads the user's message list in pages of PAGE_SIZE and sends each page to the view. Each of the
 * three entry points calls the same repository method with a different mix of arguments. Each one
 * then runs the call on the IO scheduler and handles the result on the Android main thread. A
 * success hides loading, stamps a tag naming the kind of load (12 refresh, 1 load-more, 2 explicit
 * page), then calls view.onReceive. Failures go to handleError, except load-more, which uses
 * handleListError.
 */
package com.welmerel.buddy.ui.my.presenter;

import com.welmerel.buddy.bean.message.MessageResult;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.SubscriptionManager;
import com.welmerel.buddy.ui.my.model.MessageRepository;

import javax.inject.Inject;

import rx.Subscriber;

public class MessagePresenter extends SubscriptionManager {

    /**
     * Passed as the page-size argument of every getMessageList call; public so that other classes
     * can reuse it.
     */
    public static final int PAGE_SIZE = 20;
    private BaseView view;
    private MessageRepository model;

    @Inject
    public MessagePresenter(BaseView view, MessageRepository model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Passes true as the first flag and 0L as the numeric argument, with the second flag true.
     * Load-more differs only in its first flag and its error handler.
     */
    public void refreshMessages(String category, String geo) {
        addSubscription(model.getMessageList(true, category, 0L, true, PAGE_SIZE, geo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh goes to the general error handler, not the
                        // list-specific one.
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(MessageResult result) {
                        handleResult(result);
                    }

                    public void handleResult(MessageResult result) {
                        view.hideLoading();
                        // Tag 12 is set after hideLoading and before onReceive, so the view sees
                        // it when it dispatches.
                        result.setTag(12);
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * Same arguments as refresh except the first flag is false; the tag is 1 instead of 12, and
     * errors take the list path.
     */
    public void loadMoreMessages(String category, String geo) {
        addSubscription(model.getMessageList(false, category, 0L, true, PAGE_SIZE, geo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load-more failures use handleListError, which lets the view treat a
                        // failed next page differently from a failed full load.
                        view.handleListError(e);
                    }

                    @Override
                    public void onNext(MessageResult result) {
                        handleResult(result);
                    }

                    public void handleResult(MessageResult result) {
                        view.hideLoading();
                        result.setTag(1);
                        view.onReceive(result);
                    }
                })
        );
    }

    /**
     * The int page goes into the numeric slot that the other two methods fill with 0L, and the
     * second flag is false. For example, page 3 requests with 3 and PAGE_SIZE 20.
     */
    public void loadMessagesPage(String category, int page, String geo) {
        addSubscription(model.getMessageList(false, category, page, false, PAGE_SIZE, geo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.handleError(e);
                    }

                    @Override
                    public void onNext(MessageResult result) {
                        handleResult(result);
                    }

                    public void handleResult(MessageResult result) {
                        view.hideLoading();
                        // Tag 2 marks a result loaded by explicit page number.
                        result.setTag(2);
                        view.onReceive(result);
                    }
                })
        );
    }
}
