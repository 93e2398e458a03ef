// Stand-in for the old AMap location SDK's AMapLocation: an Android Location with an error state
// (never null; code 0 for the fixes LocationManagerProxy passes on) and an address, which the
// stand-in does not look up (always "").
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

    private final AMapLocException exception;

    public AMapLocation(Location fix) {
        super(fix);
        exception = new AMapLocException(0);
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getAddress() {
        return "";
    }
}
