/*
 * First step of region picking. It shows the provinces from the local region database; when the
 * database holds no regions, it instead requests the region list from the server behind a loading
 * dialog and leaves filling the list to the response listener. It also starts the app-wide
 * location client with high accuracy, GCJ-02 coordinates, addresses and a 5000 ms scan span, and
 * registers a location listener and a notify listener built on this screen. Tapping a province
 * stores its name under "province" and opens the city screen with the province's id. The exit
 * paths shown stop the client.
 */
package com.welrolin.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.RegionAdapter;
import com.welrolin.common.db.DatabaseService;
import com.welrolin.common.https.json.RegionListJson;
import com.welrolin.common.model.Region;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressRegionProvinceActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView topMenuTv, topMoreTv, topTitleTv;

	ListView regionLv;

	TextView locationTv;

	RelativeLayout locationLayout;

	RegionAdapter regionAdapter;

	List<Region> regionList;
	
	LocationClient mClient;

	private LocationListener locationListener;

	private LocationNotifyListener notifyListener;

	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	String regionName;

	String regionId;

	DatabaseService databaseService;

	/**
	 * Static so that code holding only the activity can run the province query through this
	 * activity's database service.
	 */
	static List<Region> queryAllProvinces(AddressRegionProvinceActivity activity) {
		return activity.databaseService.queryAllProvice();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region);

		topMenuTv = (TextView) findViewById(R.id.top_menu);
		topMoreTv = (TextView) findViewById(R.id.top_more);
		topTitleTv = (TextView) findViewById(R.id.top_title);

		regionLv = (ListView) findViewById(R.id.lv_region_province);

		locationTv = (TextView) findViewById(R.id.tv_location);

		locationLayout = (RelativeLayout) findViewById(R.id.layout_location);

		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(true);
		
		databaseService = new DatabaseService(this);

		topMenuTv.setText("         ");
		topMoreTv.setText("");
		topTitleTv.setText(R.string.user_region);

		// 获取定位客户端
		mClient = ((MyApp) getApplication()).mLocationClient;
		// 启动定位功能
		mClient.start();
		// 定位服务的配置
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType("gcj02");// 设置坐标系为gcj02
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		mClient.setLocOption(option);

		// 设置定位监听
		locationListener = new LocationListener(this);
		mClient.registerLocationListener(locationListener);
		// 设置位置提醒监听
		notifyListener = new LocationNotifyListener(this);
		mClient.registerNotify(notifyListener);

		// A non-zero region count means the database is already populated, so the list is filled
		// locally. On the server path, regionList and regionAdapter are left unset here.
		if (databaseService.queryRegionNum() > 0) {
			regionList = databaseService.queryAllProvice();
			regionAdapter = new RegionAdapter(regionList, this);
			regionLv.setAdapter(regionAdapter);
		} else {
			LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setTitle("正在获取地区,请稍后");

			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			loadingDialog.show();

			RegionListResponseListener reponseListener = new RegionListResponseListener(
					this, loadingDialog);
			RegionListErrorListener errorListener = new RegionListErrorListener(
					this, loadingDialog);

			Map<String, String> params = new HashMap<String, String>();

			// On this path the token is sent as a body parameter of the POST, not in the URL.
			params.put("access_token",
					UserUtil.getToken(this));

			String token = UserUtil.getToken(this);

			// 1 为 POST 请求
			com.lanterel.androidvolleyutils.GsonRequest<RegionListJson> gsonRequest = new com.lanterel.androidvolleyutils.GsonRequest<RegionListJson>(
					1, "https://api.shop-app.example/api/app/regionList", RegionListJson.class,
					params, reponseListener, errorListener);
			com.lanterel.androidvolleyutils.VolleyManager.getInstance().getRequestQueue()
					.add(gsonRequest);
		}
		topMenuTv.setOnClickListener(this);
		regionLv.setOnItemClickListener(this);
	}

	/**
	 * Although it is declared after onCreate, this field initialiser runs during construction, so
	 * the handler exists before onCreate runs.
	 */
	Handler handler = new Handler(new RegionProvinceHandlerCallback(this));
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.top_menu:
			stopLocationAndFinish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFinish = true;
		// Back is acted on at key down: the client is stopped, the screen finishes and the event
		// is consumed by returning true.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			stopLocationAndFinish();
		} else {
			isFinish = super.onKeyDown(keyCode, event);
		}

		return isFinish;
	}
	private void stopLocationAndFinish(){
		mClient.stop();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped province's id becomes the city screen's "regionId" extra. Request code 0 is
		// the one onActivityResult listens for.
		String pid = regionList.get(position).getRegionId();
		Intent intent = new Intent(AddressRegionProvinceActivity.this,
				AddressRegionCityActivity.class);
		intent.putExtra("regionId", pid);
		MyApp.getInstance().putString("province",
				regionList.get(position).getRegionName());
		startActivityForResult(intent, 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mClient.stop();
		onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only RESULT_OK from the city screen closes this one and passes RESULT_OK back to the
			// edit screen. Returning without a result leaves the province list shown.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				mClient.stop();
				finish();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client is app-wide: it lets go of this screen's listeners and stops scanning.
		mClient.stop();
		mClient.unRegisterLocationListener(locationListener);
		mClient.removeNotifyEvent(notifyListener);
	}
}
