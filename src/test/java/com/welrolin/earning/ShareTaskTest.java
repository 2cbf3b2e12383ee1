/*
 * Tests share tasks under Robolectric against a stub server. Each test logs in through AppDriver,
 * opens the task hall, shares a task through the first platform in the share popup, and reads the
 * balance directly from the server. The static helpers logInToHome, balance and layOut are also
 * used by CpaTaskTest. share wraps the tap, share and report sequence so it can run from the hall
 * and from the my-tasks list. Each test gets a fresh server, which is why the first balance read
 * is 0.00.
 */
package com.welrolin.earning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.MainActivity;
import com.welrolin.stubserver.StubServer;
import com.welrolin.taskhall.MyTaskActivity;
import com.welrolin.taskhall.TaskHallActivity;
import com.welrolin.taskhall.TaskShareActivity;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Share-ad tasks: the task hall, sharing one for its reward, my shared tasks. */
@RunWith(RobolectricTestRunner.class)
public class ShareTaskTest {
    /**
     * Created before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the demo account in through the login screen; the app keeps its token. */
    static String logIn() throws Exception {
        logInToHome();
        // Read back from the app's storage, so an empty token means the login did not complete.
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        assertTrue(token.length() > 0);
        return token;
    }

    /** Logs the demo account in through the login screen; returns the intent of the home screen it opens. */
    static Intent logInToHome() throws Exception {
        return AppDriver.logIn();
    }

    /** The account's balance as the server reports it. */
    static String balance(StubServer server, String token) throws Exception {
        try (InputStream in = new URL(server.url() + "/api/app/getAccountNew?access_token=" + token).openStream()) {
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Replaces the whole body with the accountMoney digits; for example, a body with
            // "accountMoney":"0.30" gives "0.30". If nothing matches, the body is returned
            // unchanged, and since . does not cross line breaks, the body must be on a single
            // line.
            return json.replaceAll(".*\"accountMoney\":\"([0-9.]+)\".*", "$1");
        }
    }

    static void clickRow(RecyclerView list, int position) {
        // Lays out first so the row views exist; position is a child index, equal to the adapter
        // position only while the list is unscrolled.
        layOut(list);
        list.getChildAt(position).performClick();
    }

    /** Lays a list out on a tall screen, so that its rows exist as views. */
    static void layOut(RecyclerView list) {
        // Exact 1080 by 5000 specs leave room for the rows these lists hold, so each row becomes a
        // child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    @Test
    public void taskHallListsTasksAndSharingOnePaysTheReward() throws Exception {
        String token = logIn();
        // Nothing has been earned before the share.
        assertEquals("0.00", balance(server, token));
        TaskHallActivity hall = Robolectric.buildActivity(TaskHallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskHallActivity.class)).setup().get();
        AppDriver.run(2000);
        RecyclerView list = (RecyclerView) hall.findViewById(R.id.my_recycler_view);
        // The stub server's hall page holds four tasks.
        assertEquals(4, list.getAdapter().getItemCount());
        clickRow(list, 0);
        Intent share = AppDriver.nextStartedActivity(2000);
        assertEquals(TaskShareActivity.class.getName(), share.getComponent().getClassName());

        TaskShareActivity screen = AppDriver.<TaskShareActivity>start(share).get();
        AppDriver.run(1500);
        screen.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView platforms = (GridView) popup.getContentView().findViewById(R.id.gv_share_list);
        assertEquals(5, platforms.getAdapter().getCount());
        // With a null view and id 0, performItemClick still calls the grid's item-click listener
        // for position 0.
        platforms.performItemClick(null, 0, 0);
        Intent back = AppDriver.nextStartedActivity(4000);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The home screen is told which screen sent the user back.
        assertEquals("TaskShareActivity", back.getStringExtra("skipMainType"));
        assertTrue(screen.isFinishing());
        // The reward for sharing the task at row 0.
        assertEquals("0.30", balance(server, token));
    }

    /** Shares the task at this row of a task list through WeChat, and lets the report reach the server. */
    static TaskShareActivity share(RecyclerView list, int row) throws Exception {
        clickRow(list, row);
        Intent intent = AppDriver.nextStartedActivity(2000);
        assertEquals(TaskShareActivity.class.getName(), intent.getComponent().getClassName());
        TaskShareActivity screen = AppDriver.<TaskShareActivity>start(intent).get();
        AppDriver.run(1500);
        screen.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) popup.getContentView().findViewById(R.id.gv_share_list)).performItemClick(null, 0, 0);
        // Gives the share report time to reach the server before the caller reads the balance.
        AppDriver.run(2000);
        return screen;
    }

    @Test
    public void mySharedTasksListTheSharedOneAndSharingItAgainPaysNothingMore() throws Exception {
        String token = logIn();
        TaskHallActivity hall = Robolectric.buildActivity(TaskHallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskHallActivity.class)).setup().get();
        AppDriver.run(2000);
        share((RecyclerView) hall.findViewById(R.id.my_recycler_view), 1);
        // Takes the home-screen start that the share triggers, so the wait after top_more sees the
        // my-tasks screen.
        AppDriver.nextStartedActivity(500);
        // Sharing the task at row 1 pays 0.25.
        assertEquals("0.25", balance(server, token));

        hall.findViewById(R.id.top_more).performClick();
        Intent mine = AppDriver.nextStartedActivity(2000);
        assertEquals(MyTaskActivity.class.getName(), mine.getComponent().getClassName());
        MyTaskActivity myTasks = AppDriver.<MyTaskActivity>start(mine).get();
        AppDriver.run(2000);
        RecyclerView list = (RecyclerView) myTasks.findViewById(R.id.my_recycler_view);
        // Only the task shared above appears.
        assertEquals(1, list.getAdapter().getItemCount());
        share(list, 0);
        // Sharing the same task again leaves the balance at 0.25.
        assertEquals("0.25", balance(server, token));
    }

    @Test
    public void withoutTheServerTheTaskHallShowsTheCachedFirstPage() throws Exception {
        logIn();
        // The first visit, made while the server is up, stores the first page for later.
        Robolectric.buildActivity(TaskHallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskHallActivity.class)).setup();
        AppDriver.run(2000);

        // Set after the first visit, so only the second load faces the unreachable address.
        System.setProperty("welrolin.server", "http://127.0.0.1:1");   // the server can't be reached
        TaskHallActivity hall = Robolectric.buildActivity(TaskHallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskHallActivity.class)).setup().get();
        AppDriver.run(3000);
        RecyclerView list = (RecyclerView) hall.findViewById(R.id.my_recycler_view);
        // The same four rows as the live page, now shown from the cache.
        assertEquals(4, list.getAdapter().getItemCount());
        // The refresh layout is still shown while the server cannot be reached.
        assertEquals(View.VISIBLE, hall.findViewById(R.id.swiperefresh).getVisibility());
    }
}
