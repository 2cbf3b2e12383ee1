/*
 * Drives the app's CPA task screens end to end under Robolectric, against a stub server that is
 * started before each test and stopped after it. Each test logs in and reaches home through
 * home(), which also captures the access token that get() and ShareTaskTest.balance need to check
 * server state. It then opens the task list with cpaList and taps rows with tap, which accepts the
 * task. installAndRun plays the system's part: it completes the download the app requested, checks
 * the install prompt, reports the package's process as running, and runs the app's monitor
 * services in start order. Assertions compare what the screens and toasts show with what the
 * server reports.
 */
package com.welrolin.earning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.CPATaskAlterDialogFragment;
import com.welrolin.common.view.CPATaskCancelDialogFragment;
import com.welrolin.homepage.CPATaskActivity;
import com.welrolin.homepage.CPATaskListActivity;
import com.welrolin.homepage.CPATaskSuccessListActivity;
import com.welrolin.homepage.ExCPATaskActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.homepage.MyDeepProfitActivity;
import com.welrolin.homepage.listener.LauncherService;
import com.welrolin.homepage.listener.SendOkCPAService;
import com.welrolin.stubserver.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** CPA app tasks: the list, accepting, download and install, keeping the app running, completion, abandoning; step tasks; finished tasks. */
@RunWith(RobolectricTestRunner.class)
public class CpaTaskTest {
    /**
     * Each test gets its own server; its url() is the base for the direct HTTP checks and the APK
     * downloads.
     */
    private StubServer server;
    /**
     * Set only by home(), so every test must reach home before calling get() or reading the
     * balance.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home of the logged-in demo account, once the home page has cached the user. */
    private MainActivity home(Intent mainIntent) throws Exception {
        // Fails at once with a clear message if the intent opens any screen other than home.
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        MainActivity main = AppDriver.<MainActivity>start(mainIntent).get();
        // Polls for at most 50 rounds of AppDriver.run(200) until the user record cached under
        // "MyFragment" exists; the assert below turns a timeout into a clear failure instead of a
        // later missing token.
        for (int i = 0; i < 50 && UserUtil.getUserInfoFromDisk(main, "MyFragment") == null; i++) {
            AppDriver.run(200);
        }
        assertNotNull(UserUtil.getUserInfoFromDisk(main, "MyFragment"));
        token = UserUtil.getToken(main);
        return main;
    }

    /** Home → recommended tasks: the CPA task list. */
    private CPATaskListActivity cpaList(MainActivity main) throws Exception {
        main.findViewById(R.id.recommend_layout).performClick();
        // Waits up to 5000 for the screen the click starts.
        Intent next = AppDriver.nextStartedActivity(5000);
        assertEquals(CPATaskListActivity.class.getName(), next.getComponent().getClassName());
        CPATaskListActivity list = AppDriver.<CPATaskListActivity>start(next).get();
        // Lets the list load its rows from the server before callers count or tap them.
        AppDriver.run(1500);
        return list;
    }

    private static RecyclerView rows(android.app.Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.my_recycler_view);
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt in
        // tap would find nothing to click.
        ShareTaskTest.layOut(list);
        return list;
    }

    /** Taps a task of the list: accept, acceptCheck until SUCCESS, details; returns the detail screen's intent or null. */
    private static Intent tap(RecyclerView list, int row) {
        // The child index equals the adapter position because layOut leaves the list unscrolled on
        // a 5000-pixel-tall area, so row 0 is the first child.
        list.getChildAt(row).performClick();
        return AppDriver.nextStartedActivity(4000);
    }

    private String get(String path) throws Exception {
        // Appends the token with "&" when the path already has a query, else with "?"; for
        // example, "/api/app/cpa/tasks" becomes "/api/app/cpa/tasks?access_token=" followed by the
        // token.
        try (InputStream in = new URL(server.url() + path + (path.contains("?") ? "&" : "?") + "access_token=" + token).openStream()) {
            // The \A delimiter makes the whole body a single token; next() throws
            // NoSuchElementException on an empty body.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Runs the app's next start of this service, as the system would (other services the app started are passed over). */
    private static void runService(Class<? extends IntentService> cls) {
        Intent started;
        do {
            // Each call removes the next queued service start, so starts of other classes passed
            // over here are gone for later calls; the assert fails once the queue runs dry.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(cls.getSimpleName() + " started", started);
        } while (!cls.getName().equals(started.getComponent().getClassName()));
        // handleIntent runs the service's work on the test thread, so its effects are complete
        // when this returns.
        Robolectric.buildIntentService(cls, started).create().handleIntent();
    }

    /**
     * Download (the system's download manager fetches the APK and announces it), install, and the
     * installed app running: the app's monitor services see its process and report the task complete.
     */
    private void installAndRun(CPATaskActivity screen, String packageName) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TextView download = (TextView) screen.findViewById(R.id.app_download);
        assertEquals("the button shows its word before a tap", app.getString(R.string.cpa_download), download.getText().toString());
        download.performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        String apkUrl = server.url() + "/apk/" + packageName + ".apk";
        // The app keys its download id by the APK URL and stores the target path under "file" plus
        // that id; the test reads both back instead of assuming them.
        long id = MyApp.getInstance().getPrefs().getLong(apkUrl, 0);
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        // new File throws NullPointerException if the app stored no path for this id.
        File apk = new File(MyApp.getInstance().getPrefs().getString("file" + id, null));
        // The shadow download manager fetches nothing, so the test copies the stub server's APK to
        // the path the app expects.
        try (InputStream in = new URL(apkUrl).openStream(); OutputStream out = new FileOutputStream(apk)) {
            in.transferTo(out);
        }
        // Size, progress and a successful status are set before the broadcast, so a query of this
        // id reports a finished download of the file's full length.
        shadowOf(request).setTotalSize(apk.length());
        shadowOf(request).setBytesSoFar(apk.length());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppDriver.run(300);
        // The app answers the completed download with an install prompt: a VIEW intent carrying
        // the APK MIME type.
        Intent install = AppDriver.nextStartedActivity(1000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = packageName;
        // Makes the activity manager report exactly one running process, named after the installed
        // package.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // Run in this order: runService discards the starts it passes over, so the reverse order
        // would drop a LauncherService start queued ahead of SendOkCPAService.
        runService(LauncherService.class);
        runService(SendOkCPAService.class);
    }

    /** The toast the app shows last, after waiting up to 8 s for one with this text. */
    private static String toastAwaited(String text) {
        // Polls for at most 40 rounds of run(200). Returning the latest toast whatever its text
        // lets the caller's assertEquals show what actually appeared.
        for (int i = 0; i < 40 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppDriver.run(200);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void cpaTaskIsAcceptedInstalledKeptRunningCompletedAndListedAsFinished() throws Exception {
        // The trial time the server requires; the start-up check stores it as cpaTime, asserted to
        // be 1 below.
        server.setCpaTime(1);
        Context app = RuntimeEnvironment.getApplication();
        // a returning user: the start-up screen checks the version (cpaTime) and logs in on its own
        MyApp.getInstance().putBoolean("firststart", false);
        MyApp.getInstance().putString("account", "13800138000");
        MyApp.getInstance().putString("password", "123456");
        MyApp.getInstance().putString("value", "saved");
        AppDriver.start(AppDriver.launchIntent());
        // Automatic login on start-up passes through several screens, hence the 20000 wait for
        // home.
        MainActivity main = home(AppDriver.nextStartedActivity(20000));
        assertEquals(1L, MyApp.getInstance().getPrefs().getLong("cpaTime", 0));

        CPATaskListActivity list = cpaList(main);
        RecyclerView rows = rows(list);
        // The stub server offers two CPA tasks; row 0 is the one this test completes.
        assertEquals(2, rows.getAdapter().getItemCount());
        Intent detail = tap(rows, 0);
        assertEquals(CPATaskActivity.class.getName(), detail.getComponent().getClassName());
        CPATaskActivity screen = AppDriver.<CPATaskActivity>start(detail).get();
        assertEquals("天气助手", ((TextView) screen.findViewById(R.id.task_name)).getText().toString());
        // Accepting happens on the tap, so the server already lists the task as IN_PROCESS.
        assertTrue(get("/api/app/cpa/tasks").contains("\"status\":\"IN_PROCESS\""));

        installAndRun(screen, "com.example.weather");
        assertEquals(app.getString(R.string.cpa_complete_success), toastAwaited(app.getString(R.string.cpa_complete_success)));
        // One completion pays the task's reward, bringing the balance to 1.50.
        assertEquals("1.50", ShareTaskTest.balance(server, token));

        // the list on screen still offers the finished task: its acceptCheck answers END, nothing more is paid
        assertNull(tap(rows, 0));
        assertEquals(app.getString(R.string.cpa_accpet_check_end_error), ShadowToast.getTextOfLatestToast());
        assertEquals("1.50", ShareTaskTest.balance(server, token));

        // finished tasks, then the deep-task earnings
        list.findViewById(R.id.top_more).performClick();
        Intent finished = AppDriver.nextStartedActivity(2000);
        assertEquals(CPATaskSuccessListActivity.class.getName(), finished.getComponent().getClassName());
        CPATaskSuccessListActivity done = AppDriver.<CPATaskSuccessListActivity>start(finished).get();
        AppDriver.run(3000);
        // Only the task completed above is listed.
        assertEquals(1, rows(done).getAdapter().getItemCount());
        done.findViewById(R.id.top_more).performClick();
        Intent deep = AppDriver.nextStartedActivity(2000);
        assertEquals(MyDeepProfitActivity.class.getName(), deep.getComponent().getClassName());
    }

    @Test
    public void secondTaskWhileOneIsInProcessIsRefusedOrSwitchedToAndEarlyCompletionIsRefused() throws Exception {
        // logged in on the login screen, no version check ran: the app keeps no cpaTime and reports at once
        MainActivity main = home(ShareTaskTest.logInToHome());
        CPATaskListActivity list = cpaList(main);
        RecyclerView rows = rows(list);
        AppDriver.start(tap(rows, 0));

        // the list on screen still offers the other task; the server refuses it and the app offers the one in process
        assertNull(tap(rows, 1));
        CPATaskAlterDialogFragment alter = CPATaskAlterDialogFragment.getInstance();
        // getInstance returns the dialog the list created; isAdded shows it is on screen.
        assertTrue(alter.isAdded());
        assertEquals("天气助手", alter.getGoTask().getName());
        String tasks = get("/api/app/cpa/tasks");
        // Counts occurrences: splitting with limit -1 keeps trailing empty pieces, so k matches
        // give k+1 pieces even when a match ends the body; here exactly one task is in process.
        assertEquals(1, tasks.split("\"status\":\"IN_PROCESS\"", -1).length - 1);
        // [^}]* keeps the name and the status inside one JSON object, so the first task, and not
        // the other, is the one in process.
        assertTrue(java.util.regex.Pattern.compile("\"name\":\"天气助手\"[^}]*\"status\":\"IN_PROCESS\"").matcher(tasks).find());

        // switching: the task in process is abandoned and the chosen one accepted
        ((android.app.AlertDialog) alter.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent detail = AppDriver.nextStartedActivity(5000);
        assertEquals(CPATaskActivity.class.getName(), detail.getComponent().getClassName());
        CPATaskActivity screen = AppDriver.<CPATaskActivity>start(detail).get();
        // The detail screen now shows the second task, the one tapped at row 1.
        assertEquals("记账本", ((TextView) screen.findViewById(R.id.task_name)).getText().toString());
        assertTrue(java.util.regex.Pattern.compile("\"name\":\"记账本\"[^}]*\"status\":\"IN_PROCESS\"").matcher(get("/api/app/cpa/tasks")).find());

        // the app reports the task complete before the app has run for cpaTime: refused, nothing paid
        installAndRun(screen, "com.example.ledger");
        assertEquals("试用时间不足", toastAwaited("试用时间不足"));
        // The refused report pays nothing, and nothing was earned earlier in this test.
        assertEquals("0.00", ShareTaskTest.balance(server, token));

        // abandon: back on the detail screen, confirm
        screen.findViewById(R.id.top_menu).performClick();
        AppDriver.run(300);
        CPATaskCancelDialogFragment cancel = CPATaskCancelDialogFragment.getInstance();
        assertTrue(cancel.isAdded());
        ((android.app.AlertDialog) cancel.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the abandon request time to reach the server before its task list is read.
        AppDriver.run(1500);
        assertTrue(screen.isFinishing());
        // After abandoning, no task of any name is in process.
        assertFalse(get("/api/app/cpa/tasks").contains("IN_PROCESS"));
    }

    @Test
    public void aTurnWithATaskDialogOpenClosesIt() throws Exception {
        MainActivity main = home(ShareTaskTest.logInToHome());
        main.findViewById(R.id.recommend_layout).performClick();
        ActivityController<CPATaskListActivity> list = AppDriver.start(AppDriver.nextStartedActivity(5000));
        AppDriver.run(1500);
        RecyclerView rows = rows(list.get());
        ActivityController<CPATaskActivity> detail = AppDriver.start(tap(rows, 0));
        // the detail screen's abandon dialog
        detail.get().findViewById(R.id.top_menu).performClick();
        AppDriver.run(300);
        assertTrue(CPATaskCancelDialogFragment.getInstance().isAdded());
        // recreate destroys and rebuilds the activity, as a rotation does; finding no fragment
        // under the dialog's tag afterwards shows the dialog did not survive the turn.
        CPATaskActivity turnedDetail = detail.recreate().get();
        AppDriver.run(300);
        assertNull(turnedDetail.getSupportFragmentManager().findFragmentByTag("CPA_Cancel"));
        // the list's offer to switch to the other task
        assertNull(tap(rows, 1));
        assertTrue(CPATaskAlterDialogFragment.getInstance().isAdded());
        CPATaskListActivity turnedList = list.recreate().get();
        AppDriver.run(300);
        assertNull(turnedList.getSupportFragmentManager().findFragmentByTag("CPATask"));
    }

    @Test
    public void stepTaskIsAcceptedAndShowsItsSteps() throws Exception {
        CPATaskListActivity list = cpaList(home(ShareTaskTest.logInToHome()));
        // Switches the list to step tasks; run(1500) lets them load.
        list.findViewById(R.id.cpa_exclusive_task_main).performClick();
        AppDriver.run(1500);
        RecyclerView rows = rows(list);
        assertEquals(1, rows.getAdapter().getItemCount());
        Intent detail = tap(rows, 0);
        assertEquals(ExCPATaskActivity.class.getName(), detail.getComponent().getClassName());
        ExCPATaskActivity screen = AppDriver.<ExCPATaskActivity>start(detail).get();
        assertEquals("阅读精选", ((TextView) screen.findViewById(R.id.task_name)).getText().toString());
        assertEquals("下载并安装，打开试用3分钟\n次日再次打开", ((TextView) screen.findViewById(R.id.describe_value)).getText().toString());
        // Step tasks are tracked on their own endpoint, separate from /api/app/cpa/tasks.
        assertTrue(get("/api/app/cpa/stepTasks").contains("\"status\":\"IN_PROCESS\""));
    }
}
