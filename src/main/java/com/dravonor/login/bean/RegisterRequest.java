package com.dravonor.login.bean;

/**
 * Body of POST /user/register: the mobile number as the account, its password and the code sent
 * to it.
 */
public class RegisterRequest {
    private final String username;
    private final String password;
    private final String code;

    public RegisterRequest(String username, String password, String code) {
        this.username = username;
        this.password = password;
        this.code = code;
    }
}
