/*
 * Lets the user pick a province. onCreate starts the app-wide location client with high accuracy,
 * GPS, address lookup and a 5000 ms scan span, and registers this screen's location and notify
 * listeners. Provinces are read from the local database when it holds any region. Otherwise a
 * loading dialog is shown and the region list is requested from the server, with the outcome left
 * to the listener pair built here. Choosing a province opens the city screen, whose OK result is
 * passed back to this screen's caller. The back key and top menu stop the client and finish with
 * RESULT_CANCELED.
 */
package com.welrolin.my.userdata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request.Method;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.RegionAdapter;
import com.welrolin.common.db.DatabaseService;
import com.welrolin.common.https.json.RegionListJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.model.Region;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRegionProvinceActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView topMenu,topMore,topTitle;
	ListView regionListView;
	TextView locationText;
	RelativeLayout locationLayout;
	RegionAdapter regionAdapter;
	List<Region> regions;
	private LocationClient locationClient;
	private RegionProvinceHolder locationListener;
	private ProvinceLocationListener notifyListener;
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
	String sourceTag;
	DatabaseService database;
	UserInfoData userInfo ;
	/**
	 * Incoming messages go to ProvinceHandler's callback, which is given this activity.
	 */
	Handler handler = new Handler(new ProvinceHandler(UserRegionProvinceActivity.this));
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region);
		topMenu = (TextView) findViewById(R.id.top_menu);
		topMore = (TextView) findViewById(R.id.top_more);
		topTitle = (TextView) findViewById(R.id.top_title);
		regionListView =(ListView)findViewById(R.id.lv_region_province);
		locationText = (TextView)findViewById(R.id.tv_location);
		locationLayout = (RelativeLayout)findViewById(R.id.layout_location);
		MobclickAgent.openActivityDurationTrack(true);
		database = new DatabaseService(this);
		// Cached user data is read under the "MyFragment" key, the same key saveRegionToUserInfo
		// writes.
		userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(),
				"MyFragment");
		//init top bar
		topMenu.setText("         ");
		topMore.setText("");
		topTitle.setText(R.string.user_region);
		
		// get location
		locationClient = ((MyApp) getApplication()).mLocationClient;
		locationClient.start();
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);
		// gcj02 selects the coordinate system of the returned positions.
		option.setCoorType("gcj02");
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationListener = new RegionProvinceHolder(this);
		locationClient.registerLocationListener(locationListener);
		notifyListener = new ProvinceLocationListener(this);
		locationClient.registerNotify(notifyListener);
		// If any region is stored, the province list is read locally and no request is sent.
		if(database.queryRegionNum()>0){
			regions = database.queryAllProvice();
			regionAdapter = new RegionAdapter(regions, UserRegionProvinceActivity.this);
			regionListView.setAdapter(regionAdapter);
		}else{
			final LoadingDialog dialog = new LoadingDialog(UserRegionProvinceActivity.this);
			// Not cancelable, so a back press cannot close the dialog while the list loads.
			dialog.setCancelable(false);
			dialog.setTitle("正在获取地区,请稍后");
			dialog.show();
			com.welrolin.my.userdata.ProvinceRegionListListener listListener = new com.welrolin.my.userdata.ProvinceRegionListListener(UserRegionProvinceActivity.this, dialog);
			ProvinceRegionErrorListener errorListener = new ProvinceRegionErrorListener(UserRegionProvinceActivity.this, dialog);
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", UserUtil.getToken(UserRegionProvinceActivity.this));
			UserUtil.getToken(UserRegionProvinceActivity.this);
			// Sends a POST whose only parameter is the access token. The reply is parsed into
			// RegionListJson and handed to the listener pair.
			GsonRequest<RegionListJson> sign = new GsonRequest<RegionListJson>(Method.POST, "https://api.regionapp.example/api/app/regionList", RegionListJson.class, params, listListener, errorListener);
			VolleyManager.getInstance().getRequestQueue().add(sign);
		}
		//set listener
		topMenu.setOnClickListener(this);
		regionListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId() ){
		case R.id.top_menu:
			cancelAndFinish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the down event of the back key is taken over; every other key gets the default
		// handling.
		if(event.getAction()==KeyEvent.ACTION_DOWN&&KeyEvent.KEYCODE_BACK==keyCode){
			cancelAndFinish();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Stops location updates before leaving, because the client outlives this screen.
	 */
	private void cancelAndFinish(){
		locationClient.stop();
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes regions, so this list must be the one backing the adapter.
		String pid = regions.get(position).getRegionId();
		Intent intent = new Intent(UserRegionProvinceActivity.this, UserRegionCityActivity.class);
		intent.putExtra("regionId", pid);
		// Request code 0 is the one onActivityResult checks.
		startActivityForResult(intent,0);
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		onDestroy();
		locationClient.stop();
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only RESULT_OK closes this screen too, forwarding the city screen's data unchanged.
			// A cancelled city pick leaves the province list open.
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/** 保存地区信息 */
	protected static void saveRegionToUserInfo(Context context,Region city,Region province){
		// Reads the stored user data, overwrites its country, province and city fields, and writes
		// it back under the same key. The country values are fixed, whatever regions are passed.
		UserInfoData userInfo = UserUtil.getUserInfoFromDisk(context, "MyFragment");
		userInfo.setCountryId("12000");
		userInfo.setCountry("中国");
		userInfo.setCity(city.getRegionName());
		userInfo.setCityId(city.getRegionId());
		userInfo.setProvince(province.getRegionName());
		userInfo.setProvinceId(province.getParentId());
		UserUtil.saveUserInforToDisk(userInfo, context, "MyFragment");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page timing is paired: onResume here and onPause below.
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client is app-wide: it lets go of this screen's listeners and stops scanning.
		locationClient.stop();
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.removeNotifyEvent(notifyListener);
	}
}
