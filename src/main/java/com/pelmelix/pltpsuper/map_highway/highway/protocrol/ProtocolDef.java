package com.pelmelix.pltpsuper.map_highway.highway.protocrol;

public class ProtocolDef {

	public static final Cache cache = new Cache();

	public static class Cache {
		/** 用户标识: IMSI, 无卡时为 "500"+WiFi MAC(':'换成'z') */
		public String IMSI;
		/** 注册后路况服务返回的License */
		public String strLicense;
	}
}
