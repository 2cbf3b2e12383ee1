/*
 * Collects a phone number and a six-character SMS code for password recovery, then passes both to
 * ResetPwdActivity. Tapping the send control checks the number and asks for confirmation in a
 * dialog. sendSmsCode then posts the number to the SMS endpoint through a Volley queue. The
 * response callbacks turn results into Message objects for the handler, which shows toasts. On
 * success the handler also starts a one-second countdown runnable that keeps the send control
 * locked until it restores it. The send control's style, clickability and listener are shared
 * state that the dialog buttons, the callbacks, the handler and the countdown each reset.
 */
package com.welrolin.homepage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BindToBaseActivity;
import com.welrolin.common.https.json.SendSmsCodeJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.ClearEditText;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

/**
 * 忘记密码（Activity）
 */
public class ForgetPwdActivity extends BindToBaseActivity {

	/**
	 * Message.what codes sent through handler. Each value selects one case in handleMessage, so a
	 * new code needs a matching case or it falls to default.
	 */
	private static final int RESPONSE_USER_DATA_ERRO = 5;
	private static final int RESPONSE_NET_ERRO = 1;
	private static final int RESPONSE_SMS_OK = 6;
	private static final int RESPONSE_SMS_FAIL = 7;
	/**
	 * 发送验证码时使用的手机号码
	 */
	private String tel;
	/**
	 * 页面左侧控件
	 */
	private TextView top_menu;
	/**
	 * 页面右侧控件
	 */
	private TextView top_more;
	/**
	 * 页面标题
	 */
	private TextView top_title;
	/**
	 * 下一步按钮
	 */
	private TextView tv_next;
	/**
	 * 手机号码
	 */
	ClearEditText cet_tel;
	/**
	 * 验证码
	 */
	ClearEditText cet_auth_code;
	/**
	 * 获取验证码
	 */
	TextView tv_send_auth_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		
		//页面左侧控件
		top_menu = (TextView) findViewById(R.id.top_menu);
		//页面右侧控件
		top_more = (TextView) findViewById(R.id.top_more);
		//标题
		top_title = (TextView) findViewById(R.id.top_title);
		//下一步按钮
		tv_next = (TextView) findViewById(R.id.tv_next);
		//手机号码
		cet_tel = (ClearEditText) findViewById(R.id.cet_tel);
		//验证码
		cet_auth_code = (ClearEditText) findViewById(R.id.cet_auth_code);
		//获取验证码
		tv_send_auth_code = (TextView) findViewById(R.id.tv_send_auth_code);
		
		// initData must run after the findViewById calls above, because initTopNav writes to the
		// top bar views; listeners are attached last.
		initData();
		initViewListener();
	}
	
	/**
	 * 初始化
	 */
	public void initData(){
		
		initTopNav();
		
		// Turns on activity duration tracking in the analytics SDK, which relies on the paired
		// onResume and onPause calls below.
		MobclickAgent.openActivityDurationTrack(true);
	}

	/**
	 * 初始化监听
	 */
	public void initViewListener(){
		//下一步按钮
		tv_next.setOnClickListener(listener_tv_next);
		//获取验证码
		tv_send_auth_code.setOnClickListener(listener_tv_send_auth_code);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 初始化导航
	 */
	private void initTopNav() {
		// The left control shows only spaces but still works as the back control, because its
		// click finishes this activity.
		top_menu.setText("         ");
		top_more.setText("");
		top_title.setText(R.string.find_pwd);
		top_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	/**
	 * 下一步事件
	 */
	private View.OnClickListener listener_tv_next = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Checks run in order: phone, then code, then code length. The first failure shows a
			// toast and nothing starts. An empty code and a code of any length other than 6 both
			// show authcode_not_null, so "12345" gets that same message.
			if(!CommonString.isEmpty(cet_tel.getText().toString())){
				if(!CommonString.isEmpty(cet_auth_code.getText().toString())){
					if(cet_auth_code.getText().length()==6){
						// ResetPwdActivity receives the raw input text under the extra keys mobile
						// and smsCode.
						Intent intent = new Intent(ForgetPwdActivity.this, ResetPwdActivity.class);
						intent.putExtra("mobile", cet_tel.getText().toString());
						intent.putExtra("smsCode", cet_auth_code.getText().toString());
						startActivity(intent);
					}else{
						ToastUtil.getInstance().showToast(ForgetPwdActivity.this, R.string.authcode_not_null);
					}
				}else{
					ToastUtil.getInstance().showToast(ForgetPwdActivity.this, R.string.authcode_not_null);
				}
			}else{
				ToastUtil.getInstance().showToast(ForgetPwdActivity.this, R.string.tel_not_null);
			}
		}
	};
	
	/**
	 * 发送验证码
	 */
	View.OnClickListener listener_tv_send_auth_code = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// This local tel shadows the field of the same name; the field is only set later,
			// inside sendSmsCode.
			final String tel = cet_tel.getText().toString();
			if (!CommonString.isEmpty(tel)) {
				// The number must pass validateMobileNO before any dialog opens; a non-empty but
				// invalid number shows tel_format_auth instead.
				if (CommonString.validateMobileNO(tel)) {
					// 发送验证码
					CommonDialog.Builder builder=new CommonDialog.Builder(ForgetPwdActivity.this);
					builder.setMessage("我们将发送短信验证码到:"+"\r\n" + cet_tel.getText().toString());
					builder.setTitle("验证信息");
					// Confirm switches the control to its sending style before the request is
					// queued, so the control looks busy while the loading dialog is up.
					builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							tv_send_auth_code.setTextColor(getResources().getColor(R.color.white));
							tv_send_auth_code.setBackgroundResource(R.drawable.send_codeing);
							sendSmsCode();
							dialog.dismiss();
						}
					});
					// Cancel restores the default style, text and listener without sending
					// anything; setOnClickListener also makes the view clickable again.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
							tv_send_auth_code.setTextColor(Color.WHITE);
							tv_send_auth_code.setOnClickListener(listener_tv_send_auth_code);
							tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
							dialog.dismiss();
						}
					});
					// The dialog is not cancelable, so back presses and outside taps cannot close
					// it; only the two buttons dismiss it.
					builder.setCancelable(false);
					builder.create().show();
				} else {
					ToastUtil.getInstance().showToast(ForgetPwdActivity.this, R.string.tel_format_auth);
				}
			} else {
				ToastUtil.getInstance().showToast(ForgetPwdActivity.this, R.string.tel_not_null);
			}
		}
	};
	
	/**
	 * handler
	 */
	Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Runs on the looper of the thread that built the activity, so the UI changes here
			// happen on the main thread. NET_ERRO and USER_DATA_ERRO only show a toast, because
			// the callbacks restore the send control themselves.
			switch (msg.what) {
				case RESPONSE_NET_ERRO:
					//网络异常
					if(msg.obj!=null){
						ToastUtil.getInstance().showToast(getApplicationContext(), msg.obj.toString());
					}
					break;
				case RESPONSE_SMS_OK:
					//短信发送成功
					tv_send_auth_code.setClickable(false);
					// Success locks the control and schedules the first countdown tick one TIME
					// interval later. The control stays unclickable until the countdown ends.
					handler.postDelayed(runnable, TIME);
					break;
				case RESPONSE_SMS_FAIL:
					//短信发送失败
					tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
					tv_send_auth_code.setTextColor(Color.WHITE);
					tv_send_auth_code.setClickable(true);
					tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
					if(msg.obj!=null){
						ToastUtil.getInstance().showToast(getApplicationContext(), msg.obj.toString());
					}
					break;
				case RESPONSE_USER_DATA_ERRO:
					//数据异常
					if(msg.obj!=null){
						ToastUtil.getInstance().showToast(getApplicationContext(), msg.obj.toString());
					}
					break;

				default:
					break;
			}
			// Returning true marks every message as handled, including unknown codes.
			return true;
		}
	});
	
	
	/**
	 * 发送验证码
	 */
	@SuppressLint("ResourceAsColor")
	 final void sendSmsCode() {
		// A new loading dialog is created on each call. Both callbacks capture it and cancel it
		// before doing anything else.
		final LoadingDialog dialog=new LoadingDialog(ForgetPwdActivity.this);
		dialog.setCancelable(false);
		dialog.setTitle("正在发送验证码,请稍后");
		if(!dialog.isShowing()){
			dialog.show();
		}
		
		// The field tel keeps the number used for the latest send. It is read from the input at
		// send time, not from the listener's local copy.
		tel = cet_tel.getText().toString();
		String url = "https://api.sms-service.example/api/app/sendSmsCode";
		// codeType is sent to the server as a decimal string, here "2".
		int codeType = 2; // 获取验证码的类型
		
		HashMap<String, String> params = new HashMap<String, String>();
		// 用户token（是否登录标识）
		if (CommonString.isBlank(UserUtil.getToken(this))) {
			params.put("access_token", "");
		} else {
			params.put("access_token", UserUtil.getToken(this));
			UserUtil.getToken(this);
		}
		// The mobile parameter carries the encodeTelNo form of the number, not the raw input.
		params.put("mobile", CommonString.encodeTelNo(tel));
		CommonString.encodeTelNo(tel);
		params.put("codeType", codeType + "");
		
		if ((codeType + "").equals("3")) {
			params.put("access_token", UserUtil.getToken(this));
			UserUtil.getToken(this);
		}
        
	          // GsonRequest posts params and parses the response body into SendSmsCodeJson. Volley
	          // delivers both listeners on the main thread, which is why they change views
	          // directly.
	          GsonRequest<SendSmsCodeJson> gsonRequest = new GsonRequest<SendSmsCodeJson>(Request.Method.POST, url, 
	        		  SendSmsCodeJson.class, params, 
                      new Response.Listener<SendSmsCodeJson>() {
                          @Override
                          public void onResponse(SendSmsCodeJson response) {
                        	  if(dialog.isShowing()){
                        		  dialog.cancel();
                        	  }
                        	  //判断是否获取数据
                        	  if(response==null){
                        		    //消息数据异常
                                  Message msg = handler.obtainMessage();
                                  // A null parse result is treated as a server data error. The
                                  // handler shows server_connection_failed, and the control is
                                  // reset right here so the user can try another send.
                                  msg.obj = getResources().getString(R.string.server_connection_failed);
                                  msg.what = RESPONSE_USER_DATA_ERRO;
                                  handler.sendMessage(msg);
                                  tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
                                  tv_send_auth_code.setTextColor(Color.WHITE);
                                  tv_send_auth_code.setClickable(true);
                                  tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
                        	  }else{
                        		  //判断是否请求成功
                            	  if(response.getIsOk().equals("ok")){
                            		  //短信发送成功
									  Message msg = handler.obtainMessage();
									  msg.what = RESPONSE_SMS_OK;
									  handler.sendMessage(msg);
                            	  }else if(response.getIsOk().equals("error")){
                            		  //短信发送失败
                            		  Message msg = handler.obtainMessage();
									  msg.what = RESPONSE_SMS_FAIL;
									  msg.obj = response.getMessage();
									  handler.sendMessage(msg);
                            	  }
                        	  }
                          }
                      }, new Response.ErrorListener() {
                          @Override
                          public void onErrorResponse(VolleyError error) {
                        	  if(dialog.isShowing()){
                        		  dialog.cancel();
                        	  }
                              // Network and HTTP failures show a toast through RESPONSE_NET_ERRO
                              // and restore the control the same way as the null case.
                              Message msg=handler.obtainMessage();
                              msg.obj=getResources().getString(R.string.server_connection_failed);
                              msg.what=RESPONSE_NET_ERRO;
                              handler.sendMessage(msg);
                              tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
                              tv_send_auth_code.setTextColor(Color.WHITE);
                              tv_send_auth_code.setClickable(true);
                              tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
                          }
                      });
	        // The request goes on the shared queue and this call returns at once; results arrive
	        // through the listeners above.
	        VolleyManager.Holder.getInstance().getRequestQueue().add(gsonRequest);
	}
	
	/**
	 * 修改验证码发送后获取验证码状态
	 */
	int countdownSeconds =60;
	/**
	 * TIME is the tick interval in milliseconds. Each run reposts itself, then shows
	 * countdownSeconds and decrements it. Starting at 60, the label shows 60S, then 59S, and so
	 * on. When 1S is shown the counter reaches 0, so the control is restored, the pending tick is
	 * removed and the counter goes back to 60 for the next send.
	 */
	int TIME = 1000;
	Runnable runnable = new Runnable() {
		public void run() {
			try {
				handler.postDelayed(this, TIME);
				tv_send_auth_code.setText("       " + Integer.toString(countdownSeconds--) + "S        ");
				//倒记时完毕
				if (countdownSeconds == 0) {
					tv_send_auth_code.setBackgroundResource(R.drawable.btn_convert_select);
					tv_send_auth_code.setTextColor(Color.WHITE);
					tv_send_auth_code.setOnClickListener(listener_tv_send_auth_code);
					tv_send_auth_code.setText(getResources().getString(R.string.get_auth_code));
					// Removes the tick posted at the top of this run. Without this, ticks would
					// keep firing and the counter would go below zero.
					handler.removeCallbacks(runnable);
					countdownSeconds = 60;
				}
			} catch (Exception e) {
				// An exception in a tick is printed and swallowed. Because the next tick was
				// already posted, the countdown keeps running.
				e.printStackTrace();
			}
		}
	};
}
