/*
 * Holds the province activity but overrides no BDNotifyListener callback, so it behaves exactly
 * like the base listener.
 */
package com.welrolin.my.userdata;

import com.baidu.location.BDNotifyListener;

final class ProvinceLocationListener extends BDNotifyListener {
    final UserRegionProvinceActivity provinceActivity;

    ProvinceLocationListener(UserRegionProvinceActivity activity) {
        this.provinceActivity = activity;
    }
}
