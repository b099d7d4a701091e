/*
 * Asks RechargePresenter for the watch's tariff when the screen is created, and shows it when a
 * TariffResult reaches onReceive. Recharge is started under REQUEST_CODE_RECHARGE, and the return
 * from it triggers a reload through the same presenter, so the new figures arrive through
 * onReceive again. The presenter is built before the first load and detached in onDestroy.
 */
package com.welmerel.buddy.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.TariffBean;
import com.welmerel.buddy.bean.TariffResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.my.presenter.RechargePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;

/**
 * 话费流量
 *
 * Balance, pending refund, data and voice usage of the current watch's SIM. Recharge and the
 * recharge records are opened from here.
 */
public class CallFlowActivity extends BaseActivity {

    /**
     * RechargeActivity sets no result, so a return under this code reloads whatever the result is.
     */
    private static final int REQUEST_CODE_RECHARGE = 10;

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_stay_back_money)
    TextView mTvStayBackMoney;
    @BindView(R.id.tv_flow_usage)
    TextView mTvFlowUsage;
    @BindView(R.id.progress_flow)
    ProgressBar mProgressFlow;
    @BindView(R.id.tv_voice_usage)
    TextView mTvVoiceUsage;
    @BindView(R.id.progress_voice)
    ProgressBar mProgressVoice;

    /**
     * Built in onCreate before the first load, used again after a recharge, and detached in
     * onDestroy.
     */
    private RechargePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_flow);
        ButterKnife.bind(this);
        initPresenter();
        // 首次进入显示加载框
        presenter.loadTariffs(true);
    }

    private void initPresenter() {
        // The component's getMyDetail supplies the RechargePresenter that loads the tariff.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getMyDetail();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * 充值记录
     */
    @OnClick(R.id.layout_header_right)
    public void onRechargeRecord() {
        ActivityLauncher.openRechargeRecord(this);
    }

    /**
     * 充值
     */
    @OnClick(R.id.btn_recharge)
    public void onRecharge() {
        ActivityLauncher.openRecharge(this, REQUEST_CODE_RECHARGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from recharge reloads; other request codes are ignored.
        if (requestCode == REQUEST_CODE_RECHARGE) {
            // 充值后余额可能已变化，静默刷新
            presenter.loadTariffs(false);
        }
    }

    @Override
    public void onReceive(Object object) {
        // The base class handles the event first; only tariff results are drawn here.
        super.onReceive(object);
        if (object instanceof TariffResult) {
            TariffBean tariff = ((TariffResult) object).getData();
            // Null data leaves whatever figures are already on screen.
            if (tariff != null) {
                showTariff(tariff);
            }
        }
    }

    /**
     * Data is counted in MB and voice in minutes. The bars take the plan totals as their maximum,
     * so usage beyond the plan shows as a full bar.
     */
    private void showTariff(TariffBean tariff) {
        mTvBalance.setText(getString(R.string.label_money_format, tariff.getBalance()));
        // The pending refund is cast to double so it uses the same money format as the balance.
        mTvStayBackMoney.setText(getString(R.string.label_money_format, (double) tariff.getStayBackMoney()));

        mTvFlowUsage.setText(getString(R.string.label_flow_format, tariff.getUsageData(), tariff.getTotalData()));
        // The plan total sets the bar's range; a total of zero gives the bar a range of zero, so
        // it stays empty.
        mProgressFlow.setMax(tariff.getTotalData());
        // The cast drops the fraction, so 12.7 used of a 100 total fills 12 of 100 on the bar.
        mProgressFlow.setProgress((int) tariff.getUsageData());

        mTvVoiceUsage.setText(getString(R.string.label_voice_format, tariff.getUsageVoice(), tariff.getTotalVoice()));
        // Voice values are already ints, so the bar shows them without rounding.
        mProgressVoice.setMax(tariff.getTotalVoice());
        mProgressVoice.setProgress(tariff.getUsageVoice());
    }

    @Override
    protected void onDestroy() {
        // Detached before super so a late reload result does not reach this destroyed screen.
        presenter.detach();
        super.onDestroy();
    }
}
