package com.welrolin.address;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/*================================================================================*/
/* 选择省市 定位监听器
/*================================================================================*/

final class LocationListener implements BDLocationListener { //定位监听

	final AddressRegionProvinceActivity activity; //Activity

    LocationListener(AddressRegionProvinceActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the located city; tapping it confirms that city as the region.
     */
    @Override
    public final void onReceiveLocation(BDLocation location) {
        activity.locationTv.setText(location.getCity());
        activity.locationLayout.setOnClickListener(new ConfirmRegionClickListener(this));
    }

}
