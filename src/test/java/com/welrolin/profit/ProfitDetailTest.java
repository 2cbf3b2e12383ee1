/*
 * Robolectric tests that drive the earnings screens against a stub server. Each test credits the
 * demo account on the server first, then opens a screen and checks what it shows once
 * AppDriver.run has let the app's background work finish. The first test goes from the main
 * screen's tab 3 to the category earnings screen, and from there to its award tab. The second logs
 * in through the form, opens the monthly screen and pages back one month to an empty one.
 */
package com.welrolin.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Earnings by category (from the "me" tab) and the older monthly profit screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfitDetailTest {
    /**
     * Started before each test and stopped after it, so each test posts its own credits.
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

    /**
     * Returns a view's text as a String; the cast means the id must name a TextView in this
     * activity's layout.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfitOpensTheCategoriesAndTheAwardTabListsTheAwards() throws Exception {
        // The credits are posted before logging in so the screens load them: 1.5 + 1.25 gives the
        // "2.75元" total checked in the award tab.
        server.credit(ProfitTest.TEL, 1.5);
        server.credit(ProfitTest.TEL, 1.25);
        MainActivity main = ProfitTest.logIn();
        // Tab index 3 holds the my-profit entry; the wait lets the tab load before its entry is
        // clicked.
        main.getmTabHost().setCurrentTab(3);
        AppDriver.run(2000);
        main.findViewById(R.id.tv_my_profit).performClick();
        // Waits up to 10000 ms for the click to start an activity. Robolectric only records
        // started activities, so the intent is launched by hand below.
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull(next);
        assertEquals(com.welrolin.my.userdata.MyProfitActivity.class.getName(), next.getComponent().getClassName());

        com.welrolin.my.userdata.MyProfitActivity profit =
                AppDriver.<com.welrolin.my.userdata.MyProfitActivity>start(next).get();
        AppDriver.run(2000);
        // no ad-task earnings: the ad tab stays empty
        assertEquals(profit.getString(R.string.null_data), text(profit, R.id.top_right_value));

        // Clicking the award label switches the top panel's title and value to award income and
        // fills the list with award rows.
        profit.findViewById(R.id.award_text_main).performClick();
        AppDriver.run(2000);
        assertEquals(profit.getString(R.string.award_income), text(profit, R.id.top_left_title));
        assertEquals("2.75元", text(profit, R.id.top_right_value));
        UltimateRecyclerView list = (UltimateRecyclerView) profit.findViewById(R.id.my_recycler_view);
        // One row per credit: two credits give two rows.
        assertEquals(2, ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount());
    }

    @Test
    public void monthlyProfitListsThisMonthAndAnEmptyMonthShowsItsEmptyState() throws Exception {
        // A single 2.0 credit gives the current month one day row and a month total shown as
        // "2.00".
        server.credit(ProfitTest.TEL, 2.0);
        // Logs in through the form and only checks that a next screen was started; the main screen
        // is never launched in this test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.cet_tel)).setText(ProfitTest.TEL);
        ((EditText) login.findViewById(R.id.cet_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(AppDriver.nextStartedActivity(10000));

        // The monthly screen is built directly, not reached from an intent.
        com.welrolin.my.MyProfitActivity month =
                Robolectric.buildActivity(com.welrolin.my.MyProfitActivity.class).setup().get();
        AppDriver.run(2000);
        ListView days = (ListView) month.findViewById(R.id.lv_my_profit);
        assertEquals(1, days.getAdapter().getCount());
        assertEquals("2.00", text(month, R.id.tv_month_moneys_value));
        // While the month has data, the empty-state layout is hidden.
        assertEquals(View.GONE, month.findViewById(R.id.layout_not_profit).getVisibility());

        // The left button moves to the previous month, which has no credits. The total text turns
        // into the no-earnings message, the empty layout shows, the day list hides and the
        // right-hand button becomes visible.
        month.findViewById(R.id.button_left).performClick();
        AppDriver.run(2000);
        assertEquals("暂无收益!", text(month, R.id.tv_month_moneys));
        assertEquals(View.VISIBLE, month.findViewById(R.id.layout_not_profit).getVisibility());
        assertEquals(View.GONE, days.getVisibility());
        assertEquals(View.VISIBLE, month.findViewById(R.id.button_right).getVisibility());
    }
}
