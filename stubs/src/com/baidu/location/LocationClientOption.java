// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient reads
// (GPS use, scan span, address lookup).
package com.baidu.location;

public class LocationClientOption {

    public static final int NetWorkFirst = 2;

    private boolean openGps;
    private int scanSpan;
    private String addrType = "";

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /** Accepted; the stand-in reports Android's coordinates unconverted. */
    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes; below 1000 the client gives a single fix per request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /** "all" asks for the address fields (province, city, district, street, address line). */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public String getAddrType() {
        return addrType;
    }

    /** Accepted; the providers used follow setOpenGps and what the device has. */
    public void setPriority(int priority) {
    }
}
