/*
 * Robolectric tests of the main screen reached through Home.logIn(), each against its own
 * StubServer that setUp starts and tearDown stops. They cover the four tabs and their fragments,
 * the home page's list, banner gallery and entries, and the list being rebuilt when the server is
 * stopped. They also cover late answers after the screen is destroyed, the back-key exit sequence,
 * and the novice-guide popup with its per-user SharedPreferences flags. Entries are checked only
 * by the Activity class they start, read through Home.opens or AppDriver.nextStartedActivity.
 */
package com.welrolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TabHost;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.convert.fragment.MallFragment;
import com.welrolin.homepage.CPATaskListActivity;
import com.welrolin.homepage.DeepTaskListActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.homepage.RegisterActivity;
import com.welrolin.homepage.SignInActivity;
import com.welrolin.homepage.WebViewActivity;
import com.welrolin.homepage.fragment.HomeFragment;
import com.welrolin.homepage.model.HomeItem;
import com.welrolin.lockscreen.activity.LockScreenControlActivity;
import com.welrolin.my.MyFragment;
import com.welrolin.my.event.ShareAppActivity;
import com.welrolin.my.system.SystemMessageActivity;
import com.welrolin.order.GoodsDetailActivity;
import com.welrolin.profit.ProfitFragment;
import com.welrolin.profit.UseRankingActivity;
import com.welrolin.stubserver.StubServer;
import com.welrolin.taskhall.TaskHallActivity;
import com.welrolin.taskhall.TaskShareActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The main screen with its four tabs, and the home page: server data, its entries, its cache, the novice guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Some tests stop this server part-way through to cut the network, and tearDown calls stop on
     * it whether or not the test already did.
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

    @Test
    public void homePageShowsServerDataAndOpensEachEntry() throws Exception {
        // logIn hands back an ActivityController; get() gives the created MainActivity.
        MainActivity main = Home.logIn().get();
        TabHost tabs = main.getmTabHost();
        String[] tags = {"TaskHallFragment", "ProfitFragment", "MallFragment", "MyFragment"};
        // Walks the tabs from last to first, so i runs 3, 2, 1, 0, checking MyFragment,
        // MallFragment, ProfitFragment, then TaskHallFragment, and the loop leaves tab 0 selected.
        for (int i = tags.length - 1; i >= 0; i--) {
            tabs.setCurrentTab(i);
            assertEquals(tags[i], tabs.getCurrentTabTag());
        }
        // Fragments are looked up by container id, not by tab tag: the home container must hold a
        // HomeFragment even though tab 0's tag is TaskHallFragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_home) instanceof HomeFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_profit) instanceof ProfitFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_mall) instanceof MallFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_usercenter) instanceof MyFragment);
        // Logging in must have written the account under the "MyFragment" key, which later code in
        // these tests also reads to get the user id.
        assertNotNull("account data saved", UserUtil.getUserInfoFromDisk(main, "MyFragment"));

        View home = Home.home(main);
        StickyListHeadersListView list = (StickyListHeadersListView) home.findViewById(R.id.task_list);
        ListAdapter hot = list.getAdapter();
        // The null check comes first, so a missing adapter fails this assertion instead of
        // throwing a NullPointerException on getCount.
        assertTrue("hot list filled", hot != null && hot.getCount() > 0);
        // This first row's task id is checked again below, when the first data row is clicked and
        // must be handed to the share screen.
        HomeItem first = (HomeItem) list.getAdapter().getItem(0);
        assertEquals(HomeItem.TYPE_AD, first.getType());
        ViewPager gallery = (ViewPager) home.findViewById(R.id.home_gallery);
        // Pages 1 to 4 carry the real banners and pages 0 and 5 are the loop-end copies, which is
        // why banner() looks for tag page minus one.
        assertEquals("4 banners and the two loop ends", 6, gallery.getAdapter().getCount());
        // The notice flipper must have been filled with at least one child from the server data.
        assertTrue(((android.widget.ViewFlipper) home.findViewById(R.id.notify_show)).getChildCount() > 0);

        // Each home entry is clicked and checked only by the class name of the Activity it starts.
        assertEquals(TaskHallActivity.class.getName(), Home.opens(home.findViewById(R.id.ad_layout)));
        assertEquals(LockScreenControlActivity.class.getName(), Home.opens(home.findViewById(R.id.lock_layout)));
        assertEquals(SignInActivity.class.getName(), Home.opens(home.findViewById(R.id.signin_layout)));
        assertEquals(ShareAppActivity.class.getName(), Home.opens(home.findViewById(R.id.invite_layout)));
        assertEquals(SystemMessageActivity.class.getName(), Home.opens(home.findViewById(R.id.system_message_btn)));
        assertEquals(UseRankingActivity.class.getName(), Home.opens(home.findViewById(R.id.rank_layout)));
        assertEquals(CPATaskListActivity.class.getName(), Home.opens(home.findViewById(R.id.recommend_layout)));
        assertEquals(DeepTaskListActivity.class.getName(), Home.opens(home.findViewById(R.id.depth_layout)));

        // The click goes to the wrapped ListView because header views take its first positions;
        // starting at getHeaderViewsCount() lands on adapter item 0, so with one header pos is 1.
        android.widget.ListView wrapped = list.getWrappedList();
        int pos = wrapped.getHeaderViewsCount();
        wrapped.performItemClick(null, pos, wrapped.getItemIdAtPosition(pos));
        Intent share = AppDriver.nextStartedActivity(3000);
        assertEquals(TaskShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen must get the first row's task id as a String extra under "taskId".
        assertEquals(String.valueOf(first.getTaskId()), share.getStringExtra("taskId"));

        // banners: [share task, goods, invite, H5 page]; pager page n shows banner n-1
        assertEquals(GoodsDetailActivity.class.getName(), Home.opens(banner(gallery, 2)));
        // Pager page 4 shows banner index 3, the H5 page, which opens a WebViewActivity rather
        // than a screen checked by Home.opens.
        banner(gallery, 4).performClick();
        Intent web = AppDriver.nextStartedActivity(3000);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page URL is built on server.url(), so the banner data from the stub server decides
        // where the web page points.
        assertEquals(server.url() + "/page/function", web.getStringExtra("pageUrl"));
        // Starting the WebViewActivity from the captured intent checks that the URL reaches the
        // WebView itself, not only the extra.
        WebViewActivity page = AppDriver.<WebViewActivity>start(web).get();
        WebView webView = (WebView) page.findViewById(R.id.webview_show);
        assertEquals(server.url() + "/page/function", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Jumps to the page without smooth scrolling, gives the pager 200 ms to lay out, then searches
     * its current children for the one tagged page minus one; page 2 gives tag 1, the goods
     * banner. Only pages the pager currently holds as children can be found, and a miss throws
     * AssertionError. Comparing through Integer.valueOf(...).equals lets an untagged child simply
     * not match.
     */
    private static View banner(ViewPager gallery, int page) {
        gallery.setCurrentItem(page, false);
        AppDriver.run(200);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            View v = gallery.getChildAt(i);
            if (Integer.valueOf(page - 1).equals(v.getTag())) {
                return v;
            }
        }
        throw new AssertionError("no banner page " + page);
    }

    @Test
    public void homePageComesFromTheCacheWhenTheServerIsDown() throws Exception {
        MainActivity main = Home.logIn().get();
        HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        StickyListHeadersListView list = (StickyListHeadersListView) fragment.getView().findViewById(R.id.task_list);
        // Kept to compare against after the failed refresh.
        ListAdapter before = list.getAdapter();
        // Stopping the server makes the next list request fail.
        server.stop();
        // The refresh is asked for directly on the fragment rather than through a pull gesture.
        fragment.requestListData();
        AppDriver.run(2000);
        assertEquals(main.getString(R.string.task_list_net_error), ShadowToast.getTextOfLatestToast());
        // A new adapter holding the same number of rows shows the list was rebuilt from stored
        // data rather than left untouched or emptied.
        assertNotSame("the list was built again", before, list.getAdapter());
        assertEquals(before.getCount(), list.getAdapter().getCount());
    }

    @Test
    public void aHomeListAnswerAfterTheScreenHasGoneIsDropped() throws Exception {
        ActivityController<MainActivity> main = Home.logIn();
        // The launch intent is kept so a second MainActivity can be started the same way after the
        // first is destroyed.
        Intent again = main.get().getIntent();
        // a refresh, then the user leaves before its answer (and, with the server down, its error) arrives
        homeOf(main).requestListData();
        // There are no assertions: the test passes as long as nothing throws when the answer, and
        // later the error, reach a destroyed screen.
        main.pause().stop().destroy();
        AppDriver.run(2000);
        ActivityController<MainActivity> second = AppDriver.start(again);
        // The second screen is given time to finish its own first load before the server is
        // stopped, so the refresh below is the one that fails.
        AppDriver.run(2500);
        server.stop();
        homeOf(second).requestListData();
        // Destroyed before the failed request's error can arrive, the case the comment above
        // names.
        second.pause().stop().destroy();
        AppDriver.run(2000);
    }

    private static HomeFragment homeOf(ActivityController<MainActivity> main) {
        return (HomeFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_home);
    }

    @Test
    public void backTwiceOnTheHomeTabClosesTheApp() throws Exception {
        // Built and left alone, so its finishing at the end can only come from MainActivity's exit
        // closing other activities.
        RegisterActivity other = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        MainActivity main = Home.logIn().get();
        // Tab 2 is the MallFragment tab, so the first back press has a non-home tab to leave.
        main.getmTabHost().setCurrentTab(2);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Back on another tab goes to the home tab", 0, main.getmTabHost().getCurrentTab());
        // The first back press on the home tab only shows the exit hint and must not finish the
        // screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_go), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A short run before checking, in case the closing is posted rather than done inline.
        AppDriver.run(200);
        assertTrue(main.isFinishing());
        assertTrue("every BindToBaseActivity closed", other.isFinishing());
    }

    @Test
    public void noviceGuideTicksWhatWasDoneAndStaysClosed() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Home.logIn();
        MainActivity main = controller.get();
        View guide = Home.home(main).findViewById(R.id.layout_novice_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        // The guide's popup is taken from the application shadow's latest popup window, not from a
        // field of the fragment.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View items = popup.getContentView();
        android.widget.TextView shareAdGo = (android.widget.TextView) items.findViewById(R.id.tv_guide_share_ad_go);
        // No left drawable means the share-ad step is not yet ticked.
        assertEquals(null, shareAdGo.getCompoundDrawables()[0]);
        // Opening the share-ad entry is what later ticks that step.
        assertEquals(TaskHallActivity.class.getName(), Home.opens(items.findViewById(R.id.layout_guide_dialog_share_ad)));
        assertEquals(SignInActivity.class.getName(), Home.opens(items.findViewById(R.id.layout_guide_dialog_sign_in)));

        // Pausing and resuming makes the home page read the guide progress again, after which the
        // view already held must show the tick.
        controller.pause().resume();
        assertNotNull("the share-ad step is ticked", shareAdGo.getCompoundDrawables()[0]);
        long userId = UserUtil.getUserInfoFromDisk(main, "MyFragment").getUserId();
        // The flags live in preferences named from the user id plus "MessageJsonSp", so user 42
        // would read "42MessageJsonSp".
        android.content.SharedPreferences userPrefs = main.getSharedPreferences(userId + "MessageJsonSp", Context.MODE_PRIVATE);
        assertTrue(userPrefs.getBoolean("isShipShareAd", false));
        // The sign-in entry was only opened, not completed, so its flag stays false.
        assertFalse(userPrefs.getBoolean("isShipSignIn", false));

        Home.home(main).findViewById(R.id.tv_close_guide).performClick();
        assertTrue(userPrefs.getBoolean("isCloseGuide", false));
        // A fresh login builds a new MainActivity, and the stored isCloseGuide flag must keep the
        // guide hidden there.
        MainActivity again = Home.logIn().get();
        assertEquals(View.GONE, Home.home(again).findViewById(R.id.layout_novice_guide).getVisibility());
    }
}
