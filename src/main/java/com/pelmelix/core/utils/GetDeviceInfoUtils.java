/*
 * Builds the common parameters attached to a statistics event: app version data, the Android OS
 * release and device model, the channel from the UMENG_CHANNEL manifest meta-data, a device UUID,
 * and the event name and time. It also records the network kind and the campaign and source values
 * passed by the caller. User fields are copied from the current login held by DataManager.
 */
package com.pelmelix.core.utils;

import android.content.Context;
import android.os.Build;

import com.pelmelix.core.business.DataManager;
import com.pelmelix.core.db.provider.StatisticParentBean;
import com.pelmelix.core.net.model.user.response.LoginBeanRsp;

/**
 * 类描述：获得设备的一些信息
 */
public class GetDeviceInfoUtils {
	/**
	 * 获取公共参数
	 */
	public StatisticParentBean getStatisticInfo(Context context, String event, String openCampaign, String openFrom) {
		// A null context returns null rather than a partly filled bean.
		StatisticParentBean parentBean = null;
		if (context == null) {
			return parentBean;
		}

		// The network type is recorded as "1" on Wi-Fi and as "0" otherwise.
		parentBean = new StatisticParentBean();

		// 应用版本
		parentBean.setAppVersion(Utils.getAppVersion(context));

		// 应用版本号
		parentBean.setAppVersionNo(Utils.extractPltpVersionName(context));

		// 调用源类型
		parentBean.setCallSource("Android");

		// 操作系统版本
		parentBean.setCallTypeNo(Build.VERSION.RELEASE);

		// 渠道号
		parentBean.setChannelCode(Utils.getMETAValue(context, "UMENG_CHANNEL"));

		// 应用的uuid
		parentBean.setClientnativeId(Utils.getDeviceUuid(context));

		// 事件名
		parentBean.setEvent(event);

		// 事件发生时间
		parentBean.setEventDate(StringUtil.convertDataTimeStr(System.currentTimeMillis()));

		// 网络类型
		parentBean.setMobileStandard(Utils.isWifi(context) ? "1" : "0");

		// 型号
		parentBean.setMobileType(Build.MODEL);

		// 埋点的活动号
		parentBean.setOpenCampaign(openCampaign);

		// 打开来源
		parentBean.setOpenFrom(openFrom);

		// 当前登录用户
		LoginBeanRsp loginBeanRsp = DataManager.getInstance().getmLoginBeanRsp();

		// When nobody is logged in, the phone, token, UAA and user id fields are left unset on the
		// new bean.
		if (loginBeanRsp != null) {
			parentBean.setPhone(loginBeanRsp.getLoginName());

			parentBean.setTokenId(loginBeanRsp.getTokenId());

			parentBean.setUaaId(loginBeanRsp.getUaaId());

			parentBean.setUserId(loginBeanRsp.getId());
		}

		return parentBean;
	}
}
