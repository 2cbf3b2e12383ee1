// A stand-in for the Baidu location service (BDLocationListener), not rebuilt.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
