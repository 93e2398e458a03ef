/*
 * Preference holder, extending Perference, that stores one Baidu location, which is null until
 * setBdLocation stores one.
 */
package com.pelmelix.pltpsuper.map_highway.highway.data.prefence;

import com.baidu.location.BDLocation;

import net.duohuo.dhroid.util.Perference;

public class LocationPrefence extends Perference{
	
	public BDLocation bdLocation= null;

	public BDLocation getBdLocation() {
		return bdLocation;
	}

	public void setBdLocation(BDLocation bdLocation) {
		this.bdLocation = bdLocation;
	}
	

}
