/*
 * Checks a new user's first run: the launch intent must name the ad screen, which moves on by
 * itself to the guide pager, and a click on the pager's last page opens the login screen. A stub
 * server is started before the test and stopped after it, so requests made along the way get
 * answers.
 */
package com.welrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.welrolin.common.MyApp;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import com.welrolin.homepage.ADFlashActivity;
import com.welrolin.homepage.ActionBarTabsPager;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: MyApp, the start-up ad screen, then the login screen for a new user. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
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
    public void newUserGoesFromStartUpAdThroughGuideToLogin() throws Exception {
        // Robolectric builds the application class named in the manifest, so this fails if the
        // manifest stops naming MyApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Intent launch = AppDriver.launchIntent();
        assertEquals(ADFlashActivity.class.getName(), launch.getComponent().getClassName());
        ADFlashActivity flash = AppDriver.<ADFlashActivity>start(launch).get();
        assertNotNull(flash.findViewById(R.id.iv_ad));

        // The ad screen starts the next screen with no input; the 20000 ms limit allows for its
        // delay, and a null result fails the next assertion.
        Intent next = AppDriver.nextStartedActivity(20000);
        assertNotNull("the start-up screen moved on", next);
        assertEquals(ActionBarTabsPager.class.getName(), next.getComponent().getClassName());

        ActionBarTabsPager guide = AppDriver.<ActionBarTabsPager>start(next).get();
        // The pager is taken as the content frame's first child, so this breaks if the guide's
        // layout wraps it in another view.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        // Jumps to the last page, lets the page change settle, then clicks the pager's last child,
        // which is expected to be the last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppDriver.run(200);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        next = AppDriver.nextStartedActivity(2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
