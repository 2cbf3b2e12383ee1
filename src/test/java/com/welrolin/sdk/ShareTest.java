package com.welrolin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.syteza.sadkla.libs.adsbase.cache.SecondaryCache;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdController;
import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;
import com.syteza.sadkla.libs.adsbase.data.model.AdSpace;
import com.syteza.sadkla.libs.adsbase.share.ObjectRegistry;
import com.syteza.sadkla.libs.adsbase.share.ShareCache;
import com.syteza.sadkla.libs.adsbase.share.ShareDispatcher;
import com.syteza.sadkla.libs.adsbase.share.ShareRequest;
import com.welrolin.AppDriver;
import com.welrolin.offerwall.SdkState;
import com.welrolin.stubserver.StubServer;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing an ad to WeChat: the page's share action keeps the ad and asks for the share dialog;
 * a chosen target (TargetClickListener → ShareDispatcher) loads the thumbnail through the disk
 * cache, hands the share to WeChat and records it. The dialog itself isn't shown here: its colours
 * are hidden strings ("").
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private StubServer server;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        SdkState.reset();
        server = AppDriver.startServer();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page's share action (group 5, action 1); its keys are hidden, so each field reads the one value. */
    private int shareAction(String value) throws Exception {
        return BridgeTest.call(new AdController(page, null, new AdSpace(480, 1)), 5, 1, value).getInt("c");
    }

    private int recorded(int type) {
        File file = page.getDatabasePath("sdk_ad_events.db");
        if (!file.exists()) {
            return 0;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM ad_event WHERE type = ?", new String[] {String.valueOf(type)})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /** The SDK's toasts are a view: a layout holding one text view. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void pageShareActionKeepsTheAdAndRefusesAnEmptyOne() throws Exception {
        assertEquals(2, shareAction("{}"));
        assertEquals(0, shareAction("{\"\":7}"));
        assertNotNull(ShareCache.loadCache(page, "7"));
        assertEquals(1, recorded(1));
    }

    @Test
    public void imageShareLoadsTheThumbnailThenRecordsTheShare() throws Exception {
        // the ad as the page's share action keeps it (the action also posts the dialog, not run here)
        AdInfo ad = new AdInfo();
        ad.setIconUrl("7");
        ad.setTitle("7");
        ad.setClickUrl("7");
        ad.setAdId("7");
        ShareCache.saveCache(page, "7", ad);
        ShareRequest request = new ShareRequest();
        request.id = "7";
        request.shareType = 0;
        request.thumbUrl = server.url() + "/img/thumb.png";
        request.content = "http://127.0.0.1:1/ad/7";
        request.shareTip = "shared";

        ShareDispatcher.shareToWeChat(page, 2, request);
        AppDriver.run(200);
        assertEquals("还没有安装微信哦～", toastText());
        assertEquals(0, recorded(90));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
        shadowOf(page.getPackageManager()).installPackage(weChat);
        ShareDispatcher.shareToWeChat(page, 2, request);
        long end = System.currentTimeMillis() + 5000;
        while (recorded(90) == 0 && System.currentTimeMillis() < end) {
            AppDriver.run(100);
        }
        AppDriver.run(1700);
        assertNotNull(SecondaryCache.getInstance(page).getBitmap(request.thumbUrl));
        assertEquals(1, recorded(90));
        assertEquals("shared", toastText());
        // the share reached WeChat's IWXAPI.sendReq: the SDK keeps the listener of its transaction after that call
        java.lang.reflect.Field registry = ObjectRegistry.class.getDeclaredField("registry");
        registry.setAccessible(true);
        assertTrue(((java.util.Map<?, ?>) registry.get(null)).containsKey("7"));
    }
}
