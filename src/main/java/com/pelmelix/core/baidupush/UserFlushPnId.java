/*
 * Request body for refreshing the push ID, carrying the push ID, the device ID, a mobile number
 * and an app status taken from the start, login and exit constants. getDeviceId and setDeviceId
 * override BaseBeanReq's, so reads and writes go to this class's own deviceId field.
 */
package com.pelmelix.core.baidupush;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

/**
 * <p>Title: UserFlushPnId</p>
 * <p>Description: 刷新PNID的传输对象</p>
 */
public class UserFlushPnId extends BaseBeanReq {
	/**
	 * APP启动
	 */
	public static final String APPSTATUS_START = "1";
	/**
	 * APP登录
	 */
	public static final String APPSTATUS_LOGIN = "2";
	/**
	 * APP退出
	 */
	public static final String APPSTATUS_EXIT = "3";

	private static final long serialVersionUID = 1L;

	/**APP状态**/
	private String appStatus;

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	private String deviceId;

	private String pnId;

	public UserFlushPnId() {
	}

	/**
	 * appStatus and mobileNumber stay null until their setters are called.
	 */
	public UserFlushPnId(String pnId, String deviceId) {
		this.pnId = pnId;
		this.deviceId = deviceId;
	}

	public String getPnId() {
		return pnId;
	}

	public void setPnId(String pnId) {
		this.pnId = pnId;
	}

	@Override
	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	private String mobileNumber;

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	
	

}
