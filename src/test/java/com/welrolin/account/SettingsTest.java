/*
 * Before every test, logs the demo account in through the login screen and opens system settings
 * from the My tab. The tests then check three settings actions: changing the password, clearing
 * the data cache and logging out. Assertions read the latest toast, the app's shared preferences,
 * the per-user preferences and the disk cache directly, as well as which screen opens next. A stub
 * server started for each test keeps a changed password from reaching other tests.
 */
package com.welrolin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.cache.JakeDiskLruCache;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.AlterPwdActivity;
import com.welrolin.my.system.SystemSetActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the My tab: change password, clear the cache, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;
    private SharedPreferences prefs;
    /**
     * Kept so the logout test can check that the main screen finishes too.
     */
    private MainActivity main;
    private SystemSetActivity settings;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE);
        LoginActivity login = AppDriver.<LoginActivity>start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        type(login, R.id.cet_tel, "13800138000");
        type(login, R.id.cet_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        main = AppDriver.<MainActivity>start(expect(MainActivity.class, 10000)).get();
        // Gives the main screen time to load; the cache test expects the home list to be cached by
        // then.
        AppDriver.run(2000);
        AppDriver.myTab(main).findViewById(R.id.layout_system_set).performClick();
        settings = AppDriver.<SystemSetActivity>start(expect(SystemSetActivity.class, 2000)).get();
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

    private static Intent expect(Class<?> cls, long ms) {
        Intent next = AppDriver.nextStartedActivity(ms);
        assertNotNull(cls.getSimpleName() + " opens", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Fills the old, new and confirm fields, taps confirm, lets pending work run, and returns the
     * latest toast.
     */
    private static String alter(AlterPwdActivity a, String old, String pwd, String confirm) {
        type(a, R.id.cet_old_pwd, old);
        type(a, R.id.cet_new_pwd, pwd);
        type(a, R.id.cet_pwd, confirm);
        a.findViewById(R.id.tv_ensure).performClick();
        AppDriver.run(1500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
        settings.findViewById(R.id.layout_alter_pwd).performClick();
        AlterPwdActivity alter = AppDriver.<AlterPwdActivity>start(expect(AlterPwdActivity.class, 1000)).get();
        // The local checks come first, one per call: empty old password, a three-character new
        // password, then differing new and confirm values. Only after those is the old password
        // checked by the server.
        assertEquals(str(R.string.pwd_not_null), alter(alter, "", "abcdef", "abcdef"));
        assertEquals(str(R.string.pwd_length_auth), alter(alter, "123456", "abc", "abc"));
        assertEquals(str(R.string.twice_pwd_auth), alter(alter, "123456", "abcdef", "abcdeg"));
        assertEquals("原密码错误", alter(alter, "654321", "abcdef", "abcdef"));
        assertFalse(alter.isFinishing());

        // On success the screen finishes and the saved password changes, so auto-login keeps
        // working. A fresh login with the new password reaches MainActivity.
        assertEquals(str(R.string.alter_succeed), alter(alter, "123456", "abcdef", "abcdef"));
        assertTrue(alter.isFinishing());
        assertEquals("auto-login uses the new password", "abcdef", prefs.getString("password", null));
        LoginActivity login = AppDriver.<LoginActivity>start(new Intent(settings, LoginActivity.class)).get();
        type(login, R.id.cet_tel, "13800138000");
        type(login, R.id.cet_password, "abcdef");
        login.findViewById(R.id.btn_login).performClick();
        expect(MainActivity.class, 10000);
    }

    @Test
    public void clearCacheEmptiesTheDataCache() {
        // The home list key is filled by the login in setUp. After clearing, the cache returns an
        // empty string for it and the size label shows the empty-cache text.
        assertFalse("the home page was cached", JakeDiskLruCache.getInstance().get("_sp_home_list").isEmpty());
        settings.findViewById(R.id.layout_clear_cache).performClick();
        AppDriver.run(300);
        assertEquals(str(R.string.null_cache_data), ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals("", JakeDiskLruCache.getInstance().get("_sp_home_list"));
    }

    @Test
    public void logoutClearsTheSavedAccountTurnsTheLockScreenOffAndOpensLogin() throws Exception {
        // The lock-screen flag lives in preferences keyed by the user id read from disk. It is set
        // to true so the test can see logout clear it.
        String userId = String.valueOf(UserUtil.getUserInfoFromDisk(settings, "MyFragment").getUserId());
        SharedPreferences userPrefs = MessageJsonSp.getInstance().getContextAndUserId(settings, userId);
        userPrefs.edit().putBoolean("isLockScreen", true).commit();

        settings.findViewById(R.id.tv_exit_login).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Cancelling the dialog must change nothing: the screen stays open and the account is
        // still saved.
        d.findViewById(R.id.dialog_negative).performClick();
        assertFalse(settings.isFinishing());
        assertEquals("13800138000", prefs.getString("account", null));

        settings.findViewById(R.id.tv_exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Confirming opens LoginActivity, finishes settings and main, removes the account,
        // password and token, and marks the user as changed.
        expect(LoginActivity.class, 5000);
        assertTrue(settings.isFinishing() && main.isFinishing());
        assertNull(prefs.getString("account", null));
        assertNull(prefs.getString("password", null));
        assertNull(prefs.getString("value", null));
        // The default here is true, so the check also fails if logout only removed the flag
        // instead of setting it to false.
        assertFalse(userPrefs.getBoolean("isLockScreen", true));
        assertTrue(MyApp.isChangeUser);

        // the next start does not log in by itself
        prefs.edit().putBoolean("firststart", false).commit();
        // Relaunching and tapping go_init must land on LoginActivity, since no saved account is
        // left to log in with.
        AppDriver.start(AppDriver.launchIntent()).get().findViewById(R.id.go_init).performClick();
        expect(LoginActivity.class, 10000);
    }
}
