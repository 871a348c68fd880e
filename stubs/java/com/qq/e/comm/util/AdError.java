/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): why no ad came.
 */
package com.qq.e.comm.util;

public class AdError {

    /**
     * Code and message can be read only through toString here; the SDK's AdError also has
     * getErrorCode() and getErrorMsg().
     */
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMsg;
    }
}
