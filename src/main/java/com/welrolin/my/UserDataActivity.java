/*
 * Shows the signed-in user's profile, read from the on-disk user record stored under the
 * "MyFragment" key, and lets the user edit it row by row. Each editable row starts another
 * activity for a result. When that activity returns, onActivityResult rereads the record from disk
 * and refreshes only that row's text. Changing the avatar runs from a picker dialog to the camera
 * or the gallery, then to a crop, then to uploadIcon, which posts the image and on success calls
 * getUserInfo to fetch the account again and save it to disk. Network callbacks report their
 * outcomes by posting message codes to handler, which turns them into toasts.
 */
package com.welrolin.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.Account;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UploadHeaderJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.ImageViewUtil;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.view.AlterIconDialog;
import com.welrolin.common.view.Crop;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.my.userdata.UserRegionProvinceActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.dev.util.DevStringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Acts as the click listener for its own rows and for the back button; the state shared with the
 * network callbacks is info, codeFlage and mIsRunning.
 */
public class UserDataActivity extends BaseActivity implements View.OnClickListener
{
	@BindID(id = R.id.tv_user_account)
	private TextView tv_user_account;
	@BindID(id = R.id.tv_user_name)
	private TextView tv_user_name;
	@BindID(id = R.id.tv_user_nick_name)
	private TextView tv_user_nick_name;
	@BindID(id = R.id.tv_user_region)
	private TextView tv_user_region;
	@BindID(id = R.id.tv_user_sex)
	private TextView tv_user_sex;
	@BindID(id = R.id.tv_user_grade)
	private TextView tv_user_grade;
	@BindID(id = R.id.tv_invitation_code)
	private TextView tv_invitation_code;
	@BindID(id = R.id.top_title)
    private TextView top_title;
    @BindID(id = R.id.top_menu)
    private TextView top_menu;
    @BindID(id = R.id.top_more)
    private TextView top_more;
    @BindID(id = R.id.layout_invitation_code)
    private RelativeLayout layout_invitation_code;
	@BindID(id = R.id.layout_user_account)
	private RelativeLayout layout_user_account;
	@BindID(id = R.id.layout_user_name)
	private RelativeLayout layout_user_name;
	@BindID(id = R.id.layout_user_nick_name)
	private RelativeLayout layout_user_nick_name;
	@BindID(id = R.id.layout_user_region)
	private RelativeLayout layout_user_region;
	@BindID(id = R.id.layout_user_sex)
	private RelativeLayout layout_user_sex;
	@BindID(id = R.id.layout_user_grade)
	private RelativeLayout layout_user_grade;
	@BindID(id = R.id.layout_user_icon)
    private RelativeLayout layout_user_icon;
	@BindID(id = R.id.iv_user_icon)
	private ImageView iv_user_icon;
	/**
	 * Held in a field so each picker button's listener can dismiss the dialog after launching its
	 * intent; showDialog replaces it on every call.
	 */
	private AlterIconDialog dialog;
	/**
	 * Set from disk in onStart and again after each edit returns; onClick reads it to prefill the
	 * name and nickname editors.
	 */
	private UserInfoData info;
	/**
	 * Request codes for the edit activities, matched in onActivityResult to pick the row to
	 * refresh; 10 to 14 stay clear of 1, 2 and 6709, which the avatar flow uses as request codes.
	 */
	private static final int USER_REGION = 10;
	private static final int USER_SEX = 11;
	private static final int USER_NAME = 12;
	private static final int USER_NICK_NAME = 13;
	private static final int USER_INVITATION_COD = 14;
	private Account mAccount;
	/**
	 * True when the stored invitation code is blank, meaning the user may still enter one; it is
	 * recomputed from disk on each invitation-row click and after each account fetch.
	 */
	private boolean codeFlage;
	/**
	 * True between onResume and onPause; getUserInfo shows its loading dialog only while this is
	 * set.
	 */
	private boolean mIsRunning;
	
	/**
	 * Message codes for handler. RESPONSE_OK and RESPONSE_ERRO also serve as the gallery and
	 * camera request codes; the two uses never meet, because request codes arrive in
	 * onActivityResult and message codes in handleMessage.
	 */
	protected static final int RESPONSE_OK = 1;
	protected static final int RESPONSE_ERRO = 2;
	protected static final int UPLOAD_ICON_SUCCESS = 3;
	protected static final int RESPONSE_SERVER_ERRO = 4;
	private static final int PARAMS_ENCODING_ERRO = 5;
	private static final int RESPONSE_USER_DATA_ERRO = 6;
	private static final int RESPONSE_USER_DATA_OK = 7;
	private static final int RESPONSE_NET_ERRO = 8;
	
	@Override
	public int initLayoutView()
	{
		return R.layout.user_data;
	}

	@Override
	public void initData()
	{
		MobclickAgent.openActivityDurationTrack(true);
		// 初始化界面信息
        UserInfoData info = UserUtil.getUserInfoFromDisk(UserDataActivity.this, "MyFragment");
		mAccount = new Account(this);
		// The record is read into a local that hides the info field, so only mAccount and
		// codeFlage outlast this method; a code that CommonString.isBlank accepts sets codeFlage
		// to true.
		String code = info.getInviteCode();
        if (CommonString.isBlank(code))
        {
        	codeFlage = true;
        }else
        	codeFlage = false;
	}

	@Override
	public void initViewListener()
	{
		// layout_user_account is registered, but onClick has no case for its id, so a tap on it
		// falls through the switch with no effect.
		layout_user_account.setOnClickListener(this);
		layout_user_name.setOnClickListener(this);
		layout_user_region.setOnClickListener(this);
		layout_user_nick_name.setOnClickListener(this);
		layout_user_sex.setOnClickListener(this);
		top_menu.setOnClickListener(this);
		layout_user_icon.setOnClickListener(this);
		layout_invitation_code.setOnClickListener(this);
	}

	private void initTopNav(String value)
    {
        // Clears the back item's text, hides top_more and sets the fixed title from
        // R.string.person_data.
        top_menu.setText("");
        top_more.setVisibility(View.GONE);
        top_title.setText(R.string.person_data);
    }
	
	@Override
	public void onClick(View v)
	{
		 // Dispatches on the clicked view's id; ids with no case do nothing.
		 int id = v.getId();
	        switch (id)
	        {
	        	case R.id.top_menu:
	                finish();
	   	         	break;
	        	case R.id.layout_user_icon:
	        		showDialog();
	        		break;
				case R.id.layout_user_name:
					// Name and nickname share AlterUserInfoActivity and differ only in their
					// extras. "value" carries the row label with all whitespace removed, so a
					// label such as "Nick name" is sent as "Nickname". "data_value" carries the
					// current value from info. A new Intent has no extras, so getExtras returns
					// null and a fresh Bundle is made.
					Intent userName = new Intent(this, AlterUserInfoActivity.class);
					Bundle name = userName.getExtras();
					if (name == null)
					{
						name = new Bundle();
					}
					name.putString("value", getResources().getString(R.string.user_name).replaceAll("\\s", ""));
					name.putString("data_value", info.getUser_realname());
					userName.putExtras(name);
					startActivityForResult(userName, USER_NAME);
					break;
				case R.id.layout_user_nick_name:
					Intent nickName = new Intent(this, AlterUserInfoActivity.class);
					Bundle nick = nickName.getExtras();
					if (nick == null)
					{
						nick = new Bundle();
					}
					nick.putString("value", getResources().getString(R.string.user_nick_name).replaceAll("\\s", ""));
					nick.putString("data_value", info.getNick_name());
					nickName.putExtras(nick);
					startActivityForResult(nickName, USER_NICK_NAME);
					break;
				case R.id.layout_user_sex:
					// Sex and region screens get no extras; their results are read back from the
					// disk record in onActivityResult.
					Intent sex = new Intent(this, SexActivity.class);
					startActivityForResult(sex, USER_SEX);
					break;
				case R.id.layout_user_region:
					Intent region = new Intent(this, UserRegionProvinceActivity.class);
					startActivityForResult(region, USER_REGION);
					break;
				case R.id.layout_invitation_code:
					// Rereads the record so that codeFlage reflects a code saved since the screen
					// opened; this local info hides the field and is the one the callback below
					// reads.
					UserInfoData info = UserUtil.getUserInfoFromDisk(UserDataActivity.this, "MyFragment");
			        String code = info.getInviteCode();
			        if (CommonString.isBlank(code))
			        {
			        	codeFlage = true;
			        }else
			        	codeFlage = false;
					if (codeFlage)
					{
						// Opening the invitation-code editor is handed to
						// mAccount.userSkipToActivity as a callback, and its result comes back
						// under USER_INVITATION_COD; when a code already exists, only a toast is
						// shown.
						mAccount.userSkipToActivity(new Account.AccoutValidate()
						{
							
							@Override
							public void callback()
							{
								Intent invitationCode = new Intent(UserDataActivity.this, AlterUserInfoActivity.class);
								Bundle code = invitationCode.getExtras();
								if (code == null)
								{
									code = new Bundle();
								}
								code.putString("value", getResources().getString(R.string.invitation_code).replaceAll("\\s", ""));
								code.putString("data_value", info.getInviteCode());
								invitationCode.putExtras(code);
								startActivityForResult(invitationCode, USER_INVITATION_COD);
							}
						});
					}else
						Toast.makeText(this, "您的邀请码已经存在", Toast.LENGTH_SHORT).show();
					break;
	        }

	}

	public void showDialog()
	{
		// A cancelable dialog with two sources; both lead to the crop step through
		// onActivityResult.
		AlterIconDialog.Builder builder = new AlterIconDialog.Builder(this);
		builder.setCancelable(true);
		builder.setCameraButton(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Asks the capture app to write the full image to avatar.jpg at the external
				// storage root. The result arrives under request code RESPONSE_ERRO (2), where the
				// same path is built again to find the photo.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment  
	                    .getExternalStorageDirectory(), "avatar.jpg")));  
	            startActivityForResult(intent, RESPONSE_ERRO); 
	            dialog.dismiss();
			}
		});
		
		builder.setPhotoButton(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// A pick limited to image MIME types, with the result under RESPONSE_OK (1) and
				// the chosen image's Uri in the returned data.
				Intent intent = new Intent(Intent.ACTION_PICK, null);  
	            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
	            startActivityForResult(intent, RESPONSE_OK);
	            dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// Every result goes to mAccount before the switch, whatever its request code, and to super
		// after it.
		mAccount.onBindSuccessCallBack(requestCode, resultCode,data);
		switch (requestCode)
		{
		case RESPONSE_OK:
			// A cancelled pick with no data is ignored. Otherwise the picked image is cropped with
			// width 150 into a new file named with the current time in milliseconds, giving
			// <sd>/welrolin/image/<millis>.jpg; the folder is created first if missing.
			if (data == null && resultCode == Activity.RESULT_CANCELED) {  
				
            } else {  
                //处理选中的图片  
                String sdPath = getSDPath();
                // With no mounted storage, getSDPath returns null and this break leaves the switch
                // before any file is made; super is still called below.
                if (sdPath == null) {
                    Toast.makeText(this, "存储卡不可用", Toast.LENGTH_SHORT).show();
                    break;
                }
                String imagePath = sdPath + "/welrolin/image/" + System.currentTimeMillis() + ".jpg";  
                File mImageFile = new File(imagePath);  
                if (!mImageFile.getParentFile().exists()) {  
                    mImageFile.getParentFile().mkdirs();  
                }  
                Uri photoUri = data.getData();  
                new Crop(photoUri).output(Uri.fromFile(mImageFile)).withWidth(150).start(this);
            }  
			break;
		case RESPONSE_ERRO:
			// The camera photo is cropped in place, because avatar.jpg is both the crop's input
			// and its output.
			if (resultCode != Activity.RESULT_CANCELED)
			{
				File f = new File(Environment.getExternalStorageDirectory()  
                        + "/avatar.jpg");
				if (f != null)
				{
					Uri o = Uri.fromFile(f);
					new Crop(o).output(Uri.fromFile(f)).withWidth(150).start(this);
				}
			}
			break;
		case USER_REGION:
			// Each edit case reloads the whole disk record into info and resets just that row; the
			// result code is not checked, so a cancelled edit shows the stored value again.
			info = UserUtil.getUserInfoFromDisk(UserDataActivity.this, "MyFragment");
			tv_user_region.setText(info.getCity());
			break;
		case USER_SEX:
			info = UserUtil.getUserInfoFromDisk(UserDataActivity.this, "MyFragment");
			// A sex value of "1" shows 女 and any other value shows 男; the same mapping is used in
			// onStart.
			if (info.getSex().equals("1"))
			{
				tv_user_sex.setText("女");
			}else
				tv_user_sex.setText("男");
			break;
		case USER_NAME:
			info = UserUtil.getUserInfoFromDisk(UserDataActivity.this, "MyFragment");
			tv_user_name.setText(info.getUser_realname());
			break;
		case USER_NICK_NAME:
			info = UserUtil.getUserInfoFromDisk(UserDataActivity.this, "MyFragment");
			tv_user_nick_name.setText(info.getNick_name());
			break;
		case USER_INVITATION_COD:
			info = UserUtil.getUserInfoFromDisk(UserDataActivity.this, "MyFragment");
			tv_invitation_code.setText(info.getInviteCode());
			break;
		// Crop result: the cropped file's Uri is read from the "output" extra and that file is
		// uploaded as the new avatar.
		case 6709:
			if (data == null && resultCode == Activity.RESULT_CANCELED) 
			{
				    
            } else 
            {
        		// 裁剪后图片的存放地址，上传为头像
        		Uri o = (Uri) data.getParcelableExtra("output");
        		File f = new File(o.getPath());
        		uploadIcon(f);
            }
			break;

		default:
			break;
		}
        super.onActivityResult(requestCode, resultCode, data);
    }  
     
    /**
     * Requests the system crop action for a 1:1 crop scaled to 150×150, with face detection off
     * and the bitmap returned in the result. It uses request code 3, which the switch in
     * onActivityResult does not match, so only mAccount and super see that result.
     */
    public void startPhotoZoom(Uri uri)
    {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        // 下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁  
        intent.putExtra("crop", "true");
        
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
 
        // outputX outputY 是剪裁图片的宽高  
        intent.putExtra("outputX", 150);  
        intent.putExtra("outputY", 150);  
        intent.putExtra("noFaceDetection", true);  
        intent.putExtra("return-data", true);  
        intent.putExtra("scale", false);
        
        startActivityForResult(intent, 3);  
    }  
      
    /**
     * Writes bm as a JPEG at quality 80 to <sd>/welrolin/image/fileName, creating the folder if
     * needed. It returns the absolute path, or null if the file cannot be opened or written; the
     * finally block closes the stream even when compress throws.
     */
    public String saveFile(Bitmap bm, String fileName) {  
        String path = getSDPath() + "/welrolin/image/";  
        File dirFile = new File(path);  
        if(!dirFile.exists()){  
            dirFile.mkdirs();  
        }  
        File myCaptureFile = new File(path + fileName);  
        BufferedOutputStream bos = null;  
        try {  
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));  
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
            bos.flush();  
            bos.close();  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
            return null;  
        } catch (IOException e) {  
            e.printStackTrace();  
            return null;  
        } finally {  
            if (bos != null) {  
                try {  
                    bos.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
        return myCaptureFile.getAbsolutePath();  
    }  
      
    /**
     * Returns the external storage root only when its state is exactly MEDIA_MOUNTED; any other
     * state, MEDIA_MOUNTED_READ_ONLY included, yields null.
     */
    public static String getSDPath(){  
        File sdDir = null;  
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
        if(sdCardExist)   
        {                               
            sdDir = Environment.getExternalStorageDirectory();//获取根目录  
        }   
       return sdDir == null ? null : sdDir.toString();   
    }
    
    /**
     * Shows a non-cancelable loading dialog, posts the image and routes the outcome to handler.
     */
    private void uploadIcon(final File file)
    {
    	final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle("正在上次头像,请稍后");
        if(!dialog.isShowing())
        	dialog.show();

        final String url = "https://www.app-server.example/api/app/uploadHeader";
        Log.v("url",url);

        // A null response becomes RESPONSE_NET_ERRO, and isOk "error" sends the server's message
        // as RESPONSE_SERVER_ERRO. On "ok" the avatar is updated and UPLOAD_ICON_SUCCESS is sent.
        // Any other isOk value sends no message, so the closed dialog is the only visible effect.
        Response.Listener<UploadHeaderJson> reponseListener =  new Response.Listener<UploadHeaderJson>() {
            @Override
            public void onResponse(UploadHeaderJson response) 
            {
            	// The dialog is cancelled before the branches, so it closes on every outcome.
            	if(dialog.isShowing())
            		dialog.cancel();
            	if(response == null)
            	{
            		Message message = handler.obtainMessage();
            		message.obj = getResources().getString(R.string.server_connection_failed);
            		message.what = RESPONSE_NET_ERRO;
            		handler.sendMessage(message);
            	}else if(response.getIsOk().equals("error"))
            	{
            		Message message = handler.obtainMessage();
            		message.obj = response.getMessage();
            		message.what = RESPONSE_SERVER_ERRO;
            		handler.sendMessage(message);
            	}else if(response.getIsOk().equals("ok"))
            	{
            		// Shows the local cropped file that was just sent, so the avatar changes
            		// without a download; it is drawn as a plain bitmap, without imageOptions'
            		// rounding.
            		Bitmap m = BitmapFactory.decodeFile(file.getPath());
					iv_user_icon.setImageBitmap(m);
            		Message message = handler.obtainMessage();
            		message.what = UPLOAD_ICON_SUCCESS;
            		handler.sendMessage(message);
            	}
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            	if(dialog.isShowing())
            		dialog.cancel();
            	Message message = handler.obtainMessage();
        		message.obj = getResources().getString(R.string.server_connection_failed);
        		message.what = RESPONSE_NET_ERRO;
        		handler.sendMessage(message);
            }
        };

        // The body holds the access token, the whole file as a base64 string, and the file's name,
        // such as "<millis>.jpg" for a gallery crop or "avatar.jpg" for a camera one.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserUtil.getToken(this));
        String base64 = ImageUtils.getBase64String(file);
        params.put("base64", base64);
        Log.v("base64", base64);
        params.put("imgName", file.getName());
        Log.v("imgName", file.getName());
        CustomRequest<UploadHeaderJson> jsObjRequest = new CustomRequest<UploadHeaderJson>(
                Request.Method.POST,
                url,
                UploadHeaderJson.class,
                null,
                params, 
                reponseListener, 
                errorListener);

        MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
    }
    /**
     * Created with the looper of the thread that constructs the activity, and every case returns
     * true, so each message counts as handled.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case RESPONSE_OK:
                	Toast.makeText(UserDataActivity.this, getResources().getString(R.string.alter_succeed), Toast.LENGTH_SHORT).show();
                	// Clearing Constant.isUpdate makes the next onStart take its else branch.
                	Constant.isUpdate = false;
        			getUserInfo();
                    break;
                case RESPONSE_ERRO:
                	// The code calls toString on msg.obj without a null check, so a sender of
                	// RESPONSE_ERRO must set obj.
                	Toast.makeText(UserDataActivity.this,CommonString.isBlank(msg.obj.toString()) ? getResources().getString(R.string.alter_fail) : msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case UPLOAD_ICON_SUCCESS:
                	Toast.makeText(UserDataActivity.this, getResources().getString(R.string.alter_succeed), Toast.LENGTH_SHORT).show();
         			// Refetching after an upload replaces the disk record with the server's copy
         			// of the account.
         			getUserInfo();
                    break;
                case RESPONSE_SERVER_ERRO:
    				// The remaining codes all toast msg.obj when it is set and otherwise do
    				// nothing.
    				if(msg.obj != null)
    					Toast.makeText(UserDataActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    				break;
                case RESPONSE_USER_DATA_ERRO:
    				if(msg.obj != null)
    					Toast.makeText(UserDataActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    				break;
                case RESPONSE_USER_DATA_OK:
    				if(msg.obj != null)
    					Toast.makeText(UserDataActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    				break;
                case RESPONSE_NET_ERRO:
    				if(msg.obj != null)
    					Toast.makeText(UserDataActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    				break;
                case PARAMS_ENCODING_ERRO:
    				if(msg.obj != null)
    					Toast.makeText(UserDataActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
    				break;
            }
            return true;
        }
    });
	    /**
	     * Shared by every instance: the image is cached in memory and on disk, rounded with radius
	     * 200, and user_icon is shown while loading, on failure and for an empty URL.
	     */
	    private static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	    .cacheInMemory(true).showImageOnLoading(R.drawable.user_icon).displayer(new RoundedBitmapDisplayer(200))
	    .showImageOnFail(R.drawable.user_icon).cacheOnDisk(true).showImageForEmptyUri(R.drawable.user_icon)
	    .build();
	 @Override
	 protected void onStart()
	 {
		  super.onStart();
		  // Reloads the record each time the screen becomes visible. The avatar URL is loaded only
		  // when it is not empty, so an empty URL leaves the layout's default image in place.
		  info = UserUtil.getUserInfoFromDisk(this, "MyFragment");
		  if (!DevStringUtils.isEmpty(info.getUser_img()))
	        ImageViewUtil.setImageUrl(info.getUser_img(),iv_user_icon,imageOptions);
		  String code = info.getInviteCode();
         // A blank invitation code shows the default_invitation_code text instead of an empty row.
         if (CommonString.isBlank(code))
         {
        	tv_invitation_code.setText(this.getResources().getString(R.string.default_invitation_code));
         }else
        	tv_invitation_code.setText(code);
	        if (info != null)
	        {
	            // Both branches fill the same rows from info; they differ only in the argument
	            // passed to initTopNav and in whether the account row is set first.
	            if (Constant.isUpdate)
	            {
	                initTopNav("提交");
	                tv_user_name.setText(info.getUser_realname());
	                tv_user_nick_name.setText(info.getNick_name());
	                if (info.getSex().equals("1"))
	    			{
	    				tv_user_sex.setText("女");
	    			}else
	    				tv_user_sex.setText("男");
	                tv_user_region.setText(info.getCity());
	                tv_user_account.setText(info.getTel());
	            } else
	            {
	                initTopNav("");
	                tv_user_account.setText(info.getTel());
	                tv_user_name.setText(info.getUser_realname());
	                tv_user_nick_name.setText(info.getNick_name());
	                if (info.getSex().equals("1"))
	    			{
	    				tv_user_sex.setText("女");
	    			}else
	    				tv_user_sex.setText("男");
	                tv_user_region.setText(info.getCity());
	            }
	        }
	 }
	 
	 @Override
	    protected void onResume()
	    {
	        // Analytics tracking is paired in onResume and onPause, and mIsRunning follows the
	        // same span.
	        MobclickAgent.onResume(this);
	        mIsRunning = true;
	        super.onResume();
	    }

	    @Override
	    protected void onPause()
	    {
	        MobclickAgent.onPause(this);
	        mIsRunning = false;
	        super.onPause();
	    }
	    
	    
	    /**
	     * Fetches the account for the stored token, saves it to disk and refreshes info and
	     * codeFlage.
	     */
	    private void getUserInfo()
	    {
	    	final LoadingDialog dialog = new LoadingDialog(this);
	        dialog.setCancelable(false);
	        dialog.setTitle("正在获取用户数据，请稍后");
	        // A fetch started while the activity is paused runs with no dialog; the callbacks
	        // still check isShowing before they cancel it.
	        if(!dialog.isShowing() && mIsRunning)
	        	dialog.show();

	        final String url = "https://www.app-server.example/api/app/getAccountInfo";
	        Log.v("url-->",url);

	        Response.Listener<AccountInfoJson> reponseListener =  new Response.Listener<AccountInfoJson>() {
	            @Override
	            public void onResponse(AccountInfoJson response) 
	            {
	            	if(dialog.isShowing())
	            		dialog.cancel();
	            	if(response == null)
	            	{
	            		Message message = handler.obtainMessage();
	            		message.obj = getResources().getString(R.string.server_connection_failed);
	            		message.what = RESPONSE_USER_DATA_ERRO;
	            		handler.sendMessage(message);
	            	}else if(response.getIsOk().equals("error"))
	            	{
	            		Message message = handler.obtainMessage();
	            		message.obj = response.getMessage();
	            		message.what = RESPONSE_USER_DATA_ERRO;
	            		handler.sendMessage(message);
	            	}else if(response.getIsOk().equals("ok"))
	            	{
						// The field info takes the record returned by saveUserInforToDisk, and
						// codeFlage is recomputed from it. The rows are not redrawn here; they
						// read the disk record again in onStart and after edits. The handler
						// toasts the server's message only when it is not null.
						UserInfoData data = response.getData();
						info = UserUtil.saveUserInforToDisk(data,
								getApplicationContext(), "MyFragment");
				        String code = info.getInviteCode();
				        if (CommonString.isBlank(code))
				        {
				        	codeFlage = true;
				        }else
				        	codeFlage = false;
	            		Message message = handler.obtainMessage();
	            		message.obj = response.getMessage();
	            		message.what = RESPONSE_USER_DATA_OK;
	            		handler.sendMessage(message);
	            	}
	            }
	        };

	        Response.ErrorListener errorListener = new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error)
	            {
	            	if(dialog.isShowing())
	            		dialog.cancel();
	            	// A transport failure is reported as RESPONSE_NET_ERRO with the generic
	            	// connection-failed text, not the Volley error.
	            	Message message = handler.obtainMessage();
	        		message.obj = getResources().getString(R.string.server_connection_failed);
	        		message.what = RESPONSE_NET_ERRO;
	        		handler.sendMessage(message);
	            }
	        };

	        // Only the access token is sent; the server picks the account from it.
	        HashMap<String, String> params = new HashMap<String, String>();
	        params.put("access_token", UserUtil.getToken(this));
	        CustomRequest<AccountInfoJson> jsObjRequest = new CustomRequest<AccountInfoJson>(
	                Request.Method.POST,
	                url,
	                AccountInfoJson.class,
	                null,
	                params, 
	                reponseListener, 
	                errorListener);

	        MySingleton.getInstance(this).getRequestQueue().add(jsObjRequest);
	    }
}
