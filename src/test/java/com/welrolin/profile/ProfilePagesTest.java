/*
 * Checks three pages reached from the My tab after a real login through the login screen: the
 * level web page, the reward dialog that follows a completed profile, and the invite-friends page
 * with its copy and share controls. setUp starts a stub server and a logged-in main screen for
 * each test, and tearDown stops the server. The account returned by the server's getAccountNew,
 * read through Profile.account, is what the screens are compared against.
 */
package com.welrolin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.welrolin.AppDriver;
import com.welrolin.R;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.RewardDialogFragment;
import com.welrolin.homepage.MainActivity;
import com.welrolin.my.event.ShareAppActivity;
import com.welrolin.my.userdata.UserDataActivity;
import com.welrolin.my.userdata.UserEduActivity;
import com.welrolin.my.userdata.UserLevelActivity;
import com.welrolin.stubserver.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The My tab's other profile pages: the level page, the reward dialog for a completed profile, inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePagesTest {
    private StubServer server;
    /**
     * Kept as the controller, not just the activity, so a test can pause and resume the main
     * screen to make the My tab reload.
     */
    private ActivityController<MainActivity> mainCtl;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        mainCtl = Profile.logIn();
        main = mainCtl.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void levelPageShowsTheLevelUrlWithTheToken() throws Exception {
        View my = AppDriver.myTab(main);
        // The level badge text must begin with the "LV." prefix; the number after it is not
        // checked.
        assertTrue(((TextView) my.findViewById(R.id.icon_user_level)).getText().toString().startsWith("LV."));
        UserLevelActivity level = Profile.open(my.findViewById(R.id.j_bottom), UserLevelActivity.class);
        String url = shadowOf((WebView) level.findViewById(R.id.wb_help_center)).getLastLoadedUrl();
        String levelUrl = Profile.account(server.url()).get("levelUrl").getAsString();
        // The loaded URL must end with a slash, then the account's levelUrl, then the token with
        // no separator between them; a levelUrl ending in "?t=" with token "abc" would give
        // ".../...?t=abc".
        assertTrue(url, url.endsWith("/" + levelUrl + UserUtil.getToken(level)));
    }

    @Test
    public void completingTheProfileShowsTheRewardOnTheMyTab() throws Exception {
        View my = AppDriver.myTab(main);
        UserDataActivity data = Profile.open(my.findViewById(R.id.riv_user_icon), UserDataActivity.class);
        // the other fields as the sub-screens leave them on disk; education, sent last, completes the profile
        com.welrolin.common.https.json.UserInfoData u = UserUtil.getUserInfoFromDisk(data, "MyFragment");
        u.setNickName("小明");
        u.setUserRealname("王小明");
        u.setBirthday("1990.03.05");
        u.setIndustry("金融业");
        u.setMonthSalary("5000-8000");
        u.setProvinceId("1");
        // The city must be a region id that the server lists at level 3, so it is fetched from
        // regionList rather than written by hand.
        u.setCityId(Profile.firstCityId(server.url()));
        // Saving to disk under the same "MyFragment" key makes the next submitted field carry
        // these values along.
        UserUtil.saveUserInforToDisk(u, data, "MyFragment");
        // Read before the last field is sent, so the later comparison isolates the reward for
        // completing the profile.
        double before = Profile.account(server.url()).get("accountMoney").getAsDouble();
        UserEduActivity edu = Profile.child(data, R.id.layout_user_education, UserEduActivity.class);
        // Row 2 is the same education row that ProfileTest expects to show "本科".
        Profile.clickRow(edu, 2);
        Profile.back(data, edu);
        // Closing the profile screen leaves the main screen as the one to be resumed.
        data.finish();

        mainCtl.pause().resume();     // back on the main screen, the My tab reloads the account
        AppDriver.run(1500);
        RewardDialogFragment reward = RewardDialogFragment.getInstance();
        assertTrue("reward dialog shown", reward.isAdded());
        assertTrue(((TextView) reward.getView().findViewById(R.id.tv_money_value)).getText().length() > 0);
        ImageView close = (ImageView) reward.getView().findViewById(R.id.dialog_close);
        // A missing drawable would leave an invisible close control, even though the click would
        // still work.
        assertNotNull("the close control shows", close.getDrawable());
        close.performClick();
        AppDriver.run(300);
        // Clicking close must remove the dialog from its fragment manager.
        assertTrue(!reward.isAdded());
        // Exactly one payout of 0.5 is expected, with a tolerance of 0.001 for double arithmetic;
        // a second payout would give before + 1.0 and fail.
        assertEquals("the profile reward was paid once", before + 0.5, Profile.account(server.url()).get("accountMoney").getAsDouble(), 0.001);
    }

    @Test
    public void inviteFriendsShowsTheCodeAndTheShareChannels() throws Exception {
        ShareAppActivity share = Profile.open(AppDriver.myTab(main).findViewById(R.id.layout_expand), ShareAppActivity.class);
        // Waits for the invitation code to load, so the label is filled before it is read.
        AppDriver.run(1000);
        String code = ((TextView) share.findViewById(R.id.tv_invitation_code)).getText().toString();
        assertTrue("invitation code shown", code.length() > 0);
        // The rl_down area must be visible on this page.
        assertEquals(View.VISIBLE, share.findViewById(R.id.rl_down).getVisibility());
        share.findViewById(R.id.tv_copy_invitation_code).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy control must put exactly the displayed code on the system clipboard as the
        // first clip item.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        share.findViewById(R.id.top_more).performClick();
        AppDriver.run(300);
        // Robolectric records the last popup window shown in the application; this is null if the
        // top_more click showed nothing.
        assertNotNull("share sheet opened", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void theShareInvitationCodeButtonOpensTheShareSheet() throws Exception {
        ShareAppActivity share = Profile.open(AppDriver.myTab(main).findViewById(R.id.layout_expand), ShareAppActivity.class);
        AppDriver.run(1000);
        // A second route to the same share sheet, separate from the top_more button.
        share.findViewById(R.id.tv_share_invitation_code).performClick();
        AppDriver.run(300);
        assertNotNull("share sheet opened", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
