/*
 * Builds the recharge requests for the current device: available amounts, order creation, past
 * records and tariffs. Each method captures deviceId and userId and adds a JSON body only for the
 * order. Each result is checked in doOnNext, where a failed one throws a CustomException with the
 * server's code and message that arrives in onError. Only the amount list takes the noCache
 * switch, passed through ParentModeParams as the message list does.
 */
package com.welmerel.buddy.ui.my.model;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.api.BuddyApi;
import com.welmerel.buddy.bean.AmountResult;
import com.welmerel.buddy.bean.RechargeRecordResult;
import com.welmerel.buddy.bean.RechargeResult;
import com.welmerel.buddy.bean.TariffResult;
import com.welmerel.buddy.di.module.ParentModeParams;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.JsonUtils;
import com.welmerel.buddy.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * 话费充值
 *
 * Recharge and tariff calls for the SIM of the current device. The device and user ids are read
 * from UserSettings when each method runs.
 */
public class WalletRepository {

    /**
     * 获取充值金额列表
     */
    public Observable<AmountResult> getRechargeAmount(boolean noCache) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        // The amounts belong to whichever device is selected when this method runs, not when the
        // observable is subscribed.
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // noCache goes through ParentModeParams, which the message list describes as a
        // Cache-control header, so true asks for fresh amounts.
        return buddyApi.getRechargeAmounts(ParentModeParams.create(noCache), deviceId, userId)
                .doOnNext(new Action1<AmountResult>() {
                    @Override
                    public void call(AmountResult result) {
                        handleResult(result);
                    }

                    private void handleResult(AmountResult result) {
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 创建充值订单
     *
     * @param payType 0 支付宝, 1 微信 (RechargeBean.PAY_TYPE_*)
     * @param amount  充值金额，单位：元
     */
    public Observable<RechargeResult> createRechargeOrder(int payType, double amount) {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        JSONObject json = new JSONObject();
        try {
            // For example, payType 1 and amount 30.5 put payType 1 and amount 30.5 in the body;
            // the amount is sent in yuan as given, with no conversion to smaller units.
            json.put("payType", payType);
            json.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return buddyApi.recharge(deviceId, userId, JsonUtils.toRequestBody(json))
                .doOnNext(new Action1<RechargeResult>() {
                    @Override
                    public void call(RechargeResult result) {
                        handleResult(result);
                    }

                    private void handleResult(RechargeResult result) {
                        // A failed order never reaches onNext, so a caller can start payment from
                        // any RechargeResult it receives there.
                        if (!result.isNetworkSuccess()) {
                            throw new CustomException(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    /**
     * 充值记录
     */
    public Observable<RechargeRecordResult> getRechargeRecords() {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // Records are listed for the current device and user; no paging or cache arguments are
        // passed here.
        return buddyApi.getRechargeRecords(deviceId, userId).doOnNext(new Action1<RechargeRecordResult>() {
            @Override
            public void call(RechargeRecordResult result) {
                handleResult(result);
            }

            private void handleResult(RechargeRecordResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
            }
        });
    }

    /**
     * 话费流量套餐
     */
    public Observable<TariffResult> getTariffList() {
        BuddyApi buddyApi = AppApplication.getDataComponent();
        String deviceId = UserSettings.getInstance().getDeviceId();
        String userId = UserSettings.getInstance().getUserId();

        // Like the records call, the tariff list has no noCache switch, so whatever caching the
        // API applies by default stays in place.
        return buddyApi.getTariff(deviceId, userId).doOnNext(new Action1<TariffResult>() {
            @Override
            public void call(TariffResult result) {
                handleResult(result);
            }

            private void handleResult(TariffResult result) {
                if (!result.isNetworkSuccess()) {
                    throw new CustomException(result.getCode(), result.getMessage());
                }
            }
        });
    }
}
