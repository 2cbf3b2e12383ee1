/*
 * Shows and edits the signed-in user's profile: avatar, names, sex, region, birthday, identity and
 * job verification status, industry, education, income, hobbies, level and invitation code. The
 * profile copy cached on disk under the "MyFragment" key is the shared state. onStart reads it and
 * fills every row, and each row tap either opens a child screen for a result or shows a toast
 * based on the cached status. When a child screen returns, onActivityResult re-reads the cache and
 * rebinds only the affected row. Avatar changes go from a two-button dialog to a crop step and
 * then a base64 POST upload. Birthday changes go through DatePickerFragment, which saves the cache
 * and calls updateAccountInfo to post the whole profile.
 */
package com.welrolin.my.userdata;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.Account;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.MdfAccountInfoJson;
import com.welrolin.common.https.json.UploadHeaderJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.AlterIconDialog;
import com.welrolin.common.view.Crop;
import com.welrolin.common.view.LoadingDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener; onClick dispatches on the tapped view's id, and the
 * request codes it starts are matched again in onActivityResult.
 */
public class UserDataActivity extends BaseActivity implements View.OnClickListener {
	private TextView userIdentity;
	private RelativeLayout layoutUserIndustry;
	private TextView userIndustry;
	private RelativeLayout layoutUserEducation;
	private TextView userEducation;
	private RelativeLayout layoutUserIncome;
	private TextView userIncome;
	private RelativeLayout layoutUserHobby;
	private TextView userHobby;
	private TextView userLevel;
	private TextView userIdentityIcon;
	private RelativeLayout layoutUserJobEntity;
	private TextView userJobEntityIcon;
	private TextView userJobEntity;
	private TextView topMenu;
	private TextView topMore;
	private TextView topTitle;
	/**
	 * Package-private; filled in onStart from the cached image URL.
	 */
	ImageView userIcon;
	private TextView userAccount;
	private TextView userName;
	private TextView userNickName;
	private TextView userSex;
	private TextView userRegion;
	private RelativeLayout layoutUserIcon;
	private RelativeLayout layoutUserAccount;
	private RelativeLayout layoutUserName;
	private RelativeLayout layoutUserNickName;
	private RelativeLayout layoutUserSex;
	private RelativeLayout layoutUserRegion;
	private RelativeLayout layoutInvitationCode;
	private TextView invitationCode;
	/**
	 * Last profile read from the disk cache. onStart sets it, and some row taps reload it first,
	 * but the name and nickname rows read it as left by the last load.
	 */
	UserInfoData userInfo;
	/**
	 * Holds the most recent avatar dialog; a new one is built on each tap of the icon row.
	 */
	AlterIconDialog iconDialog;
	/**
	 * True only between onResume and onPause; loadAccountInfo checks it before showing its loading
	 * dialog.
	 */
	boolean resumed;
	/**
	 * Seeded in onCreate only when a cached profile exists (otherwise stays false), and recomputed
	 * on every tap of the invitation row.
	 */
	boolean inviteCodeBlank;
	/**
	 * Created in onCreate; it sees every activity result first and runs the invitation-code flow.
	 */
	private Account account;
	TextView userBirth;
	private RelativeLayout layoutUserBirth;
	private RelativeLayout layoutUserLevel;
	private RelativeLayout layoutUserIdentity;

	/**
	 * Fetches the account with a GET whose only parameter is the token in the query string. The
	 * activity and the non-cancelable loading dialog are handed to both the success and the error
	 * listener. The method is static and takes the activity explicitly.
	 */
	static void loadAccountInfo(UserDataActivity activity) {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setCancelable(false);
		dialog.setTitle("正在获取用户数据，请稍后");
		// When the activity is not resumed, the request is still queued but no dialog is shown.
		if (!dialog.isShowing() && activity.resumed) {
			dialog.show();
		}
		String url = "https://api.appservice.example/api/app/getAccountNew?access_token=" + UserUtil.getToken(activity);
		UserDataAccountInfoListener listener = new UserDataAccountInfoListener(activity, dialog);
		UserDataAccountErrorListener errorListener = new UserDataAccountErrorListener(activity, dialog);
		// method 0 is GET
		com.lanterel.androidvolleyutils.GsonRequest<AccountInfoJson> request = new com.lanterel.androidvolleyutils.GsonRequest<AccountInfoJson>(0,
				url, AccountInfoJson.class, null, listener, errorListener);
		// The request is only enqueued here; the outcome arrives later through the two listeners,
		// and nothing is returned to the caller.
		com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_data);
		topMenu = (TextView) findViewById(R.id.top_menu);
		topMore = (TextView) findViewById(R.id.top_more);
		topTitle = (TextView) findViewById(R.id.top_title);
		userIcon = (ImageView) findViewById(R.id.iv_user_icon);
		userAccount = (TextView) findViewById(R.id.tv_user_account);
		userName = (TextView) findViewById(R.id.tv_user_name);
		userNickName = (TextView) findViewById(R.id.tv_user_nick_name);
		userSex = (TextView) findViewById(R.id.tv_user_sex);
		userRegion = (TextView) findViewById(R.id.tv_user_region);
		layoutUserIcon = (RelativeLayout) findViewById(R.id.layout_user_icon);
		layoutUserAccount = (RelativeLayout) findViewById(R.id.layout_user_account);
		layoutUserName = (RelativeLayout) findViewById(R.id.layout_user_name);
		layoutUserNickName = (RelativeLayout) findViewById(R.id.layout_user_nick_name);
		layoutUserSex = (RelativeLayout) findViewById(R.id.layout_user_sex);
		layoutUserRegion = (RelativeLayout) findViewById(R.id.layout_user_region);
		layoutInvitationCode = (RelativeLayout) findViewById(R.id.layout_invitation_code);
		invitationCode = (TextView) findViewById(R.id.tv_invitation_code);
		userBirth = (TextView) findViewById(R.id.tv_user_birth);
		layoutUserBirth = (RelativeLayout) findViewById(R.id.layout_user_birth);
		layoutUserLevel = (RelativeLayout) findViewById(R.id.layout_user_level);
		layoutUserIdentity = (RelativeLayout) findViewById(R.id.layout_user_identity);
		userIdentity = (TextView) findViewById(R.id.tv_user_identity);
		userIdentityIcon = (TextView) findViewById(R.id.tv_user_identity_icon);
		layoutUserJobEntity = (RelativeLayout) findViewById(R.id.layout_user_jobentity);
		userJobEntityIcon = (TextView) findViewById(R.id.tv_user_jobentity_icon);
		userJobEntity = (TextView) findViewById(R.id.tv_user_jobentity);
		layoutUserIndustry = (RelativeLayout) findViewById(R.id.layout_user_industry);
		layoutUserEducation = (RelativeLayout) findViewById(R.id.layout_user_education);
		layoutUserIncome = (RelativeLayout) findViewById(R.id.layout_user_income);
		layoutUserHobby = (RelativeLayout) findViewById(R.id.layout_user_hobby);
		userIndustry = (TextView) findViewById(R.id.tv_user_industry);
		userEducation = (TextView) findViewById(R.id.tv_user_education);
		userIncome = (TextView) findViewById(R.id.tv_user_income);
		userHobby = (TextView) findViewById(R.id.tv_user_hobby);
		userLevel = (TextView) findViewById(R.id.tv_user_level);

		// Enables per-activity duration tracking in the analytics agent that onResume and onPause
		// report to.
		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(true);

		// The cache is read here only to seed inviteCodeBlank; the rows themselves are filled in
		// onStart.
		UserInfoData userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
		account= new Account(this);
		if (userInfoFromDisk != null) {
			inviteCodeBlank = CommonString.isBlank(userInfoFromDisk.getInviteCode());
		}

		// Every row and the top menu route their taps to this activity's onClick.
		layoutUserAccount.setOnClickListener(this);
		layoutUserName.setOnClickListener(this);
		layoutUserRegion.setOnClickListener(this);
		layoutUserNickName.setOnClickListener(this);
		layoutUserSex.setOnClickListener(this);
		topMenu.setOnClickListener(this);
		layoutUserIcon.setOnClickListener(this);
		layoutUserBirth.setOnClickListener(this);
		layoutUserLevel.setOnClickListener(this);
		layoutUserIdentity.setOnClickListener(this);
		layoutUserJobEntity.setOnClickListener(this);
		layoutUserIndustry.setOnClickListener(this);
		layoutUserEducation.setOnClickListener(this);
		layoutUserIncome.setOnClickListener(this);
		layoutUserHobby.setOnClickListener(this);
		layoutInvitationCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
			case R.id.top_menu:
				// The top menu closes the screen.
				finish();break;
			case R.id.layout_user_icon:
				// The dialog is cancelable and gets one listener per button, each holding this
				// activity.
				AlterIconDialog.Builder dialogBuilder = new AlterIconDialog.Builder(this);
				dialogBuilder.setCancelable(true);
				dialogBuilder.setCameraButton(new CameraButtonListener(this));
				dialogBuilder.setPhotoButton(new PhotoButtonListener(this));
				iconDialog = dialogBuilder.create();
				iconDialog.show();
				break;
			case R.id.layout_user_name:
				intent = new Intent(this, AlterUserInfoActivity.class);
				bundle = intent.getExtras();
				if (bundle == null){
					bundle = new Bundle();
				}
				// Whitespace is stripped from the label sent as "value", so a label of "Real
				// name" arrives as "Realname". The current value goes as "data_value", and the
				// result comes back as request 12.
				bundle.putString("value", getResources().getString(R.string.user_name).replaceAll("\\s",""));
				bundle.putString("data_value", userInfo.getUserRealname());
				intent.putExtras(bundle);
				startActivityForResult(intent,12);
				break;
			case R.id.layout_user_nick_name:
				intent = new Intent(this, AlterUserInfoActivity.class);
				bundle = intent.getExtras();
				if (bundle == null){
					bundle = new Bundle();
				}
				// The nickname label is passed unchanged, with the current nickname as
				// "data_value"; the result returns as request 13.
				bundle.putString("value", getResources().getString(R.string.user_nick_name));
				bundle.putString("data_value", userInfo.getNickName());
				intent.putExtras(bundle);
				startActivityForResult(intent,13);
				break;
			case R.id.layout_user_level:
				intent = new Intent(this, UserLevelActivity.class);
				// The level screen opens only when a cached profile exists; otherwise the tap does
				// nothing.
				userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
				if (userInfo != null) {
					startActivity(intent);
				}
				break;
			case R.id.layout_invitation_code:
				// The cache is re-read so that a code saved elsewhere is seen. A blank code starts
				// the account flow with InvitationCodeCallback; an existing code only shows the
				// user_code toast.
				userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
				inviteCodeBlank = CommonString.isBlank(userInfo.getInviteCode());
				if (inviteCodeBlank) {
					account.userSkipToActivity(new InvitationCodeCallback(this));
				} else {
					ToastUtil.getInstance().showToast(this, R.string.user_code);
				}
				break;
			case R.id.layout_user_birth:
				showDatePickerDialog(v);
				break;
			case R.id.layout_user_sex:
				intent = new Intent(this, SexActivity.class);
				startActivityForResult(intent, 11);
				break;
			case R.id.layout_user_region:
				intent = new Intent(this, UserRegionProvinceActivity.class);
				startActivityForResult(intent, 10);
				break;
			case R.id.layout_user_identity:
				userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
				if (userInfo != null) {
					// Status 0 and 3 open the upload screen with request 15, while 1 and 2 each
					// show a different toast. Any other value ignores the tap. These are the same
					// four states that bindIdAuthStatus draws.
					switch (userInfo.getIdAuth()) {
						case 0:
						case 3:
							intent = new Intent(this, UserIdentityActivity.class);
							startActivityForResult(intent, 15);
							break;
						case 1:
							ToastUtil.getInstance().showToast(this, R.string.user_identity_going);
							break;
						case 2:
							ToastUtil.getInstance().showToast(this, R.string.user_identity_ok);
							break;
					}
				}
				break;
			case R.id.layout_user_industry:
				intent = new Intent(this, UserIndustryActivity.class);
				startActivityForResult(intent, 16);
				break;
			case R.id.layout_user_education:
				intent = new Intent(this, UserEduActivity.class);
				startActivityForResult(intent, 17);
				break;
			case R.id.layout_user_income:
				intent = new Intent(this, UserIncomeActivity.class);
				startActivityForResult(intent, 18);
				break;
			case R.id.layout_user_hobby:
				intent = new Intent(this, UserHobbyActivity.class);
				startActivityForResult(intent, 19);
				break;
			case R.id.layout_user_jobentity:
				userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
				if (userInfo != null) {
					// Same pattern for work verification: 0 and 3 open the approval screen with
					// request 20, while 1 and 2 reuse the identity toasts.
					switch (userInfo.getIdWorkAuth()) {
						case 0:
						case 3:
							intent = new Intent(this, UserJobApproveActivity.class);
							startActivityForResult(intent, 20);
							break;
						case 1:
							ToastUtil.getInstance().showToast(this, R.string.user_identity_going);
							break;
						case 2:
							ToastUtil.getInstance().showToast(this, R.string.user_identity_ok);
							break;
					}
				}
				break;
		}
	}


	/**
	 * The stored text is shown as is (onDateSet stores it as yyyy.MM.dd); a blank value shows
	 * user_data_null.
	 */
	static void bindBirthday(UserInfoData userInfo, TextView userBirth) {
		if (!CommonString.isBlank(userInfo.getBirthday())) {
			userBirth.setText(userInfo.getBirthday());
		} else {
			userBirth.setText(R.string.user_data_null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Account gets every result, including cancels and requests this screen did not start,
		// before the switch below.
		account.onBindSuccessCallBack(requestCode,resultCode,data);
		// A canceled result skips all rebinding, so backing out of a child screen leaves its row
		// as it was.
		if (resultCode != RESULT_CANCELED) {
			UserInfoData userInfoFromDisk;
			switch (requestCode) {
				case 20:
					// Each child-screen case rebinds from the disk copy rather than from data, so
					// the child screen must save its change to the cache before returning.
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					bindJobAuthStatus(userInfoFromDisk.getIdWorkAuth(), userJobEntity, userJobEntityIcon);
					break;
				case 19:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					bindInterest(userInfoFromDisk, userHobby);
					// Only the editable-field cases check for the follow-up dialog; the
					// verification results (15, 20) and the invitation result (14) do not.
					startShowDialogIfNeeded(data);
					break;
				case 18:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					bindMonthSalary(userInfoFromDisk, userIncome);
					startShowDialogIfNeeded(data);
					break;
				case 17:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					bindEducation(userInfoFromDisk, userEducation);
					startShowDialogIfNeeded(data);
					break;
				case 16:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					bindIndustry(userInfoFromDisk, userIndustry);
					startShowDialogIfNeeded(data);
					break;
				case 15:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					bindIdAuthStatus(userInfoFromDisk.getIdAuth(), userIdentity, userIdentityIcon);
					break;
				case 14:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					invitationCode.setText(userInfoFromDisk.getInviteCode());
					// Request 14 shows the code now stored in the cache and clears any drawables
					// beside it, as onStart does.
					invitationCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					break;
				case 13:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					// The new nickname is also echoed in a long toast before the row is updated.
					Toast.makeText(this, userInfoFromDisk.getNickName(), Toast.LENGTH_LONG).show();
					userNickName.setText(userInfoFromDisk.getNickName());
					startShowDialogIfNeeded(data);
					break;
				case 12:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					userName.setText(userInfoFromDisk.getUserRealname());
					startShowDialogIfNeeded(data);
					break;
				case 1:
					if (data == null && resultCode == RESULT_CANCELED) {
						break;
					}
					// A picked image is not uploaded as is; it is first cropped into a new file
					// named by the current time in milliseconds, so each crop gets its own name
					// under welrolin/image.
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						ToastUtil.getInstance().showToast(this, "存储卡不可用");
						break;
					}
					// The crop target is the external storage root plus /welrolin/image/<current
					// millis>.jpg, for example .../welrolin/image/1234567890123.jpg.
					String imagePathName = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
							? Environment.getExternalStorageDirectory() : null).toString()
							+ "/welrolin/image/" + System.currentTimeMillis() + ".jpg";
					File cropFile = new File(imagePathName);
					// Missing parent folders are created. If that fails, a toast is shown and the
					// crop below still starts with this output file.
					if (!cropFile.getParentFile().exists() && !cropFile.getParentFile().mkdirs()) {
						ToastUtil.getInstance().showToast(this, "创建目录失败");
					}
					Uri pickedUri = data.getData();
					// The picked image is cropped to width 150 into the new file; the cropped
					// result is handled by the case that reads MediaStore.EXTRA_OUTPUT.
					new Crop(pickedUri).output(Uri.fromFile(cropFile)).withWidth(150).start(this);
					break;
				case 2:
					if (resultCode != RESULT_CANCELED) {
						// Request 2 crops avatar.jpg at the external storage root in place, using
						// the same file as input and output.
						File file = new File(Environment.getExternalStorageDirectory() + "/avatar.jpg");
						Uri outputUri = Uri.fromFile(file);
						new Crop(outputUri).output(Uri.fromFile(file)).withWidth(150).start(this);
					}
					break;
				case 10:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					if (userInfoFromDisk != null) {
						// Region is rebound only when the cache exists, but the follow-up dialog
						// check below runs either way.
						bindCity(userInfoFromDisk, userRegion);
					}
					startShowDialogIfNeeded(data);
					break;
				case 11:
					userInfoFromDisk = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
					bindSex(userInfoFromDisk, userSex);
					startShowDialogIfNeeded(data);
					break;
				case 6709:
					if (data == null && resultCode == RESULT_CANCELED) {
						break;
					}
					// The cropped file's URI comes back as the MediaStore.EXTRA_OUTPUT extra; its
					// path is the file that gets uploaded.
					final Uri cropOutUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
					File imagePath = new File(cropOutUri.getPath());

					// The loading dialog cannot be cancelled by the user and is handed to both
					// listeners below together with this activity.
					LoadingDialog mDialog = new LoadingDialog(this);
					mDialog.setCancelable(false);
					mDialog.setTitle("正在上传头像,请稍后");
					if (!mDialog.isShowing()) {
						mDialog.show();
					}


					// The success listener also receives the cropped file itself.
					UserDataUploadListener listener = new UserDataUploadListener(this, mDialog, imagePath);
					UserDataErrorListener errorListener = new UserDataErrorListener(this, mDialog);
					// The form sends three fields: access_token, the file contents as a base64
					// string, and imgName with the bare file name, such as "1234567890123.jpg".
					Map<String, String> paramters = new HashMap<>();
					paramters.put("access_token", UserUtil.getToken(this));
					String token = UserUtil.getToken(this);
					paramters.put("base64", ImageUtils.getBase64String(imagePath));
					paramters.put("imgName", imagePath.getName());
					String imgName = imagePath.getName();
					UserUtil.getToken(this);
					// method 1 is POST
					com.lanterel.androidvolleyutils.GsonRequest<UploadHeaderJson> request = new com.lanterel.androidvolleyutils.GsonRequest<UploadHeaderJson>(1,
							"https://api.appservice.example/api/app/uploadHeader",UploadHeaderJson.class,
							paramters, listener, errorListener);

					// Upload is asynchronous; this method returns as soon as the request is
					// queued.
					com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);
					break;
			}
		}

		// The superclass call comes after this screen's handling, so any fragments receive the
		// result afterwards.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startShowDialogIfNeeded(Intent data) {
		// The extra defaults to 0 when absent; only exactly 1 opens ShowDialogActivity, so 0 or 2
		// open nothing.
		int showDialog = data.getIntExtra("showDialog", 0);
		if (showDialog == 1) {
			Intent intent = new Intent(this, ShowDialogActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs on every return to the foreground, so rows also refresh after child screens
		// that returned no result.
		userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
		// Without a cached profile, nothing is bound at all, not even the title bar.
		if (userInfo == null) {
			return;
		}
		// The image is loaded only for a non-empty URL. It is resized to 50x50 and center-cropped,
		// with user_icon used both while loading and on failure.
		if (!CommonString.isEmpty(userInfo.getUserImg())) {
			com.squareup.picasso.Picasso.with(this).load(userInfo.getUserImg())
							.resize(50, 50)
							.placeholder(R.drawable.user_icon)
							.error(R.drawable.user_icon)
							.centerCrop()
							.into(userIcon, null);
		}
		String inviteCode = userInfo.getInviteCode();
		// A blank code shows the default_invitation_code text; both branches clear the compound
		// drawables.
		if (CommonString.isBlank(inviteCode)) {
			invitationCode.setText(getResources().getString(R.string.default_invitation_code));
			invitationCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			invitationCode.setText(inviteCode);
			invitationCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		if (userInfo!=null) {
			// The menu text is a run of spaces, the right-hand action is hidden and the title is
			// set to person_data.
			topMenu.setText("         ");
			topMore.setVisibility(View.GONE);
			topTitle.setText(R.string.person_data);
			userAccount.setText(userInfo.getTel());
			userName.setText(userInfo.getUserRealname());
			userNickName.setText(userInfo.getNickName());
			bindSex(userInfo, userSex);
			bindCity(userInfo, userRegion);
			bindBirthday(userInfo, userBirth);
			bindIdAuthStatus(userInfo.getIdAuth(), userIdentity, userIdentityIcon);
			bindJobAuthStatus(userInfo.getIdWorkAuth(), userJobEntity, userJobEntityIcon);
			bindIndustry(userInfo, userIndustry);
			bindEducation(userInfo, userEducation);
			bindMonthSalary(userInfo, userIncome);
			bindInterest(userInfo, userHobby);
			// Levels 0 to 9 show as "LV.0" to "LV.9". Any other value, such as 10, leaves whatever
			// text the view already had.
			switch (userInfo.getUserLevel()){
				case 0:
					userLevel.setText("LV.0");
					break;
				case 1:
					userLevel.setText("LV.1");
					break;
				case 2:
					userLevel.setText("LV.2");
					break;
				case 3:
					userLevel.setText("LV.3");
					break;
				case 4:
					userLevel.setText("LV.4");
					break;
				case 5:
					userLevel.setText("LV.5");
					break;
				case 6:
					userLevel.setText("LV.6");
					break;
				case 7:
					userLevel.setText("LV.7");
					break;
				case 8:
					userLevel.setText("LV.8");
					break;
				case 9:
					userLevel.setText("LV.9");
					break;

			}

		}
	}

	/**
	 * Each of these binders shows the stored text as is, or user_data_null when it is blank.
	 */
	private static void bindInterest(UserInfoData userInfo, TextView userHobby) {
		String interest = userInfo.getInterest();
		if (CommonString.isBlank(interest)) {
			userHobby.setText(R.string.user_data_null);
		} else {
			userHobby.setText(interest);
		}
	}

	private static void bindMonthSalary(UserInfoData userInfo, TextView userIncome) {
		String monthSalary = userInfo.getMonthSalary();
		if (CommonString.isBlank(monthSalary)) {
			userIncome.setText(R.string.user_data_null);
		} else {
			userIncome.setText(monthSalary);
		}
	}

	private static void bindEducation(UserInfoData userInfo, TextView userEducation) {
		String education = userInfo.getEducation();
		if (CommonString.isBlank(education)) {
			userEducation.setText(R.string.user_data_null);
		} else {
			userEducation.setText(education);
		}
	}

	private static void bindSex(UserInfoData userInfo, TextView userSex) {
		// Only the exact string "1" selects the first label; any other non-blank value, such as
		// "0" or "2", shows the second.
		if (CommonString.isBlank(userInfo.getSex())) {
			userSex.setText(R.string.user_data_null);
		} else if (userInfo.getSex().equals("1")) {
			userSex.setText("女");
		} else {
			userSex.setText("男");
		}
	}

	private static void bindCity(UserInfoData userInfo, TextView userRegion) {
		if (CommonString.isBlank(userInfo.getCity())) {
			userRegion.setText(R.string.user_data_null);
		} else {
			userRegion.setText(userInfo.getCity());
		}
	}

	private static void bindIndustry(UserInfoData userInfo, TextView userIndustry) {
		if (CommonString.isBlank(userInfo.getIndustry())) {
			userIndustry.setText(R.string.user_data_null);
		} else {
			userIndustry.setText(userInfo.getIndustry());
		}
	}

	/**
	 * Status 0 (not uploaded) and 3 (rejected) show the side icon and detach the label from the
	 * parent's right edge with no margin. Status 1 and 2 hide the icon and pin the label to the
	 * right with a best_padding_size margin. Any other value leaves the row unchanged.
	 */
	private void bindIdAuthStatus(int status, TextView userIdentity, TextView userIdentityIcon) {
		if (status == 0) {
			userIdentity.setText(R.string.not_uploaded);
			userIdentity.setTextColor(getResources().getColor(R.color.not_uploaded));
			userIdentity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.not_auth, 0);
			userIdentityIcon.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userIdentity.getLayoutParams();
			layoutParams.rightMargin = 0;

			// removeRule exists only from API 17; on older versions, adding the rule with anchor 0
			// clears it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			}

			// The layout params are set again so the view re-lays out with the changed rules.
			userIdentity.setLayoutParams(layoutParams);
		} else if (status == 1) {
			userIdentity.setText(R.string.audit);
			userIdentity.setTextColor(getResources().getColor(R.color.audit));
			userIdentity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.authing, 0);
			userIdentityIcon.setVisibility(View.GONE);
			// The cast assumes the label's parent is a RelativeLayout; the same holds in every
			// branch.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userIdentity.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.rightMargin = Math.round(getResources().getDimension(R.dimen.best_padding_size));
			userIdentity.setLayoutParams(layoutParams);
		} else if (status == 2) {
			userIdentity.setText(R.string.through);
			userIdentity.setTextColor(getResources().getColor(R.color.through));
			userIdentity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ok_auth, 0);
			userIdentityIcon.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userIdentity.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.rightMargin = Math.round(getResources().getDimension(R.dimen.best_padding_size));
			userIdentity.setLayoutParams(layoutParams);
		} else if (status == 3) {
			userIdentity.setText(R.string.not_by);
			userIdentity.setTextColor(getResources().getColor(R.color.not_by));
			userIdentity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fail_auth, 0);
			userIdentityIcon.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userIdentity.getLayoutParams();
			layoutParams.rightMargin = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			}

			userIdentity.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Mirrors bindIdAuthStatus for work verification; only the label for status 0 differs
	 * (job_not_uploaded).
	 */
	private void bindJobAuthStatus(int status, TextView userJobEntity, TextView userJobEntityIcon) {
		if (status == 0) {
			userJobEntity.setText(R.string.job_not_uploaded);
			userJobEntity.setTextColor(getResources().getColor(R.color.not_uploaded));
			userJobEntity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.not_auth, 0);
			userJobEntityIcon.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userJobEntity.getLayoutParams();
			layoutParams.rightMargin = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			}

			userJobEntity.setLayoutParams(layoutParams);
		} else if (status == 1) {
			userJobEntity.setText(R.string.audit);
			userJobEntity.setTextColor(getResources().getColor(R.color.audit));
			userJobEntity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.authing, 0);
			userJobEntityIcon.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userJobEntity.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.rightMargin = Math.round(getResources().getDimension(R.dimen.best_padding_size));
			userJobEntity.setLayoutParams(layoutParams);
		} else if (status == 2) {
			userJobEntity.setText(R.string.through);
			userJobEntity.setTextColor(getResources().getColor(R.color.through));
			userJobEntity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ok_auth, 0);
			userJobEntityIcon.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userJobEntity.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.rightMargin = Math.round(getResources().getDimension(R.dimen.best_padding_size));
			userJobEntity.setLayoutParams(layoutParams);
		} else if (status == 3) {
			userJobEntity.setText(R.string.not_by);
			userJobEntity.setTextColor(getResources().getColor(R.color.not_by));
			userJobEntity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fail_auth, 0);
			userJobEntityIcon.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userJobEntity.getLayoutParams();
			layoutParams.rightMargin = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			}

			userJobEntity.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void onResume() {
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Set before the superclass call and cleared in onPause, so loadAccountInfo sees the
		// current foreground state.
		resumed = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		com.umeng.analytics.MobclickAgent.onPause(this);
		resumed = false;
		super.onPause();
	}

	/**
	 * The picker is shown as a support DialogFragment tagged "datePicker"; its result is handled
	 * in DatePickerFragment.onDateSet.
	 */
	public void showDatePickerDialog(View view) {
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getSupportFragmentManager(), "datePicker");
	}



	/**
	 * Posts the whole cached profile to the update endpoint, with the token both in the query
	 * string and as a form field. It needs only a FragmentActivity and a Handler, not this
	 * activity. The response goes to ShipUserDataListener, which receives the cached profile and
	 * the handler; failures go to FragmentErrorListener.
	 */
	public static void updateAccountInfo(FragmentActivity activity, Handler handler) {
		// The cached profile must exist here; its values are read directly with no null check on
		// the object.
		UserInfoData userInfoFromDisk = UserUtil.getUserInfoFromDisk(activity.getApplicationContext(), "MyFragment");
		String token = UserUtil.getToken(activity);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("https://api.appservice.example/");
		stringBuilder.append("api/app/updateAccountNew?access_token=");
		stringBuilder.append(token);
		String url = stringBuilder.toString();
		Map<String, String> parameters = new HashMap<>();
		parameters.put("access_token", token);
		// Location ids, names and sex are sent exactly as stored.
		parameters.put("countryId", userInfoFromDisk.getCountryId());
		String countryId = userInfoFromDisk.getCountryId();
		parameters.put("provinceId", userInfoFromDisk.getProvinceId());
		String provinceId = userInfoFromDisk.getProvinceId();
		parameters.put("cityId", userInfoFromDisk.getCityId());
		String cityId = userInfoFromDisk.getCityId();
		parameters.put("nickName", userInfoFromDisk.getNickName());
		String nickName = userInfoFromDisk.getNickName();
		parameters.put("userRealname", userInfoFromDisk.getUserRealname());
		String userRealname = userInfoFromDisk.getUserRealname();
		parameters.put("sex", userInfoFromDisk.getSex());
		String sex = userInfoFromDisk.getSex();
		// The six optional fields are always present in the form; blank values are sent as "", so
		// a birthday of "   " goes out as an empty string.
		parameters.put("inviteCode", CommonString.isBlank(userInfoFromDisk.getInviteCode()) ? "" : userInfoFromDisk.getInviteCode());
		if (!CommonString.isBlank(userInfoFromDisk.getInviteCode())) {
			String inviteCode = userInfoFromDisk.getInviteCode();
		}

		parameters.put("birthday", CommonString.isBlank(userInfoFromDisk.getBirthday()) ? "" : userInfoFromDisk.getBirthday());
		if (!CommonString.isBlank(userInfoFromDisk.getBirthday())) {
			String birthday = userInfoFromDisk.getBirthday();
		}

		parameters.put("industry", CommonString.isBlank(userInfoFromDisk.getIndustry()) ? "" : userInfoFromDisk.getIndustry());
		if (!CommonString.isBlank(userInfoFromDisk.getIndustry())) {
			String industry = userInfoFromDisk.getIndustry();
		}

		parameters.put("education", CommonString.isBlank(userInfoFromDisk.getEducation()) ? "" : userInfoFromDisk.getEducation());
		if (!CommonString.isBlank(userInfoFromDisk.getEducation())) {
			String education = userInfoFromDisk.getEducation();
		}

		parameters.put("monthSalary", CommonString.isBlank(userInfoFromDisk.getMonthSalary()) ? "" : userInfoFromDisk.getMonthSalary());
		if (!CommonString.isBlank(userInfoFromDisk.getMonthSalary())) {
			String monthSalary = userInfoFromDisk.getMonthSalary();
		}

		parameters.put("interest", CommonString.isBlank(userInfoFromDisk.getInterest()) ? "" : userInfoFromDisk.getInterest());
		if (!CommonString.isBlank(userInfoFromDisk.getInterest())) {
			String interest = userInfoFromDisk.getInterest();
		}
		ShipUserDataListener listener = new ShipUserDataListener(activity, userInfoFromDisk,handler);
		FragmentErrorListener errorListener = new FragmentErrorListener(handler, activity);
		try {
			// Building the request can throw UnsupportedEncodingException while encoding the
			// parameters; in that case nothing is queued.
			com.lanterel.androidvolleyutils.GsonPostRequest<MdfAccountInfoJson> request = new com.lanterel.androidvolleyutils.GsonPostRequest<MdfAccountInfoJson>(url, MdfAccountInfoJson.class, parameters, listener, errorListener);
			com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Encoding failure is reported to the handler as message what 5, with the
			// params_encoding_error text as obj.
			Message message = handler.obtainMessage();
			message.obj = activity.getResources().getString(R.string.params_encoding_error);
			message.what = 5;
			handler.sendMessage(message);
		}
	}

	/**
	 * The fragment casts its host to UserDataActivity, so it must only be shown from that
	 * activity.
	 */
	public static final class DatePickerFragment extends
			DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Clears the dialog window's background so only the picker's own theme is drawn.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The picker opens on today's date unless a stored birthday can be parsed.
			final Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int monthOfYear = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			UserDataActivity activity = (UserDataActivity) getActivity();
			activity.userInfo = UserUtil.getUserInfoFromDisk(activity.getApplicationContext(), "MyFragment");
			String birthday = activity.userInfo.getBirthday();
			if (!CommonString.isBlank(birthday)) {
				try {
					// "1990.03.15" parses to year 1990, month 2 (Calendar months start at 0) and
					// day 15, which DatePickerDialog takes directly. A parse failure keeps today's
					// date.
					Date date = CommonString.getDate(birthday, "yyyy.MM.dd");
					calendar.setTime(date);
					year = calendar.get(Calendar.YEAR);
					monthOfYear = calendar.get(Calendar.MONTH);
					dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Uses the platform Holo light dialog theme without an action bar at minimum width.
			return new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth, this, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			// Clearing first zeroes the time fields, so only the picked date is formatted; for
			// example, (1990, 2, 15) becomes "1990.03.15".
			c.clear();
			c.set(year, monthOfYear, dayOfMonth);
			String data2String = CommonString.getDate2String(c.getTime(), "yyyy.MM.dd");
			UserDataActivity activity = (UserDataActivity) getActivity();
			UserInfoData userInfoFromDisk = UserUtil.getUserInfoFromDisk(activity.getApplicationContext(), "MyFragment");
			// The cache must be saved before the upload, because updateAccountInfo reads every
			// value from disk.
			userInfoFromDisk.setBirthday(data2String);
			UserUtil.saveUserInforToDisk(userInfoFromDisk, activity, "MyFragment");
			UserDataActivity.updateAccountInfo(activity, activity.handler);
		}
	}

	/**
	 * Created during construction, so it exists before onCreate and before the fragment uses it.
	 * Its callback wraps this activity and runs on the looper of the constructing thread, which is
	 * the main thread.
	 */
	Handler handler = new Handler(new UserDataMessageHandler(this));
}
