package com.dravonor.common.http.request.body;

/**
 * Body of UserApi.updateProfile: only the fields set are sent (Gson leaves out nulls).
 */
public class UserInfoRequest {
    private String nickname;
    private String avatar;
    private String email;
    private String mobile;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
