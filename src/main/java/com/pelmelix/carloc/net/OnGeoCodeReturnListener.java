/*
 * Receives geocoding results already reduced to a single address string.
 */
package com.pelmelix.carloc.net;

public interface OnGeoCodeReturnListener {
	public void onGeocodeSearched(String addressNameString);
	public void onRegeocodeSearched(String addressNameString);
}
