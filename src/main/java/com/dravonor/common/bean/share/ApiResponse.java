/*
 * Wraps a call's outcome for screens in one of two shapes, built only through the static factories
 * because the constructor is private. A success carries the data and the code "0". A failure
 * carries no data but holds the error text, code and raw body.
 */
package com.dravonor.common.bean.share;

/**
 * The outcome of a call as a screen sees it: the data, or the error's code, message and body.
 */
public class ApiResponse<T> {
    private final boolean success;
    private final T data;
    private final String code;
    private final String error;
    private final String bodyData;

    private ApiResponse(boolean success, T data, String code, String error, String bodyData) {
        this.success = success;
        this.data = data;
        this.code = code;
        this.error = error;
        this.bodyData = bodyData;
    }

    public static <T> ApiResponse<T> success(T data) {
        return new ApiResponse<>(true, data, "0", null, null);
    }

    public static <T> ApiResponse<T> failure(String error, String code, String bodyData) {
        // The argument order is error, then code, then body, which differs from the field order.
        // Swapping error and code would compile and silently mix them up.
        return new ApiResponse<>(false, null, code, error, bodyData);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getBodyData() {
        return bodyData;
    }
}
