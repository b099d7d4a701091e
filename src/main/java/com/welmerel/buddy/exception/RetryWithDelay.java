/*
 * A function for RxJava's retryWhen that decides, for each error of a failing Observable, whether
 * to resubscribe after a delay or give up. Errors are paired with attempt numbers, and connection
 * and timeout errors within the limit get a timer whose length grows linearly. Any other error, or
 * one past the limit, ends the stream with that error.
 */
package com.welmerel.buddy.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;

/**
 * 网络请求延迟重连，默认3次，延迟5秒后，如果3次都失败，则不管
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
    // 重试次数
    private int maxRetries = 3;
    // 重试等待时间
    private long initialDelayMillis = 5 * 1000;
    // 重试等待时间递增时间，3秒
    private long backoffStepMillis = 3 * 1000;

    public RetryWithDelay() {

    }

    /**
     * Keeps the default 3000 ms step between delays.
     */
    public RetryWithDelay(int maxRetries, long initialDelayMillis) {
        this.maxRetries = maxRetries;
        this.initialDelayMillis = initialDelayMillis;
    }

    public RetryWithDelay(int maxRetries, long initialDelayMillis, long backoffStepMillis) {
        this.maxRetries = maxRetries;
        this.initialDelayMillis = initialDelayMillis;
        this.backoffStepMillis = backoffStepMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return retryWithDelay(attempts);
    }

    public Observable<?> retryWithDelay(Observable<? extends Throwable> attempts) {
        return attempts
                .zipWith(Observable.range(1, maxRetries + 1), new Func2<Throwable, Integer, RetryAttempt>() {
                    @Override
                    public RetryAttempt call(Throwable throwable, Integer i) {
                        return new RetryAttempt(throwable, i);
                    }
                })
                .flatMap(new Func1<RetryAttempt, Observable<?>>() {
                    // With the defaults the waits are 5000, 8000 and 11000 ms for attempts 1 to 3;
                    // a fourth connection error fails the count check and is emitted.
                    @Override
                    public Observable<?> call(final RetryAttempt retryAttempt) {
                        // Only ConnectException, SocketTimeoutException and TimeoutException can
                        // be retried. Any other error goes straight to Observable.error(retryAttempt.error).
                        if ((retryAttempt.error instanceof ConnectException)
                                || (retryAttempt.error instanceof SocketTimeoutException)
                                || (retryAttempt.error instanceof TimeoutException)) {
                            // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
                            if (retryAttempt.retryCount < (maxRetries + 1)) {
                                // 等待一段时间后，重试一次
                                // (retryCount - 1) * backoffStepMillis 使每次重试等待时间递增
                                return Observable.timer(initialDelayMillis + ((retryAttempt.retryCount - 1) * backoffStepMillis), TimeUnit.MILLISECONDS);
                            }
                        }
                        // Emitting an error here ends the retrying, so the subscriber gets this
                        // error instead of a resubscription. With maxRetries 0 the very first
                        // error comes here.
                        return Observable.error(retryAttempt.error);
                    }
                });
    }

    /**
     * Holds one error and its 1-based attempt number.
     */
    private class RetryAttempt {

        private Throwable error;

        private int retryCount;

        public RetryAttempt(Throwable throwable, int i) {
            this.retryCount = i;
            this.error = throwable;
        }
    }
}
