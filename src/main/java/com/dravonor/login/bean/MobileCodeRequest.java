/*
 * Carries a numeric type, a mobile number and an optional verification code for the mobile-code
 * send and check requests; the two-argument constructor leaves code null.
 */
package com.dravonor.login.bean;

public class MobileCodeRequest {

    private int type;
    private String mobile; //手机号码
    private String code;  //验证码

    public MobileCodeRequest(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }

    public MobileCodeRequest(int type, String mobile, String code) {
        this.type = type;
        this.mobile = mobile;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(int type) {
        this.type = type;
    }
}
