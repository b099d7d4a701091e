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

    /**
     * A failed first load; screens with an error page override onLoadError.
     */
    default void handleLoadError(Throwable throwable) {
        onLoadError(throwable);
    }

    default void onLoadError(Throwable throwable) {
        handleError(throwable);
    }

    default void handleListError(Throwable throwable) {
        handleError(throwable);
    }
}
