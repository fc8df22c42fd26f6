/*
 * Holds the route paths and the navigation helpers. Each method builds an ARouter request for one
 * path constant, adds its extras and navigates. Friend entries travel as objects, which ARouter
 * converts through the app's SerializationService.
 */
package com.peldanex.locations.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peldanex.locations.net.res.QueryFriendRes;

/**
 * 页面跳转，经ARouter按路径打开
 */
public class JumpUtils {
    public static final String PATH_LOAD_FRAGMENT = "/app/loadFragment";
    public static final String PATH_VIEW_LOCATION = "/location/viewLocation";
    public static final String PATH_FRIEND_PATH = "/location/friendPath";
    public static final String PATH_MY_PATH = "/location/myPath";
    public static final String PATH_PAY = "/pay/pay";
    public static final String PATH_WEB = "/web/web";

    public static void goLoadFragment(int type) {
        // type picks the page the container shows, for example
        // LoadFragmentActivity.LOADING_TYPE_MINE.
        ARouter.getInstance().build(PATH_LOAD_FRAGMENT).withInt("type", type).navigation();
    }

    public static void goFamilyLocation(QueryFriendRes.PageInfoBean.ListBean listBean) {
        // withObject depends on a SerializationService, here the JSON one, to flatten listBean
        // into the route.
        ARouter.getInstance().build(PATH_VIEW_LOCATION).withObject("listBean", listBean).navigation();
    }

    public static void goFriendPath(QueryFriendRes.PageInfoBean.ListBean listBean) {
        ARouter.getInstance().build(PATH_FRIEND_PATH).withObject("listBean", listBean).navigation();
    }

    public static void goMyPath() {
        ARouter.getInstance().build(PATH_MY_PATH).navigation();
    }

    public static void goPay() {
        ARouter.getInstance().build(PATH_PAY).navigation();
    }

    /**
     * @param type 1 隐私政策，0 用户协议
     */
    public static void goWeb(int type, boolean flag) {
        // Only type is put on the route; the privacy-policy link passes 1.
        ARouter.getInstance().build(PATH_WEB).withInt("type", type).navigation();
    }
}
