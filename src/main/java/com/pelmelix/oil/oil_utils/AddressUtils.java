package com.pelmelix.oil.oil_utils;

import android.text.TextUtils;

import com.pelmelix.core.business.CitiesManager;
import com.pelmelix.oil.oil_data.bean.AddressVo;

/**
 * Builds readable address text from the numeric region codes stored in AddressVo.
 */
public class AddressUtils {

    /**
     * 获取详细邮寄地址  省市区的拼接
     * @param address
     * @return
     */
    public static String getDetailMailAddress(AddressVo address){
        String mProvinceName = "";
        String mCityName = "";
        String mCountryName = "";
        // If any code is not a number or any lookup throws, the names that were not yet resolved
        // stay "" and the address is still built from whatever was filled in.
        try {
            int mProvinceCode = Integer.valueOf(address.getProvince());
            int mCityCode = Integer.valueOf(address.getCity());
            mProvinceName = CitiesManager.getInstance().getProvinceElementByCode(mProvinceCode).getName();
            mCityName = CitiesManager.getInstance().getCityElementByCode(mCityCode).getName();
            int mCountryCode = Integer.valueOf(address.getCounty());
            // The county lookup takes the city code as well as the county code.
            mCountryName = CitiesManager.getInstance().getCountryElementByCode(mCityCode, mCountryCode).getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        // When the province and city names are equal, only one of them is written. Two lookup
        // failures that both leave "" also land in this branch.
        if (mProvinceName.equals(mCityName)) {
            sb.append(mCityName);
        } else {
            sb.append(mProvinceName);
            sb.append(mCityName);
        }
        if (!TextUtils.isEmpty(mCountryName) && !mCountryName.equals(mCityName)) {
            sb.append(mCountryName);
        }
        sb.append(address.getAddress());
        return sb.toString();
    }
}
