/*
 * Registration request body filled through setters rather than a constructor; any field not set
 * stays null, so a plain registration can leave the verification flag and code unset.
 */
package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

public class RegisterReq extends BaseReq {
    private String username;
    private String password;
    //"1"表示验证码注册
    private String isVerification;
    private String verifyCode;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsVerification(String isVerification) {
        this.isVerification = isVerification;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
