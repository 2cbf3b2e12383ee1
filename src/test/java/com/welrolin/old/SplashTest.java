/*
 * Runs the older start screen twice against a stub server that is started before each test and
 * stopped after it. The first run has empty preferences and must hand over to the tab pager. The
 * second run has a saved account and password and must log in and open the main screen. next()
 * waits up to ten seconds for whatever screen the start screen launches and returns that screen's
 * class name, failing if nothing is launched.
 */
package com.welrolin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import com.welrolin.AppDriver;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.ActionBarTabsPager;
import com.welrolin.homepage.MainActivity;
import com.welrolin.homepage.SplashActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older start screen (not the launcher), on the older request layer: version check, then the guide or auto-login. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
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
     * Uses the static AppDriver launch queue, so each call consumes the next pending launch in
     * order.
     */
    private static String next() {
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull("the start screen moved on", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void firstStartOpensTheGuideThenSavedAccountLogsIn() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(ActionBarTabsPager.class.getName(), next());

        // The login data goes into the same preferences file and "value" key that the final
        // assertion reads, and commit() writes it before the second start reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("mycrazyspread", Context.MODE_PRIVATE).edit()
                .putString("account", "13800138000").putString("password", "123456").putString("value", "old").commit();
        // A second start screen in the same test now finds the saved account, so it takes the
        // auto-login path instead of the guide.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), next());
        // Passes when the token UserUtil reports matches the string now stored under "value" in
        // the preferences.
        assertEquals("a fresh token from oauth/token",
                RuntimeEnvironment.getApplication().getSharedPreferences("mycrazyspread", Context.MODE_PRIVATE).getString("value", ""),
                UserUtil.getToken(RuntimeEnvironment.getApplication()));
    }
}
