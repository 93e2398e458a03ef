// Stand-in for the Baidu location SDK's BDLocationListener: what a LocationClient calls back with
// each fix.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
