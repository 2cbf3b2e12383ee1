/*
 * Drives the sign-up and password-recovery screens against a stub server that is started for each
 * test. Each test types into fields, taps views, then reads the latest toast, the next started
 * activity or the saved preferences. The helpers keep the tests short: askCode runs the send-code
 * dialog and reads back the code the server recorded, get and field read server JSON that no
 * screen shows, and expect checks which screen opens next. Wrong codes are built so they can never
 * equal the real one. Later steps in a test depend on the state earlier ones leave, so their order
 * matters.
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
import android.webkit.WebView;
import android.widget.EditText;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.ForgetPwdActivity;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.homepage.RegisterActivity;
import com.welrolin.homepage.ResetPwdActivity;
import com.welrolin.homepage.UserProtocolActivity;
import com.welrolin.my.system.SystemSetActivity;
import com.welrolin.stubserver.StubServer;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering with a phone, SMS code and invite code, and resetting a forgotten password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Started in setUp and stopped in tearDown. The tests register numbers and change the demo
     * password, so they rely on each run getting its own server.
     */
    private StubServer server;
    /**
     * The app's shared preferences, read to check what a login stores: the account, the password
     * and the token under the key value.
     */
    private SharedPreferences prefs;
    /**
     * The login screen opened in setUp; tests start from it and later check that it finishes after
     * a registration.
     */
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
        login = AppDriver.<LoginActivity>start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resolves a string resource, so assertions compare against the app's own messages rather than
     * copies of their text.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Taps a view, lets pending work run through AppDriver, then returns the latest toast. That
     * toast may be left over from an earlier step, so the check only means something after a tap
     * that shows a new one.
     */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppDriver.run(1500);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next started activity from AppDriver, allowing ms for it, and fails unless it is
     * an intent for cls. The intent is returned so the caller can start the screen or read its
     * extras.
     */
    private static Intent expect(Class<?> cls, long ms) {
        Intent next = AppDriver.nextStartedActivity(ms);
        assertNotNull(cls.getSimpleName() + " opens", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps "get code" and confirms the number in the dialog; gives the code the server sent, or null. */
    private String askCode(Activity a, String tel) {
        type(a, R.id.cet_tel, tel);
        a.findViewById(R.id.tv_send_auth_code).performClick();
        // The tap must raise a confirm dialog, and the code is requested only after its positive
        // button is pressed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("the number is confirmed first", d);
        d.findViewById(R.id.dialog_positive).performClick();
        AppDriver.run(1500);
        // Null when the server sent nothing to this number, as happens for a number it refuses.
        return server.lastSmsCode(tel);
    }

    /** A GET to the stub server, as the app's own calls would make it, for what the screens don't show. */
    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            // The \A delimiter makes the whole stream one token, so next() returns the full body;
            // an empty body would make next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private String field(String json, String name) {
        // Only string values match. For {"value":"abc"} and the name value the group is abc, while
        // a number such as "userId":5 is not found and the assertion fails.
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        assertTrue(name + " in " + json, m.find());
        return m.group(1);
    }

    @Test
    public void registerWithSmsCodeAndInviteCodeThenLoggedIn() throws Exception {
        // Tapping register on the login screen must open RegisterActivity within 1000 ms.
        login.findViewById(R.id.btn_reg).performClick();
        RegisterActivity reg = AppDriver.<RegisterActivity>start(expect(RegisterActivity.class, 1000)).get();

        reg.findViewById(R.id.tv_user_protocol).performClick();
        UserProtocolActivity protocol = AppDriver.<UserProtocolActivity>start(expect(UserProtocolActivity.class, 1000)).get();
        // The protocol screen must load the stub server's /page/protocol address into its WebView.
        WebView page = firstWebView(protocol.getWindow().getDecorView());
        assertEquals(server.url() + "/page/protocol", shadowOf(page).getLastLoadedUrl());

        // A token for the demo account, fetched from the server directly so that account's invite
        // code can be read.
        String demoToken = field(get("/oauth/token?grant_type=password&scope=read&username=13800138000&password=123456"), "value");
        // The greedy .* strips everything up to the last "code=", so a shareUrl ending in
        // ?code=AB12 gives AB12.
        String inviteCode = field(get("/api/app/getInvitationInfo?access_token=" + demoToken), "shareUrl").replaceAll(".*code=", "");

        String code = askCode(reg, "13900001111");
        assertNotNull("the code was sent", code);
        // While the countdown runs, the send button is not clickable.
        assertFalse("the code button counts down", reg.findViewById(R.id.tv_send_auth_code).isClickable());
        type(reg, R.id.cet_set_pwd, "pass1234");
        type(reg, R.id.cet_auth_code, code);
        type(reg, R.id.cet_set_invitation_code, inviteCode);
        reg.findViewById(R.id.btn_reg).performClick();
        // Registration logs in at once: MainActivity opens, and the prefs hold the new number, its
        // password and the same token that UserUtil reports.
        MainActivity main = AppDriver.<MainActivity>start(expect(MainActivity.class, 10000)).get();
        assertEquals("13900001111", prefs.getString("account", null));
        assertEquals("pass1234", prefs.getString("password", null));
        String token = UserUtil.getToken(reg);
        assertEquals(token, prefs.getString("value", null));
        AppDriver.run(300);
        // After a short run, both earlier screens must be finishing, so going back from
        // MainActivity cannot return to them.
        assertTrue("the login and register screens close", reg.isFinishing() && login.isFinishing());
        // The server must have tied the new account to the demo account's invite code.
        assertEquals(inviteCode, field(get("/api/app/getAccountNew?access_token=" + token), "inviteCode"));

        // a phone account: settings offer the password change
        AppDriver.myTab(main).findViewById(R.id.layout_system_set).performClick();
        SystemSetActivity settings = AppDriver.<SystemSetActivity>start(expect(SystemSetActivity.class, 2000)).get();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.layout_alter_pwd).getVisibility());
    }

    /**
     * Searches the view tree depth-first in child order and returns the first WebView found, or
     * null when there is none.
     */
    private static WebView firstWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = firstWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void registerRefusesEmptyFieldsShortPasswordsAndWrongOrSpentCodes() throws Exception {
        RegisterActivity reg = AppDriver.<RegisterActivity>start(new Intent(login, RegisterActivity.class)).get();
        // The checks run in this order, one message per tap: empty number, empty password, a
        // five-character password, then an empty code. Six characters pass the length check.
        assertEquals(str(R.string.tel_not_null), click(reg, R.id.btn_reg));
        type(reg, R.id.cet_tel, "13900002222");
        assertEquals(str(R.string.pwd_not_null), click(reg, R.id.btn_reg));
        type(reg, R.id.cet_set_pwd, "12345");
        assertEquals(str(R.string.pwd_length_auth), click(reg, R.id.btn_reg));
        type(reg, R.id.cet_set_pwd, "123456");
        assertEquals(str(R.string.authcode_not_null), click(reg, R.id.btn_reg));

        // a registered number gets no code
        assertEquals(null, askCode(reg, "13800138000"));
        // The refusal comes as this toast, and the send button becomes clickable again rather than
        // counting down.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue("the code button is free again", reg.findViewById(R.id.tv_send_auth_code).isClickable());

        String code = askCode(reg, "13900002222");
        // A code that can never equal the real one: 111111 when the real code is 000000, otherwise
        // 000000.
        type(reg, R.id.cet_auth_code, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", click(reg, R.id.btn_reg));
        type(reg, R.id.cet_auth_code, code);
        type(reg, R.id.cet_set_invitation_code, "NOSUCHCODE");
        // A non-empty invite code must exist on the server; the empty one set next is accepted.
        assertEquals("邀请码不存在", click(reg, R.id.btn_reg));
        type(reg, R.id.cet_set_invitation_code, "");
        reg.findViewById(R.id.btn_reg).performClick();
        // With the right code and no invite code, the account is made and the app moves to
        // MainActivity.
        expect(MainActivity.class, 10000);

        // the code is spent: a second account can't be made with it
        RegisterActivity again = AppDriver.<RegisterActivity>start(new Intent(login, RegisterActivity.class)).get();
        type(again, R.id.cet_tel, "13900002222");
        type(again, R.id.cet_set_pwd, "123456");
        type(again, R.id.cet_auth_code, code);
        // The number now exists, so the refusal the server gives is the already-registered
        // message.
        assertEquals("该手机号已注册", click(again, R.id.btn_reg));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        // The forgotten-password path: the code is sent to a registered number and only carried
        // forward on this screen.
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = AppDriver.<ForgetPwdActivity>start(expect(ForgetPwdActivity.class, 1000)).get();
        String code = askCode(forget, "13800138000");
        assertNotNull("the code was sent", code);
        type(forget, R.id.cet_auth_code, code);
        forget.findViewById(R.id.tv_next).performClick();
        // ResetPwdActivity receives the number and the code as the extras mobile and smsCode. The
        // server checks the code when the new password is submitted.
        Intent resetIntent = expect(ResetPwdActivity.class, 1000);
        assertEquals("13800138000", resetIntent.getStringExtra("mobile"));
        assertEquals(code, resetIntent.getStringExtra("smsCode"));

        ResetPwdActivity reset = AppDriver.<ResetPwdActivity>start(resetIntent).get();
        type(reset, R.id.cet_new_pwd, "newpass1");
        type(reset, R.id.cet_pwd, "newpass1");
        reset.findViewById(R.id.tv_ensure).performClick();
        // A successful reset returns to LoginActivity with the reset toast and closes both
        // recovery screens.
        expect(LoginActivity.class, 10000);
        assertEquals(str(R.string.pwd_reset_succeed), ShadowToast.getTextOfLatestToast());
        AppDriver.run(300);
        assertTrue(forget.isFinishing() && reset.isFinishing());

        LoginActivity fresh = AppDriver.<LoginActivity>start(new Intent(login, LoginActivity.class)).get();
        type(fresh, R.id.cet_tel, "13800138000");
        type(fresh, R.id.cet_password, "123456");
        // The old password must now fail and the new one succeed.
        assertEquals(str(R.string.login_pwd_username_error), click(fresh, R.id.btn_login));
        type(fresh, R.id.cet_password, "newpass1");
        fresh.findViewById(R.id.btn_login).performClick();
        expect(MainActivity.class, 10000);
    }

    @Test
    public void resetRefusesMismatchedPasswordsShortCodesAndAWrongCode() throws Exception {
        ForgetPwdActivity forget = AppDriver.<ForgetPwdActivity>start(new Intent(login, ForgetPwdActivity.class)).get();
        // With no number, tapping next gives the empty-number message.
        assertEquals(str(R.string.tel_not_null), click(forget, R.id.tv_next));
        assertEquals(null, askCode(forget, "13900003333"));
        // An unregistered number gets no code, and its refusal toast differs from the one
        // registration gives.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.cet_auth_code, "123");
        // A three-digit code is refused with the same message as an empty one, and no screen
        // opens.
        assertEquals(str(R.string.authcode_not_null), click(forget, R.id.tv_next));
        assertEquals(null, AppDriver.nextStartedActivity(200));

        String code = askCode(forget, "13800138000");
        // ResetPwdActivity is started directly with a wrong code, so the field checks and the
        // server's code check can be tested on their own.
        Intent wrong = new Intent(login, ResetPwdActivity.class)
                .putExtra("mobile", "13800138000").putExtra("smsCode", "000000".equals(code) ? "111111" : "000000");
        ResetPwdActivity reset = AppDriver.<ResetPwdActivity>start(wrong).get();
        // The checks come in this order: empty passwords, then differing passwords, then the
        // server's code check. A refused reset leaves the screen open.
        assertEquals(str(R.string.pwd_not_null), click(reset, R.id.tv_ensure));
        type(reset, R.id.cet_new_pwd, "newpass1");
        type(reset, R.id.cet_pwd, "newpass2");
        assertEquals(str(R.string.twice_pwd_auth), click(reset, R.id.tv_ensure));
        type(reset, R.id.cet_pwd, "newpass1");
        assertEquals("验证码错误", click(reset, R.id.tv_ensure));
        assertFalse(reset.isFinishing());
    }
}
