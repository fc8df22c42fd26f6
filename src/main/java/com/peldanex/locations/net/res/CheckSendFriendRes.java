/*
 * Payload holding one int check code for a friend request.
 */
package com.peldanex.locations.net.res;

public class CheckSendFriendRes {
    //0 对方未注册，1 已经是好友，2 可以发送好友请求
    private int check;

    public int getCheck() {
        return check;
    }
}
