/*
 * Shows a grid of recharge amounts, takes the user's choice of amount and payment channel, asks
 * the presenter for a recharge order, then hands that order to the Alipay task or the WeChat pay
 * manager and reports the outcome in a reusable result dialog. Data comes back asynchronously
 * through onReceive: an AmountResult fills the grid and preselects its first entry, and a
 * RechargeResult starts payment. The fields amount, payType and rechargeBean carry state between
 * these steps. The payType recorded on the button press decides the channel once the order
 * arrives, and a failed payment is retried with the stored order.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.AmountAdapter;
import com.welmerel.buddy.bean.AmountBean;
import com.welmerel.buddy.bean.AmountResult;
import com.welmerel.buddy.bean.RechargeBean;
import com.welmerel.buddy.bean.RechargeResult;
import com.welmerel.buddy.bean.WechatOrderBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.pay.AlipayPayTask;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.my.presenter.RechargePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.WeChatPayManager;
import com.welmerel.buddy.view.GridSpacingItemDecoration;
import com.welmerel.buddy.view.PayResultDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 类描述：充值页面
 */

public class RechargeActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.rb_wechat)
    RadioButton mRbWechat;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_add)
    Button mBtnAdd;

    @BindView(R.id.tv_pay_detail)
    TextView mTvPayDetail;

    /**
     * Set from the latest AmountResult; item taps index into it by adapter position, so it must be
     * the same list the adapter was given.
     */
    private List<AmountBean> amountList;
    private AmountAdapter adapter;

    // 选定的支付方式：0-支付宝；1-微信
    private int payType;
    // 选定的充值金额
    private double amount;
    // 充值记录、充值单
    private RechargeBean rechargeBean;
    private PayResultDialog payResultDialog;

    private RechargePresenter presenter;
    private IWXAPI wxApi;
    /**
     * Stays null until an AmountResult supplies a URL, so the details link does nothing before the
     * amounts have loaded.
     */
    private String tariffUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The presenter has to exist before the load calls below and the loadAmount call inside
        // initView.
        initPresenter();
        // Binding must happen before initView, which uses mRecyclerView, and before onReceive can
        // touch the bound text views.
        ButterKnife.bind(this);
        setTranslucentStatus();
        presenter.loadAmountWithTag();
        initView();
    }

    /**
     * Creates the WeChat API client kept in wxApi and registers the same app id with it.
     */
    private void setTranslucentStatus() {
        // 微信支付
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initPresenter() {
        // A new component is built for this activity with an ActivityModule wrapping it;
        // getMyDetail supplies the RechargePresenter.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getMyDetail();
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Spacing is 10dp converted to pixels for this screen, and the column count 3 must match
        // the GridLayoutManager above.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(ScreenUtils.dpToPx(this, 10.0F), 3, false));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new AmountAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View itemView, int position) {
                // A tap shows the item's price text, stores its numeric amount for the next
                // recharge and moves the highlight to it.
                mTvPayMoney.setText(amountList.get(position).getPriceAmount());
                amount = amountList.get(position).getAmount();
                adapter.setSelectedPosition(position);
            }
        });
        presenter.loadAmount();

    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // A checked WeChat button gives 1; anything else, including neither button checked, gives
        // 0 and so Alipay.
        payType = mRbWechat.isChecked() ? 1 : 0;
        presenter.recharge(payType, amount);
    }


    @OnClick(R.id.tv_pay_detail)
    public void onPayDetail() {
        // Opens the tariff page only once an AmountResult has supplied a non-empty URL.
        if (!TextUtils.isEmpty(tariffUrl)) {

            ActivityLauncher.openPayDetail(this, tariffUrl);
        }
    }

    @Override
    public void onReceive(Object object) {
        super.onReceive(object);
        // The two type checks are independent, so each result kind is handled on its own arrival.
        if (object instanceof RechargeResult) {
            rechargeBean = ((RechargeResult) object).getData();
            showPayOrder(rechargeBean);

        }
        if (object instanceof AmountResult) {
            amountList = ((AmountResult) object).getData().getAmountList();
            adapter.setData(amountList);
            // The first entry is preselected so a recharge pressed without tapping an item still
            // has an amount and a highlighted cell.
            amount = amountList.get(0).getAmount();
            mTvPayMoney.setText(amountList.get(0).getPriceAmount());
            adapter.setSelectedPosition(0);
            tariffUrl = ((AmountResult) object).getData().getTariffUrl();

            // The details link becomes visible only after the amount data, and with it tariffUrl,
            // has arrived.
            mTvPayDetail.setVisibility(View.VISIBLE);
        }
    }

    private void showPayOrder(RechargeBean rechargeBean) {
        // Uses payType as recorded at the last button press, not the radio state now, so changing
        // the radio after ordering has no effect on this order.
        if (payType == 0) {
            startAlipay(rechargeBean.getAlipayOrder());
        } else {
            startWechatPay(rechargeBean.getWxpayOrder());
        }
    }

    private void showResultDialog(String msg, boolean success) {
        // The dialog is built once and reused; later results update it through showResult, and the
        // listener is replaced on each call.
        if (payResultDialog != null) {
            payResultDialog.showResult(success, msg);
        } else {
            payResultDialog = new PayResultDialog(RechargeActivity.this, success, msg);
        }
        payResultDialog.setPayResultListener(new PayResultDialog.PayResultListener() {
            @Override
            public void onConfirm() {
                // Confirming a failed or cancelled result starts payment again with the same
                // stored rechargeBean, without requesting a new order.
                if (!payResultDialog.isSuccess()) {
                    // 支付未成功时重新发起支付
                    showPayOrder(rechargeBean);
                }

            }
        });
        payResultDialog.show();
    }

    private void startAlipay(String orderInfo) {
        AlipayPayTask alipayTask = new AlipayPayTask(this, orderInfo, new AlipayPayTask.PayListener() {
            @Override
            public void onSuccess() {
                showResultDialog("支付成功", true);
            }

            @Override
            public void onPaying() {
                // The in-progress callback only logs; no dialog is shown until success, error or
                // cancel.
                Log.d(tag, "支付中");
            }

            @Override
            public void onError(int retCode) {
                showResultDialog("支付失败", false);

            }

            @Override
            public void onCancel() {
                showResultDialog("支付取消", false);

            }
        });
        alipayTask.execute();
    }

    private void startWechatPay(WechatOrderBean wxpayOrder) {
        // The manager is initialised with the application context before each payment, then its
        // shared instance runs the order.
        WeChatPayManager.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        WeChatPayManager.getInstance().pay(wxpayOrder, new WeChatPayManager.PayCallback() {
            @Override
            public void onSuccess() {
                showResultDialog("支付成功", true);
            }

            @Override
            public void onError(int errCode) {
                // Codes 1 and 2 first show a specific toast; any error code then shows the failure
                // dialog, which offers a retry.
                switch (errCode) {
                    case 1:
                        showToast("未安装微信或微信版本过低");
                        break;
                    case 2:
                        showToast("参数错误");
                        break;
                }
                showResultDialog("支付失败", false);
            }

            @Override
            public void onCancel() {
                showResultDialog("支付取消", false);
            }
        });
    }

}
