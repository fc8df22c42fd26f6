/*
 * Immutable pair of a friend's username and whether that friend agreed to a location-view request.
 */
package com.peldanex.locations.bean;

/**
 * 好友对查看位置请求的答复
 */
public class ReplyViewFriendBean {
    private final String username;
    private final boolean agree;

    public ReplyViewFriendBean(String username, boolean agree) {
        this.username = username;
        this.agree = agree;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAgree() {
        return agree;
    }
}
