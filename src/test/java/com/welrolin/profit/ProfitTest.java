/*
 * Robolectric tests of the profit tab and of the ranking screen it opens, run against a stub
 * server that is started before each test and stopped after it. The helpers log the demo account
 * in, launch the resulting main screen and select tab 1, each step followed by a fixed wait so the
 * app's requests can finish; ProfitDetailTest reuses logIn and TEL. The first test credits the
 * account after the tab has loaded and reloads the tab by switching away and back. The second
 * follows the rank dial to the ranking screen, then pages, shares and returns home.
 */
package com.welrolin.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.homepage.MainActivity;
import com.welrolin.profit.ui.DiscView;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The profit tab (overview, chart, dial pages), the ranking and sharing the profit from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest {
    /**
     * The account the stub server credits; ProfitDetailTest credits the same account.
     */
    static final String TEL = "13800138000";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the demo account in through the login screen and opens the main screen it leads to. */
    static MainActivity logIn() throws Exception {
        // AppDriver.logIn returns the intent the login screen started; it has to be launched here
        // because Robolectric only records started activities.
        Intent next = AppDriver.logIn();
        MainActivity main = AppDriver.<MainActivity>start(next).get();
        AppDriver.run(2000);
        return main;
    }

    private static MainActivity openProfitTab() throws Exception {
        MainActivity main = logIn();
        // Index 1 is the profit tab; the 3000 ms wait covers its loads of total, chart and dials.
        main.getmTabHost().setCurrentTab(1);
        AppDriver.run(3000);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profitTabShowsTotalChartAndDialsAndAZeroWeekShowsNoChart() throws Exception {
        MainActivity main = openProfitTab();
        LineChart chart = (LineChart) main.findViewById(R.id.chart1);
        assertEquals("0.0元", text(main.getWindow().getDecorView(), R.id.profit_total_money));
        // A null mData field means the chart holds no data set, which is how MPAndroidChart shows
        // its no-data text.
        assertNull("a week without earnings shows the no-data text", ReflectionHelpers.getField(chart, "mData"));

        server.credit(TEL, 2.5);
        // The credit arrives after the tab has loaded. Switching to tab 0 and back to 1 makes the
        // tab fetch again, so the total becomes "2.5元".
        main.getmTabHost().setCurrentTab(0);
        main.getmTabHost().setCurrentTab(1);
        AppDriver.run(3000);
        assertEquals("2.5元", text(main.getWindow().getDecorView(), R.id.profit_total_money));
        assertNotNull("today's earnings are drawn", ReflectionHelpers.getField(chart, "mData"));

        // the first dial counts the users passed, then turns to today's profit and the balance
        ProfitFragment tab = (ProfitFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_profit);
        // createFragment(0, tab) returns the first dial's page. The 2500 ms wait lets the dial
        // finish turning before its texts are read; both texts show the single 2.5 credit, once as
        // today's profit and once as the available balance.
        DiscView disc = tab.mItemFragmentManager.createFragment(0, tab).getDiscView();
        AppDriver.run(2500);
        assertEquals("￥2.5", disc.getContentSubText().getText().toString());
        assertEquals("可用余额2.5元", disc.getBottomText().getText().toString());

        // the income rules open over the tab and close with their close icon
        main.findViewById(R.id.tip_text).performClick();
        // The rules open as a PopupWindow outside the activity's view tree, so it is fetched from
        // the application shadow's latest popup.
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        rules.getContentView().findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void rankDialOpensTheRankingWhichPagesAndSharesTheProfit() throws Exception {
        MainActivity main = openProfitTab();
        ProfitFragment tab = (ProfitFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_profit);
        // The rank button sits inside the first dial's page view, not in the activity's layout.
        tab.mItemFragmentManager.createFragment(0, tab).getView().findViewById(R.id.rank).performClick();
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull("the ranking opens", next);
        assertEquals(UseRankingActivity.class.getName(), next.getComponent().getClassName());

        UseRankingActivity ranking = AppDriver.<UseRankingActivity>start(next).get();
        AppDriver.run(2000);
        // The demo account is the only ranked user here: rank "1" and one list row.
        assertEquals("1", text(ranking.getWindow().getDecorView(), R.id.ranking_number));
        RecyclerView list = (RecyclerView) ranking.findViewById(R.id.my_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        // page 2 is empty: the list stays and the next load asks for page 2 again
        ranking.getRankList(2, 10, UseRankingActivity.ON_DROP_UP);
        // Requests page 2 with 10 rows per page as a pull-up load. The empty answer keeps the one
        // row and leaves pageCount at 1.
        AppDriver.run(2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, ranking.pageCount);
        // An empty page is reported with the same toast as a failed connection.
        assertEquals(ranking.getString(R.string.server_connection_failed), ShadowToast.getTextOfLatestToast());

        // share the profit to WeChat friends from the ranking's share button
        ranking.findViewById(R.id.top_more).performClick();
        // The share popup is read through the activity's field. Grid item 0 is a map whose "text"
        // entry is the WeChat-friends label, and clicking position 0 starts that share.
        GridView grid = (GridView) ranking.sharePopupWindow.getContentView().findViewById(R.id.gv_share_list);
        assertEquals("微信好友", ((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).get("text"));
        grid.performItemClick(null, 0, 0);
        // The share finishes asynchronously, so the looper is stepped for up to 5000 ms until the
        // success toast appears; the popup has closed by then.
        assertTrue("the share to WeChat friends completes", sawToast("晒单成功", 5000));
        assertFalse(ranking.sharePopupWindow.isShowing());

        // "back home" returns to the main screen, telling it where the user came from
        ranking.findViewById(R.id.ranking_go).performClick();
        // Read from the shadow with no wait, so the click has to start the main screen at once.
        Intent home = shadowOf(ranking).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The extra carries the ranking's simple class name.
        assertEquals("UseRankingActivity", home.getStringExtra("skipMainType"));
    }

    /** Runs the main looper one task at a time and tells whether the (reused) toast ever shows this text. */
    private static boolean sawToast(String text, long millis) throws InterruptedException {
        // Deadline on the wall clock, e.g. 5000 ms from now; the method returns false once it
        // passes without a match.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // An idle looper gets a 10 ms sleep so background threads can post more work.
            // Otherwise exactly one task runs, so the toast is checked after every task and a text
            // replaced by a later toast in the same burst is still caught.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (text.equals(ShadowToast.getTextOfLatestToast())) {
                return true;
            }
        }
        return false;
    }
}
