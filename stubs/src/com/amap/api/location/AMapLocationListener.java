// Stand-in for the old AMap location SDK's AMapLocationListener: an Android LocationListener that
// LocationManagerProxy calls with AMapLocation fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
