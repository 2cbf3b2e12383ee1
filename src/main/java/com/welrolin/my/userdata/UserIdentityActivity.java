/*
 * Shows the user's avatar, nickname and identity-verification status and, when allowed, collects
 * an ID number plus two card photos and uploads them. onStart reads the disk copy of the user info
 * and branches on idAuth: 0 and 3 make the card areas and commit button clickable, while 1 and 2
 * lock input and load the stored card images. Tapping a card area records the side and opens a
 * camera/gallery dialog; the request code chosen (256/512 gallery, 768/1024 camera) returns in
 * onActivityResult and is forwarded as a Message to the handler built on UserIdentityHandler. A
 * separate avatar flow uses request codes 1, 2 and 6709 and uploads the cropped image.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.MdfAccountInfoJson;
import com.welrolin.common.https.json.UploadHeaderJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.FileUtil;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.AlterIconDialog;
import com.welrolin.common.view.CamerDialogFragment;
import com.welrolin.common.view.Crop;
import com.welrolin.common.view.ImageExampleDialogFragment;
import com.welrolin.common.view.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;

public class UserIdentityActivity extends BaseActivity implements View.OnClickListener {

	// 上中下三个title
	private TextView menuView, moreView, titleView;
	// 头像ImageView
	ImageView iconView;
	// 头像布局
	private RelativeLayout iconLayout;
	// 昵称，帐号
	private TextView nickNameView;
	// 身份状态。上传已通过、审核中、不通过、未上传（false）
	private TextView identityStatusView;

	// 上传身份证正反面
	private LinearLayout idCardLayout, employeeCardLayout;
	// 三个title图片，两个标题，上传的图片
	ImageView upMainTitleView, downMainTitleView, upImageView, downImageView;
	TextView upTitleView1, upTitleView2, downTitleView1, downTitleView2;
	// 上传的身份证号码
	private EditText idNumberEdit;
	/**
	 * Keeps the ID number text across onPause/onResume so it is written back into the field when
	 * the screen returns.
	 */
	private String savedIdNumber;

	/**
	 * Target of the latest camera capture; onActivityResult rebuilds the same paths from the
	 * request code instead of reading this field.
	 */
	private File cameraFile;
	LoadingDialog loadingDialog;
	UserInfoData userInfo;
	AlterIconDialog identityDialog;
	/**
	 * True between onResume and onPause; requestAccountInfo shows its loading dialog only while
	 * this is true.
	 */
	boolean visible;

	/**
	 * Card photo files for the two sides. The commit path refuses to upload unless both are
	 * non-null and exist on disk; frontFile is sent as idFront and backFile as idBack.
	 */
	File frontFile, backFile;
	private CamerDialogFragment cameraDialog;
	/**
	 * Which card the camera dialog was opened for: "positive" after tapping IDCardbase64,
	 * "negative" after EmployeeCardbase64. It is set before the dialog shows and read when the
	 * camera or gallery button is tapped.
	 */
	private String side;

	/**
	 * Created in a field initializer, so it runs on the thread that builds the activity.
	 * Picked-image paths and the encoding error are posted to it, and the modify and fail
	 * listeners receive it too.
	 */
	Handler handler = new Handler(new UserIdentityHandler(this));

	// 显示选中的图片，文件超过5M时提示并返回null
	static File loadPickedImage(UserIdentityActivity activity, Message message, ImageView image, ImageView main,
		TextView title1, TextView title2) {
		// message.obj must hold a file path. A missing file returns null with no toast; an
		// oversize file shows the 5M toast and returns null.
		String path = message.obj.toString();
		File file = new File(path);
		if (file.exists()) {
			// 5242880 bytes is 5 × 1024 × 1024. Only a file FileUtil.getOkFileSize accepts against
			// this limit is decoded with a 300 by 200 target, shown, and returned.
			if (FileUtil.getOkFileSize(file, BigDecimal.valueOf(5242880L))) {
				image.setImageBitmap(ImageUtils.decodeSampledBitmapFromResource(file, 300, 200));
				showImageOnly(image, main, title1, title2);
				return file;
			}
			ToastUtil.getInstance().showToast(activity, R.string.file_size_5M);
		}
		return null;
	}

	// 从服务器获取用户信息
	static void requestAccountInfo(UserIdentityActivity activity) {
		// A new dialog is made on each call. It cannot be cancelled and is shown only while the
		// activity is visible; both listeners receive this same dialog.
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setCancelable(false);
		dialog.setTitle("正在获取用户数据，请稍后");
		if (!dialog.isShowing() && activity.visible) {
			dialog.show();
		}
		// The token goes into the query string. The response is parsed as AccountInfoJson and
		// handed to UserIdentityAccountInfoListener, or on failure to
		// UserIdentityAccountErrorListener.
		String url = "https://api.app.example/api/app/getAccountNew?access_token=" + UserUtil.getToken(activity);
		UserIdentityAccountInfoListener listener = new UserIdentityAccountInfoListener(activity, dialog);
		UserIdentityAccountErrorListener errorListener = new UserIdentityAccountErrorListener(activity, dialog);
		com.lanterel.androidvolleyutils.GsonRequest request = new com.lanterel.androidvolleyutils.GsonRequest<>(0, url,
			AccountInfoJson.class, null, listener, errorListener);
		com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fetched before super.onCreate; every later show or dismiss checks it for null and
		// isAdded or isVisible first.
		cameraDialog = CamerDialogFragment.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_identivity);

		// 上中下三个title
		menuView = (TextView) findViewById(R.id.top_menu);
		moreView = (TextView) findViewById(R.id.top_more);
		titleView = (TextView) findViewById(R.id.top_title);
		// 图标
		iconView = (ImageView) findViewById(R.id.iv_user_icon);
		nickNameView = (TextView) findViewById(R.id.tv_user_nick_name);
		identityStatusView = (TextView) findViewById(R.id.tv_user_identity);

		upTitleView1 = (TextView) findViewById(R.id.tv_up_title1);
		downTitleView1 = (TextView) findViewById(R.id.tv_down_title1);
		upTitleView2 = (TextView) findViewById(R.id.tv_up_title2);
		downTitleView2 = (TextView) findViewById(R.id.tv_down_title2);
		upMainTitleView = (ImageView) findViewById(R.id.iv_up_main_title);
		downMainTitleView = (ImageView) findViewById(R.id.iv_down_main_title);

		upImageView = (ImageView) findViewById(R.id.iv_up);
		downImageView = (ImageView) findViewById(R.id.iv_down);
		iconLayout = (RelativeLayout) findViewById(R.id.layout_user_icon);

		idCardLayout = (LinearLayout) findViewById(R.id.IDCardbase64);
		employeeCardLayout = (LinearLayout) findViewById(R.id.EmployeeCardbase64);
		idNumberEdit = (EditText) findViewById(R.id.et_user_identity_number);
		exampleView = (TextView) findViewById(R.id.tv_image_example);

		menuView.setText("         ");
		titleView.setText(R.string.user_identity);

		MobclickAgent.openActivityDurationTrack(true);
		// 从本地获取用户信息
		UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");

		// 点击事件
		menuView.setOnClickListener(this);
		// Only the menu and example views get listeners here. moreView and the two card layouts
		// are wired or cleared later by applyAuditState, called from onStart.
		exampleView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The tv_dialog_* cases are the camera dialog's buttons. They read side, which a tap on a
		// card area sets before the dialog is shown.
		switch (v.getId()) {
			case R.id.tv_dialog_cancel: // 取消
				if (cameraDialog != null && cameraDialog.isAdded()) {
					cameraDialog.dismiss();
				}
				break;
			case R.id.tv_dialog_camera: // 照相
				// 需要判断是否存在sd卡，调用系统拍摄功能、、、
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					if (side.equals("positive")) {
						cameraFile = new File(Environment.getExternalStorageDirectory(), "positive.png");
						startCameraCapture(768, cameraFile, this);
					} else if (side.equals("negative")) {
						cameraFile = new File(Environment.getExternalStorageDirectory(), "negative.png");
						startCameraCapture(1024, cameraFile, this);
					}
				} else {
					ToastUtil.getInstance().showToast(this, R.string.no_sdk);
					if (cameraDialog != null && cameraDialog.isAdded()) {
						cameraDialog.dismiss();
					}
				}
				break;
			case R.id.tv_dialog_gallery: // 相册
				// Gallery picks use 256 for "positive" and 512 for "negative"; onActivityResult
				// passes these codes unchanged to the handler.
				if (side.equals("positive")) {
					startGalleryPick(256, this);
				} else if (side.equals("negative")) {
					startGalleryPick(512, this);
				}
				break;
			case R.id.top_menu:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.top_more: // 上传身份证图片
				// 需要保证所有资料填写完毕
				String IdNumber = idNumberEdit.getText().toString();
				if (CommonString.isBlank(IdNumber)) {
					ToastUtil.getInstance().showToast(this, R.string.id_empty);
					break;
				}
				// 提交正反两面
				if (frontFile == null || !frontFile.exists()) {
					ToastUtil.getInstance().showToast(this, R.string.no_positive_file);
					break;
				}
				if (backFile == null || !backFile.exists()) {
					ToastUtil.getInstance().showToast(this, R.string.no_negative_file);
					break;
				}
				try {
					// 获取图片文件
					File idFrontFile = frontFile;
					String idFrontName = frontFile.getName();
					File idBackFile = backFile;
					String idBackName = backFile.getName();
					final Handler handler = this.handler;
					// The submit dialog is created once and reused on later taps, and it is shown
					// only if not already showing.
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(this);
						loadingDialog.setCancelable(false);
						loadingDialog.setTitle("正在提交,请稍后");
					}
					if (loadingDialog != null && !loadingDialog.isShowing()) {
						loadingDialog.show();
					}
					// 上传（修改）用户身份信息
					UserUtil.getUserInfoFromDisk(this, "MyFragment");
					final String token = UserUtil.getToken(this);
					String url = "https://api.app.example/api/app/uploadIDAuth?access_token=" + token;
					// The File objects go into the map under the *Base64 keys, next to their file
					// names. The token is sent both in the URL and as a field, and
					// MultipartRequest receives the map as built.
					HashMap paramsMap = new HashMap<>();
					// 保存参数
					paramsMap.put("access_token", token);
					paramsMap.put("idcard", IdNumber);
					paramsMap.put("idFrontBase64", idFrontFile);
					paramsMap.put("idFrontName", idFrontName);
					paramsMap.put("idBackBase64", idBackFile);
					paramsMap.put("idBackName", idBackName);

					UserIdentityModifyListener modifyListener = new UserIdentityModifyListener(this, handler);
					UserIdentityFailListener errorListener = new UserIdentityFailListener(this, handler, this);
					com.lanterel.androidvolleyutils.MultipartRequest request;
					request = new com.lanterel.androidvolleyutils.MultipartRequest<>(url, MdfAccountInfoJson.class,
						paramsMap, modifyListener, errorListener);

					com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.obj = getResources().getString(R.string.params_encoding_error);
					msg.what = 5;
					handler.sendMessage(msg);
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}

				break;
			case R.id.layout_user_icon:
				// A fresh avatar dialog is built on each tap, with its camera and photo actions
				// bound to this activity.
				AlterIconDialog.Builder builder = new AlterIconDialog.Builder(this);
				builder.setCancelable(true);
				builder.setCameraButton(new IconCameraListener(this));
				builder.setPhotoButton(new IconPhotoListener(this));
				identityDialog = builder.create();
				identityDialog.show();
				break;
			case R.id.tv_image_example:
				ImageExampleDialogFragment.getInstance().show(getSupportFragmentManager(), "ImageExample");
				break;
			case R.id.IDCardbase64:
				// The isAdded check keeps a second tap from showing the same fragment while it is
				// up; side is set just before it shows.
				if (cameraDialog != null && !cameraDialog.isAdded()) {
					side = "positive";
					cameraDialog.show(getSupportFragmentManager(), "CamerDialog");
				}
				break;
			case R.id.EmployeeCardbase64:
				if (cameraDialog != null && !cameraDialog.isAdded()) {
					side = "negative";
					cameraDialog.show(getSupportFragmentManager(), "CamerDialog");
				}
				break;
		}
	}

	// 复用
	static void showImageOnly(ImageView image, ImageView main, TextView title1, TextView title2) {
		// Shows the image and hides the placeholder icon and both hint lines; both loadPickedImage
		// and loadImageInto use it.
		image.setVisibility(View.VISIBLE);
		main.setVisibility(View.GONE);
		title1.setVisibility(View.GONE);
		title2.setVisibility(View.GONE);
	}

	private void loadImageInto(ImageView image, ImageView main, TextView title1, TextView title2, String url) {
		// Picasso loads asynchronously with a 300×200 center crop, while the placeholders are
		// hidden at once.
		Picasso.with(getApplicationContext()).load(url).resize(300, 200).centerCrop().into(image, null);
		showImageOnly(image, main, title1, title2);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Rereading here makes the screen follow the disk copy each time it returns to the
		// foreground. A null record leaves all views unchanged.
		userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");

		if (userInfo != null) {
			// 本地头像地址
			if (!CommonString.isEmpty(userInfo.getUserImg())) {
				// An empty avatar URL skips Picasso and leaves the layout's own image; a failed
				// load falls back to user_icon.
				Picasso.with(this).load(userInfo.getUserImg()).resize(50, 50).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).centerCrop()
					.into(iconView, null);
			}
			nickNameView.setText(userInfo.getNickName());
			int idAuth = userInfo.getIdAuth();

			// 显示上传的idcard
			idNumberEdit.setText(userInfo.getIdcard());

			UserInfoData info = userInfo;
			// Example: idAuth 3 reopens input exactly like 0, and 2 locks it like 1. Any value
			// outside 0–3 changes neither the status view nor the click wiring.
			if (idAuth == 0) {
				applyAuditState(true, info);
				// 从未上传
				identityStatusView.setText(R.string.not_uploaded);
				identityStatusView.setTextColor(getResources().getColor(R.color.not_uploaded));
				identityStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.not_auth, 0);
			} else if (idAuth == 1) {
				// 等待审核
				applyAuditState(false, info);
				identityStatusView.setText(R.string.audit);
				identityStatusView.setTextColor(getResources().getColor(R.color.audit));
				identityStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.authing, 0);
			} else if (idAuth == 2) {
				// 通过审核
				applyAuditState(false, info);
				identityStatusView.setText(R.string.through);
				identityStatusView.setTextColor(getResources().getColor(R.color.through));
				identityStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ok_auth, 0);
			} else if (idAuth == 3) {
				// 未通过审核
				applyAuditState(true, info);
				identityStatusView.setText(R.string.not_by);
				identityStatusView.setTextColor(getResources().getColor(R.color.not_by));
				identityStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fail_auth, 0);
			}
		}
	}

	private TextView exampleView;

	/**
	 * isAudit true enables editing: it sets the commit text and listeners and enables the ID
	 * field. False clears the commit button and card listeners, disables the ID field and loads
	 * the server images for both sides from info.
	 */
	private void applyAuditState(boolean isAudit, UserInfoData info) {
		if (isAudit) {
			// 未上传，0；不通过，3；都是要上传图片的
			moreView.setText(R.string.commit);
			moreView.setOnClickListener(this);
			idCardLayout.setOnClickListener(this);
			employeeCardLayout.setOnClickListener(this);
			idNumberEdit.setEnabled(true);
		} else {
			moreView.setText(null);
			moreView.setOnClickListener(null);
			moreView.setClickable(false);
			// 审核中1，审核通过2，显示已上传的图片
			loadImageInto(upImageView, upMainTitleView, upTitleView1, upTitleView2, info.getIdFrontImg());
			idCardLayout.setOnClickListener(null);
			idCardLayout.setClickable(false);

			loadImageInto(downImageView, downMainTitleView, downTitleView1, downTitleView2, info.getIdBackImg());
			employeeCardLayout.setOnClickListener(null);
			employeeCardLayout.setClickable(false);
			idNumberEdit.setEnabled(false);
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// visible is set here and cleared in onPause, so requestAccountInfo shows its dialog only
		// in between.
		visible = true;

		// 显示上传的idcard
		if (savedIdNumber != null) {
			idNumberEdit.setText(savedIdNumber);
			idNumberEdit.setSelection(savedIdNumber.length());
			idNumberEdit.clearFocus();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		visible = false;

		// 保存上传的idcard
		savedIdNumber = idNumberEdit.getText().toString();
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		String path;
		switch (requestCode) {
			case 1:
				// 相册返回的图片
				if (result != null || resultCode != RESULT_CANCELED) {
					String state = Environment.getExternalStorageState();
					File sdCardDir;
					if (state.equals(Environment.MEDIA_MOUNTED)) {
						sdCardDir = Environment.getExternalStorageDirectory();
					} else {
						sdCardDir = null;
					}
					path = sdCardDir.toString() + "/welrolin/image/" + System.currentTimeMillis() + ".jpg";
					File file = new File(path);
					if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
						ToastUtil.getInstance().showToast(this, "创建目录失败");
					}
					// 处理图片的剪切
					Uri sourceUri = result.getData();

					Crop crop = new Crop(sourceUri);
					// The crop output is set with width 150. Case 6709 below reads the resulting
					// Uri from the returned intent's "output" extra.
					crop.output(Uri.fromFile(file)).withWidth(150).start(this);
				}
				break;
			case 2:
				// 相机返回的图片
				if (resultCode != RESULT_CANCELED) {
					// Request 2 reads a fixed avatar.jpg from the storage root and crops it in
					// place, since source and output are the same file.
					File file = new File(Environment.getExternalStorageDirectory() + "/avatar.jpg");
					Uri sourceUri = Uri.fromFile(file);
					Crop crop = new Crop(sourceUri);
					crop.output(Uri.fromFile(file)).withWidth(150).start(this);
				}
				break;
			case 6709:
				// 剪切之后的图片上传到服务器
				if (result != null || resultCode != RESULT_CANCELED) {
					Uri uri = (Uri) result.getParcelableExtra("output");
					// The cropped file is sent base64-encoded with its name and the token;
					// UserIdentityUploadListener receives this file and the dialog.
					File file = new File(uri.getPath());
					final LoadingDialog loadingDialog = new LoadingDialog(this);
					loadingDialog.setCancelable(false);
					loadingDialog.setTitle("正在上传头像,请稍后");
					if (!loadingDialog.isShowing()) {
						loadingDialog.show();
					}

					UserIdentityUploadListener modifyListener = new UserIdentityUploadListener(this,
						loadingDialog, file);
					UserIdentityErrorListener errorListener = new UserIdentityErrorListener(this, loadingDialog);

					HashMap paramsMap = new HashMap<>();
					// 保存更新信息
					paramsMap.put("access_token", UserUtil.getToken(this));
					final String token = UserUtil.getToken(this);
					paramsMap.put("base64", ImageUtils.getBase64String(file));
					paramsMap.put("imgName", file.getName());
					final String headerName = file.getName();
					final String savePath = UserUtil.getToken(this);

					com.lanterel.androidvolleyutils.GsonRequest request;
					request = new com.lanterel.androidvolleyutils.GsonRequest<>(1,
						"https://api.app.example/api/app/uploadHeader", UploadHeaderJson.class, paramsMap,
						modifyListener, errorListener);

					com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue().add(request);
				}
				break;
			case 256:
				// Gallery results for the card sides; 256 and 512 are passed through unchanged as
				// the message what.
				sendPickedPath(resultCode, result, 256);
				break;
			case 512:
				sendPickedPath(resultCode, result, 512);
				break;
			// Files are rebuilt from the fixed names startCameraCapture used, rather than from
			// cameraFile.
			case 768:
				// The request code decides which card side's capture file is read.
				sendFileMessage(resultCode, 768, new File(Environment.getExternalStorageDirectory(), "positive.png"));
				break;
			case 1024:
				sendFileMessage(resultCode, 1024, new File(Environment.getExternalStorageDirectory(), "negative.png"));
				break;
		}
		super.onActivityResult(requestCode, resultCode, result);
	}

	/**
	 * 发送照相的图片地址
	 *
	 * @param resultCode 返回代码
	 * @param requestCode 要传送的值
	 * @param file 传送的文件
	 */
	private void sendFileMessage(int resultCode, int requestCode, File file) {
		// Only RESULT_OK posts a message, with what set to the request code and obj to the
		// absolute path. Either way the camera dialog is dismissed if it is still attached.
		if (resultCode == Activity.RESULT_OK) {
			Message message = handler.obtainMessage();
			message.what = requestCode;
			message.obj = file.getAbsolutePath();
			handler.sendMessage(message);
			// 取消对话框
			if (cameraDialog.isAdded()) {
				cameraDialog.dismiss();
			}
		} else {
			if (cameraDialog.isAdded()) {
				cameraDialog.dismiss();
			}
		}
	}

	/**
	 * 选择相册中的图片地址
	 *
	 * @param resultCode 返回代码
	 * @param result 返回Intent
	 * @param num 返回requestCode
	 */
	private void sendPickedPath(int resultCode, Intent result, int num) {
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = result.getData();
			String[] filePathColumns = {MediaStore.Images.Media.DATA};
			// The file path is taken from the MediaStore DATA column. No message is sent when
			// no path can be read.
			String path = null;
			Cursor c = null;
			try {
				// A query that throws IllegalArgumentException is logged and treated as no path;
				// the cursor is closed in finally in every case.
				c = getContentResolver().query(uri, filePathColumns, null, null, null);
				if (c != null && c.moveToFirst()) {
					int columnIndex = c.getColumnIndex(filePathColumns[0]);
					if (columnIndex >= 0) {
						path = c.getString(columnIndex);
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
			if (path != null) {
				Message message = handler.obtainMessage();
				message.what = num;
				message.obj = path;
				handler.sendMessage(message);
			}
			// 取消对话框
			if (cameraDialog.isAdded()) {
				cameraDialog.dismiss();
			}
		} else {
			if (cameraDialog.isAdded()) {
				cameraDialog.dismiss();
			}
		}
	}

	/**
	 * 打开系统相册
	 *
	 * @param num 需要返回的值
	 * @param context 上下文
	 */
	private void startGalleryPick(int num, Activity context) {
		Intent picIntent = new Intent();  // 创建图库图片选择界面的Intent
		picIntent.setAction(Intent.ACTION_PICK);
		picIntent.setType("image/*");
		context.startActivityForResult(picIntent, num);
		if (cameraDialog != null && cameraDialog.isVisible()) {
			cameraDialog.dismiss();
		}
	}

	/**
	 * 打开系统相机
	 *
	 * @param num 需要返回的值
	 * @param file 文件路径
	 * @param context 上下文
	 */
	private void startCameraCapture(int num, File file, Activity context) {
		Intent captureIntent = new Intent();// 创建打开照相机的Intent
		captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// 下面这句指定调用相机拍照后的照片存储的路径
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		context.startActivityForResult(captureIntent, num);
		if (cameraDialog != null && cameraDialog.isVisible()) {
			cameraDialog.dismiss();
		}
	}
}
