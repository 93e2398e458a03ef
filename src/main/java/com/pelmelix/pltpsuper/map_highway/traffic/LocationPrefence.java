/*
 * Holds one BDLocation in a public field, null until set, exposed through a getter and setter on
 * top of Perference.
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import com.baidu.location.BDLocation;

import net.duohuo.dhroid.util.Perference;

public class LocationPrefence extends Perference{
    public BDLocation bdLocation = null;

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }
}
