/*
 * Immutable marker data for one vehicle: coordinates, title, content and time, fixed by a
 * constructor. It is built either from raw values or from a VehicleList's display getters.
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import java.io.Serializable;

/**
 * 描述：用来标识车，它的地图展示属性为基本信息。供外层传入车辆基本坐标、车牌号、定位时间之类，展示车的基本信息
 */
public class VehicleMarker implements Serializable {

    @SuppressWarnings("unused")
    private static final long serialVersionUID = 1L;
    public final double Lat;
    public final double Lng;
    public final String Title;
    public final String Content;
    public final String Time;

    public VehicleMarker(double lat, double lng, String title, String content,
                         String time) {
        super();
        Lat = lat;
        Lng = lng;
        Title = title;
        Content = content;
        Time = time;
    }

    /**
     * Lat and Lng throw NumberFormatException if the stored text is non-numeric. Time keeps the
     * raw unformatted string.
     */
    public VehicleMarker(VehicleList v) {
        this.Lat = Double.parseDouble(v.getLat());
        this.Lng = Double.parseDouble(v.getLon());
        this.Title = v.getVehicleNo();
        this.Content = v.getRoadGps();
        this.Time = v.getPositionDate();
    }

}
