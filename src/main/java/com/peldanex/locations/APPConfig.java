/*
 * Reads app-wide settings and the cached login response from preferences through SPUtils. The
 * login-based accessors parse the JSON stored under "logininfo" into LoginRes with a new Gson on
 * every call. They then read its config, string map or product-feature object, and fall back to a
 * fixed default when the string is empty or that object is null. The remaining accessors read
 * single preference keys directly, each with a typed default. clear resets the account keys, and
 * all results follow whatever was last written to preferences.
 */
package com.peldanex.locations;

import android.text.TextUtils;

import com.peldanex.locations.net.res.LoginRes;
import com.peldanex.locations.utils.SPUtils;
import com.google.gson.Gson;

import java.util.Map;

public class APPConfig {

    /**
     * 返回是否收费
     *
     * @return
     */
    public static boolean isToll() {
        // The city-free flag overrides the server setting: when it is true, charging is off no
        // matter what logininfo holds.
        if ((Boolean) SPUtils.getParam("is_city_free", false)) {
            return false;
        }
        String loginInfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            // Parsed fresh on each call, so a newly saved login response takes effect on the next
            // call without any cached copy.
            LoginRes res = new Gson().fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = res.getUserVo().getConfig();
            if (config != null) {
                // Only the value 1 means charging; 0 or any other integer gives false.
                int val = config.getIsCharge();
                return val == 1;
            }
        }
        return false;
    }

    /**
     * 是否展示人机验证
     *
     * @return
     */
    public static boolean isShowVerification() {
        // The cast relies on the key having been stored as a boolean; the default false keeps
        // verification hidden.
        return (Boolean) SPUtils.getParam("isShowVerification", false);
    }

    /**
     * 是否展示付款理由提示界面
     */
    public static String getPayPrompt() {
        String loginInfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            LoginRes res = new Gson().fromJson(loginInfo, LoginRes.class);
            // Unlike the charge flags, this value comes from the free-form string map on the user
            // object and is returned as stored text, not as a boolean.
            Map<String, String> map = res.getUserVo().getMap();
            if (map != null) {
                if (map.containsKey("isPayPrompt")) {
                    return map.get("isPayPrompt");
                }
            }
        }
        // "0" is returned when there is no login info, no map, or no isPayPrompt key.
        return "0";
    }

    /**
     * 是否展示支付宝支付
     *
     * @return
     */
    public static boolean isShowAlipay() {
        String loginInfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            LoginRes res = new Gson().fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = res.getUserVo().getConfig();
            if (config != null) {
                // As with the charge flag, only 1 enables the option; a missing config gives
                // false.
                return config.getIsAlipay() == 1;
            }
        }
        return false;
    }

    /**
     * 是否展示微信支付
     *
     * @return
     */
    public static boolean isShowWxPay() {
        String loginInfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            LoginRes res = new Gson().fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = res.getUserVo().getConfig();
            if (config != null) {
                return config.getIsWchat() == 1;
            }
        }
        return false;
    }

    /**
     * 获取微信appId
     *
     * @return
     */
    public static String getWXpayId() {
        String wxAppId = "";
        String loginInfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            LoginRes res = new Gson().fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = res.getUserVo().getConfig();
            if (config != null) {
                // The config value is returned as is, without the empty-string fallback that getQQ
                // applies; "" is returned only when login info or config is absent.
                wxAppId = config.getWxAppid();
            }
        }
        return wxAppId;
    }

    /**
     * 获取客服QQ
     *
     * @return
     */
    public static String getQQ() {
        String loginInfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            LoginRes res = new Gson().fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = res.getUserVo().getConfig();
            if (config != null) {
                String kfqq = config.getKfqq();
                // An empty support QQ falls through to the fixed default below, the same as a
                // missing config.
                if(!TextUtils.isEmpty(kfqq)){
                    return kfqq;
                }
            }
        }
        return "1111111";
    }

    /**
     * 判断是否是vip
     *
     * @return
     */
    public static boolean isVip() {
        String loginInfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            LoginRes res = new Gson().fromJson(loginInfo, LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean feature = res.getUserVo().getProductFeature();
            if (feature != null) {
                // VIP status is a plain time comparison, so expireTime must be epoch milliseconds
                // like System.currentTimeMillis: an expiry 1000 ms after now gives true, and one
                // equal to now gives false.
                long expire = feature.getExpireTime();
                long now = System.currentTimeMillis();
                boolean result = expire > now;
                return result;
            }
        }
        return false;
    }

    /**
     * 获取紧急情况的备注
     *
     * @return
     */
    public static String getHlepRemarks() {
        return (String) SPUtils.getParam("helpremarks", "紧急救助");
    }

    /**
     * 获取紧急情况的号码
     *
     * @return
     */
    public static String getHlepPhone() {
        return (String) SPUtils.getParam("helpphone", "110");
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public static String getUserName() {
        // MainActivity uses this value both as the push alias and for the self-add check when
        // adding friends.
        return (String) SPUtils.getParam("username", "");
    }

    /**
     * 获取用户密码
     *
     * @return
     */
    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword", "");
    }

    /**
     * 获取用户性别
     *
     * @return
     */
    public static String getUserSex() {
        return (String) SPUtils.getParam("usersex", "保密");
    }

    /**
     * 获取用户年龄
     *
     * @return
     */
    public static String getUserAge() {
        // Age is stored and returned as a String, with "18" when unset.
        return (String) SPUtils.getParam("userage", "18");
    }

    /**
     * 是否阅读隐私协议
     */
    public static boolean isReadProtocol() {
        return (Boolean) SPUtils.getParam("readprotocol", false);
    }

    /**
     * 是否阅读引导第一个dialog
     */
    public static boolean isReadFirstDialog() {
        return (Boolean) SPUtils.getParam("first_help", false);
    }

    /**
     * 获取用户token
     *
     * @return
     */
    public static String getToken() {
        return (String) SPUtils.getParam("token", "");
    }

    /**
     * 清理用户存在本地的登录信息
     */
    public static void clear() {
        // Only these four keys are reset; token and logininfo stay in place, so isToll, isVip and
        // getToken still read the previous values.
        SPUtils.setParam("username", "");
        SPUtils.setParam("userpassword", "");
        SPUtils.setParam("savetime", 0L);
        SPUtils.setParam("readprotocol", false);
    }
}
