/*
 * Tests LoginActivity against a stub server: phone-and-password login and its error messages, and
 * WeChat login, both binding to an existing phone account and binding a new phone by SMS code.
 * setUp clears any stored WeChat account through ShareSDK so each test's first WeChat login is a
 * new one, then starts a fresh login screen. Later screens are started from the intents each step
 * records, and expect asserts their class. Dialogs are confirmed through their dialog_positive
 * button, and results are read from the latest toast and the app's shared preferences.
 */
package com.welrolin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.BindLoginActivity;
import com.welrolin.homepage.ChoiceBindWayActivity;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.withdraw.BindTelActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Logging in on LoginActivity: phone and password, WeChat, and binding a WeChat login to a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private SharedPreferences prefs;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
        // removeAccount drops the WeChat authorisation ShareSDK keeps, so a WeChat login from an
        // earlier test does not carry over.
        ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), Wechat.NAME).removeAccount();
        login = AppDriver.<LoginActivity>start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String loginWith(String tel, String pwd) {
        type(login, R.id.cet_tel, tel);
        type(login, R.id.cet_password, pwd);
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.run(1500);
        // The error paths report by toast. If this attempt shows none, the latest toast may still
        // be one from an earlier call.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent expect(Class<?> cls, long ms) {
        Intent next = AppDriver.nextStartedActivity(ms);
        assertNotNull(cls.getSimpleName() + " opens", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the positive button of the dialog on screen. */
    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", d);
        d.findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void phoneAndPasswordSaveTheTokenAndOpenMain() throws Exception {
        type(login, R.id.cet_tel, "13800138000");
        type(login, R.id.cet_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The click alone must start MainActivity. The token is then stored by UserUtil, and the
        // account, password and value preferences must hold the typed data and that token.
        expect(MainActivity.class, 10000);
        String token = UserUtil.getToken(login);
        assertFalse(token == null || token.isEmpty());
        assertEquals("13800138000", prefs.getString("account", null));
        assertEquals("123456", prefs.getString("password", null));
        assertEquals(token, prefs.getString("value", null));
        // The login screen finishes itself after starting MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsABadNumberAndAWrongPasswordShowTheirMessages() {
        // Each case runs in order on the same screen: empty phone, empty password, a 7-digit phone
        // failing the format check, and a wrong password rejected by the server.
        assertEquals(str(R.string.tel_not_null), loginWith("", "123456"));
        assertEquals(str(R.string.pwd_not_null), loginWith("13800138000", ""));
        assertEquals(str(R.string.tel_format_auth), loginWith("1380013", "123456"));
        assertEquals(str(R.string.login_pwd_username_error), loginWith("13800138000", "654321"));
        // None of the failed attempts started a screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void firstWechatLoginBindsToAnExistingPhoneAccount() throws Exception {
        login.findViewById(R.id.iv_wechat).performClick();
        Intent main = expect(MainActivity.class, 10000);
        // is_bind_phone true makes MainActivity offer to bind a phone.
        assertTrue(main.getBooleanExtra("is_bind_phone", false));
        String wechatToken = UserUtil.getToken(login);
        assertFalse(wechatToken == null || wechatToken.isEmpty());

        MainActivity home = AppDriver.<MainActivity>start(main).get();
        AppDriver.run(500);
        // The bind offer is a dialog; confirming it starts ChoiceBindWayActivity for a result.
        confirmDialog();
        Intent choice = expect(ChoiceBindWayActivity.class, 1000);
        // The same start carries request code 19.
        assertEquals(19, shadowOf(home).getNextStartedActivityForResult().requestCode);
        ChoiceBindWayActivity way = AppDriver.<ChoiceBindWayActivity>start(choice).get();
        way.findViewById(R.id.layout_bind_phone_account).performClick();
        Intent bindIntent = shadowOf(way).getNextStartedActivity();
        assertEquals(BindLoginActivity.class.getName(), bindIntent.getComponent().getClassName());
        // The bind screen receives the WeChat user id that the login stored under wechatUserId.
        assertEquals(prefs.getString("wechatUserId", null), bindIntent.getStringExtra("thirdPartyUid"));

        BindLoginActivity bind = AppDriver.<BindLoginActivity>start(bindIntent).get();
        type(bind, R.id.cet_bing_login_account, "13800138000");
        // A wrong password first: the bind fails and shows the server's error toast.
        type(bind, R.id.cet_bing_login_pwd, "1234567");
        bind.findViewById(R.id.tv_ensure_bind).performClick();
        AppDriver.run(1500);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.cet_bing_login_pwd, "123456");
        bind.findViewById(R.id.tv_ensure_bind).performClick();
        expect(MainActivity.class, 10000);
        assertEquals(str(R.string.bind_account_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", prefs.getString("account", null));
        AppDriver.run(300);
        // After a successful bind, both bind screens finish within the 300 ms run.
        assertTrue("the bind screens close", bind.isFinishing() && way.isFinishing());

        // the WeChat account now logs in to the phone account without a bind hint
        ShadowDialog.reset();
        LoginActivity again = AppDriver.<LoginActivity>start(new Intent(login, LoginActivity.class)).get();
        again.findViewById(R.id.iv_wechat).performClick();
        Intent next = expect(MainActivity.class, 10000);
        // Once bound, the same WeChat login opens MainActivity without is_bind_phone and stores
        // isThirdParty as YES.
        assertFalse(next.getBooleanExtra("is_bind_phone", false));
        assertEquals("YES", prefs.getString("isThirdParty", null));
    }

    @Test
    public void returningWechatUserWithoutPhoneBindsOneBySmsCode() throws Exception {
        // The first WeChat login makes the account known to the stub server, so the next login is
        // a returning account with no phone.
        login.findViewById(R.id.iv_wechat).performClick();
        expect(MainActivity.class, 10000);
        // the second WeChat login: known, no phone yet → the bind-phone screen
        LoginActivity again = AppDriver.<LoginActivity>start(new Intent(login, LoginActivity.class)).get();
        again.findViewById(R.id.iv_wechat).performClick();
        Intent main = expect(MainActivity.class, 10000);
        assertTrue(main.getBooleanExtra("is_bind_phone", false));
        MainActivity home = AppDriver.<MainActivity>start(main).get();
        AppDriver.run(500);
        confirmDialog();
        // For this returning account, confirming the offer goes straight to BindTelActivity, again
        // with request code 19.
        Intent bindIntent = expect(BindTelActivity.class, 1000);
        assertEquals(19, shadowOf(home).getNextStartedActivityForResult().requestCode);

        BindTelActivity bind = AppDriver.<BindTelActivity>start(bindIntent).get();
        AppDriver.run(1500);
        // layout_password is shown because the account has no phone and so no password yet.
        assertTrue("a phone-less account sets a password", bind.findViewById(R.id.layout_password).isShown());
        type(bind, R.id.cet_tel, "13900139000");
        bind.findViewById(R.id.tv_send_auth_code).performClick();
        // Sending a code asks for confirmation first; the stub server then keeps the code for that
        // number, which lastSmsCode reads back.
        confirmDialog();
        AppDriver.run(1500);
        String code = server.lastSmsCode("13900139000");
        assertNotNull("the code was sent", code);

        // Picks a code that is sure to differ from the real one: 000000, or 111111 if the real
        // code is 000000.
        type(bind, R.id.cet_auth_code, "000000".equals(code) ? "111111" : "000000");
        type(bind, R.id.cet_password, "abcdef");
        bind.findViewById(R.id.tv_ensure).performClick();
        AppDriver.run(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.cet_auth_code, code);
        bind.findViewById(R.id.tv_ensure).performClick();
        expect(MainActivity.class, 10000);
        assertEquals(str(R.string.bind_account_ok), ShadowToast.getTextOfLatestToast());

        // the phone now logs in with the password set here
        LoginActivity phone = AppDriver.<LoginActivity>start(new Intent(login, LoginActivity.class)).get();
        // The newly bound phone logs in with the password set during binding.
        type(phone, R.id.cet_tel, "13900139000");
        type(phone, R.id.cet_password, "abcdef");
        phone.findViewById(R.id.btn_login).performClick();
        expect(MainActivity.class, 10000);
    }
}
