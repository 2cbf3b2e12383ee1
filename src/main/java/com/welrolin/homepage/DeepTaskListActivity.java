/*
 * Shows a pull-to-refresh list of app entries and keeps each row's download status in step with
 * download events. The first load starts one second after creation through a handler message, and
 * later loads start from a pull, the retry button or that same message. getData runs
 * AppSumLoadTask on a worker thread, and its callbacks post result codes to the handler. The
 * handler updates the views, shows toasts and clears the isrefreshing flag. One shared appList is
 * refilled on the main thread, read by the adapter, and scanned by ad id in the download
 * callbacks.
 */
package com.welrolin.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.DeepTaskListRecyclerAdapter;
import com.welrolin.common.https.json.SysParamsDataJson;
import com.welrolin.common.model.MyAppSummaryObject;
import com.welrolin.common.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.sdk.ThreadHelper;
import com.syteza.sadkla.libs.sdk.log.Logger;
import com.syteza.sadkla.os.appsum.AdDownloadListener;
import com.syteza.sadkla.os.appsum.AppInfo;
import com.syteza.sadkla.os.appsum.AppInfoList;
import com.syteza.sadkla.os.appsum.AppSumLoadListener;
import com.syteza.sadkla.os.appsum.AppSumLoadTask;
import com.syteza.sadkla.os.appsum.AppSumManager;

import java.util.ArrayList;

/**
 * Acts as the list screen, the listener for load results and the listener for download events. All
 * three roles feed the same appList and adapter.
 */
public class DeepTaskListActivity extends BaseActivity implements
OnRefreshListener, OnClickListener, AppSumLoadListener, AdDownloadListener{
	private RecyclerView mRecyclerView;
	private TextView top_menu, top_more;
	View view_no_data;
	private TextView tv_again_loading;
	SwipeRefreshLayout swiperefresh;
	DeepTaskListRecyclerAdapter adapter;
	/**
	 * The adapter holds this same instance, so the list is cleared and refilled in place and never
	 * replaced. Download callbacks search it by ad id.
	 */
	ArrayList<MyAppSummaryObject> appList = new ArrayList<MyAppSummaryObject>();
	/**
	 * Blocks overlapping loads started by a pull. It is set before each getData and cleared only
	 * when the handler processes a response code. INIT_SWIP and the retry button set it without
	 * checking it first.
	 */
	boolean isrefreshing = false;
	public static final String TAG = "DeepTaskListActivity";
	private LinearLayoutManager mLayoutManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deep_task_list);
		AppSumManager.getInstance(this);
		// Download events for any app then reach the on* callbacks at the bottom, which update
		// matching rows.
		AppSumManager.setDownloadListener(this);
		// Passed straight through to the adapter. It is null if the starting intent has no "data"
		// extra.
		SysParamsDataJson sysParams = (SysParamsDataJson)getIntent().getParcelableExtra("data");
		top_menu = (TextView) findViewById(R.id.top_menu);
		top_more = (TextView) findViewById(R.id.top_more);
		TextView top_bar_title = (TextView) findViewById(R.id.top_title);
		top_bar_title.setText(R.string.app_text);
		top_menu.setText("         ");
		Drawable drawable = getResources().getDrawable(R.drawable.go_my_task_select);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
		// the icon has no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		top_more.setCompoundDrawables(drawable, null, null, null);
		top_more.setText("");

		view_no_data = findViewById(R.id.view_no_data);
		tv_again_loading = (TextView) findViewById(R.id.retry_btn);

		swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swiperefresh.setColorSchemeResources(R.color.swiperefresh_color);
		swiperefresh.setOnRefreshListener(this);
		
		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
		mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);


		adapter = new DeepTaskListRecyclerAdapter();
		adapter.setContext(this);
		adapter.setList(appList);
		adapter.setRecyclerView(mRecyclerView);
		// The adapter shares appList by reference, which is why later code refills the list
		// instead of handing over a new one.
		adapter.setSysParamsDataJson(sysParams);
		mRecyclerView.setAdapter(adapter);
		initData();
		initViewListener();
	}

	@Override
	public void onRefresh() {
		if (!isrefreshing) {
			isrefreshing = true;
			getData();
		}
	}

	public void initData() {
		MobclickAgent.openActivityDurationTrack(false);
		// Shows the spinner and starts the first load one second after creation, through the same
		// handler that receives results.
		handler.sendEmptyMessageDelayed(INIT_SWIP, 1000);
	}

	public void initViewListener() {
		tv_again_loading.setOnClickListener(this);
		top_menu.setOnClickListener(this);
		top_more.setOnClickListener(this);
	}

	/**
	 * Clears the manager's cache and resets its request state before each load, so a refresh
	 * fetches again rather than reusing the last result. Outcomes arrive through the three
	 * onLoadAppSumData* callbacks, each of which posts a code to the handler.
	 */
	final void getData() {
		AppSumManager.getInstance(this);
		AppSumManager.clearCache();
		AppSumManager.getInstance(this);
		AppSumManager.resetRequest();
		AppSumManager helper = AppSumManager.getInstance(this);
		if(this == null){
			Logger.error(Crypto.decrypt("FDylUmEJ+o0xw5LpzqpO2NZncnSTvaTcX9p5RtNSrHbQiJ472MUQEQBHIsH2YNgkb48qwVkhF/8=", "android", "androida".getBytes()));
		}else{
			// load the app list in the background; results arrive via the listener callbacks
			ThreadHelper.runOnWorker(new AppSumLoadTask(helper, this));
		}
	}

	/**
	 * Values for msg.what. When a message's obj is non-null, it holds the toast text.
	 */
	private static final int RESPONSE_NET_ERRO = 0x001;
	private static final int RESPONSE_SERVER_ERRO = 0x002;
	private static final int RESPONSE_SERVER_OK = 0x003;
	private static final int INIT_SWIP = 0x004;
	/**
	 * Created while the activity is constructed on the main thread, so every view change in these
	 * cases runs there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (DeepTaskListActivity.this == null) {
				return false;
			}
			switch (msg.what) {
			case INIT_SWIP:
				isrefreshing = true;
				swiperefresh.setRefreshing(true);
				getData();
				break;
			// Shows the list, hides the empty view and redraws rows from the already refilled
			// appList.
			case RESPONSE_SERVER_OK:
				swiperefresh.setVisibility(View.VISIBLE);
				view_no_data.setVisibility(View.GONE);
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(
							DeepTaskListActivity.this, msg.obj.toString());
				}
				adapter.notifyDataSetChanged();
				if (swiperefresh.isRefreshing()) {
					swiperefresh.setRefreshing(false);
				}
				isrefreshing = false;
				break;
			case RESPONSE_NET_ERRO:
			case RESPONSE_SERVER_ERRO:
				if (msg.obj != null) {
					ToastUtil.getInstance().showToast(
							DeepTaskListActivity.this, msg.obj.toString());
				}
				// After an error, any earlier rows stay visible. The empty view with its retry
				// button appears only when nothing has been loaded.
				if (appList == null || appList.isEmpty()) {
					swiperefresh.setVisibility(View.GONE);
					view_no_data.setVisibility(View.VISIBLE);
				} else {
					swiperefresh.setVisibility(View.VISIBLE);
					view_no_data.setVisibility(View.GONE);
				}
				if (swiperefresh.isRefreshing()) {
					swiperefresh.setRefreshing(false);
				}
				isrefreshing = false;
				break;
			}
			return true;
		}
	});

	@Override
	public void onLoadAppSumDataSuccess(Context context, final AppInfoList appInfoList) {
		// A null or empty result is reported as RESPONSE_SERVER_ERRO with the deep_list_null text,
		// so an empty list shows the no-data view.
		if(null != appInfoList && appInfoList.size() > 0){
			final int len = appInfoList.size();
			// The load runs on a worker, so the list the adapter reads is refilled on the main
			// thread, ahead of the RESPONSE_SERVER_OK message sent below.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Each AppInfo becomes one row, and its install state is copied into the row's
					// download status. For example, three items give three rows.
					appList.clear();
					for(int i = 0;i<len;i++){
						AppInfo info = appInfoList.getItem(i);
						MyAppSummaryObject obj = new MyAppSummaryObject();
						obj.setAdDownloadStatus(info.getInstallState());
						obj.setData(info);
						appList.add(obj);
					}
					adapter.setList(appList);
				}
			});
			Message msg = handler.obtainMessage();
			msg.obj = getString(R.string.task_list_data_success);;
			msg.what = RESPONSE_SERVER_OK;		
			handler.sendMessage(msg);
		}else{
			Message msg = handler.obtainMessage();
			msg.obj = getString(R.string.deep_list_null);
			msg.what = RESPONSE_SERVER_ERRO;		
			handler.sendMessage(msg);
        }
	}

	@Override
	public void onLoadAppSumDataFailed() {
		// A failure without a code is reported as a network error.
		Message msg = handler.obtainMessage();
		msg.obj = getString(R.string.task_list_net_error);
		msg.what = RESPONSE_NET_ERRO;
		handler.sendMessage(msg);	
	}

	@Override
	public void onLoadAppSumDataFailedWithErrorCode(int code) {
		String error = String.format("请求错误，错误代码 ： %d， 请联系客服", code);
		Message msg = handler.obtainMessage();
		// The numeric code is put into the toast text. For example, code 500 puts 500 in the
		// message, which is then handled like an empty result.
		msg.obj = String.format("请求错误，错误代码 ： %d， 请联系客服", code);
		msg.what = RESPONSE_SERVER_ERRO;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			finish();
			break;
		case R.id.top_more:
			Intent intent = new Intent(this, MyDeepProfitActivity.class);
			startActivity(intent);
			break;
		case R.id.retry_btn:
			// Starts a load directly, skipping the isrefreshing check that onRefresh applies.
			isrefreshing = true;
			swiperefresh.setRefreshing(true);
			getData();
			break;
		}
	}

	@Override
	public void onPause() {
		// Analytics page timing is ended before super.onPause, and onResume starts it after
		// super.onResume. Automatic activity tracking was turned off in initData.
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onInstallSuccess(int appId) {
		int len = appList.size();
		for (int i = 0; i < len; i++) {
			MyAppSummaryObject obj = appList.get(i);
			if (obj.getAdId() == appId) {
				obj.setAdDownloadStatus(1);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownloadProgressUpdate(int appId, long totalLength, long downloadedLength,
			int percent, long speed) {
	}

	@Override
	public void onDownloadFailed(int appId) {
		int len = appList.size();
		for (int i = 0; i < len; i++) {
			MyAppSummaryObject obj = appList.get(i);
			if (obj.getAdId() == appId) {
				obj.setAdDownloadStatus(0);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownloadStart(int appId) {
		int len = appList.size();
		for (int i = 0; i < len; i++) {
			MyAppSummaryObject obj = appList.get(i);
			if (obj.getAdId() == appId) {
				obj.setAdDownloadStatus(2);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownloadSuccess(int appId) {
		int len = appList.size();
		for (int i = 0; i < len; i++) {
			MyAppSummaryObject obj = appList.get(i);
			if (obj.getAdId() == appId) {
				obj.setAdDownloadStatus(1);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onTaskFinished(int appId, int points) {
	}	
}
