/* Stand-in for the AMap location SDK (com.amap.api.location), which asks AMap's servers: a position result, or an error code with its reason. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No location permission granted to the app. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No position known to the platform's GPS or network provider. */
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /** The address of the position ("" when unknown). */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return errorCode == LOCATION_SUCCESS
                ? "AMapLocation[" + getLatitude() + "," + getLongitude() + " " + address + "]"
                : "AMapLocation[error " + errorCode + ": " + errorInfo + "]";
    }
}
