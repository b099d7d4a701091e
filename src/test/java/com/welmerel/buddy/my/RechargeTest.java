/*
 * Tests the watch SIM bill (CallFlowActivity), the recharge screen, the recharge records and a
 * payment's detail page. No payment completes here: the recharge screen creates an order on the
 * server and then shows a failed result. RechargeOrders reads the server's orders directly to
 * check what was ordered, or marks one paid. rechargeWith waits for the four amount rows plus one
 * settling second before it taps a pay method. The records list and the detail page show only paid
 * orders.
 */
package com.welmerel.buddy.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.RechargeBean;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.my.CallFlowActivity;
import com.welmerel.buddy.ui.my.PayDetailActivity;
import com.welmerel.buddy.ui.my.RechargeActivity;
import com.welmerel.buddy.ui.my.RechargeRecordActivity;
import com.welmerel.buddy.ui.my.model.WalletRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.RechargeOrders;

import static com.welmerel.buddy.testing.MyFixtures.click;
import static com.welmerel.buddy.testing.MyFixtures.clickInDialog;
import static com.welmerel.buddy.testing.MyFixtures.lastToast;
import static com.welmerel.buddy.testing.GardenFixtures.next;
import static com.welmerel.buddy.testing.MyFixtures.rows;
import static com.welmerel.buddy.testing.MyFixtures.shows;
import static com.welmerel.buddy.testing.MyFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch SIM bill, recharging it (payments stay unpaid), the recharge records and
 * a payment's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Every test binds this same watch, and orders() reads the orders kept for it.
     */
    private static final String WATCH = "8600201800000011";

    private void signedIn(String phone) {
        Accounts.signedInWithWatch(backend, phone, WATCH);
    }

    /** The orders the stand-in holds, newest first, unpaid ones included. */
    private List<JsonObject> orders() {
        return RechargeOrders.all(backend.server(), WATCH);
    }

    /**
     * Opens the recharge screen, lets both start-up loads finish and taps the given pay-method
     * button. Amounts picked after this call stay picked.
     */
    private static RechargeActivity rechargeWith(int payButton) throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Backend.waitFor(() -> rows(recharge, R.id.recyclerView).size() == 4);
        // The screen loads the amounts twice at start; each answer selects the first amount again.
        long settled = System.currentTimeMillis() + 1000;
        Backend.waitFor(() -> System.currentTimeMillis() > settled);
        click(recharge, payButton);
        return recharge;
    }

    /**
     * The price to pay (the amount rows hold views of the same id).
     */
    private static String price(RechargeActivity recharge) {
        // The price view is a sibling of the radio group. It is searched among that parent's
        // children because findViewById could return an amount row's view with the same id.
        // Returns null if no such child exists.
        ViewGroup page = (ViewGroup) recharge.findViewById(R.id.radioGroup).getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.tv_pay_money) {
                return ((TextView) page.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static String payResult() {
        // Reads the result text of the most recently created dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_result)).getText().toString();
    }

    @Test
    public void theBillShowsTheSimUsageAndLeadsToRechargeAndRecords() throws Exception {
        signedIn("13811400601");
        CallFlowActivity bill = Robolectric.buildActivity(CallFlowActivity.class).setup().get();
        // The balance text marks the end of the load, so the usage lines are read only after it
        // shows.
        Backend.waitFor(() -> "23.60元".equals(text(bill, R.id.tv_balance)));

        assertEquals("126.5MB / 500MB", text(bill, R.id.tv_flow_usage));
        assertEquals("38分钟 / 100分钟", text(bill, R.id.tv_voice_usage));
        click(bill, R.id.btn_recharge);
        assertEquals(RechargeActivity.class.getName(), next(bill));
        click(bill, R.id.layout_header_right);
        assertEquals(RechargeRecordActivity.class.getName(), next(bill));
    }

    @Test
    public void anAlipayRechargeOrdersThePickedAmountAndShowsTheFailedPayment() throws Exception {
        signedIn("13811400602");
        RechargeActivity recharge = rechargeWith(R.id.rb_alipay);
        click(recharge, R.id.tv_pay_detail);
        // The tariff detail opens a server catalogue page, passed to the next screen as key_url.
        assertTrue(shadowOf(recharge).getNextStartedActivity().getStringExtra("key_url")
                .equals(backend.server().baseUrl() + "files/catalogue/pages/tariff.html"));

        View second = rows(recharge, R.id.recyclerView).get(1);
        // Picks the second amount. Its price is 19.95 while the order below records 20.0, so the
        // order carries the face amount rather than the price.
        click(second.findViewById(R.id.tv_pay_money));
        assertEquals("19.95", price(recharge));
        click(recharge, R.id.btn_add);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals("支付失败", payResult());
        JsonObject order = orders().get(0);
        // payType 0 goes with rb_alipay; the next test shows rb_wechat gives 1.
        assertEquals(0, order.get("payType").getAsInt());
        assertEquals(20.0, order.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void weChatPayWithoutWeChatSaysSo() throws Exception {
        signedIn("13811400603");
        RechargeActivity recharge = rechargeWith(R.id.rb_wechat);

        click(recharge, R.id.btn_add);
        Backend.waitFor(() -> lastToast() != null);
        // Without the payment app installed, this method toasts. It still creates an order of
        // payType 1 and shows the failed result.
        assertEquals("未安装微信或微信版本过低", lastToast());
        assertEquals("支付失败", payResult());
        assertEquals(1, orders().get(0).get("payType").getAsInt());
    }

    @Test
    public void retryingAFailedPaymentPaysTheSameOrderAgain() throws Exception {
        signedIn("13811400606");
        RechargeActivity recharge = rechargeWith(R.id.rb_alipay);
        click(recharge, R.id.btn_add);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Confirming in the failed-payment dialog retries. A new failure is shown, but the order
        // count stays at 1, so the same order is paid again.
        clickInDialog(R.id.tv_tips_confirm);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付失败", payResult());
        assertEquals(1, orders().size());
    }

    @Test
    public void aPaidOrderIsListedAndOpensItsPaymentDetailWhileAnUnpaidOneIsNot() throws Exception {
        signedIn("13811400604");
        // Two orders are made through the repository: 50.0 with type 0 and 20.0 with type 1. Only
        // the first is marked paid, so the list must show exactly one row.
        RechargeBean paid = new WalletRepository().createRechargeOrder(0, 50.0).toBlocking().first().getData();
        new WalletRepository().createRechargeOrder(1, 20.0).toBlocking().first();
        RechargeOrders.markPaid(backend.server(), WATCH, paid.getOutTradeNo());
        RechargeRecordActivity list = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        Backend.waitFor(() -> rows(list, R.id.recyclerView).size() == 1);

        View row = rows(list, R.id.recyclerView).get(0);
        assertEquals("支付宝支付", text(row, R.id.tv_record_type));
        assertEquals("¥50.0", text(row, R.id.tv_record_price));
        click(row);
        Intent detail = shadowOf(list).getNextStartedActivity();
        PayDetailActivity page = Robolectric.buildActivity(PayDetailActivity.class, detail).setup().get();
        assertEquals("已为小宝手表成功充值话费50.0元！", text(page, R.id.tv_content));
        // The phone shown is the watch number given at bind time in Accounts.
        assertEquals("13900000000", text(page, R.id.tv_phone));
        // Characters 5 to 9 of a date starting yyyy-MM-dd are its MM-dd part, which is what the
        // page shows.
        assertEquals(paid.getPaymentDate().substring(5, 10), text(page, R.id.tv_date));
    }

    @Test
    public void noRecordsShowTheEmptyPage() throws Exception {
        signedIn("13811400605");
        RechargeRecordActivity list = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();

        // With no orders for the watch, the records screen shows the empty page label.
        Backend.waitFor(() -> shows(list, list.getString(R.string.label_empty_page)));
    }
}
