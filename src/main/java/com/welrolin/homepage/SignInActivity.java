/*
 * Runs a shake-to-sign-in screen. A ShakeListener reports shakes, and each shake plays an
 * animation, a sound and a vibration. One second later submitSignIn posts the stored access token
 * to the submitSignIn endpoint. The shake listener stays stopped while a request is out. The
 * Volley callbacks forward the outcome as a Message to handler, which restarts shaking after a
 * failure; after a success it writes sign-in flags to the user's SharedPreferences and shows a
 * reward popup. Tapping the popup's get button closes this screen and opens SignInInfoActivity,
 * while back or the top menu dismisses the popup and closes.
 */
package com.welrolin.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.listener.ShakeListener;
import com.welrolin.homepage.listener.ShakeListener.OnShakeListener;
import com.welrolin.homepage.model.SubmitSignInData;
import com.welrolin.homepage.model.SubmitSignInJson;
import com.welrolin.homepage.view.ShakeSignInPopupWindow;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class SignInActivity extends BaseActivity {

	private SensorManager sensorManager = null;
	Vibrator mVibrator = null;
	ShakeListener mShakeListener = null;
	private ImageView imageView;
	private LinearLayout layoutsignin;
	// 返回信息
	private static final int RESPONSE_NET_ERRO = 1; // 网络错误
	private static final int RESPONSE_DATA_ERRO = 2; // 数据错误
	private static final int RESPONSE_DATA_OK = 3; // 数据请求成功
	/**
	 * Holds the latest reward popup; it stays null until the first successful sign-in and is
	 * dismissed before each shake-triggered submit and before the screen closes.
	 */
	ShakeSignInPopupWindow popupWindow = null;
	private TextView top_menu;
	private TextView top_more;
	private TextView top_title;
	/**
	 * Editor on the preferences obtained in onCreate; handler writes the sign-in flags through it.
	 */
	SharedPreferences.Editor edit;
	View view;

	/**
	 * msg.obj differs by code: a String for RESPONSE_NET_ERRO and a SubmitSignInJson for the other
	 * two, so the casts below rely on submitSignIn pairing them this way. Both failure cases
	 * restart shake detection so the user can try again.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_NET_ERRO:
				if (msg.obj != null) {
					startListener();
					ToastUtil.getInstance().showToast(getApplicationContext(),
							msg.obj.toString());
				}
				break;
			case RESPONSE_DATA_ERRO:
				if (msg.obj != null) {
					startListener();
					SubmitSignInJson submitSignInJson = (SubmitSignInJson) msg.obj;
					ToastUtil.getInstance().showToast(getApplicationContext(),
							submitSignInJson.getMessage());
				}
				break;
			case RESPONSE_DATA_OK:
				if (msg.obj != null) {
			        stopListener();
					// Both flags are written with commit, which writes synchronously, so they are
					// stored before the popup appears.
					edit.putBoolean("isShipSignIn", true);
					edit.putBoolean("isSignIn", true);
					edit.commit();
					SubmitSignInJson submitSignInJson = (SubmitSignInJson) msg.obj;
					SubmitSignInData submitSignInData = submitSignInJson.getData();
					showAwardDialog(submitSignInData.getSignInMoney().toString(),submitSignInData.getSignInExp().toString());
				}
				break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in);
		// 获取系统服务（包括传感器服务、振动服务）
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mVibrator = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE);
		initView();
		// The user id from the saved user info is handed, with the application context, to
		// MessageJsonSp to get the preferences that handler later writes to.
		String userId = String.valueOf(UserUtil.getUserInfoFromDisk(
				MyApp.getInstance(), "MyFragment").getUserId());
		Context context = MyApp.getInstance();
		SharedPreferences userSharedPreferences = MessageJsonSp.getInstance()
				.getContextAndUserId(context, userId);
		edit = userSharedPreferences.edit();
		registerShakeListener();
	}

	private void initView() {
		layoutsignin = (LinearLayout) findViewById(R.id.layout_sign_in);
		imageView = (ImageView) findViewById(R.id.iv_sign_in_bg);
		top_menu = (TextView) findViewById(R.id.top_menu);
		top_more = (TextView) findViewById(R.id.top_more);
		top_title = (TextView) findViewById(R.id.top_title);
		view = (View) findViewById(R.id.view_top_navigation);
		initTopNav();
	}

	private void initTopNav() {
		top_menu.setText("         ");
		top_more.setText("");
		top_title.setText(R.string.signin_shake);
		top_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				finish();
			}
		});
	}

	public void registerShakeListener() {
		mShakeListener = new ShakeListener(this);
		// onShake stops the listener at once, so further shakes are ignored during the one-second
		// delay. Inside the delayed task, start() is followed by submitSignIn, which stops the
		// listener again, so shaking stays off until handler receives an answer.
		mShakeListener.setOnShakeListener(new OnShakeListener() {
			@Override
			public void onShake() {
				startAnim(); // 开始 摇一摇手掌动画
				mShakeListener.stop();
				startVibrato(); // 开始 震动
				handler.postDelayed(new Runnable() {
					public void run() {
						mVibrator.cancel();
						mShakeListener.start();
						if (popupWindow == null) {
							submitSignIn();
						} else {
							popupWindow.dismiss();
							submitSignIn();
						}
					}
				}, 1000);
			}
		});
	}

	public void startVibrato() {
		MediaPlayer mMediaPlayer = MediaPlayer.create(SignInActivity.this,
				R.raw.receivegold);
		mMediaPlayer.setLooping(false); // 设置是否循环播放
		mMediaPlayer.start();
		// In the pattern, the first value is a wait and the rest alternate on and off: wait 500
		// ms, vibrate 200, pause 500, vibrate 200. The -1 plays it once without repeating.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The delayed submit and queued answers go with the screen, and a later answer
		// restarts no listener.
		handler.removeCallbacksAndMessages(null);
		stopListener();
		mShakeListener = null;
	}

	/**
	 * Both helpers do nothing when the listener is null, which onDestroy sets, so a late call
	 * after destruction has no effect.
	 */
	final void stopListener() {
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
	}

	final void startListener() {
		if (mShakeListener != null) {
			mShakeListener.start();
		}
	}

	final void startAnim() {
		// Moves the hand image from 12 px right of its place to 12 px left. At 150 ms per pass, 5
		// repeats in REVERSE mode give 6 passes, about 900 ms of side-to-side swing, and the
		// overshoot interpolator carries each pass slightly past its end.
		TranslateAnimation animation = new TranslateAnimation(12, -12, 0, 0);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(150);
		animation.setRepeatCount(5);
		animation.setRepeatMode(Animation.REVERSE);
		imageView.startAnimation(animation);
	}

	final void showAwardDialog(String gold, String exp) {

		// A new popup is built for each success and replaces the field. It is shown only while the
		// activity is not finishing, so no window is opened on a screen that is closing.
		popupWindow = new ShakeSignInPopupWindow(this, itemOnClick);
		popupWindow.setTvExp("经验值+" + exp);
		popupWindow.setTvGold("恭喜您获得" + gold + "元金币!");
		if (!popupWindow.isShowing() && !isFinishing()) {
			popupWindow.showAtLocation((View) findViewById(R.id.layout_sign_in),
					Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		}
	}

	// 为弹出窗口实现监听类
	private OnClickListener itemOnClick = new OnClickListener() {
		// Only btn_get reacts: it finishes this screen and starts SignInInfoActivity; other ids do
		// nothing.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_get:
				finish();
				Intent intent = new Intent(SignInActivity.this,
						SignInInfoActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back is handled here, dismissing any popup before finishing;
		// repeated key events and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void submitSignIn() {
		// The listener is stopped here as well, so a shake cannot start a second submit while this
		// one is pending.
		stopListener();
		Listener<SubmitSignInJson> submitSignInJsonListener = new Listener<SubmitSignInJson>() {
			@Override
			public void onResponse(SubmitSignInJson submitSignInJson) {
				// A null parsed body counts as a network error. An isOk of "error" or "ok" passes
				// the whole reply to handler, while any other value sends no message, so the shake
				// listener is not restarted.
				if (submitSignInJson == null) {
					Message msg = handler.obtainMessage();
					msg.obj = getResources().getString(
							R.string.server_connection_failed);
					msg.what = RESPONSE_NET_ERRO;
					handler.sendMessage(msg);
				} else if (submitSignInJson.getIsOk().equals("error")) {
					Message msg = handler.obtainMessage();
					msg.obj = submitSignInJson;
					msg.what = RESPONSE_DATA_ERRO;
					handler.sendMessage(msg);
				} else if (submitSignInJson.getIsOk().equals("ok")) {
					Message msg = handler.obtainMessage();
					msg.obj = submitSignInJson;
					msg.what = RESPONSE_DATA_OK;
					handler.sendMessage(msg);
				}
			}

		};

		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message msg = handler.obtainMessage();
				msg.obj = getResources().getString(
						R.string.server_connection_failed);
				msg.what = RESPONSE_NET_ERRO;
				handler.sendMessage(msg);
			}
		};

		String url = "https://api.service.example/api/app/submitSignIn";
		Map<String, String> param = new HashMap<String, String>();
		// The access token from UserUtil goes both into the query string built by
		// GsonRequest.buildQuery and into the params map given to the request.
		param.put("access_token", UserUtil.getToken(SignInActivity.this));
		String params1 = GsonRequest.buildQuery(param);
		url = url + "?" + params1;
		GsonRequest<SubmitSignInJson> mRequest = new GsonRequest<SubmitSignInJson>(Method.POST, url, SubmitSignInJson.class, param, submitSignInJsonListener,
						errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(mRequest);
	}

}
