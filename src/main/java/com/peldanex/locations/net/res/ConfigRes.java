/*
 * Payload holding one boolean configuration flag.
 */
package com.peldanex.locations.net.res;

public class ConfigRes {
    //注册是否需要短信验证码
    private boolean isShowVerification;

    public boolean getIsShowVerification() {
        return isShowVerification;
    }
}
