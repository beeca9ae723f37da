package com.dravonor.login.bean;

import com.dravonor.common.bean.share.UserInfo;

/**
 * The answer of POST /oauth/token: the token and the user's profile.
 */
public class LoginResponse {
    private String access_token;
    private String token_type;
    private UserInfo userInfo;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
