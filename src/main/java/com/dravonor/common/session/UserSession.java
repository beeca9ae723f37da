package com.dravonor.common.session;

import com.dravonor.common.bean.share.UserInfo;

/**
 * The signed-in user: token, profile, encrypted identity, and the way back to the login screen.
 */
public interface UserSession {
    void navigateToLogin(boolean internetChanged);

    void updateUserInfo(String avatar, String nickname);

    boolean isLoggedIn();

    UserInfo getUserInfo();

    String getToken();

    String getIdentity();

    void logout(boolean forced);
}
