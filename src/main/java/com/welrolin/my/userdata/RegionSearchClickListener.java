/*
 * When clicked, matches the province activity's location text against the region database. It
 * saves the first match into the user info, together with the first row that selectByParentId
 * returns for the match's parent id. It then calls UserDataActivity.updateAccountInfo with the
 * province activity's handler, so the replies reach that handler.
 */
package com.welrolin.my.userdata;

import android.view.View;

import com.welrolin.common.model.Region;

import java.util.List;

final class RegionSearchClickListener implements View.OnClickListener {
    final RegionProvinceHolder regionHolder;

    RegionSearchClickListener(RegionProvinceHolder holder) {
        this.regionHolder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Look up the located region by name, then its parent, and save both to the account
        List<Region> selectedRegion = this.regionHolder.provinceActivity.database.selectByRegionName(this.regionHolder.provinceActivity.locationText.getText().toString());
        // If either lookup comes back empty, nothing is saved and no request is sent.
        if (selectedRegion.size() > 0) {
            List<Region> parentRegion = this.regionHolder.provinceActivity.database.selectByParentId(selectedRegion.get(0).getParentId());
            if (parentRegion.size() > 0) {
                UserRegionProvinceActivity.saveRegionToUserInfo(this.regionHolder.provinceActivity, selectedRegion.get(0), parentRegion.get(0));
                UserDataActivity.updateAccountInfo(this.regionHolder.provinceActivity, this.regionHolder.provinceActivity.handler);
            }
        }
    }
}
