package com.welrolin.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.syteza.sadkla.tracking.BaseEventBuilder;
import com.syteza.sadkla.tracking.ReportTask;
import com.syteza.sadkla.tracking.Tracker;
import com.welrolin.AppDriver;
import com.welrolin.offerwall.SdkState;
import com.welrolin.stubserver.StubServer;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's usage statistics: a session at most once a day, queued events sent as one batch. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
        server = AppDriver.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sessionAndBatchReachTheServerOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        Tracker tracker = new Tracker(ctx, "app-key");
        tracker.eventQueue.add(BaseEventBuilder.actionBuilder().setAction("open").setLabel("wall").setValue(1));
        tracker.eventQueue.add(BaseEventBuilder.actionBuilder().setAction("download").setLabel("101").setValue(1));
        new ReportTask(ctx, tracker).run();
        List<String> got = server.sdkStats();
        assertEquals(got.toString(), 2, got.size());
        assertEquals(true, got.get(0).startsWith("active "));
        // an unknown version or channel is left out, not sent as "null"
        assertEquals(got.get(0), false, got.get(0).contains("null"));
        assertEquals("batch 2", got.get(1));
        // a second report the same day sends nothing
        new ReportTask(ctx, tracker).run();
        assertEquals(2, server.sdkStats().size());
    }
}
