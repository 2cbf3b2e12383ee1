/*
 * Robolectric tests of push handling, fed through JPushInterface.deliver with the push service's
 * intent actions. setUp starts the stub server, logs the demo account in through the form and
 * keeps the resulting main screen's controller. Pushes that reach MainActivity can then be handed
 * to that same instance with newIntent, as a running screen would receive them. Custom messages
 * are checked by the notice screen they start. Opened notifications are checked by the route
 * through the main screen to the target screen. The registration test compares the push id with
 * what the server stored for the account, before and after logging out.
 */
package com.welrolin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import cn.jpush.android.api.JPushInterface;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.model.ExtraJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.convert.ConvertVirtualOrderActivity;
import com.welrolin.homepage.CPATaskListActivity;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.homepage.model.HomeItem;
import com.welrolin.lockscreen.activity.LockScreenControlActivity;
import com.welrolin.my.system.SystemSetActivity;
import com.welrolin.push.jpush.NotifyADReceivedActivity;
import com.welrolin.push.jpush.NotifyAdNewTaskActivity;
import com.welrolin.stubserver.StubServer;
import com.welrolin.taskhall.TaskHallActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Push: the main screen registers with the push service; each kind of pushed message opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StubServer server;
    private Application app;
    /**
     * Kept so opened notifications can reach this same instance through newIntent and its
     * home-page views can be inspected.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.cet_tel)).setText("13800138000");
        ((EditText) login.findViewById(R.id.cet_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Launches the recorded main-screen intent. By the end of the 2500 ms wait the
        // registration id must already be on the server, since the registration test checks it
        // without waiting further.
        main = AppDriver.start(AppDriver.nextStartedActivity(10000));
        AppDriver.run(2500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String started() {
        // Returns null when nothing starts within 5000 ms, so an assertEquals fails on null
        // instead of throwing on the intent.
        Intent next = AppDriver.nextStartedActivity(5000);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A tapped notification: the receiver starts the main screen, which the system hands to the running one. */
    private void openNotification(String extras) {
        // A notification-opened delivery makes the receiver start MainActivity with skipMainType
        // "JPush". newIntent hands it to the running main screen, which then starts the screen
        // chosen by the extras' type for started() to read.
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "通知", "内容", extras);
        Intent toMain = AppDriver.nextStartedActivity(3000);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("JPush", toMain.getStringExtra("skipMainType"));
        main.newIntent(toMain);
    }

    @Test
    public void theMainScreenSendsTheRegistrationIdAndLogoutClearsIt() throws Exception {
        String id = JPushInterface.getRegistrationID(app);
        // The registration id must be non-empty and equal to the one the server stored for the
        // account.
        assertFalse(id.isEmpty());
        assertEquals(id, server.jpushUid("13800138000"));

        SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
        settings.findViewById(R.id.tv_exit_login).performClick();
        // Confirms the logout dialog; afterwards the server holds an empty string for the
        // account's push id.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppDriver.run(1500);
        assertEquals("", server.jpushUid("13800138000"));
    }

    @Test
    public void customMessagesShowTheNewAdAndNewTaskNotices() throws Exception {
        // A type 1 custom message starts the new-ad notice. Launched, that notice shows an alert
        // whose positive button opens the task hall.
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "新广告", "有新的广告任务", "{\"type\":1}");
        Intent notice = AppDriver.nextStartedActivity(3000);
        assertEquals(NotifyADReceivedActivity.class.getName(), notice.getComponent().getClassName());
        AppDriver.start(notice);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(TaskHallActivity.class.getName(), started());

        View newMark = main.get().findViewById(R.id.iv_new_task);
        // The new-task mark is hidden before the type 4 message, so its appearance afterwards
        // comes from that message.
        assertEquals(View.GONE, newMark.getVisibility());
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "新任务", "有新的推荐任务", "{\"type\":4}");
        assertEquals(NotifyAdNewTaskActivity.class.getName(), started());
        assertEquals("the home page marks the new tasks", View.VISIBLE, newMark.getVisibility());
    }

    @Test
    public void openedNotificationsOpenTheScreenTheyName() throws Exception {
        // Opened types map to screens: 1 is the task hall, 3 the lock-screen control, 4 the CPA
        // task list, and 2 with an order id the virtual order screen.
        openNotification("{\"type\":1}");
        assertEquals(TaskHallActivity.class.getName(), started());
        openNotification("{\"type\":3}");
        assertEquals(LockScreenControlActivity.class.getName(), started());
        openNotification("{\"type\":4}");
        assertEquals(CPATaskListActivity.class.getName(), started());

        // Type 2 refers to a real order, so one is placed on the server first.
        long orderId = placeOrder("视频会员月卡");
        openNotification("{\"type\":2,\"orderId\":" + orderId + ",\"goodsPorpeityId\":1}");
        assertEquals(ConvertVirtualOrderActivity.class.getName(), started());
    }

    /** Orders one piece of the named goods (from the home page's hot list) through the server's order endpoint. */
    private long placeOrder(String goodsName) throws Exception {
        StickyListHeadersListView list = (StickyListHeadersListView) main.get().findViewById(R.id.task_list);
        ListAdapter items = list.getAdapter();
        // Scans the home list for the title; when several rows match, the last one wins, and
        // goodsId stays 0 if none does.
        long goodsId = 0;
        for (int i = 0; i < items.getCount(); i++) {
            HomeItem item = (HomeItem) items.getItem(i);
            if (goodsName.equals(item.getTitle())) {
                goodsId = item.getGoodsId();
            }
        }
        // Posts the order straight to the stub server's endpoint with the stored token and a
        // quantity of 1, without going through the app's screens.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/app/commitOrderNew").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("access_token=" + UserUtil.getToken(app) + "&goodsId=" + goodsId + "&goodsNum=1")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Accepts the order id as a JSON number or a quoted string: both "orderId": 42 and
        // "orderId":"42" yield 42. The whole body is the failure message.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"orderId\"\\s*:\\s*\"?(\\d+)").matcher(body);
        assertTrue(body, m.find());
        return Long.parseLong(m.group(1));
    }
}
