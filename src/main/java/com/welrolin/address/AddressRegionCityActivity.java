/*
 * Lists the cities of the province whose id arrives in the "regionId" extra, reading them from the
 * local region database. Tapping a city stores its name under the "city" preference key, returns
 * RESULT_OK and closes the screen; the province screen turns that result into its own close. The
 * back arrow finishes without setting a result. Page timing is reported to the analytics agent on
 * resume and on pause.
 */
package com.welrolin.address;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.adapter.RegionAdapter;
import com.welrolin.common.db.DatabaseService;
import com.welrolin.common.model.Region;

import java.util.List;

public class AddressRegionCityActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView topMenuTv, topMoreTv, topTitleTv;

	private ListView regionLv;

	private List<Region> regionList;

	private RegionAdapter regionAdapter;

	private String regionId;

	private DatabaseService databaseService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.region_city);

		topMenuTv = (TextView) findViewById(R.id.top_menu);
		topMoreTv = (TextView) findViewById(R.id.top_more);
		topTitleTv = (TextView) findViewById(R.id.top_title);
		regionLv = (ListView) findViewById(R.id.lv_region_city);

		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(true);

		databaseService = new DatabaseService(this);

		topMenuTv.setText(R.string.user_region);
		topMoreTv.setText("");
		topTitleTv.setText("");
		// The province id picked on the previous screen selects which cities the database query
		// returns.
		regionId = getIntent().getStringExtra("regionId");
		regionList = databaseService.selectCityDB(regionId);
		regionAdapter = new RegionAdapter(regionList, this);
		regionLv.setAdapter(regionAdapter);
		topMenuTv.setOnClickListener(this);
		regionLv.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.top_menu:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Region region = databaseService.selectIdDB(regionId).get(0);
		// The name is read by list position from the same list the adapter was built on, so the
		// position matches the tapped row.
		MyApp.getInstance().putString("city",
				regionList.get(position).getRegionName());
		setResult(RESULT_OK);
		finish();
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
}
