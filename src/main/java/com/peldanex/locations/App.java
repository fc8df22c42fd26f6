/*
 * Application class that sets up process-wide services at startup and exposes itself and its
 * context through static getters. MultiDex is installed in attachBaseContext, before onCreate
 * runs. onCreate then initializes app info, ARouter, the toast helper, a LocationService kept in a
 * public field, and the Baidu map SDK with GCJ-02 coordinates. Analytics and push are started only
 * when the "first_enter" preference has already been stored as false.
 */
package com.peldanex.locations;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldanex.locations.service.LocationService;
import com.peldanex.locations.utils.AppInfoUtils;
import com.peldanex.locations.utils.SPUtils;
import com.peldanex.locations.utils.ToastUtils;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.commonsdk.UMConfigure;

public class App extends MultiDexApplication {
    private static App app;
    public LocationService locationService;

    /**
     * volatile so that threads calling getContext see the value assigned on the main thread in
     * onCreate.
     */
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static App getIntance() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Assigned only once; a later onCreate in the same process keeps the first context.
        if (context == null) {
            context = this;
        }
        //初始化app信息
        AppInfoUtils.init(context);
        // 初始化阿里巴巴路由
        ARouter.init(App.this);
        // 初始化ToastUtils
        ToastUtils.init(context);
        //定位初始化
        locationService = new LocationService(context);
        //初始化百度地图
        initMap();
        //判断是否是第一次启动应用
        if (!(Boolean) SPUtils.getParam("first_enter", true)) {
            //友盟初始化
            UMConfigure.preInit(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"));
            UMConfigure.init(this, AppInfoUtils.metadata("UMENG_KEY"), AppInfoUtils.metadata("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
            // 极光推送初始化
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }
    }

    private void initMap() {
        try {
            /**
             * 使用百度地图前，需要调用SDKInitializer的initialize方法进行必要的初始化操作
             */
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // If initializing with the application context throws, the call is retried with this
            // Application itself.
            SDKInitializer.initialize(this);
        }
        /**
         * 设置坐标系为GCJ-02坐标系
         */
        SDKInitializer.setCoordType(CoordType.GCJ02);
    }
}
