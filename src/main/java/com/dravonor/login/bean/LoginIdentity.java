package com.dravonor.login.bean;

/**
 * The account and password of the last login, kept encrypted as the user's identity.
 */
public class LoginIdentity {
    private final String account;
    private final String password;

    public LoginIdentity(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
