package com.welrolin.my.userdata;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Shows the located city on the province screen; tapping it saves that city and its province.
 */
final class RegionProvinceHolder implements BDLocationListener {
    final UserRegionProvinceActivity provinceActivity;

    RegionProvinceHolder(UserRegionProvinceActivity activity) {
        this.provinceActivity = activity;
    }

    @Override // com.baidu.location.BDLocationListener
    public final void onReceiveLocation(BDLocation location) {
        this.provinceActivity.locationText.setText(location.getCity());
        this.provinceActivity.locationLayout.setOnClickListener(new RegionSearchClickListener(this));
    }
}
