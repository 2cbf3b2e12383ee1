/*
 * Shows a lock task's content page in a WebView and offers to share it through ShareSDK platforms.
 * onCreate reads the task from the intent extras that LockScreenResultCallback writes, falls back
 * to default resource strings when there is no task id, loads the page and queues a request for
 * share channels. The share button and the top-right view open a SharePopupWindow built from the
 * platforms enabled in ShareAppConfig, and platform results come back through the
 * PlatformActionListener methods as messages to handler. Leaving through the top menu or the back
 * key requests audio focus to pause music, finishes the screen and sends the dismiss broadcast.
 */
package com.welrolin.lockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.common.https.json.AcceptAndShareTaskJson;
import com.welrolin.common.model.ShareChannelJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.common.view.SharePopupWindow;
import com.welrolin.config.ShareAppConfig;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockScreenShareActivity extends LockBaseActivity implements View.OnClickListener,PlatformActionListener
{

	private TextView topMenuView;
    TextView topMoreView,shareView;
    private WebView webView;

    private TextView titleView;
    private TextView throwRegionView;
    private TextView clickPriceView;
    List<Map<String,Object>> shareItems;
    
    /**
     * All four are filled from the intent in onCreate; lockTaskId is also the only parameter of
     * sendShareTaskRequest.
     */
    String lockTaskId=null;
	String imageUrl=null;
	String title=null;
	private String contentUrl=null;
	String shareUrl=null;
	
	LoadingDialog loadingDialog = null;
	
	/**
	 * Created along with the activity, so the platform callbacks below reach ShareMessageHandler
	 * on the main thread.
	 */
	Handler handler = new Handler(new ShareMessageHandler(this));
	ShareAppConfig shareConfig = new ShareAppConfig();
	SharePopupWindow sharePopup = null;

	// Reports the shared lock task to the server
	static void sendShareTaskRequest(LockScreenShareActivity activity) {
		// The reply and any failure go to ShareTaskResponseListener and ShareTaskErrorListener;
		// the request carries only lockTaskId as a form value.
		ShareTaskResponseListener shareRespListener = new ShareTaskResponseListener(activity);
		ShareTaskErrorListener shareErrListener = new ShareTaskErrorListener(activity);
		String url = "https://api.spreadapp.example/api/app/shareLockTask?access_token=" + UserUtil.getToken(activity);
		Map<String,String> map = new HashMap<String, String>();
		map.put("lockTaskId", activity.lockTaskId);
		GsonRequest<AcceptAndShareTaskJson> shareRequest = new GsonRequest<AcceptAndShareTaskJson>(
				Method.POST, url, AcceptAndShareTaskJson.class, map, shareRespListener, shareErrListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(shareRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_share);
		
		topMenuView = (TextView)findViewById(R.id.top_menu);
		topMoreView = (TextView)findViewById(R.id.top_more);
		titleView = (TextView)findViewById(R.id.top_title);
		webView = (WebView)findViewById(R.id.web_ad_preview);
		shareView = (TextView)findViewById(R.id.tv_share);
		
		throwRegionView = (TextView)findViewById(R.id.tv_throw_region);
		clickPriceView = (TextView)findViewById(R.id.tv_click_price);
		throwRegionView.setVisibility(View.GONE);
		
		Drawable topMoreDrawable = getResources().getDrawable(R.drawable.share_select);  
		topMoreDrawable.setBounds(0, 0, topMoreDrawable.getMinimumWidth(), topMoreDrawable.getMinimumHeight());
		topMoreView.setCompoundDrawables(topMoreDrawable, null, null, null);

		topMenuView.setText("         ");
		topMoreView.setText("");
		titleView.setText(R.string.share);

		topMenuView.setOnClickListener(this);
		
		Intent intent = getIntent();
		lockTaskId = intent.getStringExtra("lockTaskId");
		imageUrl = intent.getStringExtra("imageUrl");
		title = intent.getStringExtra("title");
		shareUrl = intent.getStringExtra("shareUrl");
		contentUrl = intent.getStringExtra("contentUrl");
		boolean isShareEnable =intent.getBooleanExtra("isShareEnable", false);
		
		// Without a task id, the page shown and the link shared both use the default resource URL
		// and title, as when the lock screen had no current task.
		if(lockTaskId==null||lockTaskId.length()==0){
			contentUrl = getResources().getString(R.string.lock_screen_share_url);
		    shareUrl = getResources().getString(R.string.lock_screen_share_url);
		    title = getResources().getString(R.string.lock_screen_share_title);
		}
		
		// isShareEnable defaults to false, so a missing extra also switches the button to the
		// share_my_task text.
		if(!isShareEnable){
			shareView.setText(R.string.share_my_task);
		}
		
		// The page starts loading while the share channels are fetched;
		// ShareChannelResponseListener and ShareChannelErrorListener take the result.
		AppUtils.startWebView(contentUrl, webView);
		ShareChannelResponseListener channelRespListener = new ShareChannelResponseListener(this);
		ShareChannelErrorListener channelErrListener = new ShareChannelErrorListener(this);
		String url = "https://api.spreadapp.example/api/app/shareChannel?access_token=" + UserUtil.getToken(this);
		GsonRequest<ShareChannelJson> channelRequest = new GsonRequest<ShareChannelJson>(
				Method.GET, url, ShareChannelJson.class, null, channelRespListener, channelErrListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(channelRequest);
	}
	
	@Override
	public void onCancel(Platform platform, int flag) {
		// All three platform callbacks become message 2, with arg1 giving the outcome (1 complete,
		// 2 error, 3 cancel), arg2 the platform action flag and obj the platform, or the Throwable
		// for an error.
		Message msg = new Message();
		msg.what=2;
		msg.arg1=3;
		msg.arg2=flag;
		msg.obj=platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int flag, HashMap<String, Object> response) {
		Message msg = new Message();
		msg.what=2;
		msg.arg1=1;
		msg.arg2=flag;
		msg.obj=platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int flag, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what=2;
		msg.arg1=2;
		msg.arg2=flag;
		msg.obj=throwable;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_menu:

			// 通知音乐停止
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			// Requesting transient focus on the music stream makes players that honour audio focus
			// pause; the listener is empty because focus changes are not acted on here.
			audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {

				@Override
				public void onAudioFocusChange(int focusChange) {
				}
			}, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			
			// Leaving this screen also sends the dismiss broadcast, the same step
			// LockScreenResultCallback takes for message 0.
			webView.goBack();
			finish();
			sendDismissBroadcast();
			break;
		case R.id.tv_share:
		case R.id.top_more:
			// The list is recreated on each click because buildShareItems appends to this field;
			// reusing the old list would show every platform twice on a second tap.
			shareItems=new ArrayList<Map<String,Object>>();
			// A new popup is built for each click, so the isShowing check below tests a fresh
			// window.
			sharePopup = new SharePopupWindow(getApplicationContext(), buildShareItems(),new SharePlatformItemClickListener(this));
			sharePopup.setTitle("分享获取收益");
			if(!sharePopup.isShowing()){
	            sharePopup.showAtLocation((View) findViewById(R.id.layout_share_task), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key repeats the top-menu exit; returning false for every key lets the system go
		// on with its default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){

			// 通知音乐停止
			AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {

				@Override
				public void onAudioFocusChange(int focusChange) {
				}
			}, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			
			webView.goBack();
			finish();
			sendDismissBroadcast();
		}
		return false;
	}

	@Override
    protected void onPause() {
        super.onPause();

		// 通知音乐停止
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// Pausing requests the same transient music focus as leaving the screen.
		audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {

			@Override
			public void onAudioFocusChange(int focusChange) {
			}
		}, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
	
	@Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
    	// Stays null unless a dialog has been assigned; when one exists it is dismissed before the
    	// window goes away.
    	if (loadingDialog != null) {
    		loadingDialog.dismiss();
    	}
         super.onDestroy();
    }
    private List<Map<String,Object>> buildShareItems(){
    	// ICON and ICON_NAME are walked as parallel arrays, and an entry with the keys image and
    	// text is added only for the five named platforms enabled in shareConfig; with only wechat
    	// and qq on, for example, the list holds two entries in ICON order.
    	for(int i=0;i<SharePopupWindow.ICON.length;i++){
    		Map<String, Object> map;
    		if(SharePopupWindow.ICON_NAME[i].equals("微信好友")&&shareConfig.wechat){
    			 map = new HashMap<String, Object>();
    			 map.put("image",  SharePopupWindow.ICON[i]);
    			 map.put("text", SharePopupWindow.ICON_NAME[i]);
    			 shareItems.add(map);
    		}
    		if(SharePopupWindow.ICON_NAME[i].equals("朋友圈")&&shareConfig.wechatMoments){
    			map = new HashMap<String, Object>();  
    			 map.put("image",  SharePopupWindow.ICON[i]);
    			 map.put("text", SharePopupWindow.ICON_NAME[i]);
    			 shareItems.add(map);
    		}
    		if(SharePopupWindow.ICON_NAME[i].equals("QQ好友")&&shareConfig.qq){
    			map = new HashMap<String, Object>();  
	   			 map.put("image",  SharePopupWindow.ICON[i]);
	   			 map.put("text", SharePopupWindow.ICON_NAME[i]);
   			 shareItems.add(map);
   			}
    		if(SharePopupWindow.ICON_NAME[i].equals("QQ空间")&&shareConfig.qzone){
    			map = new HashMap<String, Object>();  
	   			 map.put("image",  SharePopupWindow.ICON[i]);
	   			 map.put("text", SharePopupWindow.ICON_NAME[i]);
   			 shareItems.add(map);
   			}
    		if(SharePopupWindow.ICON_NAME[i].equals("新浪微博")&&shareConfig.sinaWeibo){
    			map = new HashMap<String, Object>();  
	   			 map.put("image",  SharePopupWindow.ICON[i]);
	   			 map.put("text", SharePopupWindow.ICON_NAME[i]);
   			 shareItems.add(map);
   			}
    	}
    	// Returns the same field it filled, so shareItems must be set to a list before this is
    	// called.
    	return shareItems;
    }
}
