/*
 * Reads the token id and getUaaId value from the login response held by the DataManager singleton,
 * returning "" when no login response is stored.
 */
package com.pelmelix.oil.oil_utils;

import com.pelmelix.core.business.DataManager;

public class LoginDataUtils {

    public static String getTokenId() {
        return null == DataManager.getInstance().getmLoginBeanRsp() ? "" : DataManager.getInstance()
                .getmLoginBeanRsp().getTokenId();
    }

    public static String getUaaId() {
        return null == DataManager.getInstance().getmLoginBeanRsp() ? "" : DataManager.getInstance()
                .getmLoginBeanRsp().getUaaId();
    }
}
