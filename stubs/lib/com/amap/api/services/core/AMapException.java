/* Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from AMap's servers: the result codes the stand-in searches report. */
package com.amap.api.services.core;

public class AMapException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The code a successful search reports to its listener. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A missing or unusable query. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
