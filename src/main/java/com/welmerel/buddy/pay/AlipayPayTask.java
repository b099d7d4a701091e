/*
 * Runs one Alipay payment for a prepared order string and reports the outcome to an optional
 * PayListener. execute() hands the string to the SDK inside Observable.fromCallable, and
 * dispatch() turns the returned map's resultStatus into exactly one listener call. An instance
 * holds no mutable state, so calling execute() again starts another payment with the same order.
 */
package com.welmerel.buddy.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付宝支付：把服务端签好的订单串交给支付宝 SDK，结果在主线程回调给 PayListener。
 * The SDK call blocks, so it runs on the io scheduler. resultStatus 9000 is success, 8000 and 6004
 * mean the result is still pending, 6001 is a cancel by the user; anything else is an error with
 * that status as the code (-1 when there is no numeric status).
 */
public class AlipayPayTask {

    private static final String TAG = "AlipayPayTask";

    /**
     * These are compared to the raw string with equals, so a status with spaces or extra text
     * falls through to the error branch.
     */
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_PAYING = "8000";
    private static final String STATUS_UNKNOWN = "6004";
    private static final String STATUS_CANCEL = "6001";

    public interface PayListener {
        void onSuccess();

        void onPaying();

        void onError(int retCode);

        void onCancel();
    }

    private final Activity activity;
    private final String orderInfo;
    private final PayListener listener;

    public AlipayPayTask(Activity activity, String orderInfo, PayListener listener) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    /**
     * An empty or null orderInfo reports onError(-1) at once, on the calling thread, without
     * touching the SDK; otherwise the outcome arrives later on the main thread.
     */
    public void execute() {
        if (TextUtils.isEmpty(orderInfo)) {
            // Without an order string there is nothing to hand to Alipay.
            if (listener != null) {
                listener.onError(-1);
            }
            return;
        }
        Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                // This is the blocking SDK call; an exception thrown here reaches onError below
                // and is reported as onError(-1).
                return new PayTask(activity).payV2(orderInfo, true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "支付宝支付出错", e);
                        if (listener != null) {
                            listener.onError(-1);
                        }
                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        // fromCallable emits one value, so dispatch runs at most once per
                        // execute().
                        dispatch(result);
                    }
                });
    }

    private void dispatch(Map<String, String> result) {
        if (listener == null) {
            return;
        }
        // A null map and a missing key both leave status null, which reaches the final branch as
        // onError(-1).
        String status = result == null ? null : result.get("resultStatus");
        Log.d(TAG, "resultStatus=" + status + ", memo=" + (result == null ? null : result.get("memo")));
        if (STATUS_SUCCESS.equals(status)) {
            listener.onSuccess();
        } else if (STATUS_PAYING.equals(status) || STATUS_UNKNOWN.equals(status)) {
            listener.onPaying();
        } else if (STATUS_CANCEL.equals(status)) {
            listener.onCancel();
        } else {
            int code = -1;
            // Only an all-digit status is parsed: "4000" gives onError(4000), while "" or "ab1"
            // keep -1.
            if (status != null && status.matches("\\d+")) {
                code = Integer.parseInt(status);
            }
            listener.onError(code);
        }
    }
}
