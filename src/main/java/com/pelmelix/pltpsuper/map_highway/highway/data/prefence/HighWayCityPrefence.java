/*
 * Preference holder, extending Perference, that stores the city list, a license string and the
 * last refresh time.
 */
package com.pelmelix.pltpsuper.map_highway.highway.data.prefence;

import com.pelmelix.pltpsuper.map_highway.highway.data.bean.HighWayCityBean;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.util.Perference;

public class HighWayCityPrefence extends Perference {

	public List<HighWayCityBean> list = new ArrayList<HighWayCityBean>();

	public String license;

	public List<HighWayCityBean> getList() {
		return list;
	}

	public void setList(List<HighWayCityBean> list) {
		this.list = list;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	/**
	 * Starts at -1 until a value is stored.
	 */
	public long refreshTime = -1;// 上次刷新时间

}
