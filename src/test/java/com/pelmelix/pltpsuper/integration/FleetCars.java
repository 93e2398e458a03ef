package com.pelmelix.pltpsuper.integration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Backend;

/** Cars put in the user's fleet as the add-car screens send them; cities are given as "1101 北京市" or "13 河北省". */
public final class FleetCars {

    private FleetCars() {
    }

    public static String own(String phone, String plate, String type, String length, String load, String mobile, String name,
                             String... cities) {
        Map<String, Object> car = new HashMap<>();
        car.put("flag", "1");
        car.put("vehicleNo", plate);
        car.put("vehicleType", type);
        car.put("length", length);
        car.put("ratifyLoad", load);
        car.put("areaList", areas(cities));
        car.put("driverMobile", mobile);
        car.put("driverRemarkName", name);
        return Backend.addFleetCar(phone, car);
    }

    public static String familiar(String phone, String mobile, String name, String type, String length, String load, String... cities) {
        Map<String, Object> car = new HashMap<>();
        car.put("flag", "2");
        car.put("vehicleTypeRemark", type);
        car.put("lengthRemark", length);
        car.put("ratifyLoadRemark", load);
        car.put("areaListRemarks", areas(cities));
        car.put("driverMobile", mobile);
        car.put("driverRemarkName", name);
        return Backend.addFleetCar(phone, car);
    }

    private static List<Map<String, String>> areas(String... cities) {
        List<Map<String, String>> l = new ArrayList<>();
        for (String c : cities) {
            String[] p = c.split(" ");
            Map<String, String> a = new HashMap<>();
            a.put("provinceCode", p[0].substring(0, 2));
            a.put(p[0].length() > 2 ? "cityCode" : "provinceCode", p[0]);
            a.put(p[0].length() > 2 ? "cityName" : "provinceName", p[1]);
            l.add(a);
        }
        return l;
    }
}
