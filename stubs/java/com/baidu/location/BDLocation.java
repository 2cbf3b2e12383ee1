// A stand-in for the Baidu location service (BDLocation), not rebuilt: one located place.
package com.baidu.location;

public class BDLocation {

    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
