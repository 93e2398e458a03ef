// Stand-in for the AMap search SDK's RegeocodeQuery: a point to turn into an address. The radius
// and coordinate type are accepted; the stand-in GeocodeSearch answers with the nearest place.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
