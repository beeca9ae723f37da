package com.dravonor.login.bean;

/**
 * Body of POST /user/password/reset: the mobile number, the new password and the code sent to it.
 */
public class ResetPasswordRequest {
    private final String mobile;
    private final String password;
    private final String code;

    public ResetPasswordRequest(String mobile, String password, String code) {
        this.mobile = mobile;
        this.password = password;
        this.code = code;
    }
}
