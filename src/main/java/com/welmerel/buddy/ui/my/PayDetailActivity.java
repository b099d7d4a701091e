/*
 * Shows the receipt for a phone-credit top-up described by the RechargeBean passed in the
 * launching Intent under key_pay_detail. onCreate binds views, gets a DevicePresenter from the
 * injector, and then setTranslucentStatus fills the rows. The rows come from that bean and from
 * the presenter's current device, namely its SIM number and name. onDestroy ends the presenter's
 * subscriptions.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.RechargeBean;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;

/**
 * 支付详情
 */
public class PayDetailActivity extends BaseActivity {


    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.tv_pay_tips)
    TextView mTvPayTips;

    DevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detaile);
        ButterKnife.bind(this);
        initInjector();
        setTranslucentStatus();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }


    private void setTranslucentStatus() {

        // The extra must be present, because data is used without a null check.
        RechargeBean data = getIntent().getParcelableExtra("key_pay_detail");
        String phoneStr = presenter.getCurrentDevice().getSim();
        // With amount 50, the message states that 50 yuan of credit was added for the current
        // device's watch.
        String phoneMode = "已为" + presenter.getCurrentDevice().getName() + "手表成功充值话费" + data.getAmount() + "元！";
        String priceStr = data.getAmount() + "元";
        // payType 0 selects the Alipay tip; any other value selects the WeChat tip.
        String type = data.getPayType() == 0 ?
                getResources().getString(R.string.label_pay_alipay_tips) :
                getResources().getString(R.string.label_pay_wetchat_tips);

        mTvContent.setText(phoneMode);
        mTvPhone.setText(phoneStr);
        mTvPrice.setText(priceStr);
        mTvPayTime.setText(data.getPaymentDate());
        mTvPayTips.setText(type);

        // Takes the part of paymentDate before the first space and joins its second and third
        // dash-separated items, so "yyyy-MM-dd HH:mm" yields "MM-dd". The date part needs at least
        // two dashes.
        String dateStr = data.getPaymentDate().split(" ")[0];
        dateStr = dateStr == null ? "" : dateStr.split("-")[1] + "-" + dateStr.split("-")[2];
        mTvDate.setText(dateStr);
    }

    private void initInjector() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).
                build().getAppRoot();
    }

    @Override
    protected void onDestroy() {
        // Ends the presenter's subscriptions so no result arrives after the screen is gone.
        if (presenter != null)
            presenter.unsubscribeAll();
        super.onDestroy();
    }

}
