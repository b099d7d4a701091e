/*
 * Carries one recharge order or record: pay type, order number, date, amount in yuan, and the
 * order payload for the channel used. Lombok generates its accessors, and it can be passed between
 * Android components as a Parcelable.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class RechargeBean implements Parcelable {


    /**
     * These are the values of payType; only these two are named, and nothing in this class rejects
     * other ints.
     */
    public static final int PAY_TYPE_ALIPAY = 0, PAY_TYPE_WECHAT = 1;

    /**
    支付类型 0-支付宝 1-微信
     */
    private int payType;

    /**
    来源平台的订单号
     */
    private String outTradeNo;

    /**
    充值时间
     */
    private String paymentDate;

    /**
    充值总额，单位：元
     */
    private double amount;

    /**
    支付宝订单信息
     */
    private String alipayOrder;

    /**
    微信订单信息
     */
    private WechatOrderBean wxpayOrder;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payType);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.paymentDate);
        dest.writeDouble(this.amount);
        dest.writeString(this.alipayOrder);
        dest.writeParcelable(this.wxpayOrder, flags);
    }

    protected RechargeBean(Parcel in) {
        this.payType = in.readInt();
        this.outTradeNo = in.readString();
        this.paymentDate = in.readString();
        this.amount = in.readDouble();
        this.alipayOrder = in.readString();
        this.wxpayOrder = in.readParcelable(WechatOrderBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RechargeBean> CREATOR = new Parcelable.Creator<RechargeBean>() {
        @Override
        public RechargeBean createFromParcel(Parcel source) {
            return new RechargeBean(source);
        }

        @Override
        public RechargeBean[] newArray(int size) {
            return new RechargeBean[size];
        }
    };
}
