/*
 * Static helpers shared across the app: password strength scoring (checkStrong ORs a CharMode bit
 * for each character into a mask that bitTotal counts), numeric input trimming, click debouncing,
 * relative-time labels, device and package queries, vehicle-type code mapping and photo URL
 * rewriting. Both isFastDoubleClick overloads read and write the static lastClickTime, so a call
 * through one changes what the next call through either returns. The photo list helpers run each
 * path through createBigPhotoUrl or createSmallPhotoUrl, which rename the file part after the last
 * slash.
 */
package com.pelmelix.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公用工具类
 */
public class Utils {
	/**
	 * Maps a character code to one bit: 1 for ASCII digits, 2 for A-Z, 4 for a-z and 8 for
	 * anything else, so results can be OR-ed into a mask of the classes seen.
	 */
	public static int CharMode(int iN) {
		if (iN >= 48 && iN <= 57) // 数字
			return 1;
		if (iN >= 65 && iN <= 90) // 大写字母
			return 2;
		if (iN >= 97 && iN <= 122) // 小写
			return 4;
		else
			return 8; // 特殊字符
	}

	/**
	 * Counts set bits in the low four bits of modes only; e.g. 13 (binary 1101) gives 3. Higher
	 * bits are never examined.
	 */
	public static int bitTotal(int modes) {
		int iT = 0;
		for (int i = 0; i < 4; i++) {
			if ((modes & 1) == 1)
				iT++;
			modes >>>= 1;
		}
		return iT;
	}

	/**
	 * matches() must cover the whole string, so the leading and trailing .* let the digit sit
	 * anywhere in it.
	 */
	public static boolean hasDigit(String content) {
		boolean flag = false;

		Pattern p = Pattern.compile(".*\\d+.*");
		Matcher m = p.matcher(content);
		if (m.matches())
			flag = true;
		return flag;
	}

	/**
	 * 验证密码强度
	 * 
	 * @param pwd
	 *            密码
	 * 
	 * @return 密码包含的字符类别数（1~4），不足6位时为1
	 */
	public static int checkStrong(String pwd) {
		int modes = 0;

		// Length is checked before any character is classified, so a password under six characters
		// scores 1 even if it mixes all four classes.
		if (pwd.length() < 6) {
			return 1;
		}

		// Each character's class bit is OR-ed in; e.g. "abc123" gives 4|1 = 5, which bitTotal
		// turns into 2.
		for (int i = 0; i < pwd.length(); i++) {
			// 测试每一个字符的类别并统计一共有多少种模式
			modes |= CharMode((int) pwd.charAt(i));
		}
		return bitTotal(modes);
	}

	/**
	 * 密码是否包含空格字符
	 * 
	 * @param password
	 * @return
	 */
	public static boolean isPasswordIncludeSpace(String password) {
		// Only the ASCII space counts; tabs and other whitespace give false. The loop stops at the
		// first space.
		boolean isIncludeSpace = false;
		int length = password.length();
		for (int i = 0; i < length; i++) {

			char c = password.charAt(i);
			if (c == ' ') {
				isIncludeSpace = true;
				break;
			}

		}
		return isIncludeSpace;
	}

	/**
	 * 正则表达式：验证密码中是否有中文字符
	 */
	public static boolean isPasswordContainChinese(String password) {
		// find() returns true as soon as one character in this CJK ideograph range appears
		// anywhere in the password.
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher matcher = pattern.matcher(password);
		return matcher.find();
	}
	
	
	/**
	 * 设置TextView的某段字符颜色为红色显示
	 * 
	 * @param text
	 *            TextView
	 * @param start
	 *            要标注颜色的起始位置
	 * @param end
	 *            要标注颜色的结束位置
	 * 
	 */
	public static void setTextPartRed(TextView text, int start, int end) {
		// The span is applied to a plain-string copy of the text, so any spans already on it are
		// dropped; start and end must lie within the text or setSpan throws.
		SpannableStringBuilder style = new SpannableStringBuilder(text.getText()
				.toString());

		// EXCLUSIVE_INCLUSIVE makes text typed right at end take the red color, while text typed
		// at start does not.
		style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setText(style);
	}
	
	/**
	 * 启动拨打电话
	 * 
	 * @param mContext
	 *            上下文
	 * @param phoneNum
	 *            拨打的电话号码
	 */
	public static void callPhone(Context mContext, String phoneNum) {
		Uri uri = Uri.parse("tel:" + phoneNum);
		// Dials at once where the app may make calls, else opens the dialer with the number.
		Intent intent = new Intent(PltpUtil.callAction(mContext), uri);
		// The Intent has no new-task flag, so starting it from a non-Activity context can throw.
		mContext.startActivity(intent);
	}
	
	/**
	 * 小数点校验函数封装
	 * 
	 * @param edt
	 * 
	 * @param temp
	 *            当前字符串
	 * @param intNum
	 *            整数位数
	 * @param decimalNum
	 *            小数位数
	 */
	public static void decimalCheck(Editable edt, String temp, int intNum, int decimalNum) {
			// Positions are found in temp but deleted from edt, so temp must equal edt's current
			// text; each call removes at most one character.
			int posDot = temp.indexOf(".");
			if (posDot == 0) {
				edt.delete(0, 1);
			} else if (posDot < 0) {
				// With no dot, a leading zero followed by more digits loses its second character:
				// "05" becomes "0". Otherwise, with intNum 3, "1234" loses index 3 and becomes
				// "123".
				if (temp.length() > 1 && temp.charAt(0)=='0')
					edt.delete(1, 2);
				else if (temp.length() > intNum)
					edt.delete(intNum, intNum + 1);
			} else if (temp.length() - posDot - 1 > decimalNum) {
				// With decimalNum 2, "1.234" has posDot 1 and three decimals, so index 4 is
				// removed, giving "1.23".
				edt.delete(posDot + decimalNum + 1, posDot + decimalNum + 2);
			}
	}
	
	// 最后一次点击时间，点击间隔事件，默认为800毫秒
	private static long lastClickTime;
	
	/**
	 * 判断是否快速多次点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		// A click is fast when it comes under 800 ms after the last accepted one. Fast clicks
		// don't update lastClickTime, so the window counts from the last click that returned
		// false; a zero or negative gap counts as not fast.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		
		return false;
	}
	
	/**
	 * 判断是否快速多次点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick(long time) {
		long lTime = System.currentTimeMillis();
		long timeD = lTime - lastClickTime;
		// Same rule as the no-argument form with the window given in milliseconds.
		if (0 < timeD && timeD < time) {
			return true;
		}
		lastClickTime = lTime;
		return false;
	}

	/**
	 * 
	 * 函数说明：获取short类型默认值
	 * 
	 * @param val
	 * @return
	 */
	public static short getShortDefVal(Short val) {
		// Unboxes val, mapping null to 0.
		return val == null ? 0 : val;
	}

	/**
	 * 函数说明：获取long类型默认值
	 * 
	 * @param val
	 * @return
	 */
	public static long getLongDefVal(Long val) {
		return val == null ? 0 : val;
	}

	/**
	 * timeStr is a past time in epoch milliseconds; an empty string gives "刚刚" and non-numeric
	 * text throws NumberFormatException.
	 */
	public static String getStandardDate(String timeStr) {
		if ("".equals(timeStr))
			return "刚刚";

		StringBuffer sb = new StringBuffer();
		long t = Long.parseLong(timeStr);
		long time = System.currentTimeMillis() - t;
		// The divisions before the float step are integer ones, then each count is rounded up: 61
		// s elapsed gives mill 61, minute 2, hour 1, day 0.
		long mill = (long) Math.ceil(time / 1000F);// 秒前
		long minute = (long) Math.ceil(time / 60 / 1000F);// 分钟前
		long hour = (long) Math.ceil(time / 60 / 60 / 1000F);// 小时
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000F);// 天前

		// The first unit whose count exceeds 1 wins, so 61 s becomes "2分钟前" via the minute branch.
		// A count of exactly 60 seconds, 60 minutes or 24 hours is shown as one of the next unit.
		if (day - 1 > 0) {
			sb.append(day + "天");
		} else if (hour - 1 > 0) {
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minute - 1 > 0) {
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append(minute + "分钟");
			}
		} else if (mill - 1 > 0) {
			if (mill == 60) {
				sb.append("1分钟");
			} else {
				sb.append(mill + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		// Every label except "刚刚" gets the "前" suffix.
		if (!sb.toString().equals("刚刚")) {
			sb.append("前");
		}
		return sb.toString();
	}

	public static void toast(Context context, String str) {
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 
	 * 函数说明：获取手机IMEI号
	 * 
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		// A null device id becomes an empty string, unlike getIMEI, which returns it unchanged.
		String ImeiId = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		ImeiId = tm.getDeviceId();
		if (ImeiId == null) {
			ImeiId = "";
		}
		return ImeiId;
	}

	public static String formatDATE(String timeStr, String adjustTimeStr) {
		String date = "刚刚";
		long time = System.currentTimeMillis();
		long adjustTime = System.currentTimeMillis();
		try {
			// If timeStr fails to parse, both values stay at the current time; if only
			// adjustTimeStr fails, adjustTime stays at now.
			time = Long.parseLong(timeStr);
			adjustTime = Long.parseLong(adjustTimeStr);
		} catch (NumberFormatException e) {
		}
		long offsetTime = adjustTime - time;// 时间差
		// mill is elapsed minutes as a float; e.g. 30 minutes gives 30.0 and the "25分钟前" label.
		float mill = (float) (offsetTime / 1000.0f) / 60;// 分钟
		if (0 < mill && mill <= 5) {
			date = "刚刚";
		} else if (5 < mill && mill <= 10) {
			date = "5分钟前";
		} else if (10 < mill && mill <= 25) {
			date = "10分钟前";
		} else if (25 < mill && mill <= 40) {
			date = "25分钟前";
		} else if (40 < mill && mill <= 60) {
			date = "40分钟前";
		} else {
			// Zero or negative differences reach here too, match no hour range and keep the "刚刚"
			// default.
			float hours = mill / 60;
			if (1 <= hours && hours <= 3) {
				date = "1小时前";
			} else if (3 < hours && hours <= 6) {
				date = "3小时前";
			} else if (6 < hours && hours <= 12) {
				date = "6小时前";
			} else if (12 < hours && hours <= 24) {
				date = "12小时前";
			} else if (24 < hours && hours <= 48) {
				date = "1天前";
			} else if (48 < hours && hours <= 72) {
				date = "2天前";
			} else if (hours > 72) {
				// Beyond 72 hours the month and day of timeStr itself are shown, using the default
				// time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
				date = sdf.format(new Date(time));
			}
		}

		return date;

	}
	
	/**
	 * 函数说明：获取IMEI+Mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getUniqueCode(Context context) {
		if (context == null) {
			return null;
		}
		// String concatenation turns a null IMEI or MAC into the text "null".
		String imei = getIMEI(context);
		String mac = "";
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		mac = info.getMacAddress();
		return imei + "_" + mac;
	}

	/**
	 * 函数说明：当前网络是否为WiFi
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWifi(Context context) {
		boolean bIsConnectWifi = false;
		if (context == null) {
			return bIsConnectWifi;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Only the active network is checked; no active network, like a null context, gives false.
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			bIsConnectWifi = true;
		}
		return bIsConnectWifi;
	}

	/**
	 * 函数说明：获取手机号
	 * 
	 * @param context
	 * @return
	 */
	public static String getMobile(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mobile = telephonyManager.getLine1Number();

		return mobile;
	}

	/**
	 * 获取运营商信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getProvider(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns the subscriber id itself, not a parsed carrier name.
		String IMSI = telephonyManager.getSubscriberId();
		return IMSI;
	}

	/**
	 * 函数说明：根据Context获取当前IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static final String getIMEI(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getDeviceId();
	}

	/***
	 * 取得屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();

		return localDisplayMetrics.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
		return localDisplayMetrics.heightPixels;
	}

	/**
	 * android手机系统版本
	 * 
	 * @param context
	 * @return
	 */
	public static String getSystemVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机类型
	 * 
	 * @param context
	 * @return String
	 */
	public static String getModel(Context context) {
		String model = null;
		if (Build.MODEL != null) {
			// Spaces are removed from the model name, e.g. "A B 1" becomes "AB1".
			model = Build.MODEL.replace(" ", "");
		} else {
			model = "unknown";
		}

		return model;
	}

	/**
	 * 获取屏幕密度
	 * 
	 * @param context
	 * @return
	 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取版本号
	 * 
	 * @param mContext
	 * @return
	 */
	public static String extractPltpVersionName(Context mContext) {
		// 设置默认显示
		String versionMain = "NO VERSION CODE";
		try {
			// ---get the package info---
			PackageInfo pinfo;
			// Any failure here leaves the "NO VERSION CODE" default.
			pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionMain = pinfo.versionName;
		} catch (Exception e) {
		}
		return versionMain;
	}

	/**
	 * 获取更新的版本号versionCode
	 * 
	 * @param mContext
	 * @return
	 */
	public static int extractPltpVersionCode(Context mContext) {
		// 设置默认显示
		int versionCode = 0;
		try {
			// ---get the package info---
			PackageInfo pinfo;
			// versionCode stays 0 when the lookup fails.
			pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * 获取包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {

		String packageName = context.getPackageName();
		return packageName;
	}

	/**
	 * 获取主的包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getMainPackage(Context context) {
		String packageName = getPackageName(context);
		// Builds the qualified name of a MainActivity class in the app's own package.
		return String.format(packageName + ".MainActivity");
	}

	/**
	 * 
	 * 函数说明：获取当前程序是全部还是卡友供应证
	 * 
	 * @param context
	 * @return "full":全部 "driver":卡友供应
	 */
	public static String getAppVersion(Context context) {
		String pakageName = getPackageName(context);
		// Only these two exact package names are recognized; any other returns an empty string.
		if ("com.pelmelix.pltpsuper.integration".equals(pakageName)) {
			return "full";
		} else if ("com.ctfo.pltpsuper".equals(pakageName)) {
			return "driver";
		} else {
			return "";
		}
	}

	public static String getMETAValue(Context context, String meta) {
		// An empty key returns "" before any package lookup.
		if (TextUtils.isEmpty(meta)) {
			return "";
		}
		try {
			String packageName = getPackageName(context);
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// A null metaData bundle throws here and the catch returns ""; a missing or blank
			// value is replaced by the fixed fallback instead.
			String msg = appInfo.metaData.getString(meta);
			if (TextUtils.isEmpty(msg)) {
				msg = "95155";
			}
			Log.e("pltp_log", " msg == " + msg);
			return String.valueOf(msg);

		} catch (Exception e) {
			Log.e("pltp_log", "meta not found!");
			return "";
		}
	}

	/**
	 * 
	 * 函数说明：获取车型
	 * 
	 * @param str
	 * @return
	 */
	public static String getCarType(String str) {
		// Maps a display name to its code string; an unknown name or null gives null, and both
		// "其他" and "其它" map to "99".
		String carType = null;
		if ("其他".equals(str) || "其它".equals(str)) {
			carType = "99";
		} else if ("平板车".equals(str)) {
			carType = "50";
		} else if ("爬梯车".equals(str)) {
			carType = "51";
		} else if ("栏板车".equals(str)) {
			carType = "52";
		} else if ("自卸车".equals(str)) {
			carType = "53";
		} else if ("高栏车".equals(str)) {
			carType = "54";
		} else if ("厢式货车".equals(str)) {
			carType = "55";
		} else if ("集装箱运输车".equals(str)) {
			carType = "56";
		} else if ("商品车运输车".equals(str)) {
			carType = "57";
		} else if ("飞翼车".equals(str)) {
			carType = "58";
		} else if ("冷藏车".equals(str)) {
			carType = "60";
		} else if ("保温车".equals(str)) {
			carType = "59";
		} else if ("罐车".equals(str)) {
			carType = "61";
		} else if ("工程车".equals(str)) {
			carType = "62";
		} else if ("面包车".equals(str)) {
			carType = "98";
		}
		return carType;
	}

	/**
	 * 
	 * 函数说明：根据车型编码判断车型
	 * 
	 * @param str
	 * @return
	 */
	public static String getCarName(String str) {
		String carName = null;
		// Mostly the reverse of getCarType: -1 gives "全部", 99 gives only the "其它" spelling, and
		// codes not listed give null.
		switch (StringUtil.formatIntByStr(str, -1)) {
		case -1:
			carName = "全部";
			break;
		case 50:
			carName = "平板车";
			break;
		case 51:
			carName = "爬梯车";
			break;
		case 52:
			carName = "栏板车";
			break;
		case 53:
			carName = "自卸车";
			break;
		case 54:
			carName = "高栏车";
			break;
		case 55:
			carName = "厢式货车";

			break;
		case 56:
			carName = "集装箱运输车";
			break;
		case 57:
			carName = "商品车运输车";

			break;
		case 58:
			carName = "飞翼车";
			break;
		case 59:
			carName = "保温车";
			break;
		case 60:
			carName = "冷藏车";
			break;
		case 61:
			carName = "罐车";
			break;
		case 62:
			carName = "工程车";
			break;

		case 98:
			carName = "面包车";

			break;
		case 99:
			carName = "其它";

			break;

		default:
			break;
		}

		return carName;
	}

	/**
	 * 对图片的地址进行转换
	 * 
	 * @param oldCarImgPaths
	 * @return
	 */
	public static ArrayList<String> createBigPhotoUrls(List<String> oldCarImgPaths) {
		ArrayList<String> paths = new ArrayList<String>();
		// Conversion stops at the first null or empty entry, so later entries are not converted; a
		// null list throws.
		for (String urlString : oldCarImgPaths) {
			if (TextUtils.isEmpty(urlString)) {
				break;
			}
			String url = createBigPhotoUrl(urlString);
			if (!TextUtils.isEmpty(url)) {
				paths.add(url);
			}
		}
		return paths;
	}

	/**
	 * 对图片的地址进行转换
	 * 
	 * @param oldCarImgPaths
	 * @return
	 */
	public static ArrayList<String> createSmallPhotoUrls(List<String> oldCarImgPaths) {
		ArrayList<String> paths = new ArrayList<String>();
		// Same stopping rule as createBigPhotoUrls, converting through createSmallPhotoUrl.
		for (String urlString : oldCarImgPaths) {
			if (TextUtils.isEmpty(urlString)) {
				break;
			}
			String url = createSmallPhotoUrl(urlString);
			if (!TextUtils.isEmpty(url)) {
				paths.add(url);
			}
		}
		return paths;
	}

	/**
	 * 图片进行最小转换，小图文件名以 min_ 开头（sss.png、max_sss.png 均转为 min_sss.png）
	 * 
	 * @param url
	 * @return
	 */
	public static String createSmallPhotoUrl(String url) {
		StringBuilder smallUrl = new StringBuilder();
		// The prefix keeps everything through the last slash; with no slash lastPosition is -1 and
		// the whole url is the file name. A url ending in a slash returns just the prefix.
		int lastPosition = url.lastIndexOf("/");
		smallUrl.append(url.substring(0, lastPosition + 1));
		String photoName = url.substring(lastPosition + 1, url.length());
		Log.e("Utils", "photoName = " + photoName);
		if (!TextUtils.isEmpty(photoName)) {
			if (photoName.startsWith("min_")) {
				smallUrl.append(photoName);
			} else if (photoName.startsWith("max_")) {
				// replace() swaps every "max_" in the name, not only the leading one.
				smallUrl.append(photoName.replace("max_", "min_"));
			} else {
				smallUrl.append("min_");
				smallUrl.append(photoName);
			}
		}
		Log.e("Utils", "new photoName = " + smallUrl.toString());
		return smallUrl.toString();
	}

	/**
	 * 图片进行最大转换，大图文件名以 max_ 开头（sss.png、min_sss.png 均转为 max_sss.png）
	 * 
	 * @param url
	 * @return
	 */
	public static String createBigPhotoUrl(String url) {
		StringBuilder successUrl = new StringBuilder();
		// Same split as createSmallPhotoUrl; e.g. "a/b/sss.png" or "a/b/min_sss.png" both give
		// "a/b/max_sss.png".
		int lastPosition = url.lastIndexOf("/");
		successUrl.append(url.substring(0, lastPosition + 1));
		String photoName = url.substring(lastPosition + 1, url.length());
		Log.e("Utils", "photoName = " + photoName);
		if (!TextUtils.isEmpty(photoName)) {
			if (photoName.startsWith("max_")) {
				successUrl.append(photoName);
			} else if (photoName.startsWith("min_")) {
				successUrl.append(photoName.replace("min_", "max_"));
			} else {
				successUrl.append("max_");
				successUrl.append(photoName);
			}
		}
		Log.e("Utils", "new photoName = " + successUrl.toString());
		return successUrl.toString();
	}
	
	/**
	 * 获取设备唯一id
	 * 
	 * @param context
	 */
	public static String getDeviceUuid(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Prefixing "" turns a null id, serial or ANDROID_ID into the text "null" rather than
		// throwing on hashCode().
		String tmDevice = "" + telephonyManager.getDeviceId();
		String tmSerial = "" + telephonyManager.getSimSerialNumber();
		String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The UUID's high 64 bits come from the ANDROID_ID hash; in the low 64 bits the device id
		// hash is shifted into the upper half and the serial hash is OR-ed into the lower.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();

		return deviceId;
	}

}
