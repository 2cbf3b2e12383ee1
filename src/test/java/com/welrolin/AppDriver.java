package com.welrolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.stubserver.StubServer;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the app inside Robolectric against the stub server: starts screens and waits for the requests they send. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the stub server on a free port and points the app's server setting at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("welrolin.server", server.url());
        return server;
    }

    /** Lets the main looper run (posted and delayed messages, answers of the request queue) for about this long. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the main looper until the app starts another activity (or the time is up), and returns its intent. */
    public static Intent nextStartedActivity(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            run(100);
        }
        return null;
    }

    /** Starts the activity an intent names, as the system would, through onCreate/onStart/onResume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The stub server's demo account. */
    public static final String TEL = "13800138000";
    public static final String PASSWORD = "123456";

    /** Logs the demo account in through the login screen; returns the intent of the screen it leads to (main). */
    public static Intent logIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.cet_tel)).setText(TEL);
        ((EditText) login.findViewById(R.id.cet_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = nextStartedActivity(10000);
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("login did not lead to the main screen: " + next);
        }
        return next;
    }

    /** Opens the main screen's My tab and gives its view, after its account request has been answered. */
    public static android.view.View myTab(MainActivity main) {
        main.getmTabHost().setCurrentTab(3);
        run(1500);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_usercenter).getView();
    }

    /** The LAUNCHER intent from the manifest. */
    public static Intent launchIntent() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
