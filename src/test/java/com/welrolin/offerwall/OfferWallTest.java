/*
 * Drives the offer-wall screen under Robolectric against a stub server: logging in on the login
 * screen, tapping home's depth entry, then checking the app list, server errors and retry, refresh
 * threading, the app dialog across a recreate, a download run to install and reward, and logout.
 * openOfferWall stores the screen's controller in a field so a test can recreate the activity.
 * Recorder stands in as the SDK's download listener, logging the event order while passing each
 * event on to the screen. Point and status checks read both the list adapter and the stub server.
 */
package com.welrolin.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.syteza.sadkla.os.appsum.AdDownloadListener;
import com.syteza.sadkla.os.appsum.AppSumManager;
import com.welrolin.common.adapter.DeepTaskListRecyclerAdapter;
import com.welrolin.common.view.FireMissilesDialogFragment;
import com.welrolin.homepage.DeepTaskListActivity;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.system.SystemSetActivity;
import com.syteza.sadkla.libs.adsbase.core.download.state.observer.StateListenerRegistry;
import com.syteza.sadkla.libs.adsbase.manager.AdManager;
import com.syteza.sadkla.libs.core.executor.Executors2;
import com.welrolin.stubserver.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The offer wall: home's depth entry, the SDK's app list, a row's download, install and reward. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    private StubServer server;
    /**
     * Set by openOfferWall; the recreate test uses it to rebuild the screen.
     */
    private ActivityController<DeepTaskListActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Reset before the server starts, for every test.
        SdkState.reset();
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in, taps home's depth entry and starts the offer-wall screen it opens. */
    private DeepTaskListActivity openOfferWall() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.cet_tel)).setText("13800138000");
        ((EditText) login.findViewById(R.id.cet_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull(next);
        MainActivity main = AppDriver.<MainActivity>start(next).get();
        AppDriver.run(2000);
        // Drains a screen started by home with a short wait, so the next poll returns only the
        // intent from the depth entry.
        AppDriver.nextStartedActivity(1);
        main.findViewById(R.id.depth_layout).performClick();
        Intent wall = AppDriver.nextStartedActivity(10000);
        assertNotNull(wall);
        assertEquals(DeepTaskListActivity.class.getName(), wall.getComponent().getClassName());
        screen = AppDriver.<DeepTaskListActivity>start(wall);
        AppDriver.run(3000);
        return screen.get();
    }

    private static RecyclerView list(DeepTaskListActivity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.my_recycler_view);
        // Measures and lays out the list by hand, 480 by 20000 px, so every row is bound and
        // getChildAt returns views instead of null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listLoadsAndShowsPointsAsMoney() throws Exception {
        DeepTaskListActivity a = openOfferWall();
        RecyclerView rv = list(a);
        assertEquals(3, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        assertEquals("记账本", text(first, R.id.tv_app_main_title));
        // 300 points / 100 × 0.1 money rate × 0.5 direct rate; × 0.1 for the indirect rate
        assertEquals("+0.15", text(first, R.id.tv_profit_moneys));
        // Indirect amount: 300 / 100 × 0.1 × 0.1 = 0.03, shown with four decimals unlike the
        // direct amount's two.
        assertEquals("+0.0300", text(first, R.id.tv_user_level_extra_moneys));
        assertEquals(View.GONE, a.findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    public void serverErrorCodeShowsItsToastAndRetryLoads() throws Exception {
        // The offer wall is refused with code 1005, whose toast must carry the code; 0 lifts the
        // refusal so retry loads the three apps.
        server.refuseOfferWall(1005);
        DeepTaskListActivity a = openOfferWall();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1005"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_no_data).getVisibility());
        server.refuseOfferWall(0);
        a.findViewById(R.id.retry_btn).performClick();
        AppDriver.run(2000);
        assertEquals(3, list(a).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.view_no_data).getVisibility());
    }

    @Test
    public void aRefreshRefillsTheShownListOnTheMainThreadOnly() throws Exception {
        DeepTaskListActivity a = openOfferWall();
        DeepTaskListRecyclerAdapter adapter = (DeepTaskListRecyclerAdapter) list(a).getAdapter();
        Object shown = adapter.getList().get(0);
        // Starts a reload; the assertions below run without the looper, proving the adapter's list
        // changes only on the main thread.
        a.onRefresh();
        // the worker loads the list meanwhile; the main looper does not run
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            assertSame(shown, adapter.getList().get(0));
            Thread.sleep(20);
        }
        AppDriver.run(1000);
        assertNotSame(shown, adapter.getList().get(0));
        assertEquals(3, list(a).getAdapter().getItemCount());
    }

    /** Records the SDK's download events and passes them on to the screen. */
    static final class Recorder implements AdDownloadListener {
        /**
         * Progress updates are passed on but not logged, so the expected event list does not
         * depend on timing.
         */
        final List<String> events = new ArrayList<String>();
        final AdDownloadListener screen;

        Recorder(AdDownloadListener screen) {
            this.screen = screen;
            // Registering takes the SDK listener slot, so it must be built after the screen is
            // open; each event is still forwarded to the screen.
            AppSumManager.setDownloadListener(this);
        }

        public void onDownloadStart(int id) { events.add("start " + id); screen.onDownloadStart(id); }
        public void onDownloadProgressUpdate(int id, long t, long d, int p, long s) { screen.onDownloadProgressUpdate(id, t, d, p, s); }
        public void onDownloadSuccess(int id) { events.add("success " + id); screen.onDownloadSuccess(id); }
        public void onDownloadFailed(int id) { events.add("failed " + id); screen.onDownloadFailed(id); }
        public void onInstallSuccess(int id) { events.add("installed " + id); screen.onInstallSuccess(id); }
        public void onTaskFinished(int id, int points) { events.add("finished " + id + " " + points); screen.onTaskFinished(id, points); }
    }

    /** Taps the row and the dialog's download button. */
    private View download(DeepTaskListActivity a, int index) {
        RecyclerView rv = list(a);
        rv.getChildAt(index).performClick();
        AppDriver.run(300);
        // The app dialog is a single shared fragment instance, read back here to click its
        // download button.
        AlertDialog d = (AlertDialog) FireMissilesDialogFragment.getInstance().getDialog();
        assertNotNull(d);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return rv.getChildAt(index);
    }

    @Test
    public void aTurnWithTheAppDialogOpenClosesIt() throws Exception {
        DeepTaskListActivity a = openOfferWall();
        list(a).getChildAt(0).performClick();
        AppDriver.run(300);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("App Dialog"));
        // Recreating the activity must not restore the app dialog fragment.
        DeepTaskListActivity turned = screen.recreate().get();
        AppDriver.run(300);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("App Dialog"));
    }

    @Test
    public void downloadRunsToInstallAndReward() throws Exception {
        DeepTaskListActivity a = openOfferWall();
        Recorder rec = new Recorder(a);
        download(a, 0);
        Intent install = null;
        long end = System.currentTimeMillis() + 15000;
        // Waits up to 15 s for the installer intent, skipping any other intents started meanwhile.
        while (install == null && System.currentTimeMillis() < end) {
            Intent i = AppDriver.nextStartedActivity(500);
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install = i;
        }
        assertNotNull("the downloaded APK goes to the installer " + rec.events, install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
        // the system reports the package installed
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.wall.ledger"));
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        AppDriver.run(2000);
        assertEquals(Arrays.asList("start 101", "success 101", "installed 101", "finished 101 300"), rec.events);
        // Row status 1 after the install reward; the stub credits the app's 300 points.
        assertEquals(1, ((DeepTaskListRecyclerAdapter) list(a).getAdapter()).getList().get(0).getAdDownloadStatus());
        assertEquals(300, server.offerWallPoints(101));
        // a second install report of the same app earns nothing
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        AppDriver.run(1500);
        assertEquals(300, server.offerWallPoints(101));
    }

    @Test
    public void failedDownloadReportsFailed() throws Exception {
        DeepTaskListActivity a = openOfferWall();
        Recorder rec = new Recorder(a);
        // Downloads are made to fail; row index 1 is app 102.
        server.failOfferWallDownloads(true);
        download(a, 1);
        AppDriver.run(5000);
        assertEquals(Arrays.asList("start 102", "failed 102"), rec.events);
        // row status 0 = failed (2 while running, 1 after success)
        assertEquals(0, ((DeepTaskListRecyclerAdapter) list(a).getAdapter()).getList().get(1).getAdDownloadStatus());
    }

    @Test
    public void logoutShutsTheSdkDown() throws Exception {
        DeepTaskListActivity a = openOfferWall();
        // The offer-wall screen is finished before logging out through settings and its confirm
        // dialog.
        a.finish();
        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        settings.findViewById(R.id.tv_exit_login).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_positive).performClick();
        AppDriver.run(500);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // After logout the SDK keeps no listeners and its executor is shut down.
        assertTrue(AdManager.getInstance(app).getListeners().isEmpty());
        assertTrue(StateListenerRegistry.getInstance().getListeners().isEmpty());
        assertTrue(Executors2.executor.isShutdown());
        // the install watch is gone: an install no longer reaches the SDK
        for (android.content.BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x")))) {
            // No receiver from the SDK's package still answers package-added broadcasts.
            assertTrue(r.getClass().getName(), !r.getClass().getName().startsWith("com.syteza"));
        }
    }
}
