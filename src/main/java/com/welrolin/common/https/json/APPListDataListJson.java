/*
 * Holds one ArrayList of App items with a getter and setter and no other logic; the list is null
 * until set.
 */
package com.welrolin.common.https.json;

import com.welrolin.common.model.App;

import java.util.ArrayList;

public class APPListDataListJson {
    private ArrayList<App> recommendList;

    public ArrayList<App> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<App> recommendList) {
        this.recommendList = recommendList;
    }
}
