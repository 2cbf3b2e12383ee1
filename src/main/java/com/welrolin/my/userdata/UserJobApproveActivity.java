/*
 * Screen for submitting a required front and an optional back work-authentication image, and for
 * changing the avatar. onStart reads the stored user record and, from its idWorkAuth value, either
 * enables the upload controls or locks them and shows the images already on file. Tapping a card
 * area opens CamerJobDialog with cardSide set. The dialog's gallery or camera button starts
 * another activity with a side-specific request code. onActivityResult turns the outcome into an
 * image path posted to resultHandler. The top-right commit sends positiveFile and negativeFile in
 * a multipart request whose outcome goes to that same handler.
 */
package com.welrolin.my.userdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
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
import com.welrolin.common.view.CamerJobDialog;
import com.welrolin.common.view.Crop;
import com.welrolin.common.view.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.MultipartRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class UserJobApproveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four card codes are distinct from each other and from the avatar codes.
     * handleCameraResult and handleGalleryResult reuse them as Message.what values, so the handler
     * can tell both the side and the source of each image.
     */
    private static final int PICK_AVATAR = 1;
    private static final int TAKE_AVATAR = 2;
    private static final int PICK_POSITIVE_PHOTO = 256;
    private static final int PICK_NEGATIVE_PHOTO = 512;
    private static final int TAKE_POSITIVE_PHOTO = 768;
    private static final int TAKE_NEGATIVE_PHOTO = 1024;
    /**
     * The code under which onActivityResult handles the crop step's result before uploading the
     * avatar.
     */
    private static final int RESULT_CROP_ACTION = 6709;

    private TextView topTitle;
    private TextView topMenu;
    private TextView topMore;

    private TextView nickNameView;
    private TextView identityView;
    TextView upTitle1;
    TextView upTitle2;
    TextView downTitle1;
    TextView downTitle2;
    ImageView userIconView;
    ImageView upImage;
    ImageView downImage;
    ImageView upMainTitleImage;
    ImageView downMainTitleImage;
    private LinearLayout idCardLayout;
    private LinearLayout employeeCardLayout;

    UserInfoData userInfo;
    /**
     * Set true in onResume and false in onPause. fetchAccountInfo reads it to decide whether its
     * loading dialog may be shown.
     */
    boolean resumed;

    //照相结果Handler
    Handler resultHandler = new Handler(new JobApproveHandler(this));
    AlterIconDialog iconDialog;

    /**
     * The commit click reads both files. The front must be non-null and exist on disk; the back
     * may be null.
     */
    File positiveFile;
    File negativeFile;
    private File cameraFile;
    /**
     * Either "positive" or "negative". It is set when a card area opens the dialog and read by the
     * dialog's gallery and camera buttons, so a card area must be tapped before those buttons are
     * handled.
     */
    private String cardSide;
    private RelativeLayout userIconLayout;
    LoadingDialog loadingDialog;

    /**
     * One instance is taken from CamerJobDialog.getInstance(). The isAdded checks before show keep
     * it from being added twice.
     */
    private CamerJobDialog cameraDialog;

    /**
     * 显示选取的证件图片，图片不能超过5M
     */
    static File loadCardImage(UserJobApproveActivity activity, Message message, ImageView view) {
        // message.obj must hold a file path. The method returns null when the file is missing, and
        // also when the file is over the limit, in which case it shows a toast.
        String imagePath = message.obj.toString();
        File file = new File(imagePath);
        if (file.exists()) {
            // 5242880 bytes is 5 × 1024 × 1024, i.e. 5 MB. An accepted image is decoded subsampled
            // for a 300 × 200 target and shown in the given view.
            if (FileUtil.getOkFileSize(file, BigDecimal.valueOf(5242880L))) {
                view.setImageBitmap(ImageUtils.decodeSampledBitmapFromResource(file, 300, 200));
                return file;
            }
            ToastUtil.getInstance().showToast(activity, R.string.file_size_5M);
        }
        return null;
    }

    /**
     * 获取用户数据
     */
    static void fetchAccountInfo(UserJobApproveActivity activity) {
        // A new dialog is built on each call and handed to both listeners, so whichever one runs
        // can close it.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCancelable(false);
        dialog.setTitle("正在获取用户数据，请稍后");
        // The dialog is shown only while the activity is resumed, so none is put on a screen that
        // is not in the foreground.
        if (!dialog.isShowing() && activity.resumed) {
            dialog.show();
        }
        String url = "https://api.service.example/api/app/getAccountNew?access_token=" + UserUtil.getToken(activity);
        JobApproveAccountInfoListener accountInfoListener = new JobApproveAccountInfoListener(activity, dialog);
        JobApproveNetErrorListener accountInfoErrorListener = new JobApproveNetErrorListener(activity, dialog);
        // GET request whose JSON body is parsed into AccountInfoJson. The token travels in the
        // query string, and the request goes onto the shared Volley queue.
        GsonRequest<AccountInfoJson> request = new GsonRequest<AccountInfoJson>(Method.GET, url, AccountInfoJson.class, null,
                accountInfoListener, accountInfoErrorListener);
        VolleyManager.getInstance().getRequestQueue().add(request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        cameraDialog = CamerJobDialog.getInstance();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_job_approve);

        topMenu = (TextView) findViewById(R.id.top_menu);
        topMore = (TextView) findViewById(R.id.top_more);
        topTitle = (TextView) findViewById(R.id.top_title);

        userIconView = (ImageView) findViewById(R.id.iv_user_icon);
        nickNameView = (TextView) findViewById(R.id.tv_user_nick_name);
        identityView = (TextView) findViewById(R.id.tv_user_identity);

        upTitle1 = (TextView) findViewById(R.id.tv_up_title1);
        downTitle1 = (TextView) findViewById(R.id.tv_down_title1);
        downTitle2 = (TextView) findViewById(R.id.tv_down_title2);


        upMainTitleImage =(ImageView) findViewById(R.id.iv_up_main_title);
        downMainTitleImage =(ImageView) findViewById(R.id.iv_down_main_title);

        upTitle2 = (TextView) findViewById(R.id.tv_up_title2);
        upImage = (ImageView)findViewById(R.id.iv_up);
        downImage = (ImageView)findViewById(R.id.iv_down);

        userIconLayout = (RelativeLayout) findViewById(R.id.layout_user_icon);
        // These two card areas get a click listener only from setUploadEnabled(true).
        idCardLayout =(LinearLayout) findViewById(R.id.IDCardbase64);
        employeeCardLayout=(LinearLayout) findViewById(R.id.EmployeeCardbase64);

        topMenu.setText("         ");
        topTitle.setText(R.string.user_job_approve);
        MobclickAgent.openActivityDurationTrack(true);
        UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
        topMenu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_menu:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.top_more:
                // The front image is mandatory. When there is no back image, null is passed for
                // both the back file and its name, and uploadWorkAuth turns these into empty
                // strings.
                if(positiveFile !=null&&positiveFile.exists()){
                    String workFrontName =positiveFile.getName();
                    if(negativeFile ==null){
                        uploadWorkAuth(this, positiveFile,workFrontName,null,null,resultHandler);
                    }else{
                        String workBackName =negativeFile.getName();
                        uploadWorkAuth(this, positiveFile,workFrontName,negativeFile,workBackName,resultHandler);
                    }

                }else{
                    ToastUtil.getInstance().showToast(this,R.string.no_positive_file);
                }

                break;
            case R.id.IDCardbase64:

                // cardSide is set before the dialog appears so its gallery and camera buttons know
                // which side they serve.
                if (cameraDialog !=null&&!cameraDialog.isAdded()) {
                    cardSide="positive";
                    cameraDialog.show(getSupportFragmentManager(), "CamerDialog");
                }
                break;
            case R.id.EmployeeCardbase64:
                if (cameraDialog !=null&&!cameraDialog.isAdded()) {
                    cardSide="negative";
                    cameraDialog.show(getSupportFragmentManager(), "CamerDialog");
                }
                break;
            // The dialog's button ids arrive in this onClick. The current cardSide selects the
            // request code, so the result can be routed back to the right side.
            case R.id.tv_dialog_gallery:
                if (cardSide.equals("positive")) {
                    openGallery(PICK_POSITIVE_PHOTO, this);
                } else if (cardSide.equals("negative")) {
                    openGallery(PICK_NEGATIVE_PHOTO, this);
                }
                break;
            case R.id.tv_dialog_camera:
                // The camera writes to a fixed file in the external storage root. Without mounted
                // storage there is nowhere to put it, so the dialog is closed after the toast.
                String sdcardState = Environment.getExternalStorageState();
                if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtil.getInstance().showToast(UserJobApproveActivity.this, R.string.no_sdk);
                    if (cameraDialog !=null&&cameraDialog.isAdded()) {
                        cameraDialog.dismiss();
                    }
                    break;
                }
                if (cardSide.equals("positive")) {
                    // The fixed names mean a new photo of a side overwrites the previous one.
                    // onActivityResult rebuilds the same paths to find it.
                    cameraFile = new File(Environment.getExternalStorageDirectory(), "positive.png");
                    openCamera(TAKE_POSITIVE_PHOTO, cameraFile, this);
                } else if (cardSide.equals("negative")) {
                    cameraFile = new File(Environment.getExternalStorageDirectory(), "negative.png");
                    openCamera(TAKE_NEGATIVE_PHOTO, cameraFile, this);
                }
                break;
            case R.id.tv_dialog_cancel:
                if (cameraDialog !=null&&cameraDialog.isAdded()) {
                    cameraDialog.dismiss();
                }
                break;
            // The avatar dialog's camera and photo buttons are wired to listeners that keep a
            // reference to this activity.
            case R.id.layout_user_icon: {
                AlterIconDialog.Builder builder = new AlterIconDialog.Builder(this);
                builder.setCancelable(true);
                builder.setCameraButton(new IconCameraListener(this));
                builder.setPhotoButton(new IconPhotoListener(this));
                iconDialog = builder.create();
                iconDialog.show();
                break;
            }

            default:
                break;
        }

    }

    /**
     * 显示图像
     */
    static void showOnly(ImageView iv_on,ImageView iv_down,TextView title1,TextView title2) {
        // Makes the loaded image visible and hides its placeholder image and both caption texts.
        // At the call sites the second argument is the main-title image.
        iv_on.setVisibility(View.VISIBLE);
        iv_down.setVisibility(View.GONE);
        title1.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);
    }

    /**
     * 加载图像
     */
    private void loadImage(ImageView iv_on,ImageView iv_down,TextView title1,TextView title2,String url){
        // Picasso loads the image asynchronously, resized to 300 × 200 and center-cropped. The
        // views are switched right away, without waiting for the download.
        Picasso.with(getApplicationContext()).load(url).resize(300, 200).centerCrop().into(iv_on, null);
        showOnly(iv_on,iv_down,title1,title2);
    }


    protected void onStart() {
        super.onStart();
        // The stored record is re-read in onStart, so the status is refreshed each time the screen
        // comes back into view. idWorkAuth 0 and 3 allow uploading, 1 and 2 lock it, and any other
        // value leaves the views unchanged.
        userInfo =UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
        if(userInfo!=null){
            if(!CommonString.isEmpty(userInfo.getUserImg())){
                Picasso.with(UserJobApproveActivity.this).load(userInfo.getUserImg())
                        .resize(50, 50).placeholder(R.drawable.user_icon).error(R.drawable.user_icon).centerCrop().into(userIconView, null);
            }
            nickNameView.setText(userInfo.getNickName());
            // Each status shows its own string, color and right-side icon, e.g. 1 shows
            // R.string.audit with the authing icon and locks uploading.
            if(userInfo.getIdWorkAuth()==0){
                setUploadEnabled(true,userInfo);
                identityView.setText(R.string.job_not_uploaded);
                identityView.setTextColor(getResources().getColor(R.color.not_uploaded));
                identityView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.not_auth, 0);
            }else if(userInfo.getIdWorkAuth()==1){
                setUploadEnabled(false,userInfo);
                identityView.setText(R.string.audit);
                identityView.setTextColor(getResources().getColor(R.color.audit));
                identityView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.authing, 0);

            }else if(userInfo.getIdWorkAuth()==2){
                setUploadEnabled(false,userInfo);
                identityView.setText(R.string.through);
                identityView.setTextColor(getResources().getColor(R.color.through));
                identityView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ok_auth, 0);

            }else if(userInfo.getIdWorkAuth()==3){
                setUploadEnabled(true,userInfo);
                identityView.setText(R.string.not_by);
                identityView.setTextColor(getResources().getColor(R.color.not_by));
                identityView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.fail_auth, 0);
            }
        }
    }

    /**
     * 设置图片上传可编辑权限
     */
    private void setUploadEnabled(boolean enabled,UserInfoData userInfo){
        // When enabled, commit and both card areas route their clicks to this activity's onClick.
        if(enabled){
            topMore.setText(R.string.commit);
            topMore.setOnClickListener(this);
            idCardLayout.setOnClickListener(this);
            employeeCardLayout.setOnClickListener(this);

        }else{
            topMore.setText(null);
            topMore.setOnClickListener(null);
            // Clearing the listener leaves a view clickable, so clickable is also turned off
            // explicitly. The stored front and back image URLs are then loaded into the card
            // areas.
            topMore.setClickable(false);
            loadImage(upImage, upMainTitleImage, upTitle1, upTitle2,userInfo.getIdFrontImg());
            idCardLayout.setOnClickListener(null);
            idCardLayout.setClickable(false);
            loadImage(downImage, downMainTitleImage, downTitle1, downTitle2,userInfo.getIdBackImg());
            employeeCardLayout.setOnClickListener(null);
            employeeCardLayout.setClickable(false);

        }
    }



    protected void onResume() {
        MobclickAgent.onResume(this);
        // The flag is set before super.onResume, so it is already true for anything triggered
        // during resume.
        resumed=true;
        super.onResume();


    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        resumed=false;
        super.onPause();

    }

    /**
     * 照相及从图库获取图片处理结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 如果是直接从相册获取
            case PICK_AVATAR:
                // A cancel that returns no data is ignored.
                if (data == null && resultCode == Activity.RESULT_CANCELED) {
                    break;
                }
                String sdcardDir = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        ? Environment.getExternalStorageDirectory() : null).toString();
                // A timestamp in the file name gives each gallery pick its own crop output file
                // under welrolin/image.
                File rectFile = new File(sdcardDir + "/welrolin/image/" + System.currentTimeMillis() + ".jpg");

                // 创建目录
                if (!rectFile.getParentFile().exists()) {
                    if (!rectFile.getParentFile().mkdirs()) {
                        ToastUtil.getInstance().showToast(UserJobApproveActivity.this, "创建目录失败");
                    }
                }
                // The picked image's content Uri becomes the crop input. The cropped result comes
                // back under RESULT_CROP_ACTION.
                Uri source = data.getData();
                // 对imageUri转换为图片并裁剪压缩成正方形保存
                new Crop(source).output(Uri.fromFile(rectFile)).withWidth(150).start(UserJobApproveActivity.this);
                break;
            // 如果是照完后去裁减
            case TAKE_AVATAR:
                // Unlike the card photos, the avatar photo is read from avatar.jpg in the storage
                // root. The crop reads and writes that same file.
                if (resultCode != Activity.RESULT_CANCELED) {
                    File avtarFile = new File(Environment.getExternalStorageDirectory() + "/avatar.jpg");
                    Uri uri = Uri.fromFile(avtarFile);
                    new Crop(uri).output(Uri.fromFile(avtarFile)).withWidth(150).start(UserJobApproveActivity.this);
                }
                break;
            case RESULT_CROP_ACTION:
                if (data == null && resultCode == Activity.RESULT_CANCELED) {
                    break;
                }

                // The crop result carries its output Uri in EXTRA_OUTPUT. That file is
                // base64-encoded and posted with its name and the token.
                Uri uri = (Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                File uploadFile = new File(uri.getPath());
                LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.setTitle("正在上传图片,请稍后");
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // AvatarUploadListener receives the dialog and the uploaded file, and the error
                // listener receives the dialog, so either callback can close it.
                AvatarUploadListener avatarUploadListener = new AvatarUploadListener(this, loadingDialog, uploadFile);
                JobApproveErrorListener errorListener = new JobApproveErrorListener(this, loadingDialog);

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("access_token", UserUtil.getToken(UserJobApproveActivity.this));
                String accountId = UserUtil.getToken(UserJobApproveActivity.this);
                map.put("base64", ImageUtils.getBase64String(uploadFile));
                map.put("imgName", uploadFile.getName());
                String fileName = uploadFile.getName();
                String token = UserUtil.getToken(UserJobApproveActivity.this);
                String url = "https://api.service.example/api/app/uploadHeader";
                GsonRequest<UploadHeaderJson> request = new GsonRequest<UploadHeaderJson>(Method.POST, url, UploadHeaderJson.class, map, avatarUploadListener, errorListener);
                VolleyManager.getInstance().getRequestQueue().add(request);
                break;
            case TAKE_POSITIVE_PHOTO:
                // The camera wrote to the fixed file for this side, so it is rebuilt here from the
                // same path used when the camera was opened.
                handleCameraResult(resultCode, TAKE_POSITIVE_PHOTO,
                        new File(Environment.getExternalStorageDirectory(), "positive.png"));
                break;
            case PICK_POSITIVE_PHOTO:
                handleGalleryResult(resultCode, data, PICK_POSITIVE_PHOTO);
                break;
            case PICK_NEGATIVE_PHOTO:
                handleGalleryResult(resultCode, data, PICK_NEGATIVE_PHOTO);
                break;
            case TAKE_NEGATIVE_PHOTO:
                handleCameraResult(resultCode, TAKE_NEGATIVE_PHOTO,
                        new File(Environment.getExternalStorageDirectory(), "negative.png"));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传请求
     */
    private void uploadWorkAuth(final Context context , File positiveFile,String positiveName,
                                File negativeFile,String negativeName,Handler modifyHandler){
        // The dialog is created once and reused for later submissions. It is shown only if it is
        // not already showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle("正在提交,请稍后");
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        UserInfoData userInfo = UserUtil.getUserInfoFromDisk(context, "MyFragment");
        String token = UserUtil.getToken(context);
        // The token is sent both in the query string and as a form parameter.
        String url = "https://api.service.example/api/app/uploadWorkAuth?access_token="+token;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", token);
        // The two image values are File objects, not encoded strings. A missing back side is sent
        // as an empty string for both its file and its name.
        params.put("workFrontBase64", positiveFile);
        params.put("workFrontName",positiveName );
        if(negativeFile==null){
            params.put("workBackBase64", "");
        }else{
            params.put("workBackBase64", negativeFile);
        }
        if(negativeName==null){
            params.put("workBackName", "");
        }else{
            params.put("workBackName", negativeName);
        }

        JobApproveModifyInfoListener jobApproveModifyInfoListener = new JobApproveModifyInfoListener(this, modifyHandler);
        JobApproveSendErrorListener jobApproveSendErrorListener = new JobApproveSendErrorListener(this, modifyHandler,context);
        // If building the multipart request throws, nothing is queued. Instead the handler gets
        // what 5 with an encoding-error string, and the dialog is closed.
        try {

            MultipartRequest<MdfAccountInfoJson> request = new MultipartRequest<MdfAccountInfoJson>(url, MdfAccountInfoJson.class, params,
                    jobApproveModifyInfoListener,jobApproveSendErrorListener);
            VolleyManager.getInstance().getRequestQueue().add(request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Message msg = modifyHandler.obtainMessage();
            msg.obj = context.getResources().getString(R.string.params_encoding_error);
            msg.what = 5;
            modifyHandler.sendMessage(msg);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * 照像处理
     */
    private void handleCameraResult(int resultCode, int requestCode, File cardFile) {
        // On success only the path is posted. Whether the file exists, and its size, are checked
        // later by loadCardImage. The dialog is closed on both success and failure.
        if (resultCode == Activity.RESULT_OK) {
            Message msg = resultHandler.obtainMessage();
            msg.what = requestCode;
            msg.obj = cardFile.getAbsolutePath();
            resultHandler.sendMessage(msg);
            if(cameraDialog.isAdded()){
                cameraDialog.dismiss();
            }
        } else {
            if(cameraDialog.isAdded()){
                cameraDialog.dismiss();
            }
        }

    }

    /**
     * 从图库获取照片处理
     */
    private void handleGalleryResult(int resultCode, Intent data, int requestCode) {
        if (resultCode == Activity.RESULT_OK) {
            // The picked content Uri is resolved to a file path through its MediaStore DATA
            // column.
            Uri source = data.getData();

            String[] proj = {MediaStore.Images.Media.DATA};

            // 获取游标
            Cursor cursor = getContentResolver().query(source, proj, null, null, null);
            // A null or empty cursor means no path could be found. The dialog is closed and no
            // message is sent, so that side keeps its previous image.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                if(cameraDialog.isAdded()){
                    cameraDialog.dismiss();
                }
                return;
            }
            // 最后根据索引值获取图片路径
            String imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();

            // Example: a front image picked from the gallery posts what 256 with the resolved path
            // as obj.
            Message msg = resultHandler.obtainMessage();
            msg.what = requestCode;
            msg.obj = imagePath;
            resultHandler.sendMessage(msg);
            if(cameraDialog.isAdded()){
                cameraDialog.dismiss();
            }
        } else {
            if(cameraDialog.isAdded()){
                cameraDialog.dismiss();
            }
        }
    }

    /**
     * 从图库选取图片进行相关处理
     */
    private void openGallery(int requestCode, Activity activity) {
        // Opens a picker limited to image types. The result comes back to onActivityResult under
        // the given request code.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_PICK);
        i.setType("image/*");
        activity.startActivityForResult(i, requestCode);

        // The dialog is dismissed only if it is visible after the picker has been started.
        if (cameraDialog != null && cameraDialog.isVisible()) {
            cameraDialog.dismiss();
        }
    }

    /**
     * 从照相选取图片进行相关处理
     */
    private void openCamera(int requestCode, File imageFile, Activity activity) {
        Intent i = new Intent();
        i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to imageFile. For that reason, the
        // result handling rebuilds this path instead of reading returned data.
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        activity.startActivityForResult(i, requestCode);
        if (cameraDialog != null && cameraDialog.isVisible()) {
            cameraDialog.dismiss();
        }
    }

}
