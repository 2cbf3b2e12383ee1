/*
 * Runs identity and work verification from the profile screen against the stub server, with card
 * photos supplied through a simulated camera. photo() reads the output Uri from the camera intent,
 * writes a real PNG at that path, and reports RESULT_OK with no data, as a camera writing to
 * EXTRA_OUTPUT would. setUp mounts external storage, registers Profile's media store provider
 * under the MediaStore authority, logs in and opens the profile screen that every test starts
 * from. The tests cover a full identity submission, a missing second photo, work proof with its
 * reward dialog, and a photo delivered to a screen recreated while the camera ran.
 */
package com.welrolin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.userdata.UserDataActivity;
import com.welrolin.my.userdata.UserIdentityActivity;
import com.welrolin.my.userdata.UserJobApproveActivity;
import com.welrolin.stubserver.StubServer;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import com.welrolin.common.view.RewardDialogFragment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Identity and work verification from the profile screen: card photos from the camera, the upload, the review state. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    private StubServer server;
    /**
     * Kept as a controller so the work-proof test can pause and resume the main screen to bring up
     * the reward.
     */
    private ActivityController<MainActivity> main;
    private UserDataActivity data;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The provider answers call() with a file Uri for the path it is given, so a media store
        // query for the camera's output file resolves to that file.
        org.robolectric.Robolectric.setupContentProvider(Profile.MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY);
        main = Profile.logIn();
        data = Profile.open(AppDriver.myTab(main.get()).findViewById(R.id.riv_user_icon), UserDataActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a card area, chooses the camera in the dialog, and lets the "camera" write a photo. */
    private static void photo(FragmentActivity screen, int cardId) throws Exception {
        screen.findViewById(cardId).performClick();
        AppDriver.run(300);
        // The chooser is found by its fragment tag exactly as the screen registers it, spelling
        // included.
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CamerDialog");
        chooser.getView().findViewById(R.id.tv_dialog_camera).performClick();
        ShadowActivity.IntentForResult camera = Profile.started(screen);
        // The photo must be written to the path named in EXTRA_OUTPUT, since the result below
        // carries no data.
        android.net.Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Profile.picture(new File(out.getPath()));
        shadowOf(screen).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        AppDriver.run(300);
    }

    @Test
    public void identityIsUploadedAndThenUnderReview() throws Exception {
        UserIdentityActivity id = Profile.child(data, R.id.layout_user_identity, UserIdentityActivity.class);
        ((EditText) id.findViewById(R.id.et_user_identity_number)).setText("11010519900305123X");
        photo(id, R.id.IDCardbase64);
        // Both card areas are filled; the refused test below shows that submitting with only the
        // first one is rejected.
        photo(id, R.id.EmployeeCardbase64);
        id.findViewById(R.id.top_more).performClick();
        Profile.back(data, id);
        JsonObject account = Profile.account(server.url());
        // An idAuth of 1 after a submission means the server accepted it; the refused test expects
        // 0.
        assertEquals(1, account.get("idAuth").getAsInt());
        assertEquals("11010519900305123X", account.get("idcard").getAsString());
        assertEquals(id.getString(R.string.audit), ((TextView) data.findViewById(R.id.tv_user_identity)).getText().toString());
        data.findViewById(R.id.layout_user_identity).performClick();
        // A second tap on the identity row during review must only show a toast and not reopen the
        // screen.
        assertEquals("no second submission while under review", data.getString(R.string.user_identity_going), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void identityWithoutTheBackPhotoIsRefused() throws Exception {
        UserIdentityActivity id = Profile.child(data, R.id.layout_user_identity, UserIdentityActivity.class);
        ((EditText) id.findViewById(R.id.et_user_identity_number)).setText("11010519900305123X");
        photo(id, R.id.IDCardbase64);
        id.findViewById(R.id.top_more).performClick();
        AppDriver.run(1000);
        assertEquals(id.getString(R.string.no_negative_file), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Profile.account(server.url()).get("idAuth").getAsInt());
    }

    @Test
    public void workProofNeedsTheFrontPhotoThenIsUnderReviewAndRewarded() throws Exception {
        UserJobApproveActivity job = Profile.child(data, R.id.layout_user_jobentity, UserJobApproveActivity.class);
        // Submitting before any photo is taken must be refused with a toast and must not upload.
        job.findViewById(R.id.top_more).performClick();
        AppDriver.run(500);
        assertEquals("no photo, no upload", job.getString(R.string.no_positive_file), ShadowToast.getTextOfLatestToast());
        photo(job, R.id.IDCardbase64);
        job.findViewById(R.id.top_more).performClick();
        Profile.back(data, job);
        assertEquals(1, Profile.account(server.url()).get("idWorkAuth").getAsInt());
        assertEquals(data.getString(R.string.audit), ((TextView) data.findViewById(R.id.tv_user_jobentity)).getText().toString());

        data.finish();
        // The main screen needs resuming after the profile screen finishes, so the My tab fetches
        // the account again.
        main.pause().resume();     // back on the My tab: the reward for the work proof, in its work form
        AppDriver.run(1500);
        RewardDialogFragment reward = RewardDialogFragment.getInstance();
        assertTrue("reward dialog shown", reward.isAdded());
        // The dialog's money label must show the work-proof title text, not an amount.
        assertEquals(data.getString(R.string.reward_title3),
                ((TextView) reward.getView().findViewById(R.id.tv_money_value)).getText().toString());
        reward.getView().findViewById(R.id.dialog_close).performClick();
        AppDriver.run(300);
    }

    @Test
    public void aCardPhotoReachesTheScreenRecreatedWhileTheCameraRan() throws Exception {
        data.findViewById(R.id.layout_user_identity).performClick();
        // Started through a controller, not Profile.child, so the screen can be recreated
        // mid-flow.
        ActivityController<UserIdentityActivity> screen = AppDriver.start(Profile.started(data).intent);
        AppDriver.run(800);
        UserIdentityActivity id = screen.get();
        id.findViewById(R.id.IDCardbase64).performClick();
        AppDriver.run(300);
        DialogFragment chooser = (DialogFragment) id.getSupportFragmentManager().findFragmentByTag("CamerDialog");
        chooser.getView().findViewById(R.id.tv_dialog_camera).performClick();
        ShadowActivity.IntentForResult camera = Profile.started(id);
        android.net.Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Profile.picture(new File(out.getPath()));
        // Recreating after the camera launch but before its result mimics the system dropping the
        // screen; the file path must survive in the new instance.
        screen.recreate();      // the system let the screen go while the camera ran
        AppDriver.run(800);
        // The result goes to the new instance, using the request code from the old one's launch.
        shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        AppDriver.run(300);
        // The card's title image is hidden once a photo is shown, so GONE proves the new instance
        // received the photo.
        assertEquals(android.view.View.GONE, screen.get().findViewById(R.id.iv_up_main_title).getVisibility());
    }
}
