/*
 * Builds full service URLs from a properties resource named "config", which is loaded once when
 * the single instance is created. initialize must run before getInstance, which otherwise returns
 * null. Each load method picks a base address by its IConfig key and hands it, with a
 * caller-supplied suffix, to loadPLTPConfig, which joins the two. The social address can also get
 * query parameters or a fixed page appended, and returnAll gathers the raw base of every key into
 * one list.
 */
package com.pelmelix.core;

import android.content.Context;
import android.text.TextUtils;

import com.pelmelix.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Final with a private constructor, so the only instances are those created by initialize.
 */
public final class PLTPConfig {
	
	/** 配置文件键名 */
	private interface IConfig {
		/** 获取目标 */
		String URL_FIND_GOODS = "URL_FIND_GOODS";
		/** 获取找车服务Url */
		String URL_FIND_VEHICLE = "URL_FIND_VEHICLE";
		/** 获取用户url */
		String URL_USERINFO_INFO = "URL_USERINFO_INFO";
		/** 获取订单url */
		String URL_DRIVER_ORDER = "URL_DRIVER_ORDER";
		/** 获取车队信息服务地址 */
		String URL_FLEET = "URL_FLEET";
		/** 揽件服务地址 */
		String URL_GET_JOB = "URL_GET_JOB";
		/** 移动推送服务器地址 */
		String MQTT_SERVER = "MQTT_SERVER";
		/** 根据单号获取车辆信息 */
		String URL_CAR_LOC = "URL_CAR_LOC";
		/** 调用其他接口api */
		String URL_OTHER_API = "URL_OTHER_API";
		/** 推送消息分享 */
		String URL_MESSAGE_SHARE = "URL_MESSAGE_SHARE";
		/** 保存推送设备id等 */
		String URL_SAVE_PUSH_INFO = "URL_SAVE_PUSH_INFO";
		/** URL拼接 */
		String URL_SNS = "URL_SNS"; 
	}

	/** 配置文件属性 */
	private Properties property;
	/**
	 * Null until initialize runs; each later initialize call replaces it, while references
	 * obtained earlier keep pointing at the old object and its old Properties.
	 */
	private static PLTPConfig instance;
	private Context context;

	public static void initialize(Context context) {
		// Creates a new instance and reloads the configuration file on every call.
		instance = new PLTPConfig(context);
	}

	public static PLTPConfig getInstance() {
		// Returns null if initialize has not been called yet, so a caller that dereferences the
		// result throws NullPointerException.
		return instance;
	}

	private PLTPConfig(Context context) {
		this.context = context;
		// Every URL lookup in this class reads this Properties object, using the key strings from
		// IConfig such as URL_FLEET.
		property = StringUtil.loadProperties(context, "config");
	}

	/**
	 * 货源url
	 * @param urlTemplate
	 * @return
	 */
	public String loadPLTPGoodsURL(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_FIND_GOODS, urlTemplate);
	}
	
	/**
	 * 找车url
	 * @param urlTemplate
	 * @return
	 */
	public String loadPLTPFindVehicleURL(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_FIND_VEHICLE, urlTemplate);
	}
	
	/**
	 * 用户url
	 * @param urlTemplate
	 * @return
	 */
	public String loadPLTPUserURL(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_USERINFO_INFO, urlTemplate);
	}
	
	/**
	 * 车队信息url
	 * @param urlTemplate
	 * @return
	 */
	public String loadPLTPFleetUrl(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_FLEET, urlTemplate);
	}

	/**
	 * Joins base and suffix with no separator, so the slash must come from one of them: with
	 * URL_FLEET set to B and suffix "/vehicleApi/vehicle/view", the result is B followed directly
	 * by that path. If the key is absent, getProperty returns null and %s renders it as the text
	 * "null", giving "null/vehicleApi/vehicle/view" instead of an exception.
	 */
	private String loadPLTPConfig(String key, String urlTemplate) {
		return String.format("%s%s", property.getProperty(key), urlTemplate);
	}
	
	/**
	 * 运单url
	 * @param urlTemplate
	 * @return
	 */
	public String loadPLTPOrderURL(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_DRIVER_ORDER, urlTemplate);
	}
	/**
	 * 揽件接口地址
	 * @param urlTemplate
	 * @return
	 */
	public String loadPLTPGetJobURL(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_GET_JOB, urlTemplate);
	}
	
	/**
	 * 根据单号获取车辆信息
	 * @param urlTemplate
	 * @return
	 */
	public String loadPLTPGetCarLocURL(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_CAR_LOC, urlTemplate);
	}
	/**
	 * 其他API地址
	 * @param urlTemplate
	 * @return
	 */
	public String loadOtherAPIURL(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_OTHER_API, urlTemplate);
	}
	/**
	 * 推送消息分享
	 * 
	 * @param urlTemplate
	 * @return
	 */
	public String loadPLTPGetMessageShareURL(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_MESSAGE_SHARE, urlTemplate);
	}
	/**
	 * mqtt tcp
	 * 
	 * @return
	 */
	public String loadMQTTtcp(){
		// An empty suffix makes the result the stored MQTT_SERVER value unchanged.
		return loadPLTPConfig(IConfig.MQTT_SERVER, "");
	}
	/**
	 * 保存推送设备id等
	 * @param urlTemplate
	 * @return
	 */
	public String loadURL_SAVE_PUSH_INFO(String urlTemplate) {
		return loadPLTPConfig(IConfig.URL_SAVE_PUSH_INFO, urlTemplate);
	}
	
	/**
	 * With base B, tokenID "t" and uaaId "u", the result is B +
	 * "index.php?app=w3g&mod=Index&tokenId=t&user_id=u"; no slash is inserted, so B has to supply
	 * any trailing slash itself.
	 */
	public String loadURL_SNS(String tokenID, String uaaId) {
		String url = loadPLTPConfig(IConfig.URL_SNS, "");
		// Both values must be non-empty; if either is null or empty, the bare URL_SNS base is
		// returned with no query.
		if(!TextUtils.isEmpty(tokenID) && !TextUtils.isEmpty(uaaId)){
			url = url + "index.php?app=w3g&mod=Index&tokenId="+tokenID+"&user_id="+uaaId;
		}
		return url;
	}
	
	/**
	 * Appends the fixed page "gys.html" directly to the URL_SNS base.
	 */
	public  String loadURL_GSY(){
		String url = loadPLTPConfig(IConfig.URL_SNS, "gys.html");
		return url;
	}
	
	/**
	 * Instance field that returnAll appends to; it is never cleared, so each call adds twelve more
	 * entries to the same list.
	 */
	List<String> urlList = new ArrayList<>();
	/**
	 * Adds one raw base value per IConfig key in declaration order, with null for any key missing
	 * from the file, and returns the field itself, so every caller gets the same shared list.
	 */
	public List<String> returnAll(){
		urlList.add(property.getProperty(IConfig.URL_FIND_GOODS));
		urlList.add(property.getProperty(IConfig.URL_FIND_VEHICLE));
		urlList.add(property.getProperty(IConfig.URL_USERINFO_INFO));
		urlList.add(property.getProperty(IConfig.URL_DRIVER_ORDER));
		urlList.add(property.getProperty(IConfig.URL_FLEET));
		urlList.add(property.getProperty(IConfig.URL_GET_JOB));
		urlList.add(property.getProperty(IConfig.MQTT_SERVER));
		urlList.add(property.getProperty(IConfig.URL_CAR_LOC));
		urlList.add(property.getProperty(IConfig.URL_OTHER_API));
		urlList.add(property.getProperty(IConfig.URL_MESSAGE_SHARE));
		urlList.add(property.getProperty(IConfig.URL_SAVE_PUSH_INFO));
		urlList.add(property.getProperty(IConfig.URL_SNS));
		// Twelve entries are always added just above, so the size is never zero here and the list
		// is returned.
		return urlList.size() == 0?null:urlList;
	}

}
