/*
 * Holds the signed-in user's profile fields; id and mobile are only read here, while avatar and
 * nickname can be replaced in place.
 */
package com.dravonor.common.bean.share;

/**
 * The signed-in user's profile, stored as JSON under "login_userinfo".
 */
public class UserInfo {
    private long userId;
    private String mobile;
    private String avatar;
    private String nickname;

    public long getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
