/*
 * Saves and reads the person and company names from real-name authentication through DataManager.
 */
package com.pelmelix.core.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmelix.core.business.DataManager;

public class SaveAuthenticationInfo {
    protected static SharedPreferences sharedPreferences = null;

    public static void savePersonName(String personName) {
        DataManager.getInstance().setPersonAuthentication(personName);
    }

    public static void saveCompanyName(String companyName) {
        DataManager.getInstance().setCompanyAuthentication(companyName);
    }

    /**
     * Both getters return null for an empty or null stored name, so callers need only a null
     * check.
     */
    public static String getPersonName() {
        sharedPreferences = DataManager.getInstance().getCommonSharedPreference();
        String personName = DataManager.getInstance().getPersonAuthentication();
        if (TextUtils.isEmpty(personName)) {
            return null;
        }
        return personName;
    }

    public static String getCompanyName() {
        sharedPreferences = DataManager.getInstance().getCommonSharedPreference();
        String companyName = DataManager.getInstance().getCompanyAuthentication();
        if (TextUtils.isEmpty(companyName)) {
            return null;
        }
        return companyName;
    }


}
