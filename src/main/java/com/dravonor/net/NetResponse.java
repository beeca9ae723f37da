/*
 * One server reply, filled in by the JSON converter; the callbacks compare code as text, and data
 * is typed by the caller's T.
 */
package com.dravonor.net;

/**
 * The server's answer: {"code", "message", "success", "data"}. Code "0" is success, "10002" an
 * expired login.
 */
public class NetResponse<T> {
    private String code;
    private String message;
    private String success;
    /**
     * Left null when the reply has no data; a success then hands handleSuccess null.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
