// Stand-in for Fast Android Networking (ANError): an exception with an error code (HTTP status,
// or 0 for a network failure) and a detail text; no error body or response object.
package com.androidnetworking.error;

public class ANError extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;
    private final String errorDetail;

    public ANError(int errorCode, String errorDetail) {
        super(errorDetail);
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.errorDetail = "connectionError: " + cause;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorDetail() { return errorDetail; }

    @Override
    public String toString() {
        return "ANError{errorCode=" + errorCode + ", errorDetail=" + errorDetail + "}";
    }
}
