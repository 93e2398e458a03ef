/*
 * Holds storage path fragments and a fixed table from vehicle-type codes to Chinese display names,
 * which a static initializer fills once. getCarName looks up a code and returns the empty string
 * for any code that is not in the table.
 */
package com.pelmelix.core;

import java.util.HashMap;

public class ResourceConfig {

	public static class PATH {
		public static final String DB_GUDONG = "pltpsuper.db";
		public static final String DOWNLOAD_APK = "apk/";
		public static final String ROOT_APP = "/sd_no_found";
		public static final String ROOT_SD = "/pltpsuper";
		public static final String DOWNLOAD = "downloads/";
		public static final String FILE = "file/";
		public static final String CACHE_IMAGE = "pltpsuper/cache/";
		public static final String BITMAP = "photo/";

		public static final String IMAGE = "Camera";
	}
	
	/**
	 * Package-visible and not final, so code in the same package can add, replace or null out
	 * entries after the static block runs.
	 */
	static HashMap<Integer, String> mCarMapping = new HashMap<Integer, String>();
	
	// 车型编码与名称对应关系
	static {
		mCarMapping.put(50, "平板车");
		mCarMapping.put(51, "爬梯车");
		mCarMapping.put(52, "栏板车");
		mCarMapping.put(53, "自卸车");
		mCarMapping.put(54, "高栏车");
		mCarMapping.put(55, "厢式货车");
		mCarMapping.put(56, "集装箱运输车");
		mCarMapping.put(57, "商品车运输车");
		mCarMapping.put(58, "飞翼车");
		mCarMapping.put(60, "冷藏车");
		mCarMapping.put(59, "保温车");
		mCarMapping.put(61, "罐车");
		mCarMapping.put(62, "工程车");
		mCarMapping.put(98, "面包车");
		mCarMapping.put(99, "其他");
	}
	
	public static String getCarName(int code) {
		// For example, getCarName(59) returns "保温车", while getCarName(63) returns "" because 63 is
		// not a key; the null check covers the map field having been set to null.
		return (null != mCarMapping && mCarMapping.containsKey(code)) ? mCarMapping.get(code) : "";
	}
	
}
