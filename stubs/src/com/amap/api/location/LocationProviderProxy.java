// Stand-in for the old AMap location SDK's LocationProviderProxy: the provider name for network
// positioning.
package com.amap.api.location;

public class LocationProviderProxy {

    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
