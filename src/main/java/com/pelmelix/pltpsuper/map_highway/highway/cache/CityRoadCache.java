/*
 * Process-wide static holder for the current traffic info and segment. Each save overwrites the
 * previous value, and each getter returns the last value saved, or null before any save.
 */
package com.pelmelix.pltpsuper.map_highway.highway.cache;

import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean;
import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayInfoBean.Segment;

import java.util.HashMap;
import java.util.Map;

public class CityRoadCache {
	
	static Map<String, HighWayInfoBean> trafficInfos = new HashMap<String, HighWayInfoBean>();
	/**
	 * Both fields start null and are shared by every caller in the process.
	 */
	static HighWayInfoBean trafficInfo;
	static Segment segment;

	public static void saveTrafficInfo(HighWayInfoBean data) {
		trafficInfo = data;
	}

	public static void saveSegment(Segment data) {
		segment = data;
	}

	public static HighWayInfoBean getTrafficInfo() {
		return trafficInfo;
	}
	
	public static Segment getSegment() {
		return segment;
	}
	
	

}
