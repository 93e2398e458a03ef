// Stand-in for the old AMap location SDK's AMapLocException: the error state of a fix
// (error code 0 = success).
package com.amap.api.location.core;

public class AMapLocException {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
