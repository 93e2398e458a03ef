package com.pelmelix.pltpsuper.delivergoods.utils;

import android.widget.TextView;

/**
 * Hands the chosen start and end places (province, city, town codes and names) from the insert
 * screen to its step view.
 */
public interface LocaPoiInterface {

    boolean show(String startProvinceCode, String startCityCode, String startProvince, String startCity,
                 String endProvinceCode, String endCityCode, String endProvince, String endCity,
                 String startTownCode, String startTown, String endTownCode, String endTown);

    /**
     * Hands the step view's last clicked place row to the insert screen.
     */
    interface LocaPoiTV {
        boolean show(TextView textView);
    }
}
