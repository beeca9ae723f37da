package com.dravonor.login.bean;

/**
 * Body of POST /oauth/token: the account, its password and the grant type ("password").
 */
public class LoginRequest {
    private final String username;
    private final String password;
    private final String grant_type;

    public LoginRequest(String username, String password, String grantType) {
        this.username = username;
        this.password = password;
        this.grant_type = grantType;
    }
}
