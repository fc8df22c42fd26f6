/*
 * Holds one app-wide mutable list of the friends who agreed to let this user view their location.
 */
package com.peldanex.locations.utils;

import com.peldanex.locations.bean.ReplyViewFriendBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    //同意我查看位置的好友
    public static final List<ReplyViewFriendBean> agreeList = new ArrayList<>();
}
