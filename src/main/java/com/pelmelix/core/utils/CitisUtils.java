/*
 * Shortens the full names of China's autonomous regions and special administrative regions when a
 * space and a city follow them. It keeps the short province name and the city, separated by a
 * single space.
 */
package com.pelmelix.core.utils;

import android.text.TextUtils;

public class CitisUtils {

	/**
	 * Null or empty input gives an empty string, and text that contains none of the seven region
	 * names comes back unchanged. Example: "广西壮族自治区 南宁市" is split on "壮族自治区 " into "广西" and "南宁市",
	 * and the result is "广西 南宁市".
	 */
	public static String simpleProvince(String privonce) {
		String province = "";
		if (!TextUtils.isEmpty(privonce)) {
			String splits = "自治区 ";
			if (privonce.contains("内蒙古自治区")) {
				splits = "自治区 ";
				privonce = returnCity(privonce, splits);
			} else if (privonce.contains("西藏自治区")) {
				splits = "自治区 ";
				privonce = returnCity(privonce, splits);
			} else if (privonce.contains("广西壮族自治区")) {
				splits = "壮族自治区 ";
				privonce = returnCity(privonce, splits);
			} else if (privonce.contains("宁夏回族自治区")) {
				splits = "回族自治区 ";
				privonce = returnCity(privonce, splits);
			} else if (privonce.contains("新疆维吾尔自治区")) {
				splits = "维吾尔自治区 ";
				privonce = returnCity(privonce, splits);
			} else if (privonce.contains("香港特别行政区")) {
				splits = "特别行政区 ";
				privonce = returnCity(privonce, splits);
			} else if (privonce.contains("澳门特别行政区")) {
				splits = "特别行政区 ";
				privonce = returnCity(privonce, splits);
			}

		} else {
			privonce = "";
		}

		province = privonce;
		return province;
	}

	/**
	 * String.split treats splits as a regular expression, and the suffixes passed here contain no
	 * special characters. Unless the split yields exactly two parts, for instance when no space
	 * follows the suffix, the input is returned as it is.
	 */
	public static String returnCity(String privonce, String splits) {
		String pro = privonce;
		String str[] = privonce.split(splits);
		if (str.length == 2) {
			pro = str[0] + " " + str[1];
		}
		return pro;
	}
}
