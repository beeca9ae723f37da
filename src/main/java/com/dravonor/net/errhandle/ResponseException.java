package com.dravonor.net.errhandle;

/**
 * A server answer that is not a success: its code, message and, where given, its data as JSON.
 */
public class ResponseException extends RuntimeException {
    private final String responseCode;
    private final String bodyData;

    public ResponseException(String responseCode, String message) {
        this(responseCode, message, null);
    }

    public ResponseException(String responseCode, String message, String bodyData) {
        super(message);
        this.responseCode = responseCode;
        this.bodyData = bodyData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getBodyData() {
        return bodyData;
    }
}
