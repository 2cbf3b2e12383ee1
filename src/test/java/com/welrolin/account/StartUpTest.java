/*
 * Launches the app from its launcher intent and follows the start-up path: the ad screen, the
 * version check against what the stub server publishes, and the choice between the login screen
 * and auto-login. Each test first sets up server or preference state, then waits for the screen
 * the app starts next. Where timing depends on background work, the tests poll against wall-clock
 * deadlines.
 */
package com.welrolin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.ADFlashActivity;
import com.welrolin.homepage.ADFlashWebViewActivity;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.stubserver.StubServer;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: start-up ad, version check and update, auto-login with a saved account or WeChat user. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private StubServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
        // Every launch in this class runs with firststart false, the same setting the logout test
        // uses before its relaunch.
        prefs.edit().putBoolean("firststart", false).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the launcher and skips the ad as the user would, once it shows. */
    private ADFlashActivity startAndSkipAd() throws Exception {
        ADFlashActivity flash = AppDriver.<ADFlashActivity>start(AppDriver.launchIntent()).get();
        // The skip view only becomes visible once the ad shows, so the test waits for it before
        // tapping.
        waitVisible(flash.findViewById(R.id.go_init));
        flash.findViewById(R.id.go_init).performClick();
        return flash;
    }

    private static void waitVisible(View v) {
        // Polls in 100 ms runs of AppDriver until the view is visible or 10 s of real time pass,
        // then asserts, so a view that never appears fails with the message shown.
        long end = System.currentTimeMillis() + 10000;
        while (v.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            AppDriver.run(100);
        }
        assertEquals("shown", View.VISIBLE, v.getVisibility());
    }

    private static AlertDialog waitDialog() {
        long end = System.currentTimeMillis() + 10000;
        // Polls the same way as waitVisible. The latest alert dialog stays set after it closes,
        // which is why a test that waits twice resets ShadowAlertDialog between waits.
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            AppDriver.run(100);
        }
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a dialog shows", d);
        return d;
    }

    @Test
    public void adShowsForItsTimeThenTheLinkOpensAndBackGoesOn() throws Exception {
        ADFlashActivity flash = AppDriver.<ADFlashActivity>start(AppDriver.launchIntent()).get();
        waitVisible(flash.findViewById(R.id.go_init));
        // The ad image must be tappable, and a tap opens ADFlashWebViewActivity with the ad page's
        // address in the url extra.
        assertTrue(flash.findViewById(R.id.iv_ad).isClickable());
        flash.findViewById(R.id.iv_ad).performClick();
        Intent web = shadowOf(flash).getNextStartedActivity();
        assertEquals(ADFlashWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/page/ad", web.getStringExtra("url"));
        // the ad's time runs out while the page is open: init does not start behind it
        assertEquals(null, AppDriver.nextStartedActivity(4000));

        ADFlashWebViewActivity page = AppDriver.<ADFlashWebViewActivity>start(web).get();
        // Leaving the ad page through the top menu continues start-up; with no saved account this
        // reaches LoginActivity.
        page.findViewById(R.id.top_menu).performClick();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutAClickTheAdEndsAfterStopTime() throws Exception {
        ADFlashActivity flash = AppDriver.<ADFlashActivity>start(AppDriver.launchIntent()).get();
        waitVisible(flash.findViewById(R.id.go_init));
        // Two seconds of main-looper time is less than the ad's three, so nothing may have started
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("the ad stays its 3 s", null, shadowOf(flash).getNextStartedActivity());
        // Left alone, the ad ends and start-up continues to LoginActivity.
        Intent next = AppDriver.nextStartedActivity(15000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // Publishes version 4 with the flag false, the optional kind of update as the cancel test
        // uses it.
        server.publishVersion(4, false);
        ADFlashActivity flash = startAndSkipAd();
        AlertDialog d = waitDialog();
        // Accepting downloads the package and opens the installer with an ACTION_VIEW intent of
        // the APK MIME type, pointing at a non-empty local file.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = AppDriver.nextStartedActivity(10000);
        assertNotNull("the installer opens", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue("the APK was downloaded", apk.length() > 0);
        // The installer is started for a result under request code 18.
        assertEquals(18, shadowOf(flash).getNextStartedActivityForResult().requestCode);
        // the user backs out of the installer: the app goes on to log in
        shadowOf(flash).receiveResult(install, Activity.RESULT_CANCELED, null);
        // After the cancelled install result, start-up goes on to LoginActivity.
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingAnOptionalUpdateGoesOnButARequiredOneClosesTheApp() throws Exception {
        server.publishVersion(4, false);
        startAndSkipAd();
        // Declining the optional update continues to LoginActivity.
        waitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Cleared so that waitDialog waits for the next dialog instead of returning the one
        // already answered.
        ShadowAlertDialog.reset();
        server.publishVersion(5, true);
        ADFlashActivity flash = startAndSkipAd();
        // Declining the update published with the flag true finishes the launcher and starts
        // nothing else.
        waitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.run(300);
        assertTrue(flash.isFinishing());
        assertEquals(null, AppDriver.nextStartedActivity(1000));
    }

    @Test
    public void savedAccountLogsInToMain() throws Exception {
        // A saved number, password and stale token: start-up logs in again, reaches MainActivity
        // and stores the new token in place of old-token.
        prefs.edit().putString("account", "13800138000").putString("password", "123456")
                .putString("value", "old-token").commit();
        startAndSkipAd();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        assertFalse("old-token".equals(token));
        assertEquals(token, prefs.getString("value", null));
    }

    @Test
    public void savedAccountWithAChangedPasswordGoesToLogin() throws Exception {
        // A saved password the server rejects sends the user to LoginActivity with the
        // wrong-credentials toast.
        prefs.edit().putString("account", "13800138000").putString("password", "654321")
                .putString("value", "old-token").commit();
        startAndSkipAd();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_pwd_username_error),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedWechatUserLogsInThroughThirdPartyLogin() throws Exception {
        // With a saved WeChat user id and the third-party flag set, start-up reaches MainActivity
        // without any saved number.
        prefs.edit().putString("wechatUserId", "wx-user-1").putString("isThirdParty", "YES").commit();
        startAndSkipAd();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
