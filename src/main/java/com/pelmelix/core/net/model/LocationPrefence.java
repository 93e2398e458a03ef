/*
 * Extends the Perference base with one public slot for a Baidu BDLocation, which stays null until
 * a caller sets it.
 */
package com.pelmelix.core.net.model;

import com.baidu.location.BDLocation;

import net.duohuo.dhroid.util.Perference;

public class LocationPrefence extends Perference {

    /**
     * Public as well as wrapped by the accessor pair, so direct field writes and setBdLocation
     * change the same value.
     */
    public BDLocation bdLocation = null;

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }
}
