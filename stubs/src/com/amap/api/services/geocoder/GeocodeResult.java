// Stand-in for the AMap search SDK's GeocodeResult: the result type of an address-to-point search,
// named by OnGeocodeSearchListener. The stand-in GeocodeSearch makes no such searches.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
