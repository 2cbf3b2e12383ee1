/*
 * Walks the app screen by screen from its launch intent, with a stub server answering requests.
 * Each loop pass starts an intent, lets it run, prints the decor view tree and saves it as a PNG.
 * It then takes the next started activity or, if there is none, pages through a guide pager and
 * taps its last page. The screen count comes from the launch.screens system property, and the
 * server is stopped even if a step throws.
 */
package com.welrolin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.welrolin.stubserver.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: starts the stub server, then the LAUNCHER activity inside Robolectric as a launcher
 * would, and follows the app from screen to screen (start-up ad, first-run guide, login), printing each
 * screen's view tree and writing a PNG of it (target/screen-N.png). Not a test: surefire's includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StubServer server = AppDriver.startServer();
        try {
            System.out.println("Server:      " + server.url());
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent intent = AppDriver.launchIntent();
            // Integer.getInteger reads a system property, so -Dlaunch.screens=5 walks five
            // screens; a missing or non-numeric value gives 3.
            int screens = Integer.getInteger("launch.screens", 3);
            for (int n = 1; n <= screens && intent != null; n++) {
                Activity activity = AppDriver.start(intent).get();
                AppDriver.run(500);
                show(activity, new File("target/screen-" + n + ".png"));
                // No wait is made on the last screen: intent becomes null and the loop ends. On
                // earlier screens, a null here means the screen started nothing within the 15000
                // ms limit.
                intent = n < screens ? AppDriver.nextStartedActivity(15000) : null;
                if (intent == null && n < screens) {
                    // A screen that is not a pager makes tapThroughGuide return null, so the walk
                    // stops before it reaches the screen count.
                    intent = tapThroughGuide(activity);
                }
            }
        } finally {
            server.stop();
        }
    }

    /** A guide pager starts nothing by itself: page to its end and tap it, as a user would. */
    private static Intent tapThroughGuide(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Only a ViewPager that is the content frame's first child counts as a guide.
        if (!(content instanceof ViewPager)) {
            return null;
        }
        ViewPager pager = (ViewPager) content;
        // Moves to the last page, lets it settle, and clicks the pager's last child as the final
        // page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        AppDriver.run(200);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        return AppDriver.nextStartedActivity(2000);
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("Screen:      " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        dump(root, "  ");
        // Creates the target directory, relative to the working directory, if it is missing.
        png.getAbsoluteFile().getParentFile().mkdirs();
        // Native graphics mode, set by the class annotation, makes draw produce real pixels. The
        // bitmap takes the decor view's laid-out size, and createBitmap throws if either side is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot:  " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        // A view without an id is printed with its class name only.
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" id=").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                // An id with no resource entry, such as one made at run time, is printed in hex
                // instead.
                sb.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        // Position is left,top within the parent, followed by width x height, e.g. [0,72 360x568].
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        // Visibility is printed as its int value: 4 for INVISIBLE, 8 for GONE.
        if (v.getVisibility() != View.VISIBLE) sb.append(" visibility=").append(v.getVisibility());
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first, indenting two more spaces per level.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
