/*
 * Drives the lock-screen feature against a stub server: setUp clears MyApp's static flags, starts
 * the server and logs in so MainActivity starts the lock service. Robolectric only records started
 * services, so runService takes the last recorded start, runs StarLockService by hand, and expects
 * it to cache the task list in per-user preferences. screenOn broadcasts ACTION_SCREEN_ON and
 * starts the LockScreenActivity that was asked for, and slide drags the StarLockView knob onto a
 * target child. The tests cover the switch page, amounts and payouts for each slide, and the share
 * page. They also cover suppression during calls, alarms, switch-off and logout, the Home key,
 * boot, and how often a lock screen without cached tasks fetches.
 */
package com.welrolin.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.lockscreen.activity.LockScreenActivity;
import com.welrolin.lockscreen.activity.LockScreenControlActivity;
import com.welrolin.lockscreen.activity.LockScreenShareActivity;
import com.welrolin.lockscreen.service.StarLockService;
import com.welrolin.lockscreen.view.StarLockView;
import com.welrolin.my.system.SystemSetActivity;
import com.welrolin.stubserver.StubServer;
import com.squareup.picasso.Picasso;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lock screen: the switch page, the service, the screen-on lock screen, the slides and the share page. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private StubServer server;
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        // a fresh process: no lock screen showing, no call, no alarm
        MyApp.isLockScreenRun = false;
        MyApp.incomingFlag = false;
        MyApp.time = null;
        MyApp.alarmClockFlag = false;
        logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in with the demo account and opens the home page, which starts the lock-screen service. */
    private void logIn() throws Exception {
        // AppDriver.logIn gives back the intent for the screen shown after login, which is started
        // here as the MainActivity.
        Intent next = AppDriver.logIn();
        main = AppDriver.<MainActivity>start(next).get();
        // The long run gives the home page time to load and to ask for the lock-screen service.
        AppDriver.run(3000);
    }

    /** Runs the lock-screen service as the system would for the last start request. */
    private void runService() {
        // Drains every recorded start request and keeps only the last, so earlier starts do not
        // decide which intent the service receives.
        Intent service = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            service = i;
        }
        assertNotNull("the lock-screen service was started", service);
        assertEquals(StarLockService.class.getName(), service.getComponent().getClassName());
        // Creates the service and delivers one start command with flags 0 and start id 1, as the
        // system would.
        Robolectric.buildService(StarLockService.class, service).create().startCommand(0, 1);
        AppDriver.run(1500);
        // The cached "taskList" string must contain task entries with an "adId" field.
        assertTrue("the service cached the task list", userPrefs().getString("taskList", "").contains("adId"));
    }

    /**
     * The preferences are looked up by the logged-in user's id as a string, so each user has
     * separate lock settings and task cache.
     */
    private SharedPreferences userPrefs() {
        return MessageJsonSp.getInstance().getContextAndUserId(app,
                String.valueOf(UserUtil.getUserInfoFromDisk(app, "MyFragment").getUserId()));
    }

    private LockScreenControlActivity openControl() throws Exception {
        LockScreenControlActivity control = AppDriver.<LockScreenControlActivity>start(
                new Intent(app, LockScreenControlActivity.class)).get();
        AppDriver.run(1500);
        return control;
    }

    /**
     * Sends a raw down and up at (5, 5), 50 ms apart, so the switch reacts to a touch rather than
     * to performClick.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Switches the lock screen off and on again on the switch page opened from the home page. */
    private LockScreenControlActivity switchOffAndOn() throws Exception {
        main.findViewById(R.id.lock_layout).performClick();
        Intent next = AppDriver.nextStartedActivity(2000);
        assertEquals(LockScreenControlActivity.class.getName(), next.getComponent().getClassName());
        LockScreenControlActivity control = AppDriver.<LockScreenControlActivity>start(next).get();
        AppDriver.run(1500);
        View lockSwitch = control.findViewById(R.id.sb_lock_screen_switch);
        tap(lockSwitch);
        AppDriver.run(500);
        // The default here is true, so only a stored false passes.
        assertFalse(userPrefs().getBoolean("isLockScreen", true));
        // Drops the start requests queued so far, so the one after switching back on is the last
        // start runService will find.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        tap(lockSwitch);
        AppDriver.run(500);
        // The default here is false, so only a stored true passes.
        assertTrue(userPrefs().getBoolean("isLockScreen", false));
        return control;
    }

    /** Turns the screen on and starts the lock screen the broadcast asks for (null when none). */
    private LockScreenActivity screenOn() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // A null result means the broadcast asked for no lock screen, which callers treat as
        // suppressed.
        Intent next = AppDriver.nextStartedActivity(1000);
        if (next == null) {
            return null;
        }
        assertEquals(LockScreenActivity.class.getName(), next.getComponent().getClassName());
        // the service registers its screen receiver on create and on each start command: one
        // screen-on may ask for the (single-task) lock screen more than once
        while (shadowOf(app).peekNextStartedActivity() != null) {
            // Every extra request must be for the same lock screen, and each is consumed so later
            // checks see an empty queue.
            assertEquals(next.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        }
        LockScreenActivity lock = AppDriver.<LockScreenActivity>start(next).get();
        AppDriver.run(300);
        return lock;
    }

    /** Drags the lock from its place onto the unlock (1, right) or share (2, left) target, or the lock's own spot (0). */
    private static void slide(LockScreenActivity lock, int to) {
        // Per the doc comment, child 0 is the knob, child 1 the unlock target and child 2 the
        // share target.
        StarLockView view = (StarLockView) lock.findViewById(R.id.FxView);
        View knob = view.getChildAt(0);
        View target = view.getChildAt(to);
        // Centres from the children's bounds: a knob with left 100 and right 200 gives x0 150. For
        // to 0 the target is the knob itself, so x1 equals x0 and the drag never moves sideways.
        float x0 = (knob.getLeft() + knob.getRight()) / 2f, y0 = (knob.getTop() + knob.getBottom()) / 2f;
        float x1 = (target.getLeft() + target.getRight()) / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The drag goes halfway and then onto the target at the knob's own height, so only the x
        // position changes.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x1, y0, 0));
        // Leaves time for the view's reaction to the release, such as finishing the lock screen or
        // reporting the payout.
        AppDriver.run(1500);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void switchOnStartsServiceAndScreenOnShowsTask() throws Exception {
        LockScreenControlActivity control = switchOffAndOn();
        // Before any unlock today's earnings read zero.
        assertEquals("0.0元", text(control.findViewById(R.id.tv_lock_today_profit)));
        assertTrue(text(control.findViewById(R.id.tv_lock_screen_method)).length() > 0);
        // The image-download count is read before the service runs, so the check below counts only
        // the service's own downloads.
        int downloads = Picasso.with(app).getSnapshot().downloadCount;
        runService();
        assertTrue("the service preloads the task images", Picasso.with(app).getSnapshot().downloadCount >= downloads + 3);

        LockScreenActivity lock = screenOn();
        assertNotNull("screen on shows the lock screen", lock);
        StarLockView view = (StarLockView) lock.findViewById(R.id.FxView);
        // The share amount is fixed, while the unlock amount only has to be 0 followed by digits.
        assertEquals("0.05", view.shareText.getText().toString());
        assertTrue(view.unlockText.getText().toString().matches("0\\.\\d+"));
        assertTrue(text(lock.findViewById(R.id.time)).length() > 0);
    }

    @Test
    public void taskWithoutRightSlideRulesShowsNoUnlockAmount() throws Exception {
        runService();
        // Every cached task gets an empty rightSlidePriceRule array; commit writes synchronously,
        // so the lock screen reads the edited list.
        com.alibaba.fastjson.JSONArray tasks = com.alibaba.fastjson.JSON.parseArray(userPrefs().getString("taskList", ""));
        for (int i = 0; i < tasks.size(); i++) {
            tasks.getJSONObject(i).put("rightSlidePriceRule", new com.alibaba.fastjson.JSONArray());
        }
        userPrefs().edit().putString("taskList", tasks.toJSONString()).commit();
        LockScreenActivity lock = screenOn();
        assertNotNull("screen on shows the lock screen", lock);
        StarLockView view = (StarLockView) lock.findViewById(R.id.FxView);
        assertEquals("0.05", view.shareText.getText().toString());
        // With no rule, the unlock amount is blank rather than zero, while the share amount is
        // unaffected.
        assertEquals("no right-slide rule, no amount", "", view.unlockText.getText().toString());
    }

    @Test
    public void rightSlideUnlocksAndPaysTheShownAmount() throws Exception {
        runService();
        LockScreenActivity lock = screenOn();
        // Read before sliding so the earnings page can be checked against the amount that was
        // shown.
        String amount = ((StarLockView) lock.findViewById(R.id.FxView)).unlockText.getText().toString();
        slide(lock, 0);
        assertFalse("a touch that stays on the lock does not unlock", lock.isFinishing());
        slide(lock, 1);
        assertTrue(lock.isFinishing());
        // A right slide only finishes the lock screen and starts nothing else.
        assertNull("unlocking opens nothing", shadowOf(app).getNextStartedActivity());
        LockScreenControlActivity control = openControl();
        // Going through Double normalises the shown text, so "0.30" would be expected as "0.3元".
        assertEquals(Double.valueOf(amount) + "元", text(control.findViewById(R.id.tv_lock_today_profit)));

        // With the server stopped, the reopened page must keep the last earnings and show the
        // connection-failure toast.
        server.stop();
        control = openControl();
        assertEquals("offline, the last earnings stay shown", Double.valueOf(amount) + "元",
                text(control.findViewById(R.id.tv_lock_today_profit)));
        assertEquals(app.getString(R.string.server_connection_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leftSlidePaysAndSharesTheTask() throws Exception {
        runService();
        LockScreenActivity lock = screenOn();
        slide(lock, 2);
        assertTrue(lock.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenShareActivity.class.getName(), next.getComponent().getClassName());
        // The share page must receive which task was shared.
        assertTrue(next.getStringExtra("lockTaskId").length() > 0);
        LockScreenControlActivity control = openControl();
        // A left slide pays the same 0.05 shown as the share amount.
        assertEquals("0.05元", text(control.findViewById(R.id.tv_lock_today_profit)));

        LockScreenShareActivity share = AppDriver.<LockScreenShareActivity>start(next).get();
        AppDriver.run(1500);
        share.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView channels = (GridView) popup.getContentView().findViewById(R.id.gv_share_list);
        // The share popup offers five channels; the first is clicked and the share page closes
        // with the success toast.
        assertEquals(5, channels.getAdapter().getCount());
        channels.performItemClick(null, 0, 0);
        AppDriver.run(1500);
        assertTrue(share.isFinishing());
        assertEquals(app.getString(R.string.share_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noLockScreenDuringACallOrAnAlarm() throws Exception {
        runService();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The ringing state is set on the shadow and then announced by broadcast, as the system
        // would do.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        AppDriver.run(300);
        assertNull("no lock screen while the phone rings", screenOn());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Going back to idle brings the lock screen back on its own, with no screen-on broadcast.
        Intent next = AppDriver.nextStartedActivity(1000);
        assertEquals("the call over, the lock screen comes back", LockScreenActivity.class.getName(),
                next.getComponent().getClassName());

        // The alarm is signalled by its clock action strings; alert suppresses the lock screen and
        // done brings it back.
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        AppDriver.run(300);
        assertNull("no lock screen while the alarm rings", screenOn());
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_DONE"));
        next = AppDriver.nextStartedActivity(1000);
        assertEquals(LockScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bootStartsServiceAndHomeKeyClosesLockScreen() throws Exception {
        // Drops the starts from login, so the service that runService finds is the one started by
        // the boot broadcast.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.run(300);
        runService();
        LockScreenActivity lock = screenOn();
        assertNotNull(lock);
        // A close-system-dialogs broadcast with reason "homekey" is what a Home key press sends.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppDriver.run(300);
        assertTrue("the Home key closes the lock screen", lock.isFinishing());
        assertNotNull("and the next screen-on shows it again", screenOn());

        // Closes the lock screen that is showing before the switch page is opened.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The lock screen is on at this point, so a single tap switches it off.
        tap(openControl().findViewById(R.id.sb_lock_screen_switch));
        AppDriver.run(300);
        assertNull("switched off, screen-on shows no lock screen", screenOn());
    }

    @Test
    public void logoutTurnsTheLockScreenOff() throws Exception {
        runService();
        // The settings screen is started directly instead of through the app's menus.
        SystemSetActivity settings = AppDriver.<SystemSetActivity>start(new Intent(main, SystemSetActivity.class)).get();
        settings.findViewById(R.id.tv_exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Intent next = AppDriver.nextStartedActivity(2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the confirmed logout, screen-on must ask for no lock screen.
        assertNull("logged out, screen-on shows no lock screen", screenOn());
    }

    @Test
    public void lockScreenWithoutCachedTasksFetchesThemAtMostEveryFiveMinutes() throws Exception {
        runService();
        // Removing the cache makes the lock screen come up with no task to show.
        userPrefs().edit().remove("taskList").commit();
        LockScreenActivity lock = screenOn();
        assertEquals("no task, no amounts", "", ((StarLockView) lock.findViewById(R.id.FxView)).unlockText.getText().toString());
        AppDriver.run(1500);
        // Without a cache the lock screen fetches the task list itself and stores it.
        assertTrue("the lock screen fetched the task list", userPrefs().getString("taskList", "").contains("adId"));

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Removed again and a second screen-on made soon after, so any fetch now would be within
        // the limit's window.
        userPrefs().edit().remove("taskList").commit();
        screenOn();
        AppDriver.run(1500);
        // The default is an empty string, so this passes only if nothing was written back.
        assertEquals("not fetched again within five minutes", "", userPrefs().getString("taskList", ""));
    }
}
