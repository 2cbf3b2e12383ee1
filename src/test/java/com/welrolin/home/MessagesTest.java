/*
 * setUp logs in, taps the home page's system-message button, checks the started intent and starts
 * SystemMessageActivity, which every test then drives; tearDown stops the stub server. The tests
 * open a message and a notice and check what each screen receives, remove a notice with a long
 * press and a confirmed dialog, and clear all messages. The clear is checked again on a reopened
 * screen whose notice tab still holds its one item.
 */
package com.welrolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.message.MessageViewActivity;
import com.welrolin.my.message.NoticeViewActivity;
import com.welrolin.my.system.SystemMessageActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** System messages and notices: fetched by the home page, listed by SystemMessageActivity, opened one by one. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private StubServer server;
    /**
     * Opened fresh in setUp for every test, so each test starts from the server's single message
     * and single notice.
     */
    private SystemMessageActivity messages;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        MainActivity main = Home.logIn().get();
        Home.home(main).findViewById(R.id.system_message_btn).performClick();
        Intent next = AppDriver.nextStartedActivity(3000);
        assertEquals(SystemMessageActivity.class.getName(), next.getComponent().getClassName());
        messages = AppDriver.<SystemMessageActivity>start(next).get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The same RecyclerView serves both tabs, so looking it up again returns the list showing
     * whichever tab is selected.
     */
    private RecyclerView list() {
        return (RecyclerView) messages.findViewById(R.id.message_list);
    }

    @Test
    public void messagesAndNoticesOpenTheirPages() throws Exception {
        RecyclerView list = list();
        // The stub server's data yields exactly one message.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight()); // a row takes its content's height
        list.getChildAt(0).performClick();
        Intent next = AppDriver.nextStartedActivity(3000);
        assertEquals(MessageViewActivity.class.getName(), next.getComponent().getClassName());
        // The whole message travels as a Parcelable extra under "message", and its title is read
        // back from it.
        MessageJson message = next.getParcelableExtra("message");
        assertEquals("欢迎使用", message.getTitle());
        MessageViewActivity view = AppDriver.<MessageViewActivity>start(next).get();
        assertEquals("完成任务即可获得收益，收益可在商城兑换。",
                ((TextView) view.findViewById(R.id.msg_context)).getText().toString());

        // Switching to the notice tab reuses the list; the short run lets it rebind before the
        // count is read.
        messages.findViewById(R.id.tv_tab_notice).performClick();
        AppDriver.run(200);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        next = AppDriver.nextStartedActivity(3000);
        assertEquals(NoticeViewActivity.class.getName(), next.getComponent().getClassName());
        // A notice opens its page by URL, passed under "url" and built on the stub server's
        // address.
        assertEquals(server.url() + "/page/help", next.getStringExtra("url"));
    }

    @Test
    public void aLongPressRemovesANotice() throws Exception {
        messages.findViewById(R.id.tv_tab_notice).performClick();
        AppDriver.run(200);
        RecyclerView list = list();
        assertEquals(1, list.getAdapter().getItemCount());
        // performLongClick returns true only when a long-click listener handled the press, so a
        // false here means no removal prompt was wired.
        assertTrue("a long press asks to remove the notice", list.getChildAt(0).performLongClick());
        // Confirms through the positive button of the most recent dialog, the one the long press
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppDriver.run(200);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void clearedMessagesLeaveAnEmptyList() throws Exception {
        View empty = messages.findViewById(R.id.view_no_data);
        assertEquals(View.GONE, empty.getVisibility());
        // The top-right button opens a confirmation dialog, and only its positive button clears
        // the list.
        messages.findViewById(R.id.top_more).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_positive).performClick();
        AppDriver.run(500);
        // The no-data view replaces the list once it is empty.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list().getAdapter().getItemCount());

        // the list stays empty when the screen is opened again; notices were kept
        SystemMessageActivity again = AppDriver.<SystemMessageActivity>start(messages.getIntent()).get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.view_no_data).getVisibility());
        again.findViewById(R.id.tv_tab_notice).performClick();
        // The notice tab is switched to without a run before counting, so the notice list must be
        // ready as soon as the tab is clicked.
        assertTrue(((RecyclerView) again.findViewById(R.id.message_list)).getAdapter().getItemCount() == 1);
    }
}
