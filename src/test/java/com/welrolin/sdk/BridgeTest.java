package com.welrolin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.syteza.sadkla.AActivity;
import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;
import com.syteza.sadkla.libs.adsbase.data.model.AdSpace;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdController;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.k.c.spec.ActionSpec;
import com.welrolin.AppDriver;
import com.welrolin.offerwall.SdkState;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Script-bridge calls as an ad page makes them: SdkBridge.call(group, action, query) →
 * AdSpec.resolveAd(group, action) → the handler's {"c":code,...}. The SDK's JSON key names are
 * hidden (""), so a query carries its one argument under "".
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private Activity page;
    private AdController host;
    /** Runs a handler's work at once, as the page's web view would soon after. */
    private static final TaskExecutor EXECUTOR = new TaskExecutor() {
        public int getQueueSize() {
            return 0;
        }

        public boolean post(Runnable task) {
            task.run();
            return true;
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        host = new AdController(page, null, new AdSpace(480, 1));
    }

    /** A page's call on the host, its one argument (or none) under the hidden key. */
    static JSONObject call(AdController host, int group, int action, String arg) throws Exception {
        String query = arg == null ? "{}" : "{\"a\":{\"\":" + arg + "}}";
        return new JSONObject(new ActionSpec().resolveAd(group, action).format(host, EXECUTOR, query));
    }

    private JSONObject call(int group, int action, String arg) throws Exception {
        return call(host, group, action, arg);
    }

    @Test
    public void appGroupAnswersInstalledAppsAndClosesThePage() throws Exception {
        JSONObject installed = call(1, 4, "[\"com.welrolin\"]");
        assertEquals(0, installed.getInt("c"));
        assertTrue(installed.toString(), installed.toString().contains(":1"));
        assertTrue(call(1, 4, "[\"com.example.none\"]").toString().contains(":0"));
        assertEquals(2, call(1, 4, null).getInt("c"));
        call(1, 5, "1");
        assertTrue(page.isFinishing());
    }

    @Test
    public void requestDeviceAndReportGroupsAnswer() throws Exception {
        assertEquals(0, call(2, 4, "\"x\"").getInt("c"));
        // the ad config call hands the ad back as data
        AdInfo ad = new AdInfo();
        ad.fromJson(call(2, 1, "\"x\"").getString(""));
        assertTrue(ad.isComplete());
        assertEquals(0, call(3, 1, "\"x\"").getInt("c"));
        assertEquals(0, call(3, 2, "\"x\"").getInt("c"));
        assertEquals(0, call(6, 1, "\"x\"").getInt("c"));
        // the host page has not loaded: its mode is unknown
        assertEquals(3, call(6, 2, "\"x\"").getInt("c"));
    }

    @Test
    public void cacheSaveThenQueryFindsTheEntry() throws Exception {
        // a missing key answers 1, a stored one 0
        assertTrue(call(4, 3, "\"k1\"").toString().endsWith("{\"\":1}}"));
        assertEquals(0, call(4, 1, "\"k1\"").getInt("c"));
        assertTrue(call(4, 3, "\"k1\"").toString().endsWith("{\"\":0}}"));
    }

    @Test
    public void noticeGroupShowsAToast() throws Exception {
        assertEquals(0, call(5, 2, "\"hello\"").getInt("c"));
        AppDriver.run(200);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownActionIsRefused() throws Exception {
        assertEquals(4, call(9, 9, "1").getInt("c"));
    }

    @Test
    public void anAdSpaceOpensTheAdActivity() throws Exception {
        AdSpace ad = new AdSpace(480, 1);
        ad.setImagePath("http://127.0.0.1:1/page/ad");
        host.reloadAd(ad);
        Intent next = AppDriver.nextStartedActivity(2000);
        assertNotNull(next);
        assertEquals(AActivity.class.getName(), next.getComponent().getClassName());
        AActivity shown = AppDriver.<AActivity>start(next).get();
        assertTrue(!shown.isFinishing());
    }
}
