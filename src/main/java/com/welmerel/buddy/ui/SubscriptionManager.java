package com.welmerel.buddy.ui;

import rx.Subscription;

/**
 * 页面订阅事件管理类。
 */
public class SubscriptionManager {
    /**
     * The container is created on construction and set to null by unsubscribeAll.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();


    /**
     * 取消页面订阅
     */
    public void unsubscribeAll() {
        // After this, addSubscription unsubscribes new subscriptions at once, so this manager cannot be reused.
        if (subscriptions != null) {
            if (!subscriptions.isUnsubscribed())
                subscriptions.unsubscribe();
            subscriptions = null;
        }
    }


    /**
     * Screens end a presenter under these names; each one is unsubscribeAll.
     */
    public void detach() {
        unsubscribeAll();
    }

    public void detachView() {
        unsubscribeAll();
    }

    public void destroy() {
        unsubscribeAll();
    }

    public void release() {
        unsubscribeAll();
    }

    public void clear() {
        unsubscribeAll();
    }


    /**
     * 添加订阅事件
     */
    protected void addSubscription(Subscription subscription) {
        if (subscriptions != null) {
            subscriptions.add(subscription);
        } else {
            subscription.unsubscribe();
        }
    }


}
