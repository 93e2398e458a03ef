/*
 * Builds server base addresses by joining two entries of the "androidpn" properties file, an IP
 * entry and a service entry. The properties are loaded once on first use, and each derived address
 * is cached in a static field after its first lookup.
 */
package com.pelmelix.oil.base;

import android.text.TextUtils;

import com.pelmelix.core.ApplicationCache;
import com.pelmelix.core.utils.StringUtil;

import java.util.Properties;

/**
 * 协议常量类
 *
 */
public class ProtocolDef {

	private static String OILHTTPURL = null;
	private static String OILHTTPSURL = null;
	private static Properties props = null;
	private static String OILPAYHTTPURL = null;

	public static  final String STREAM_CIPHERING = "YOUR_STREAM_CIPHER_KEY";

	/**
	 * 新增反馈
	 */
	public static final String FEEDBACK_NEW = "S100003A";

	/**
	 * 获取车旺运营地址
	 * 
	 * @return OILHTTPURL
	 */
	public static String getOilAbsoluteUri() {
		// The cache is used only when a non-empty value is stored. Otherwise the address is built
		// again from the properties.
		if (!TextUtils.isEmpty(OILHTTPURL)) {
			return OILHTTPURL;
		} else {
			OILHTTPURL = getProperties("OIL_ABSOLUTEURI_IP", "OIL_ABSOLUTEURI_ITEM");
			return OILHTTPURL;
		}
	}
	/**
	 * 获取车旺支付地址
	 * @return OILPAYHTTPURL
	 */
	public static String getOilPayAbsoluteUri() {
		if (!TextUtils.isEmpty(OILPAYHTTPURL)) {
			return OILPAYHTTPURL;
		} else {
			OILPAYHTTPURL = getProperties("OIL_PAY_IP", "OIL_PAY_ITEM");
			return OILPAYHTTPURL;
		}
	}

	/**
	 * 获取配置文件属性
	 * 
	 * @param propertyName
	 * @return
	 */
	public static String getProperties(String propertyName) {
		// The operations IP entry is the prefix. For example, a service name "X" yields
		// value(OIL_ABSOLUTEURI_IP) + value(X).
		return getProperties("OIL_ABSOLUTEURI_IP", propertyName);
	}



  /**
   * 获取配置文件属性
   *   ip + service
   * @param propertyNameIP
   * @param propertyNameService
   * @return
   */
	public static String getProperties(String propertyNameIP, String propertyNameService) {
		// Loaded through the application instance on the first call and reused afterwards.
		if (props == null) {
			props = new Properties();
			props = StringUtil.loadProperties(ApplicationCache.getInstance(), "androidpn");
		}
		String result = props.getProperty(propertyNameIP) + props.getProperty(propertyNameService);
		return result;
	}
}
