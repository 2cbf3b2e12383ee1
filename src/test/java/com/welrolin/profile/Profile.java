package com.welrolin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.MainActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Shared steps of the profile tests: log in, open the My tab, follow a screen to its child and back. */
final class Profile {
    private Profile() {
    }

    /** Logs in as the demo account through the login screen and starts the main screen it opens. */
    static ActivityController<MainActivity> logIn() throws Exception {
        Intent next = AppDriver.logIn();
        ActivityController<MainActivity> main = AppDriver.start(next);
        AppDriver.run(2500);
        return main;
    }

    /** Clicks a view and starts the screen it opens from the My tab. */
    static <T extends Activity> T open(View v, Class<T> expected) throws Exception {
        v.performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        assertNotNull("a screen opened", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T child = AppDriver.<T>start(next).get();
        AppDriver.run(1000);
        return child;
    }

    /** The screen an activity started for a result, still to be started. */
    static ShadowActivity.IntentForResult started(Activity parent) {
        AppDriver.run(300);
        ShadowActivity.IntentForResult r = shadowOf(parent).getNextStartedActivityForResult();
        assertNotNull("a screen was started for a result", r);
        return r;
    }

    /** Clicks a row of a screen and starts the child it opens for a result. */
    static <T extends Activity> T child(Activity parent, int viewId, Class<T> expected) throws Exception {
        parent.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult r = started(parent);
        assertEquals(expected.getName(), r.intent.getComponent().getClassName());
        T child = AppDriver.<T>start(r.intent).get();
        AppDriver.run(800);
        child.getIntent().putExtra("__requestCode", r.requestCode);
        return child;
    }

    /** Hands a finished child's result back to its parent. */
    static void back(Activity parent, Activity child) {
        AppDriver.run(1500);
        assertEquals("the child screen closed; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), true, child.isFinishing());
        shadowOf(parent).callOnActivityResult(child.getIntent().getIntExtra("__requestCode", -1),
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.run(500);
    }

    /** Clicks the n-th row of the screen's recycler list. */
    static void clickRow(Activity a, int n) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.my_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        if (list.getChildAt(n) == null) {
            throw new AssertionError("rows " + list.getChildCount() + " items " + list.getAdapter().getItemCount()
                    + " size " + list.getWidth() + "x" + list.getHeight() + " attached " + list.isAttachedToWindow()
                    + " lm " + list.getLayoutManager());
        }
        list.getChildAt(n).performClick();
    }

    /** The account as the server keeps it, through its getAccountNew. */
    static JsonObject account(String serverUrl) throws Exception {
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        URL url = new URL(serverUrl + "/api/app/getAccountNew?access_token=" + token);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("data");
        }
    }

    /** The id of a city (a region of level 3) from the server's regionList. */
    static String firstCityId(String serverUrl) throws Exception {
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        URL url = new URL(serverUrl + "/api/app/regionList?access_token=" + token);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (com.google.gson.JsonElement e : new Gson().fromJson(in, JsonObject.class).getAsJsonArray("data")) {
                if (e.getAsJsonObject().get("level").getAsInt() == 3) {
                    return e.getAsJsonObject().get("regionId").getAsString();
                }
            }
        }
        throw new AssertionError("no city");
    }

    /** Writes a small real PNG picture to a file. */
    static File picture(File file) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(5, 5, 0xff0000);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), bytes.toByteArray());
        return file;
    }

    /**
     * The device's media store, as far as a camera intent of an app below SDK 30 needs it: the system scans
     * the file named as the camera's output; here the file stays its own address.
     */
    public static final class MediaStoreStandIn extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
