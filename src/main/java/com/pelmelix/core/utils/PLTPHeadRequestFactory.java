/*
 * Builds and caches the common header sent with PLTP requests. On the first call, getClientInfo
 * builds a HeadResultBean from app, OS, device and channel data plus a persistent client id. Later
 * calls only rewrite the token, UAA and user id fields from the current login. initDeviceId
 * supplies the client id: it uses a value stored in the common shared preferences if there is one,
 * otherwise the telephony device id, otherwise a generated id, and it stores whichever it picks.
 */
package com.pelmelix.core.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.net.model.HeadResultBean;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;

import java.util.Random;

/**
 * PLTP统一请求头工厂类
 *
 */
public final class PLTPHeadRequestFactory {

	private static final PLTPHeadRequestFactory INSTANCE = new PLTPHeadRequestFactory();

	/**
	 * Static cache shared by all callers. Once set, its call time and sequence number stay those
	 * of the first build until clearCache empties it.
	 */
	private static HeadResultBean info;

	private final String KEY_DEVICE_ID = "client_id";

	/**
	 * The default source delegates to getIMEI; setDataSource replaces it.
	 */
	private DataSource dataSource = new DataSource() {
		@Override
		public String getDeviceId(Context context) {
			return PLTPHeadRequestFactory.this.getIMEI(context);
		}
	};

	/**
	 * 构造函数
	 */
	public PLTPHeadRequestFactory() {

	}

	/**
	 * 获取单例对象
	 *
	 * @return
	 */
	public static final PLTPHeadRequestFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * 获取PLTP统一的请求header
	 *
	 * @param context
	 * @return
	 */
	public static HeadResultBean getClientInfo(Context context) {
		// With a cached header no context is needed, so a null context still gets a result here.
		if (info != null) {
			// 刷新缓存header中的用户信息
			info = buildUser(info);

			return info;
		} else {
			// With no cache and no context there is nothing to build from, so null is returned.
			if (context == null) {
				return null;
			}

			info = PLTPHeadRequestFactory.getInstance().buildClientInfo(context);

			return info;
		}
	}

	/**
	 * 构建Header
	 *
	 * @param context
	 * @return
	 */
	HeadResultBean buildClientInfo(Context context) {
		// This local bean shadows the static cache; getClientInfo is what stores it there.
		HeadResultBean info = new HeadResultBean();

		// 应用版本
		info.setAppVersion(Utils.getAppVersion(context));

		// 应用版本号
		info.setAppVersionNo(Utils.extractPltpVersionName(context));

		// 调用时间
		info.setCallTime(System.currentTimeMillis());

		// 调用源类型
		info.setCallType("Android");

		// 操作系统版本
		info.setCallTypeNo(Build.VERSION.RELEASE);

		// 渠道号
		info.setChannelCode(Utils.getMETAValue(context, "UMENG_CHANNEL"));

		// 网络制式
		info.setMobileStandard("GSM");

		// 型号
		info.setMobileType(Build.MODEL);

		// 调用源
		info.setCallSource("Android");

		// 序列号
		info.setSequenceNum(System.currentTimeMillis());

		// Client Id
		info.setClientNativeId(initDeviceId(getIMEI(context)));

		// User fields are filled last, so a header built while logged out carries empty strings
		// rather than nulls.
		return buildUser(info);
	}

	/**
	 * 填充user信息
	 *
	 * @param info
	 * @return
	 */
	private static HeadResultBean buildUser(HeadResultBean info) {
		LoginBeanRsp loginBeanRsp = DataManager.getInstance().getmLoginBeanRsp();

		if (loginBeanRsp != null) {
			info.setTokenId(loginBeanRsp.getTokenId());

			info.setUaaId(loginBeanRsp.getUaaId());

			info.setUserId(loginBeanRsp.getId());
		} else {
			info.setTokenId("");
			info.setUaaId("");
			info.setUserId("");
		}

		return info;
	}

	/**
	 * 填充user信息
	 *
	 * @param isLogin
	 * @return
	 */
	private static HeadResultBean buildUser(HeadResultBean info, boolean isLogin) {
		// Works like buildUser(info) but also clears the user fields when isLogin is false, even
		// if a login is held.
		LoginBeanRsp loginBeanRsp = DataManager.getInstance().getmLoginBeanRsp();

		// 是否是在app中登录
		if (loginBeanRsp != null && isLogin) {
			info.setTokenId(loginBeanRsp.getTokenId());

			info.setUaaId(loginBeanRsp.getUaaId());

			info.setUserId(loginBeanRsp.getId());
		} else {
			info.setTokenId("");
			info.setUaaId("");
			info.setUserId("");
		}
		return info;
	}

	/**
	 * 获取手机标识码
	 *
	 * @param context
	 * @return
	 */
	public String getIMEI(Context context) {
		// A null context yields null, which initDeviceId treats as invalid and replaces.
		if (context == null)
			return null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = tm.getDeviceId();
		return IMEI;
	}

	/**
	 * 设置数据源
	 */
	void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * 清除缓存的data结果
	 */
	void clearCache() {
		info = null;
	}

	/**
	 * 初始化获取设备id
	 *
	 * @param deviceId
	 * @return
	 */
	public String initDeviceId(String deviceId) {
		// Example: nothing is cached, so the stored value is "" and invalid, and a telephony id of
		// "000000000000000" is invalid too. A generated id is then stored and returned. A valid
		// cached id is returned without looking at deviceId.
		String result = getCachedDeviceId();
		if (isInvalidDeviceId(result)) {
			if (isInvalidDeviceId(deviceId)) {
				deviceId = mockDeviceId();
			}
			cacheDeviceId(deviceId);
			result = deviceId;
		}
		return result;
	}

	/**
	 * 获取缓存的的设备id信息
	 *
	 * @return
	 */
	public String getCachedDeviceId() {
		// The empty-string default makes a missing entry count as invalid in isInvalidDeviceId.
		return DataManager.getInstance().getCommonSharedPreference().getString(KEY_DEVICE_ID, "");
	}

	/**
	 * 缓存
	 *
	 * @param deviceId
	 */
	void cacheDeviceId(String deviceId) {
		// commit writes synchronously, so the id is persisted before the header is used.
		DataManager.getInstance().getCommonSharedPreference().edit().putString(KEY_DEVICE_ID, deviceId).commit();
	}

	/**
	 * 校验设备id是否是无效的
	 *
	 * @param deviceId
	 * @return
	 */
	boolean isInvalidDeviceId(String deviceId) {
		// An id is invalid when it is empty, shorter than 15 characters, or made up only of zeros.
		return StringUtil.isEmpty(deviceId) || deviceId.length() < 15 || StringUtil.isEmpty(deviceId.replace("0", ""));
	}

	/**
	 * 生成随机的设备id
	 *
	 * @return
	 */
	String mockDeviceId() {
		// Produces "46088" followed by 10 random digits, 15 characters in all. The result
		// therefore passes the length check, and its non-zero prefix keeps it from counting as all
		// zeros.
		StringBuilder sb = new StringBuilder();
		sb.append("46088");
		Random rm = new Random();
		for (int i = 0; i < 10; i++) {
			int tmp = rm.nextInt(10);
			sb.append(tmp);
		}
		return sb.toString();
	}

	//用于数据源提供device id
	interface DataSource {
		String getDeviceId(Context context);
	}
}
