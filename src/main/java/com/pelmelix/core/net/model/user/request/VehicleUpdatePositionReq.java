package com.pelmelix.core.net.model.user.request;

public class VehicleUpdatePositionReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    private String lat;
    private String lon;
    private String imei;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
