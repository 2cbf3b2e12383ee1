/*
 * Tests the screens under the "me" tab against a stub server: feedback with its 30-second wait
 * between sends, the about screen's contacts, dial dialog, version check and function introduction
 * page, and the help centre page. Most tests log in through AppDriver.logIn, start MainActivity,
 * switch to tab 3 and click a row. open then asserts which activity was started and starts it.
 * assertServed fetches a web view's URL from the stub server over HTTP to check the page's title.
 */
package com.welrolin.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.about.db.CallBackDao;
import com.welrolin.about.model.CallBackItem;
import com.welrolin.common.MyApp;
import com.welrolin.homepage.ADFlashActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.system.FunctionIntroduceActivity;
import com.welrolin.my.system.HelpCenterActivity;
import com.welrolin.stubserver.StubServer;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the "me" tab: feedback and its replies, about the app (contacts, version check), help centre. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    static final String TEL = "13800138000";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // lastSubmitTime is static and outlives any one activity; zeroing it keeps a test from
        // starting inside a wait left by an earlier test.
        CallBackActivity.lastSubmitTime = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the login screen and opens the "me" tab of the main screen. */
    private static MainActivity logInToMe() throws Exception {
        return openMe(AppDriver.logIn());
    }

    private static MainActivity openMe(Intent main) throws Exception {
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = AppDriver.<MainActivity>start(main).get();
        // Lets the main screen's start-up requests run before the tab switch, and the tab's
        // loading run after it, before the caller looks up views.
        AppDriver.run(2000);
        activity.getmTabHost().setCurrentTab(3);
        AppDriver.run(2000);
        return activity;
    }

    /** Clicks a view of the "me" tab and starts the screen it opens. */
    private static <T extends android.app.Activity> T open(MainActivity main, int id, Class<T> cls) throws Exception {
        // performClick is used here because only the intent it starts matters.
        main.findViewById(id).performClick();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T a = AppDriver.<T>start(next).get();
        AppDriver.run(2000);
        return a;
    }

    private static void send(CallBackActivity feedback, String text) {
        // contentEdit, items and lastSubmitTime are read directly, which works because this test
        // shares CallBackActivity's package.
        feedback.contentEdit.setText(text);
        feedback.findViewById(R.id.send_btn).performClick();
        AppDriver.run(2000);
    }

    @Test
    public void feedbackIsSentOnceIn30SecondsAndItsReplyIsKept() throws Exception {
        MainActivity main = logInToMe();
        CallBackActivity feedback = open(main, R.id.layout_callback, CallBackActivity.class);
        // A fresh screen holds only the greeting item, and the send button stays disabled while
        // the text is empty.
        assertEquals("the greeting only", 1, feedback.items.size());
        assertFalse(feedback.findViewById(R.id.send_btn).isEnabled());

        send(feedback, "收益什么时候到账？");
        // One send adds two items, with the question at index 1, so the count goes from 1 to 3;
        // the input is cleared afterwards.
        assertEquals(3, feedback.items.size());
        assertEquals("收益什么时候到账？", feedback.items.get(1).getQuestion());
        assertEquals("", feedback.contentEdit.getText().toString());

        // A second send within 30 seconds of the first is refused with the commit_refused toast
        // and adds no items.
        send(feedback, "再问一次");
        assertEquals(feedback.getString(R.string.commit_refused), ShadowToast.getTextOfLatestToast());
        assertEquals(3, feedback.items.size());

        // opened again: the server's reply comes with the history and is kept on the phone
        feedback.finish();
        // The reopened screen loads the history from the server. Its last item pairs the question
        // with the server's answer, and the DAO keeps exactly that one item, matched by feedback
        // id.
        CallBackActivity again = open(main, R.id.layout_callback, CallBackActivity.class);
        CallBackItem reply = again.items.get(again.items.size() - 1);
        assertEquals("收益什么时候到账？", reply.getQuestion());
        assertTrue(reply.getAnswer().startsWith("您好，已收到您的反馈"));
        List<CallBackItem> kept = CallBackDao.InstanceHolder.getInstance().loadItems();
        assertEquals(1, kept.size());
        assertEquals(reply.getFbId(), kept.get(0).getFbId());
    }

    @Test
    public void blankFeedbackIsRefusedAndDoesNotStartTheWait() throws Exception {
        CallBackActivity feedback = open(logInToMe(), R.id.layout_callback, CallBackActivity.class);
        // Whitespace-only text counts as blank. lastSubmitTime staying 0 shows that a refused send
        // does not start the wait.
        send(feedback, "   ");
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, feedback.items.size());
        assertEquals(0, CallBackActivity.lastSubmitTime);
    }

    @Test
    public void aboutShowsTheServersContactsDialsAndChecksTheVersion() throws Exception {
        // the start's version check brings the QQ group and hotlines
        RuntimeEnvironment.getApplication().getSharedPreferences(MyApp.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("firststart", false).putString("account", TEL).putString("password", "123456")
                .putString("value", "old-token").commit();
        ADFlashActivity flash = AppDriver.<ADFlashActivity>start(AppDriver.launchIntent()).get();
        View skip = flash.findViewById(R.id.go_init);
        // Waits up to 100 times 100 ms for the skip button, then clicks it instead of waiting out
        // the ad.
        for (int i = 0; i < 100 && skip.getVisibility() != View.VISIBLE; i++) {
            AppDriver.run(100);
        }
        skip.performClick();
        MainActivity main = openMe(AppDriver.nextStartedActivity(10000));
        AboutAppActivity about = open(main, R.id.layout_about_app, AboutAppActivity.class);
        assertEquals("100000001", ((TextView) about.findViewById(R.id.tv_qq)).getText().toString());
        assertEquals("400-000-0000", ((TextView) about.findViewById(R.id.tv_tel)).getText().toString());
        assertEquals("400-000-0001", ((TextView) about.findViewById(R.id.tv_ad_tel)).getText().toString());

        about.findViewById(R.id.tel_layout).performClick();
        // Confirming the dial dialog starts ACTION_DIAL with the hotline shown in tv_tel.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        about.findViewById(R.id.layout_versions_detection).performClick();
        AppDriver.run(2000);
        // The server's current version is not newer than the app's, so only the no-update hint is
        // shown.
        assertEquals(about.getString(R.string.not_versions_update),
                ((TextView) about.findViewById(R.id.tv_hint)).getText().toString());
        // The server now offers version 4, so the second check opens an update dialog and points
        // updateUrl at that version's apk; the negative button closes the dialog.
        server.publishVersion(4, false);
        about.findViewById(R.id.layout_versions_detection).performClick();
        AppDriver.run(2000);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(update);
        assertTrue(update.isShowing());
        assertTrue(about.updateUrl.endsWith("/apk/welrolin-4.apk"));
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        about.findViewById(R.id.layout_fun_introduce).performClick();
        Intent intro = shadowOf(about).getNextStartedActivity();
        assertEquals(FunctionIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        FunctionIntroduceActivity page = AppDriver.<FunctionIntroduceActivity>start(intro).get();
        // The intro web view's URL must be on the stub server, and the page served there must
        // carry the intro title.
        assertServed(shadowOf((WebView) page.findViewById(R.id.wb_fun_introduce)).getLastLoadedUrl(), "功能介绍");
    }

    @Test
    public void helpCentreShowsTheHelpPage() throws Exception {
        HelpCenterActivity help = open(logInToMe(), R.id.tv_help_center, HelpCenterActivity.class);
        String url = shadowOf((WebView) help.findViewById(R.id.wb_help_center)).getLastLoadedUrl();
        assertEquals(server.url() + "/page/help", url);
        assertServed(url, "帮助中心");
    }

    /** The page a web view loads is served by the server with this title. */
    private void assertServed(String url, String title) throws Exception {
        assertTrue(url, url.startsWith(server.url() + "/"));
        // A plain HTTP request made outside the app to the same URL the web view loaded.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>" + title + "</title>"));
        }
    }
}
