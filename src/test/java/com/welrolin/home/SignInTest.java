/*
 * Drives the shake-to-sign-in flow: setUp gives Robolectric's SensorManager an accelerometer,
 * makes every MediaPlayer source report a 500 ms length, and logs in. The helpers open the sign-in
 * screen from the home entry and send a still reading followed by a jolted one. The tests check
 * the award popup and the record screen, and that leaving before the submit leaves no sensor
 * listener and no popup. They also check that a second sign-in the same day gets a refusal toast
 * and no new award.
 */
package com.welrolin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.homepage.MainActivity;
import com.welrolin.homepage.SignInActivity;
import com.welrolin.homepage.SignInInfoActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in by shaking the phone, and the sign-in record. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StubServer server;
    private SensorManager sensors;
    /**
     * Kept as a controller so tests can pause and resume the home page to make it refresh.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without a registered accelerometer getDefaultSensor would find none, and jolt() would
        // have no sensor to build events for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The source is ignored: every media file reports a 500 ms duration and no preparation
        // delay, so any sound played on sign-in can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        main = Home.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the sign-in screen from the home page's entry. */
    private SignInActivity openSignIn() throws Exception {
        Home.home(main.get()).findViewById(R.id.signin_layout).performClick();
        Intent next = AppDriver.nextStartedActivity(3000);
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.<SignInActivity>start(next).get();
    }

    /** Two accelerometer readings 100 ms apart, the second one jolted, then the one-second wait and the answer. */
    private void shake() {
        jolt();
        // 2500 ms covers the wait after the shake plus the server's answer, as the doc comment
        // above describes.
        AppDriver.run(2500);
    }

    private void jolt() {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The still reading has gravity on z only; the jolt below changes x by 40 while y and z
        // stay the same.
        SensorEvent still = SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(still);
        // The 100 ms gap puts the two readings apart in time, as the shake detection would see on
        // a device.
        AppDriver.run(100);
        SensorEvent jolt = SensorEventBuilder.newBuilder(accelerometer, new float[] {40f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(jolt);
    }

    @Test
    public void shakingSignsInAndTheRecordShowsIt() throws Exception {
        openSignIn();
        shake();
        PopupWindow award = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = award.getContentView();
        // The award popup must show the gold amount and experience returned for a first sign-in.
        assertEquals("恭喜您获得0.1元金币!", ((TextView) content.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals("经验值+10", ((TextView) content.findViewById(R.id.tv_exp)).getText().toString());

        // The popup's button leads on to the sign-in record screen.
        content.findViewById(R.id.btn_get).performClick();
        Intent next = AppDriver.nextStartedActivity(3000);
        assertEquals(SignInInfoActivity.class.getName(), next.getComponent().getClassName());
        SignInInfoActivity record = AppDriver.<SignInInfoActivity>start(next).get();
        // The record screen loads its totals from the server, so they are read only after this
        // wait.
        AppDriver.run(1500);
        assertEquals("1", ((TextView) record.findViewById(R.id.tv_signin_total_count)).getText().toString());
        assertEquals("0.1元", ((TextView) record.findViewById(R.id.tv_signin_total_income)).getText().toString());
        assertEquals("连续签到1天获得10点经验值", ((TextView) record.findViewById(R.id.tv_signin_info)).getText().toString());

        // back on the home page the entry now opens the record
        main.pause().resume();
        AppDriver.run(1000);
        assertEquals(SignInInfoActivity.class.getName(), Home.opens(Home.home(main.get()).findViewById(R.id.signin_layout)));
    }

    @Test
    public void backBeforeTheSubmitSignsNothingInAndStopsListening() throws Exception {
        // openSignIn is not used here because the test needs the controller to destroy the screen.
        Home.home(main.get()).findViewById(R.id.signin_layout).performClick();
        ActivityController<SignInActivity> screen = AppDriver.start(AppDriver.nextStartedActivity(3000));
        jolt();
        // Back is sent straight to onKeyDown after the jolt but before any time passes, so the
        // sign-in has not been submitted yet.
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.pause().stop().destroy();
        // Waits past the point where the answer would have arrived after a completed shake.
        AppDriver.run(2500);
        // Destroying the screen must have removed every accelerometer listener.
        assertEquals(0, shadowOf(sensors).getListeners().size());
        // No popup at all was shown, so nothing was awarded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        openSignIn();
        shake();
        // Kept to compare against after the second attempt.
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // the home page has not refreshed yet, so its entry still opens the shake screen
        openSignIn();
        shake();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // assertSame shows the latest popup is still the first one, so the refused attempt opened
        // no new award.
        assertSame("no second award", first, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
