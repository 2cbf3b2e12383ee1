/*
 * Edits each profile field through its own child screen and checks two things: the label on the
 * profile screen and the account the stub server then returns. Further tests cover the avatar path
 * (pick, crop, upload), a date picker that survives recreation, and refusal of an empty nickname.
 * Profile.child starts a field's screen for a result and remembers the request code. Profile.back
 * checks that the child finished and hands its result code and intent to the profile screen with
 * callOnActivityResult. Fields are visited in a fixed order, and each later step assumes the
 * earlier results were delivered.
 */
package com.welrolin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.view.CropImageActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.userdata.AlterUserInfoActivity;
import com.welrolin.my.userdata.SexActivity;
import com.welrolin.my.userdata.UserDataActivity;
import com.welrolin.my.userdata.UserEduActivity;
import com.welrolin.my.userdata.UserHobbyActivity;
import com.welrolin.my.userdata.UserIncomeActivity;
import com.welrolin.my.userdata.UserIndustryActivity;
import com.welrolin.my.userdata.UserRegionCityActivity;
import com.welrolin.my.userdata.UserRegionProvinceActivity;
import com.welrolin.stubserver.StubServer;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile from the My tab's avatar: each field's screen, the server update, the avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Mounted storage is needed because the avatar test writes its photo under the external
        // storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call logs in again and opens a new profile screen from the My tab avatar.
     */
    private UserDataActivity openUserData() throws Exception {
        MainActivity main = Profile.logIn().get();
        return Profile.open(AppDriver.myTab(main).findViewById(R.id.riv_user_icon), UserDataActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachFieldIsEditedAndSentToTheServer() throws Exception {
        UserDataActivity data = openUserData();
        // The account label must show the phone number used by the demo login.
        assertEquals("13800138000", text(data, R.id.tv_user_account));

        AlterUserInfoActivity nick = Profile.child(data, R.id.layout_user_nick_name, AlterUserInfoActivity.class);
        ((EditText) nick.findViewById(R.id.cet_alert_user_info)).setText("小明");
        // top_more is the save action on the text-edit screen; Profile.back then requires the
        // screen to have finished.
        nick.findViewById(R.id.top_more).performClick();
        Profile.back(data, nick);
        assertEquals("小明", text(data, R.id.tv_user_nick_name));

        AlterUserInfoActivity name = Profile.child(data, R.id.layout_user_name, AlterUserInfoActivity.class);
        ((EditText) name.findViewById(R.id.cet_alert_user_info)).setText("王小明");
        name.findViewById(R.id.top_more).performClick();
        Profile.back(data, name);
        assertEquals("王小明", text(data, R.id.tv_user_name));

        SexActivity sex = Profile.child(data, R.id.layout_user_sex, SexActivity.class);
        sex.findViewById(R.id.layout_woman).performClick();
        Profile.back(data, sex);
        // The woman row sets this label; the server stores the same choice as sex 1, checked
        // further down.
        assertEquals("女", text(data, R.id.tv_user_sex));

        UserRegionProvinceActivity province = Profile.child(data, R.id.layout_user_region, UserRegionProvinceActivity.class);
        ListView provinces = (ListView) province.findViewById(R.id.lv_region_province);
        assertTrue("provinces from regionList", provinces.getAdapter().getCount() > 0);
        // A province click opens the city list for a result on top of the province screen, giving
        // two nested for-result screens.
        shadowOf(provinces).performItemClick(0);
        ShadowActivity.IntentForResult toCity = Profile.started(province);
        UserRegionCityActivity city = AppDriver.<UserRegionCityActivity>start(toCity.intent).get();
        ListView cities = (ListView) city.findViewById(R.id.lv_region_city);
        assertTrue("cities of that province", cities.getAdapter().getCount() > 0);
        shadowOf(cities).performItemClick(0);
        AppDriver.run(1500);
        assertTrue(city.isFinishing());
        // The city result must reach the province screen first, so it can finish with the region;
        // only then does Profile.back pass the province result to the profile screen.
        shadowOf(province).callOnActivityResult(toCity.requestCode, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        Profile.back(data, province);

        data.findViewById(R.id.layout_user_birth).performClick();
        AppDriver.run(300);
        DialogFragment picker = (DialogFragment) data.getSupportFragmentManager().findFragmentByTag("datePicker");
        ((DatePickerDialog.OnDateSetListener) picker).onDateSet(null, 1990, 2, 5);
        AppDriver.run(1500);
        assertEquals("1990.03.05", text(data, R.id.tv_user_birth));

        UserEduActivity edu = Profile.child(data, R.id.layout_user_education, UserEduActivity.class);
        // Row 2 of the education list maps to "本科"; row 1 of the industry list below maps to
        // "金融业".
        Profile.clickRow(edu, 2);
        Profile.back(data, edu);
        assertEquals("本科", text(data, R.id.tv_user_education));

        UserIndustryActivity industry = Profile.child(data, R.id.layout_user_industry, UserIndustryActivity.class);
        Profile.clickRow(industry, 1);
        Profile.back(data, industry);
        assertEquals("金融业", text(data, R.id.tv_user_industry));

        UserIncomeActivity income = Profile.child(data, R.id.layout_user_income, UserIncomeActivity.class);
        Profile.clickRow(income, 0);
        Profile.back(data, income);
        // The income text is not fixed here; it only has to differ from the empty-field text, and
        // it must equal the server's monthSalary below.
        assertFalse(text(data, R.id.tv_user_income).equals(data.getString(R.string.user_data_null)));

        UserHobbyActivity hobby = Profile.child(data, R.id.layout_user_hobby, UserHobbyActivity.class);
        // Two rows are selected before saving, so the server's interest value must contain both
        // hobbies.
        Profile.clickRow(hobby, 1);
        Profile.clickRow(hobby, 2);
        hobby.findViewById(R.id.top_more).performClick();
        Profile.back(data, hobby);

        // The invitation code row only has to open the text-edit screen for a result; that screen
        // is never completed.
        data.findViewById(R.id.layout_invitation_code).performClick();
        AppDriver.run(1500);
        assertEquals(AlterUserInfoActivity.class.getName(), Profile.started(data).intent.getComponent().getClassName());

        // Read once, after every field was sent, so each assertion below checks the last value the
        // server kept.
        JsonObject account = Profile.account(server.url());
        assertEquals("小明", account.get("nickName").getAsString());
        assertEquals("王小明", account.get("userRealname").getAsString());
        assertEquals(1, account.get("sex").getAsInt());
        // The region label must be exactly the string the server stores as city.
        assertEquals(text(data, R.id.tv_user_region), account.get("city").getAsString());
        assertEquals("1990.03.05", account.get("birthday").getAsString());
        assertEquals("本科", account.get("education").getAsString());
        assertEquals("金融业", account.get("industry").getAsString());
        assertEquals(text(data, R.id.tv_user_income), account.get("monthSalary").getAsString());
        assertTrue(account.get("interest").getAsString().contains("旅游"));
        assertTrue(account.get("interest").getAsString().contains("金融"));
        assertEquals(account.get("interest").getAsString(), text(data, R.id.tv_user_hobby));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        UserDataActivity data = openUserData();
        data.findViewById(R.id.layout_user_icon).performClick();
        AppDriver.run(200);
        android.app.Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_from_photo).performClick();
        ShadowActivity.IntentForResult pick = Profile.started(data);
        // The photo option opens a gallery pick, which is answered by hand with a file Uri.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real PNG is written because the crop step has to open and read the picked file.
        File photo = Profile.picture(new File(Environment.getExternalStorageDirectory(), "DCIM/me.png"));
        shadowOf(data).callOnActivityResult(pick.requestCode, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = Profile.started(data);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = AppDriver.<CropImageActivity>start(crop.intent).get();
        // The crop screen must already report RESULT_OK right after it starts, with no user
        // action.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(data).callOnActivityResult(crop.requestCode, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppDriver.run(2000);
        String img = Profile.account(server.url()).get("userImg").getAsString();
        // The uploaded avatar must come back as a URL on this stub server under its /img/upload-
        // path.
        assertTrue(img, img.startsWith(server.url() + "/img/upload-"));
    }

    @Test
    public void theBirthdayPickerOutlivesARecreation() throws Exception {
        MainActivity main = Profile.logIn().get();
        AppDriver.myTab(main).findViewById(R.id.riv_user_icon).performClick();
        // Uses the controller, rather than Profile.open, so the screen can be recreated below.
        ActivityController<UserDataActivity> screen = AppDriver.start(AppDriver.nextStartedActivity(5000));
        AppDriver.run(1000);
        screen.get().findViewById(R.id.layout_user_birth).performClick();
        AppDriver.run(300);
        // The screen is recreated while the picker is showing; the fragment manager restores the
        // picker under its "datePicker" tag, and its date must reach the new screen instance.
        UserDataActivity data = screen.recreate().get();
        AppDriver.run(300);
        DialogFragment picker = (DialogFragment) data.getSupportFragmentManager().findFragmentByTag("datePicker");
        ((DatePickerDialog.OnDateSetListener) picker).onDateSet(null, 1990, 2, 5);
        AppDriver.run(1500);
        assertEquals("1990.03.05", text(data, R.id.tv_user_birth));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        UserDataActivity data = openUserData();
        AlterUserInfoActivity nick = Profile.child(data, R.id.layout_user_nick_name, AlterUserInfoActivity.class);
        // Read before the attempt, so the check below shows the server value did not change.
        String before = Profile.account(server.url()).get("nickName").getAsString();
        ((EditText) nick.findViewById(R.id.cet_alert_user_info)).setText("");
        nick.findViewById(R.id.top_more).performClick();
        AppDriver.run(1000);
        assertEquals(nick.getString(R.string.edit_null_text), ShadowToast.getTextOfLatestToast());
        // The screen must stay open after a refused save, so the user can correct the field.
        assertFalse(nick.isFinishing());
        assertEquals(before, Profile.account(server.url()).get("nickName").getAsString());
    }
}
