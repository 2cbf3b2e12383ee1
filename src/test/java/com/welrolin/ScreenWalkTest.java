/*
 * Walks from launch to the main screen and beyond using only dispatched touches, and checks each
 * control on the way. touch combines check and press: check asserts that a view is shown, has a
 * size and lies whole within its window's content. press sends a DOWN at the view's centre through
 * the root view, records with a temporary listener whether the view saw it, and ends the gesture
 * with UP (a click) or CANCEL (reach only). shown finds the visible view with a given id, and
 * usable scrolls each control into view before checking and reaching it.
 */
package com.welrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import com.welrolin.about.AboutAppActivity;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.order.GoodsDetailActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The way in from the app's start on a phone of 360 by 740 dp, by touch: start-up ad, first-run guide, login, the
 * main screen's four tabs, the home page's novice-guide popup, a goods item of the mall's list and a screen behind
 * the My tab. Each control on the way must have a size, lie whole inside the screen's content (not under the action
 * bar) and take a touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyControlFromTheStartIsOnTheScreenAndTakesATouch() throws Exception {
        Activity flash = AppDriver.start(AppDriver.launchIntent()).get();
        View skip = flash.findViewById(R.id.go_init);
        // The skip button appears only after the ad screen's delay. This polls up to 50 times at
        // 100 ms, and touch fails if the button is still hidden.
        for (int i = 0; i < 50 && !skip.isShown(); i++) {
            AppDriver.run(100);
        }
        touch(flash, skip);

        Activity guide = AppDriver.start(AppDriver.nextStartedActivity(5000)).get();
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // false skips the smooth scroll, so the last page is current at once. The pager also keeps
        // neighbouring pages as children, so the loop below keeps the last child that lies whole
        // on screen.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppDriver.run(200);
        View lastPage = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            lastPage = onScreen(pager.getChildAt(i)) ? pager.getChildAt(i) : lastPage;
        }
        touch(guide, lastPage);

        Intent next = AppDriver.nextStartedActivity(2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = AppDriver.start(next).get();
        // These login controls are only checked and reached, not clicked, so the walk stays on the
        // login screen.
        usable(login, R.id.btn_reg, R.id.tv_forget_pwd, R.id.iv_wechat);
        EditText tel = (EditText) login.findViewById(R.id.cet_tel);
        EditText password = (EditText) login.findViewById(R.id.cet_password);
        touch(login, tel);
        // The login below must open MainActivity, so AppDriver.TEL and PASSWORD have to be an
        // account the stub server accepts.
        tel.setText(AppDriver.TEL);
        touch(login, password);
        password.setText(AppDriver.PASSWORD);
        touch(login, login.findViewById(R.id.btn_login));

        next = AppDriver.nextStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = AppDriver.<MainActivity>start(next).get();
        AppDriver.run(1500);
        // Row i lists the ids expected on tab i, so the row order must follow the order of the tab
        // widget's indicators.
        int[][] tabControls = {
            {R.id.system_message_btn, R.id.ad_layout, R.id.lock_layout, R.id.signin_layout, R.id.recommend_layout,
                R.id.depth_layout, R.id.invite_layout, R.id.rank_layout, R.id.more1_layout},
            {R.id.rank, R.id.hero},
            {R.id.order_list},
            {R.id.riv_user_icon, R.id.j_bottom, R.id.tv_my_account, R.id.tv_my_profit, R.id.layout_withdraw_manage,
                R.id.layout_address_manage, R.id.layout_expand, R.id.layout_elite_soldiers, R.id.layout_callback,
                R.id.tv_help_center, R.id.layout_system_set, R.id.layout_about_app},
        };
        TabWidget tabs = main.getmTabHost().getTabWidget();
        // Tabs are visited from last to first, so the walk ends on tab 0, which holds
        // layout_novice_guide touched next. getCurrentTab confirms that each touch on an indicator
        // switched the tab.
        for (int tab = tabControls.length - 1; tab >= 0; tab--) {
            touch(main, tabs.getChildTabViewAt(tab));
            AppDriver.run(1500);
            assertEquals(tab, main.getmTabHost().getCurrentTab());
            usable(main, tabControls[tab]);
        }

        touch(main, shown(main, R.id.layout_novice_guide));
        // Robolectric records popups through the application's shadow; the latest one is taken to
        // be the guide's.
        PopupWindow guidePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a touch on the novice guide opened its popup", guidePopup != null && guidePopup.isShowing());
        AppDriver.run(300);
        int[] guideRows = {R.id.layout_guide_dialog_user_center, R.id.layout_guide_dialog_sign_in,
            R.id.layout_guide_dialog_depth_task, R.id.layout_guide_dialog_share_ad, R.id.layout_guide_dialog_lock_screen};
        // Each row lives in the popup's own window, so check bounds it by the popup root's visible
        // rect, not by the activity's content frame.
        for (int id : guideRows) {
            View row = guidePopup.getContentView().findViewById(id);
            check(main, row);
            reach(row);
        }
        touch(main, guidePopup.getContentView().findViewById(R.id.iv_guide_dialog_close));
        assertTrue("the popup's close button closed it", !guidePopup.isShowing());

        // Tab 2 holds the goods list; shown picks a title view lying whole on screen among the
        // list's many title views.
        touch(main, tabs.getChildTabViewAt(2));
        AppDriver.run(1500);
        touch(main, shown(main, R.id.title));
        next = AppDriver.nextStartedActivity(2000);
        assertNotNull("a touch on a goods item opened nothing", next);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());

        touch(main, tabs.getChildTabViewAt(3));
        AppDriver.run(1500);
        touch(main, shown(main, R.id.layout_about_app));
        next = AppDriver.nextStartedActivity(2000);
        assertNotNull("a touch on About opened nothing", next);
        assertEquals(AboutAppActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The shown view of this id (a tab page holds several views of one id, pager pages for instance). */
    private static View shown(Activity activity, int id) {
        View found = shown(activity.getWindow().getDecorView(), id, null);
        assertNotNull(name(activity, id) + " is shown", found);
        return found;
    }

    /**
     * Searches the whole tree depth-first. The first shown match is kept as a fallback even if it
     * is clipped, and a later match replaces it only if it lies whole on screen. Example: three
     * pager pages each have a title and only the middle one is fully visible. The first page's
     * view is found, the middle one replaces it, and the off-screen third does not.
     */
    private static View shown(View v, int id, View found) {
        if (v.getId() == id && v.isShown() && (found == null || onScreen(v))) {
            found = v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found = shown(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
        return found;
    }

    private static boolean onScreen(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect gives the part of the view left after clipping; a size equal to the
        // view's own means nothing is cut off by a parent, a scroll or the window edge.
        return v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    private static void usable(Activity activity, int... ids) {
        for (int id : ids) {
            View v = shown(activity, id);
            // immediate=true asks the parents to scroll without animation, which brings controls
            // lower on the My tab into view before the check.
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            AppDriver.run(50);
            check(activity, v);
            reach(v);
        }
    }

    private static void touch(Activity activity, View v) {
        check(activity, v);
        press(v, MotionEvent.ACTION_UP);
        AppDriver.run(300);
    }

    /** A size, and the whole view inside the activity's content, so neither off the screen nor under the bar. */
    private static void check(Activity activity, View v) {
        String name = name(activity, v.getId());
        assertTrue(name + " is shown", v.isShown());
        assertTrue(name + " has a size: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        Rect content = new Rect();
        View root = v.getRootView();
        // For a view in the activity's window, the bound is the content frame, which excludes the
        // action bar above it; for a popup or dialog window, the bound is that window's root.
        if (root == activity.getWindow().getDecorView()) {
            activity.findViewById(android.R.id.content).getGlobalVisibleRect(content);
        } else {
            root.getGlobalVisibleRect(content);
        }
        Rect r = new Rect();
        assertTrue(name + " is on the screen", v.getGlobalVisibleRect(r));
        assertTrue(name + " lies whole on the screen: " + r + " of " + v.getWidth() + "x" + v.getHeight(),
                r.width() == v.getWidth() && r.height() == v.getHeight() && content.contains(r));
    }

    /** A touch at the view's middle reaches it: nothing in front takes it first. */
    private static void reach(View v) {
        press(v, MotionEvent.ACTION_CANCEL);
    }

    /** Presses the view's middle, checks that the press reached it, then ends the gesture with this action. */
    private static void press(View v, int endAction) {
        // A one-element array lets the lambda write the flag.
        final boolean[] reached = {false};
        v.setOnTouchListener((view, event) -> {
            reached[0] = true;
            // Returning false leaves the event to the view's own handling, so UP still produces a
            // click.
            return false;
        });
        int[] at = new int[2];
        // Window coordinates suit dispatching through the root view, which starts at the window's
        // origin.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The listener is removed before the assertion and before the gesture's end, so the end
        // isn't counted and a failure leaves no listener behind.
        v.setOnTouchListener(null);
        assertTrue(name(v.getContext(), v.getId()) + " takes a touch at its middle", reached[0]);
        // CANCEL ends the press without a click, so reach tests only that the touch lands on the
        // view; UP completes a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, endAction, x, y, 0));
    }

    private static String name(android.content.Context context, int id) {
        // Uses the resource entry name, e.g. btn_login, so assertion messages are readable.
        return id == View.NO_ID ? "a view" : context.getResources().getResourceEntryName(id);
    }
}
