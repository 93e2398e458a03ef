package com.pelmelix.pltpsuper.map_highway.highway.utils;

import com.amap.api.location.core.GeoPoint;

import java.util.List;

public class DecodeUtils {

	/** coords 为标准 encoded polyline (纬度在前, 精度 1e-5 度) */
	public static void decodePoly(String encoded, List<GeoPoint> pts) {
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;
		while (index < len) {
			int b, shift = 0, result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

			pts.add(new GeoPoint(lat * 10, lng * 10));
		}
	}
}
