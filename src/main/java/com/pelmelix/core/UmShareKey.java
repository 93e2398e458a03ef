/*
 * Share-related constants for two app variants: a content-resource selector for each variant, plus
 * QQzone and WX app ids, keys and secrets for the driver and integration builds.
 */
package com.pelmelix.core;

public class UmShareKey {
	/**
	 * 分享内容资源选项
	 */
	public static final int driver_shareResurse=1;
	/**
	 * The driver variant uses 1 and integration uses 0, so callers select share content by
	 * comparing against these two values.
	 */
	public static final int integration_shareResurse=0;
	public static final String driver_QQzoneAppId = "YOUR_DRIVER_QQZONE_APP_ID";
	public static final String driver_QQzoneAppKey = "YOUR_DRIVER_QQZONE_APP_KEY";
	public static final String integration_QQzoneAppId = "YOUR_INTEGRATION_QQZONE_APP_ID";
	public static final String integration_QQzoneAppKey = "YOUR_INTEGRATION_QQZONE_APP_KEY";
	public static final String driver_WXAppId="YOUR_DRIVER_WX_APP_ID";
	public static final String driver_WXAppSecret="YOUR_DRIVER_WX_APP_SECRET";
	public static final String integration_WXAppId="YOUR_INTEGRATION_WX_APP_ID";
	public static final String integration_WXAppSecret="YOUR_INTEGRATION_WX_APP_SECRET";
}
