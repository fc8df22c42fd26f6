/*
 * Holds the app and device details sent with requests: each field is filled when an instance is
 * constructed, from AppInfoUtils and android.os.Build, and Gson sends the public fields under
 * these exact names, both here and in every request class that extends this one.
 */
package com.peldanex.locations.net;

import android.os.Build;

import com.peldanex.locations.utils.AppInfoUtils;

public class BaseReq {
    public String application = "sjdw";// 标记请求来源于哪个安卓端应用
    public String agencyChannel = AppInfoUtils.metadata("AGENCY_CHANNEL");
    public String appMarket = AppInfoUtils.metadata("UMENG_CHANNEL");// 应用市场标记
    public String appPackage = AppInfoUtils.getAppPackage();// 应用包名
    public String appName = AppInfoUtils.getAppName();// 应用名
    public String appVersion = AppInfoUtils.getAppVersionCode() + "";// 应用版本号
    public String appVersionName = AppInfoUtils.getAppInfo().versionName;// 应用版本名
    public String deviceName = Build.MODEL;// 设备名称
    public String deviceBrand = Build.BRAND;// 设备品牌
    public String deviceManufacturer = Build.MANUFACTURER;// 生产厂家
    public String devicePlatform = "ANDROID";// 设备平台
}
