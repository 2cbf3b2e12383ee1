/*
 * Adds a data field carrying the HomeItemList payload to the fields inherited from BaseJson.
 */
package com.welrolin.homepage.model;

import com.welrolin.common.model.BaseJson;

public class HomeListJson extends BaseJson {

    private HomeItemList data;
    public HomeItemList getData() {
        return data;
    }

    public void setData(HomeItemList data) {
        this.data = data;
    }
}
