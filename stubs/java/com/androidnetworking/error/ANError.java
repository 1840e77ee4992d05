package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's ANError (not served): the failure of a request, with the
 * HTTP status code, or 0 when no response arrived.
 */
public class ANError extends Exception {
    /**
     * No error body or detail is kept, unlike in the library.
     */
    private final int errorCode;

    public ANError(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
