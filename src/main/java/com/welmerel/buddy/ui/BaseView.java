package com.welmerel.buddy.ui;

/**
 *  BaseView 接口定义了UI部分基本操作。
 */
public interface BaseView {

    /**
     * Receives bus events; both base classes implement it as a no-op.
     */
    void onReceive(Object event);

    void handleError(Throwable throwable);
    /**
     * Both base classes delegate this to handleError.
     */
    void onError2(Throwable throwable);

    void showLoading();

    void hideLoading();
}
