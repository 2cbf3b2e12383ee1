/*
 * Baidu location notify listener tied to the province-picker activity; it overrides no callbacks,
 * so it keeps the base class behaviour and only holds the activity reference.
 */
package com.welrolin.address;

import com.baidu.location.BDNotifyListener;

/*================================================================================*/
/* 选择省市 定位事件通知监听器
/*================================================================================*/

final class LocationNotifyListener extends BDNotifyListener { //定位事件通知监听

	final AddressRegionProvinceActivity activity; //Activity

    LocationNotifyListener(AddressRegionProvinceActivity activity) {
        this.activity = activity;
    }

}
