/*
 * Click handler that turns the located city name into a stored province and city pair, then
 * returns to the caller. It looks up the displayed name in the region database and takes the first
 * match's parent id. It loads that parent's children, then looks up the parent of the first child
 * to get the province name. Only when both lookups return rows does it write the cache, set
 * RESULT_OK, stop location updates and finish; otherwise the click does nothing.
 */
package com.welrolin.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrolin.common.MyApp;
import com.welrolin.common.model.Region;

import java.util.List;

/*================================================================================*/
/* 地区选择    区域选择监听器
/*================================================================================*/

final class ConfirmRegionClickListener implements View.OnClickListener {

    /**
     * Gives access to the activity whose database service, location text view and location client
     * are used here.
     */
    final LocationListener host; //LocationListener

    ConfirmRegionClickListener(LocationListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        List<Region> list = host.activity.databaseService.selectByRegionName(host.activity.locationTv.getText().toString());
        // If no region has the shown name, the click is ignored.
        if (list.size() > 0) {
            // These are the siblings of the matched region, that is, all regions sharing its
            // parent, so the first entry's parent id is that same parent.
            list = host.activity.databaseService.selectByParentId(list.get(0).getParentId());
            if (list.size() > 0) {
                // The "province" key gets the located city's province (its parent region) and
                // "city" the located city, as the pickers store them; ClearRegionAndFinishClickListener
                // removes the same keys.
                MyApp.getInstance().putString("province", host.activity.databaseService.selectIdDB(list.get(0).getParentId()).get(0).getRegionName());
                MyApp.getInstance().putString("city", host.activity.locationTv.getText().toString());

                // The caller gets back the intent that started this activity, with RESULT_OK.
                Intent intent = host.activity.getIntent();
                host.activity.setResult(Activity.RESULT_OK, intent);
                host.activity.mClient.stop(); //停止定位
                host.activity.finish();
            }
        }
    }

}
