/*
 * Lists the cities stored in the local database for the region id passed in the intent, shown
 * through RegionAdapter. Picking a city looks up the region record with that same id and saves the
 * city and that record into the stored user record through
 * UserRegionProvinceActivity.saveRegionToUserInfo. It then calls
 * UserDataActivity.updateAccountInfo with a Handler backed by RegionCityHandler, which receives
 * the outcome. The top menu or the back key reports RESULT_CANCELED.
 */
package com.welrolin.my.userdata;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.RegionAdapter;
import com.welrolin.common.db.DatabaseService;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.model.Region;
import com.welrolin.common.net.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserRegionCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private TextView topTitle;

    private TextView topMenu;
    private TextView topMore;

    private ListView listView;

    private RegionAdapter regionAdapter;
    private List<Region> regions;

    /**
     * Taken from the "regionId" intent extra. It is used both to list the cities and, on a click,
     * to look up the parent region record.
     */
    private String regionId;

    private DatabaseService databaseService;

    UserInfoData userInfo;

    private Handler handler = new Handler(new RegionCityHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.region_city);

        topMenu = (TextView) findViewById(R.id.top_menu);
        topMore = (TextView) findViewById(R.id.top_more);
        topTitle = (TextView) findViewById(R.id.top_title);

        listView=(ListView) findViewById(R.id.lv_region_city);

        MobclickAgent.openActivityDurationTrack(true);

        databaseService =new DatabaseService(this);

        // The back-menu view carries the region label, while the center title is left blank.
        topMenu.setText(R.string.user_region);
        topMore.setText("");
        topTitle.setText("");

        regionId =getIntent().getStringExtra("regionId");

        // The same list backs the adapter and the click lookup, so a click position indexes the
        // row the user saw.
        regions =databaseService.selectCityDB(regionId);

        regionAdapter =new RegionAdapter(regions,this);

        listView.setAdapter(regionAdapter);

        userInfo = UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
        topMenu.setOnClickListener(this);
        listView.setOnItemClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_menu:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectIdDB must return at least one row for this id; the first row is taken as the
        // province. Example: tapping position 2 saves regions.get(2) together with that first row.
        List<Region> provinceList=databaseService.selectIdDB(regionId);
        Region provinces=provinceList.get(0);
        UserRegionProvinceActivity.saveRegionToUserInfo(this,regions.get(position),provinces);
        // The update runs after the local save has written the chosen region into the stored
        // record. Its result is posted to handler, which RegionCityHandler processes.
        UserDataActivity.updateAccountInfo(UserRegionCityActivity.this, handler);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(UserRegionCityActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(UserRegionCityActivity.this);

    }

    /**
     * The back key ends the screen the same way as the top menu, so the caller sees a cancel. The
     * event is still passed on to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            setResult(RESULT_CANCELED);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
