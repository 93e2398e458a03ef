package com.pelmelix.pltpsuper.map_highway.highway.protocrol;

import com.pelmelix.core.Facade;
import com.pelmelix.core.utils.StringUtil;

/**
 * 高速路况服务地址; 基址为 config.properties 中的 HIGHWAY_FEED
 */
public class MyUrlUtils {

	private static final String HIGHWAY_FEED = "HIGHWAY_FEED";

	private static String base() {
		return StringUtil.loadProperties(Facade.getInstance().getContext(), "config").getProperty(HIGHWAY_FEED);
	}

	public static String getRegisterUrl() {
		return base() + "/register?imsi=" + ProtocolDef.cache.IMSI;
	}

	public static String getHighWayCityListUrl() {
		return base() + "/citylist?license=" + ProtocolDef.cache.strLicense;
	}

	public static String getHighWayinfoUrl(String segmentId) {
		return base() + "/segment?license=" + ProtocolDef.cache.strLicense + "&segmentid=" + segmentId;
	}
}
