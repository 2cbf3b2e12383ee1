/*
 * Exercises cash-out for the logged-in demo account against the stub server. It covers binding an
 * Alipay account with an SMS code, exchanging the balance for phone bill or data, withdrawing to
 * Alipay, and cashing out Alipay goods from the mall. The server is credited directly and the app
 * is driven through its screens. The test then compares the server's balance with what the screens
 * and the user info on disk show. bindAlipay and convert handle most of the navigation, and
 * amounts are chosen so each step's cost shows in the balance left.
 */
package com.welrolin.cashout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.convert.ConvertCenterActivity;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.BindAlipayAccountActivity;
import com.welrolin.my.CostPayActivity;
import com.welrolin.my.ExchangeRecordActivity;
import com.welrolin.my.ExchangeScheduleActivity;
import com.welrolin.my.WithDrawActivity;
import com.welrolin.my.withdraw.BindAlipayTelActivity;
import com.welrolin.my.withdraw.WithdrawManageActivity;
import com.welrolin.my.withdraw.WithdrawRecordActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cash out: bind the Alipay account, withdraw, withdrawal records, exchange for phone bill, exchange records. */
@RunWith(RobolectricTestRunner.class)
public class CashoutTest {
    /**
     * The demo account's number. The bind screen must prefill it, and the tests pass it to the
     * server to credit, read the balance and fetch the SMS code.
     */
    static final String TEL = "13800138000";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the demo account in through the login screen; returns the main screen's intent. */
    static Intent logIn() throws Exception {
        return AppDriver.logIn();
    }

    private static String started(Intent i) {
        // Gives the class name of a started intent, or null, so an assertion on a missing screen
        // reports null rather than throwing.
        return i == null ? null : i.getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Taps one button of the latest dialog, failing first if no dialog has been shown.
     */
    private static void tapDialog(int buttonId) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", d);
        d.findViewById(buttonId).performClick();
    }

    /**
     * From the withdraw-manage screen: confirms the phone with an SMS code (the one sent, or a
     * wrong one) and enters the Alipay account. Returns the account screen after its submit.
     */
    private BindAlipayAccountActivity bindAlipay(boolean rightCode) throws Exception {
        // Built directly rather than navigated to, then given a second for its data to load.
        WithdrawManageActivity manage = Robolectric.buildActivity(WithdrawManageActivity.class).setup().get();
        AppDriver.run(1000);
        manage.findViewById(R.id.layout_alipay_update).performClick();
        Intent next = AppDriver.nextStartedActivity(2000);
        assertEquals(BindAlipayTelActivity.class.getName(), started(next));
        BindAlipayTelActivity tel = AppDriver.<BindAlipayTelActivity>start(next).get();
        AppDriver.run(1000);
        // The phone field must already hold the logged-in number before the code is requested.
        assertEquals(TEL, text(tel, R.id.cet_tel));
        tel.findViewById(R.id.tv_send_auth_code).performClick();
        tapDialog(R.id.dialog_positive);
        AppDriver.run(1000);
        String code = server.lastSmsCode(TEL);
        assertNotNull("an SMS code was sent", code);
        ((EditText) tel.findViewById(R.id.cet_auth_code)).setText(rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        tel.findViewById(R.id.tv_ensure).performClick();
        next = AppDriver.nextStartedActivity(2000);
        // The phone screen moves on to the account screen even with a wrong code. The code is
        // judged when the account is submitted, which is why the wrong-code test finds the account
        // screen still open.
        assertEquals(BindAlipayAccountActivity.class.getName(), started(next));
        BindAlipayAccountActivity account = AppDriver.<BindAlipayAccountActivity>start(next).get();
        ((EditText) account.findViewById(R.id.cet_alipay_account)).setText("pay@example.com");
        ((EditText) account.findViewById(R.id.cet_alipay_name)).setText("张三");
        // The caller reads the outcome from this screen: finishing with an isClose result on
        // success, or still open with a toast on refusal.
        account.findViewById(R.id.tv_ensure).performClick();
        AppDriver.run(1500);
        return account;
    }

    @Test
    public void alipayAccountIsBoundWithTheSmsCode() throws Exception {
        logIn();
        BindAlipayAccountActivity account = bindAlipay(true);
        assertTrue(account.isFinishing());
        // The result carries isClose true, and a newly built manage screen shows the bound
        // account.
        assertTrue(shadowOf(account).getResultIntent().getBooleanExtra("isClose", false));
        WithdrawManageActivity manage = Robolectric.buildActivity(WithdrawManageActivity.class).setup().get();
        AppDriver.run(1000);
        assertTrue(text(manage, R.id.tv_alipay_name).contains("pay@example.com"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        logIn();
        BindAlipayAccountActivity account = bindAlipay(false);
        assertTrue(!account.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the exchange centre and taps convert on the product with this title; returns the next screen's intent. */
    private Intent convert(String title) throws Exception {
        ConvertCenterActivity centre = Robolectric.buildActivity(ConvertCenterActivity.class).setup().get();
        AppDriver.run(1500);
        ListView list = (ListView) centre.findViewById(R.id.convert_type_list);
        // The exchange centre must list exactly three products.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter with no recycled view, and the matching row's
            // convert button is tapped. If no title matches, nothing is tapped and the caller gets
            // whatever AppDriver reports next, possibly null.
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                row.findViewById(R.id.convert_btn).performClick();
            }
        }
        return AppDriver.nextStartedActivity(5000);
    }

    @Test
    public void balanceIsExchangedForPhoneBillOnceAndListedInTheRecords() throws Exception {
        logIn();
        // Crediting 50 and finding 40 left means one phone-bill exchange costs 10.
        server.credit(TEL, 50);
        Intent next = convert("话费充值");
        assertEquals(CostPayActivity.class.getName(), started(next));
        CostPayActivity pay = AppDriver.<CostPayActivity>start(next).get();
        AppDriver.run(1000);
        assertEquals(TEL, text(pay, R.id.tv_tel));
        pay.findViewById(R.id.tv_ensure).performClick();
        next = AppDriver.nextStartedActivity(5000);
        assertEquals(ExchangeScheduleActivity.class.getName(), started(next));
        assertEquals(40.0, server.balance(TEL), 0.001);

        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        AppDriver.run(1500);
        ListView list = (ListView) records.findViewById(R.id.lv_exchange_record);
        // The single exchange appears once in the records, and tapping it opens its schedule.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(ExchangeScheduleActivity.class.getName(), started(AppDriver.nextStartedActivity(5000)));
    }

    @Test
    public void aSecondPhoneBillExchangeShowsTheBalanceLeftAfterBoth() throws Exception {
        logIn();
        server.credit(TEL, 50);
        CostPayActivity pay = AppDriver.<CostPayActivity>start(convert("话费充值")).get();
        AppDriver.run(1000);
        pay.findViewById(R.id.tv_ensure).performClick();
        assertNotNull(AppDriver.nextStartedActivity(5000));
        // The same screen is confirmed twice. 50 minus two costs of 10 leaves 30, and the screen's
        // balance label must show that with two decimals.
        pay.findViewById(R.id.tv_ensure).performClick();
        assertNotNull(AppDriver.nextStartedActivity(5000));
        assertEquals(30.0, server.balance(TEL), 0.001);
        assertEquals("账户余额:30.00", text(pay, R.id.tv_account_balance));
    }

    @Test
    public void aSecondDataExchangeShowsTheBalanceLeftAfterBoth() throws Exception {
        logIn();
        server.credit(TEL, 20);
        com.welrolin.my.ConversionFlowActivity flow = AppDriver.<com.welrolin.my.ConversionFlowActivity>start(convert("流量充值")).get();
        AppDriver.run(1000);
        // Data exchanges cost 5 each here: 20 minus two leaves 10, again shown on the screen.
        flow.findViewById(R.id.tv_ensure).performClick();
        assertNotNull(AppDriver.nextStartedActivity(5000));
        flow.findViewById(R.id.tv_ensure).performClick();
        assertNotNull(AppDriver.nextStartedActivity(5000));
        assertEquals(10.0, server.balance(TEL), 0.001);
        assertEquals("账户余额:10.00", text(flow, R.id.tv_account_balance));
    }

    @Test
    public void withdrawalTakesTheBalanceOnceAndShowsInTheRecords() throws Exception {
        MainActivity main = AppDriver.<MainActivity>start(logIn()).get();
        bindAlipay(true);
        server.credit(TEL, 30);
        // Switches the main screen to tab index 3 before opening the exchange centre.
        main.getmTabHost().setCurrentTab(3);
        AppDriver.run(1500);
        Intent next = convert("支付宝提现");
        assertNotNull(next);
        WithDrawActivity withdraw = AppDriver.<WithDrawActivity>start(next).get();
        // The amount is read from the withdraw field as prefilled, and exactly that amount must
        // leave the balance.
        String amount = text(withdraw, R.id.cet_withdraw_money);
        withdraw.findViewById(R.id.tv_ensure).performClick();
        // The latest toast is the failure message, so a refused withdrawal shows the app's reason.
        assertEquals(ShadowToast.getTextOfLatestToast(), ExchangeScheduleActivity.class.getName(),
                started(AppDriver.nextStartedActivity(5000)));
        assertEquals(30.0 - Double.parseDouble(amount), server.balance(TEL), 0.001);

        WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        AppDriver.run(1500);
        // The withdrawal appears once in the records.
        assertEquals(1, ((ListView) records.findViewById(R.id.lv_withdraw_record)).getAdapter().getCount());
    }

    @Test
    public void aSecondWithdrawalLeavesTooLittleForAThird() throws Exception {
        MainActivity main = AppDriver.<MainActivity>start(logIn()).get();
        bindAlipay(true);
        server.credit(TEL, 25);
        main.getmTabHost().setCurrentTab(3);
        AppDriver.run(1500);
        WithDrawActivity withdraw = AppDriver.<WithDrawActivity>start(convert("支付宝提现")).get();
        // Two withdrawals from 25 leave 5, so each takes 10. The disk user info must agree as the
        // string 5.0, and the confirm button then shows the insufficient-balance text.
        withdraw.findViewById(R.id.tv_ensure).performClick();
        assertNotNull(AppDriver.nextStartedActivity(5000));
        withdraw.findViewById(R.id.tv_ensure).performClick();
        assertNotNull(AppDriver.nextStartedActivity(5000));
        assertEquals(5.0, server.balance(TEL), 0.001);
        assertEquals("5.0", UserUtil.getUserInfoFromDisk(withdraw, "MyFragment").getAccountMoney());
        assertEquals(withdraw.getString(R.string.balance_insufficient), text(withdraw, R.id.tv_ensure));
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefused() throws Exception {
        MainActivity main = AppDriver.<MainActivity>start(logIn()).get();
        bindAlipay(true);
        main.getmTabHost().setCurrentTab(3);
        AppDriver.run(1500);
        Intent next = convert("支付宝提现");
        WithDrawActivity withdraw = AppDriver.<WithDrawActivity>start(next).get();
        // With nothing credited the balance is 0: the tap gives the insufficient-balance tip,
        // starts nothing and leaves the balance at 0.
        withdraw.findViewById(R.id.tv_ensure).performClick();
        AppDriver.run(500);
        assertEquals(withdraw.getString(R.string.balance_insufficient_tip), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStartedActivity(500));
        assertEquals(0.0, server.balance(TEL), 0.001);
    }

    @Test
    public void alipayGoodsFromTheMallAreCashedOutFromTheBalanceOnce() throws Exception {
        logIn();
        bindAlipay(true);
        server.credit(TEL, 30);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), com.welrolin.order.GoodsDetailActivity.class);
        // The product is looked up on the server by its title and opened by id through the goodsId
        // extra.
        detail.putExtra("goodsId", String.valueOf(server.goodsId("支付宝提现10元")));
        com.welrolin.order.GoodsDetailActivity goods = AppDriver.<com.welrolin.order.GoodsDetailActivity>start(detail).get();
        AppDriver.run(1500);
        goods.findViewById(R.id.confirmBuy).performClick();
        com.welrolin.order.GoodsOrderActivity order = AppDriver.<com.welrolin.order.GoodsOrderActivity>start(AppDriver.nextStartedActivity(5000)).get();
        AppDriver.run(1500);
        // The order screen shows the account bound earlier. Confirming opens
        // ConverWithdrawActivity after 10 is taken from the 30 credited.
        assertEquals("pay@example.com", text(order, R.id.tv_good_alipay_name));
        order.findViewById(R.id.tv_affirm_conversion).performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(com.welrolin.convert.ConverWithdrawActivity.class.getName(), started(next));
        assertEquals(20.0, server.balance(TEL), 0.001);
        com.welrolin.convert.ConverWithdrawActivity shown = AppDriver.<com.welrolin.convert.ConverWithdrawActivity>start(next).get();
        // The result screen must show the cash-out's status text.
        assertEquals("审核中", text(shown, R.id.status_title_value));
    }
}
