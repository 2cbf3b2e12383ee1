/*
 * Drives the mall flows end to end under Robolectric against a stub server: goods detail,
 * exchange, order confirmation, payment, my orders, phone binding and shipping addresses. Each
 * test logs in or seeds a third-party login, credits the demo account on the server, then walks
 * the screens. It clicks views, starts the intent the app fired through AppDriver, and runs the
 * looper for a fixed time so server replies land before the next step. The helpers chain: exchange
 * opens a goods detail and taps exchange, and order continues from there to the loaded pay screen.
 * Assertions check both what the screens show and the balance the server holds, so a refused or
 * declined step must leave the balance unchanged.
 */
package com.welrolin.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.alipay.sdk.app.PayTask;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.address.AddressEditActivity;
import com.welrolin.address.AddressRegionCityActivity;
import com.welrolin.address.AddressRegionProvinceActivity;
import com.welrolin.address.ReceiptAddressActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.convert.ConvertRechargeOrderActivity;
import com.welrolin.convert.ConvertRecordActivity;
import com.welrolin.convert.ConvertVirtualOrderActivity;
import com.welrolin.homepage.ADFlashActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.withdraw.BindAlipayTelActivity;
import com.welrolin.my.withdraw.BindTelActivity;
import com.welrolin.order.GoodsDetailActivity;
import com.welrolin.order.GoodsOrderActivity;
import com.welrolin.order.GoodsOrderPayActivity;
import com.welrolin.stubserver.StubServer;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mall tab, goods detail and exchange, order, payment, my orders and shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * Demo account number: server.credit and server.balance are keyed by it, and the order and
     * binding screens show it prefilled.
     */
    static final String TEL = "13800138000";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A server is started here for every test and stopped in tearDown, so credits and orders
        // made by one test are not left running for the next.
        server = AppDriver.startServer();
        // PayTask's settings are static, and one test switches the account-exists flag on, so both
        // are set back here before every test.
        PayTask.setAccountExists(false);
        PayTask.setResult(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the demo account in through the login screen; returns the main screen's intent. */
    static Intent logIn() throws Exception {
        return AppDriver.logIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String started(Intent i) {
        // Maps a missing intent to null, so assertEquals on a class name fails with a readable
        // message; a present intent must name its component or this throws.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Taps a button of the dialog on top (the app's CommonDialog). */
    private static void tapDialog(int buttonId) {
        // Takes the most recently created dialog, so this must be called right after the click
        // that opens it, or it acts on an older one.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", d);
        d.findViewById(buttonId).performClick();
    }

    /** Opens a goods detail as a home banner does, and taps exchange; returns the next screen's intent. */
    private Intent exchange(String goodsName) throws Exception {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        // The detail screen gets the goods id as a String extra, looked up by goods name on the
        // stub server.
        detail.putExtra("goodsId", String.valueOf(server.goodsId(goodsName)));
        GoodsDetailActivity activity = AppDriver.<GoodsDetailActivity>start(detail).get();
        // Lets the detail load from the server before tapping exchange; without the wait the tap
        // may hit an empty screen.
        AppDriver.run(1500);
        activity.findViewById(R.id.confirmBuy).performClick();
        // Null when the app answers the tap with a dialog instead of a new screen, as for an
        // account with no bound phone.
        return AppDriver.nextStartedActivity(5000);
    }

    /** Exchanges the goods and confirms the order; returns the pay screen with the order loaded. */
    private GoodsOrderPayActivity order(String goodsName) throws Exception {
        GoodsOrderActivity order = AppDriver.<GoodsOrderActivity>start(exchange(goodsName)).get();
        AppDriver.run(1500);
        // Confirming the order must open the pay screen; the assert makes a refused order fail
        // here rather than at a null start later.
        order.findViewById(R.id.tv_affirm_conversion).performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(GoodsOrderPayActivity.class.getName(), started(next));
        GoodsOrderPayActivity pay = AppDriver.<GoodsOrderPayActivity>start(next).get();
        AppDriver.run(1500);
        return pay;
    }

    @Test
    public void mallTabShowsGoodsByType() throws Exception {
        MainActivity main = AppDriver.<MainActivity>start(logIn()).get();
        // Tab index 2 is the mall tab this test checks.
        main.getmTabHost().setCurrentTab(2);
        AppDriver.run(3000);
        ViewPager pager = (ViewPager) main.findViewById(R.id.list_gallery);
        // The stub serves three goods types; the pager's titles come from them in order.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("话费流量", pager.getAdapter().getPageTitle(0).toString());
        main.findViewById(R.id.order_list).performClick();
        assertEquals(ConvertRecordActivity.class.getName(), started(AppDriver.nextStartedActivity(2000)));
    }

    @Test
    public void billTopUpIsOrderedAndPaidFromTheBalanceOnce() throws Exception {
        logIn();
        server.credit(TEL, 100);
        Intent next = exchange("10元话费");
        assertEquals(GoodsOrderActivity.class.getName(), started(next));
        GoodsOrderActivity order = AppDriver.<GoodsOrderActivity>start(next).get();
        AppDriver.run(1500);
        // The 100 credited above is shown after a currency sign with one decimal.
        assertEquals("\uffe5100.0", text(order, R.id.tv_available_balance));
        assertEquals(TEL, text(order, R.id.tv_order_tel));
        order.findViewById(R.id.tv_affirm_conversion).performClick();
        next = AppDriver.nextStartedActivity(5000);
        assertEquals(GoodsOrderPayActivity.class.getName(), started(next));
        GoodsOrderPayActivity pay = AppDriver.<GoodsOrderPayActivity>start(next).get();
        AppDriver.run(1500);
        pay.findViewById(R.id.btn_pay).performClick();
        next = AppDriver.nextStartedActivity(5000);
        assertEquals(ConvertRechargeOrderActivity.class.getName(), started(next));
        // Paying from the balance takes the 10 price off exactly once: 100 − 10 = 90.
        assertEquals(90.0, server.balance(TEL), 0.001);
        ConvertRechargeOrderActivity detail = AppDriver.<ConvertRechargeOrderActivity>start(next).get();
        assertEquals("10元话费", text(detail, R.id.order_name_value));
        assertEquals("发放中", text(detail, R.id.status_title_value));
    }

    @Test
    public void paidVirtualGoodsShowTheirOrderWithTheCode() throws Exception {
        logIn();
        server.credit(TEL, 100);
        // virtual goods are sent to the account's address: the demo account gets one
        new URL(server.url() + "/api/app/addressAdd?name=Li&address=1&tel=" + TEL + "&access_token="
                + UserUtil.getToken(RuntimeEnvironment.getApplication())).openStream().close();
        // Paying here uses the balance, since no other pay option is ticked.
        order("视频会员月卡").findViewById(R.id.btn_pay).performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(ConvertVirtualOrderActivity.class.getName(), started(next));
        ConvertVirtualOrderActivity detail = AppDriver.<ConvertVirtualOrderActivity>start(next).get();
        AppDriver.run(500);
        assertEquals("兑换成功", text(detail, R.id.vir_status));
        // The paid order lists one code row.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recycler_code)).getAdapter().getItemCount());
    }

    @Test
    public void exchangeWithoutABoundPhoneSendsToBinding() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
        // Skips the first-start path and marks a third-party login with a user id but no bound
        // phone.
        prefs.edit().putBoolean("firststart", false).putString("wechatUserId", "wx-mall-1")
                .putString("isThirdParty", "YES").commit();
        ADFlashActivity flash = AppDriver.<ADFlashActivity>start(AppDriver.launchIntent()).get();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until the flash screen shows its enter button, running the looper
        // in 100 ms steps.
        while (flash.findViewById(R.id.go_init).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            AppDriver.run(100);
        }
        flash.findViewById(R.id.go_init).performClick();
        assertEquals(MainActivity.class.getName(), started(AppDriver.nextStartedActivity(10000)));

        // With no bound phone, exchange starts no screen; a dialog asks instead, and its positive
        // button leads to binding.
        assertNull(exchange("10元话费"));
        tapDialog(R.id.dialog_positive);
        assertEquals(BindTelActivity.class.getName(), started(AppDriver.nextStartedActivity(2000)));
    }

    @Test
    public void alipayGoodsNeedABoundAlipayAccount() throws Exception {
        logIn();
        server.credit(TEL, 100);
        GoodsOrderActivity order = AppDriver.<GoodsOrderActivity>start(exchange("支付宝提现10元")).get();
        AppDriver.run(1500);
        order.findViewById(R.id.tv_affirm_conversion).performClick();
        // The negative button is the one that leads to Alipay binding here; the balance stays at
        // the credited 100 since no order was paid.
        tapDialog(R.id.dialog_negative);
        assertEquals(BindAlipayTelActivity.class.getName(), started(AppDriver.nextStartedActivity(2000)));
        assertEquals(100.0, server.balance(TEL), 0.001);
    }

    @Test
    public void orderAboveTheBalanceIsRefused() throws Exception {
        logIn();
        // 5 is below the price of 10, so paying from the balance is refused with a toast, no
        // screen starts and the balance stays 5.
        server.credit(TEL, 5);
        GoodsOrderPayActivity pay = order("10元话费");
        pay.findViewById(R.id.btn_pay).performClick();
        AppDriver.run(1000);
        assertEquals(pay.getString(R.string.user_pay_error), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStartedActivity(500));
        assertEquals(5.0, server.balance(TEL), 0.001);
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysUnpaidAndCanBeCancelled() throws Exception {
        logIn();
        server.credit(TEL, 100);
        GoodsOrderPayActivity pay = order("10元话费");
        // Set after the order is made, so only the pay step sees an existing Alipay account.
        PayTask.setAccountExists(true);
        pay.findViewById(R.id.cb_ali_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        long end = System.currentTimeMillis() + 5000;
        // The pay answer arrives off the main thread, so this polls the latest toast for up to 5
        // s.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            AppDriver.run(100);
        }
        assertEquals(pay.getString(R.string.pay_error), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStartedActivity(500));

        // my orders: the order is listed unpaid, and cancelling it takes it off the list
        ConvertRecordActivity records = Robolectric.buildActivity(ConvertRecordActivity.class).setup().get();
        AppDriver.run(1500);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.my_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("未支付", ((TextView) row.findViewById(R.id.tv_record_status)).getText().toString());
        row.performClick();
        assertEquals(ConvertRechargeOrderActivity.class.getName(), started(AppDriver.nextStartedActivity(3000)));
        // Cancelling from the row asks first; after the positive answer the row leaves the list
        // and the balance is untouched at 100.
        row.findViewById(R.id.tv_cancel_pay).performClick();
        tapDialog(R.id.dialog_positive);
        AppDriver.run(1500);
        assertEquals(records.getString(R.string.order_cancel_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(100.0, server.balance(TEL), 0.001);
    }

    @Test
    public void aRechargeOrderIsCancelledOnlyWhenTheUserConfirms() throws Exception {
        logIn();
        server.credit(TEL, 100);
        order("10元话费");
        ConvertRecordActivity records = Robolectric.buildActivity(ConvertRecordActivity.class).setup().get();
        AppDriver.run(1500);
        ((RecyclerView) records.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        ConvertRechargeOrderActivity detail = AppDriver.<ConvertRechargeOrderActivity>start(AppDriver.nextStartedActivity(3000)).get();
        // The first tap only opens the confirm dialog; the screen finishes only after the positive
        // button, with the cancel-ok toast.
        detail.findViewById(R.id.btn_cancel_order).performClick();
        AppDriver.run(1500);
        assertFalse("nothing is cancelled before the user answers", detail.isFinishing());
        tapDialog(R.id.dialog_negative);
        AppDriver.run(1500);
        assertFalse("declined: the order stays", detail.isFinishing());
        detail.findViewById(R.id.btn_cancel_order).performClick();
        tapDialog(R.id.dialog_positive);
        AppDriver.run(1500);
        assertEquals(detail.getString(R.string.order_cancel_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void physicalGoodsNeedAnAddressWhichIsAddedThroughThePickers() throws Exception {
        logIn();
        server.credit(TEL, 100);
        GoodsOrderActivity order = AppDriver.<GoodsOrderActivity>start(exchange("保温杯")).get();
        AppDriver.run(1500);
        order.findViewById(R.id.tv_affirm_conversion).performClick();
        // A physical goods order with no default address is refused with a toast and starts no
        // screen.
        assertEquals(order.getString(R.string.not_set_default_address), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStartedActivity(500));

        order.findViewById(R.id.layout_entity).performClick();
        Intent next = AppDriver.nextStartedActivity(2000);
        assertEquals(ReceiptAddressActivity.class.getName(), started(next));
        ReceiptAddressActivity addresses = AppDriver.<ReceiptAddressActivity>start(next).get();
        AppDriver.run(1000);
        // Add-address opens the editor; its intent is kept in next, because its result is fed back
        // to the list later.
        addresses.findViewById(R.id.tv_add_address).performClick();
        next = AppDriver.nextStartedActivity(2000);
        AddressEditActivity edit = AppDriver.<AddressEditActivity>start(next).get();

        // province, then city
        edit.findViewById(R.id.layout_region).performClick();
        AddressRegionProvinceActivity provinces = AppDriver.<AddressRegionProvinceActivity>start(AppDriver.nextStartedActivity(2000)).get();
        AppDriver.run(1500);
        ListView lv = (ListView) provinces.findViewById(R.id.lv_region_province);
        assertEquals(3, lv.getAdapter().getCount());
        // Picks the third of three provinces; the city list then has two rows, and the second is
        // picked.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        AddressRegionCityActivity cities = AppDriver.<AddressRegionCityActivity>start(AppDriver.nextStartedActivity(2000)).get();
        ListView cl = (ListView) cities.findViewById(R.id.lv_region_city);
        assertEquals(2, cl.getAdapter().getCount());
        cl.performItemClick(cl.getAdapter().getView(1, null, cl), 1, 1);
        // The city screen hands the pick back with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        // a missing field is refused, then the full address is saved
        ((EditText) edit.findViewById(R.id.et_consignee_tel)).setText(TEL);
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("科技园1号");
        // Consignee name is still empty, so saving is refused with address_info_error; after it is
        // filled the editor saves and finishes.
        edit.findViewById(R.id.tv_save_address).performClick();
        assertEquals(edit.getString(R.string.address_info_error), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_consignee)).setText("张三");
        edit.findViewById(R.id.tv_save_address).performClick();
        AppDriver.run(1500);
        assertTrue(edit.isFinishing());

        // Robolectric does not deliver the editor's result on its own, so it is passed to the
        // address list here, which then reloads.
        shadowOf(addresses).receiveResult(next, Activity.RESULT_OK, null);
        AppDriver.run(1500);
        RecyclerView list = (RecyclerView) addresses.findViewById(R.id.rv_addr_list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.layout_item).performClick();
        // The address extra joins province, city and detail address with no separator, e.g. the
        // picked province and city followed by 科技园1号.
        assertEquals("广东省深圳市科技园1号", shadowOf(addresses).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void theLocatedCityIsTakenWithItsProvince() throws Exception {
        logIn();
        // Sets the city the location source reports; it is cleared in finally so later tests do
        // not see it.
        System.setProperty("welrolin.city", "深圳市");
        try {
            ActivityController<AddressRegionProvinceActivity> screen = Robolectric.buildActivity(AddressRegionProvinceActivity.class).setup();
            AddressRegionProvinceActivity provinces = screen.get();
            AppDriver.run(2000);
            assertEquals("深圳市", text(provinces, R.id.tv_location));
            provinces.findViewById(R.id.layout_location).performClick();
            assertTrue(provinces.isFinishing());
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
            // Taking the located city also stores its province in the preferences.
            assertEquals("广东省", prefs.getString("province", ""));
            assertEquals("深圳市", prefs.getString("city", ""));

            // once closed, the screen hears no locations that the next one asks for
            screen.pause().stop().destroy();
            System.setProperty("welrolin.city", "上海市");
            Robolectric.buildActivity(AddressRegionProvinceActivity.class).setup();
            AppDriver.run(2000);
            assertEquals("深圳市", text(provinces, R.id.tv_location));
        } finally {
            System.clearProperty("welrolin.city");
        }
    }

    @Test
    public void weChatPayWithoutWeChatIsRefusedAndTheOrderStaysUnpaid() throws Exception {
        logIn();
        server.credit(TEL, 100);
        GoodsOrderPayActivity pay = order("10元话费");
        // Picking WeChat pay without WeChat gives the support toast, starts nothing and keeps the
        // balance at 100.
        pay.findViewById(R.id.cb_wx_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            AppDriver.run(100);
        }
        assertEquals(pay.getString(R.string.support_wx_pay_error), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.nextStartedActivity(500));
        assertEquals(100.0, server.balance(TEL), 0.001);
    }

    @Test
    public void phoneBindingWithAWrongSmsCodeIsRefusedAndTheScreenStaysUsable() throws Exception {
        logIn();
        BindTelActivity bind = Robolectric.buildActivity(BindTelActivity.class).setup().get();
        AppDriver.run(1500);
        // The binding screen is prefilled with the logged-in number.
        assertEquals(TEL, text(bind, R.id.cet_tel));
        ((EditText) bind.findViewById(R.id.cet_auth_code)).setText("000000");
        bind.findViewById(R.id.tv_ensure).performClick();
        AppDriver.run(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused code must also close the loading dialog and leave the screen open for
        // another try.
        assertFalse("the loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
        assertFalse(bind.isFinishing());
    }
}
