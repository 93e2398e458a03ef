package com.pelmelix.core;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;

/**
 * 类描述:高德定位类 主要用在目的是双定位
 * 
 * @文件名: GaodeLocation.java
 */
public class GaodeLocation implements AMapLocationListener {
	/** 高德定位的经纬度 **/
	private AMapLocation amapLocation;
	/** 定位的Manager */
	private LocationManagerProxy mLocationManagerProxy;
	/** 上下文 */
	private Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public GaodeLocation(Context context) {
		// The constructor asks for AMap network updates at once, every 60 s or after 15 m.
		this.context = context;
		init();
	}

	/**
	 * 获取经度
	 * 
	 * @return
	 */
	public double getLongitude() {
		// Returns 0 until a fix has arrived. CoreService treats a 0 coordinate as "no fix".
		return amapLocation == null ? 0 : amapLocation.getLongitude();
	}

	/**
	 * 获取纬度
	 * 
	 * @return
	 */
	public double getLatitude() {
		return amapLocation == null ? 0 : amapLocation.getLatitude();
	}

	/**
	 * 初始化 启动高德定位
	 */
	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(context);
		mLocationManagerProxy.requestLocationData(
				LocationProviderProxy.AMapNetwork, 60 * 1000, 15, this);
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Keeps the last successful fix. Results with a non-zero error code leave the earlier fix
		// in place.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			Log.e("Ta", amapLocation.getAddress());
			this.amapLocation = amapLocation;
		}
	}

	/**
	 * 销毁
	 */
	protected void stopLocation() {
		// destroy is called after removeUpdates. startLocation then uses the same proxy object
		// again.
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.destroy();
	}

	/**
	 * 开启定位
	 */
	public void startLocation() {
		mLocationManagerProxy.removeUpdates(this);
		mLocationManagerProxy.requestLocationData(
				LocationProviderProxy.AMapNetwork, 60 * 1000, 15, this);
		// Network-only positioning with GPS turned off, the same as the Baidu option
		// setOpenGps(false).
		mLocationManagerProxy.setGpsEnable(false);
	}

}
