package com.welrolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.homepage.MainActivity;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the home tests: log in as the demo account and open the main screen. */
final class Home {
    private Home() {
    }

    /** Logs in through the login screen, then starts the main screen it opens and lets the home page load. */
    static ActivityController<MainActivity> logIn() throws Exception {
        Intent next = AppDriver.logIn();
        ActivityController<MainActivity> main = AppDriver.start(next);
        AppDriver.run(2500);
        return main;
    }

    /** The home fragment's root view. */
    static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_home).getView();
    }

    /** Clicks a view and returns the class name of the screen that click starts. */
    static String opens(View v) {
        v.performClick();
        Intent next = AppDriver.nextStartedActivity(5000);
        return next == null ? null : next.getComponent().getClassName();
    }
}
