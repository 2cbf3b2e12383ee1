/*
 * Shows and edits the user's lock-screen settings and the lock task's income figures. onCreate
 * opens a per-user preference file, reads the stored lock-screen flag and queues a GET for task
 * info. Messages posted to handler go to LockTaskInfoMessageCallback, which calls showLockTaskInfo
 * to set both switches, attach their listeners and fill the texts. The switch listeners write back
 * through the shared editor, and the lock switch also calls updateLockScreenStatus to POST the new
 * state.
 */
package com.welrolin.lockscreen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.view.SwitchButton;
import com.welrolin.lockscreen.model.LockTaskInfoJson;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class LockScreenControlActivity extends BaseActivity implements View.OnClickListener 
{

    public static String TAG="LockScreenControlActivity";
  
    private TextView topMenuView;
    
    private TextView topMoreView;
    private TextView titleView;
    TextView methodText,todayProfitText,totalProfitText;
    SwitchButton shiftDataSwitch,lockScreenSwitch;
    
    /**
     * Package-private so the switch listeners and the message callback can read and commit
     * settings through this user-scoped file; both this and editor are set in onCreate and are
     * null before it.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate with a default of true; LockScreenSwitchListener writes the preference
     * but not this field, so showLockTaskInfo shows the value from when the screen opened.
     */
    boolean isLockScreen;
    
	/**
	 * Messages are handled by LockTaskInfoMessageCallback, which knows the codes 17, 33 and 49 and
	 * ignores others.
	 */
	Handler handler = new Handler(new LockTaskInfoMessageCallback(this));

	// Sends the lock screen switch state to the server (0 = on, 1 = off)
	static void updateLockScreenStatus(LockScreenControlActivity activity, int lockScreen) {
		TaskInfoCheckListener taskinfoRespListener=new TaskInfoCheckListener(activity);
		EmptyErrorListener taskinfoErrListener=new EmptyErrorListener(activity);
		// The token goes in the query string while the switch value goes as a POST parameter; the
		// reply goes to TaskInfoCheckListener and failures to EmptyErrorListener.
		String url="https://api.spreadapp.example/api/app/lockScreenStatus?access_token="+UserUtil.getToken(activity);
		Map<String,String> map=new HashMap<String, String>();
		map.put("lockScreen", String.valueOf(lockScreen));
		GsonRequest<LockTaskInfoJson> statusRequest=new GsonRequest<LockTaskInfoJson>(
				Method.POST, url,LockTaskInfoJson.class, map, taskinfoRespListener, taskinfoErrListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(statusRequest);
	}

	// Restores the switch states, attaches their listeners and shows the task info texts
	static void showLockTaskInfo(LockScreenControlActivity activity, String content, String dayIncome, String totalIncome) {
		if (activity.isLockScreen)
			activity.lockScreenSwitch.setState(true);
		else
			activity.lockScreenSwitch.setState(false);
		if (activity.sharedPreferences.getBoolean("isMobileFlowDown", true))
			activity.shiftDataSwitch.setState(true);
		else
			activity.shiftDataSwitch.setState(false);

		// New listener objects are attached on every call, after both states have been set from
		// the stored values.
		activity.lockScreenSwitch.setOnStateChangedListener(new LockScreenSwitchListener(activity));
		activity.shiftDataSwitch.setOnStateChangedListener(new MobileFlowSwitchListener(activity));

		if ((content == null) || (content.length() == 0))
			activity.methodText.setText("");
		else
			activity.methodText.setText(content);
		// A missing or empty income shows as zero with the currency suffix, so null gives 0元 and
		// 12.5 gives 12.5元; missing task text is left blank instead.
		if ((dayIncome == null) || (dayIncome.length() == 0))
			activity.todayProfitText.setText("0元");
		else
			activity.todayProfitText.setText(dayIncome + "元");
		if ((totalIncome == null) || (totalIncome.length() == 0))
			activity.totalProfitText.setText("0元");
		else
			activity.totalProfitText.setText(totalIncome + "元");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen_control);
		String userId=String.valueOf(UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment").getUserId());
		sharedPreferences=MessageJsonSp.getInstance().getContextAndUserId(MyApp.getInstance(), userId);
		editor=sharedPreferences.edit();

		topMenuView = (TextView) findViewById(R.id.top_menu);
		topMoreView = (TextView)findViewById(R.id.top_more);
		titleView = (TextView)findViewById(R.id.top_title);
		
		todayProfitText = (TextView)findViewById(R.id.tv_lock_today_profit);
		totalProfitText = (TextView)findViewById(R.id.tv_lock_total_profit);
		methodText = (TextView)findViewById(R.id.tv_lock_screen_method);
		
		shiftDataSwitch = (SwitchButton)findViewById(R.id.sb_shift_data_switch);
		lockScreenSwitch = (SwitchButton)findViewById(R.id.sb_lock_screen_switch);

		topMenuView.setText("         ");
		topMoreView.setText("");
		titleView.setText(R.string.lock_screen);

		topMenuView.setOnClickListener(this);
		
		// Defaults to on when nothing has been stored, and is read before the request is queued so
		// it is set by the time the reply is shown.
		isLockScreen = sharedPreferences.getBoolean("isLockScreen", true);
		
		TaskInfoResponseListener taskinfoRespListener=new TaskInfoResponseListener(this);
		TaskInfoErrorListener taskinfoErrListener=new TaskInfoErrorListener(this);
		String url="https://api.spreadapp.example/api/app/lockScreenTaskInfo?access_token="+UserUtil.getToken(this);
		GsonRequest<LockTaskInfoJson> taskInfoRequest=new GsonRequest<LockTaskInfoJson>(
				Method.GET, url,LockTaskInfoJson.class, null, taskinfoRespListener, taskinfoErrListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(taskInfoRequest);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		// The top-left view is the only view registered for clicks, and it closes the screen.
		case R.id.top_menu:
			finish();
			break;
		default:
			break;
		}
		
	}
	
}
