/*
 * Request body naming the user to send a friend request to.
 */
package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

public class AddFriendReq extends BaseReq {
    private String friendUsername;

    public AddFriendReq(String friendUsername) {
        this.friendUsername = friendUsername;
    }
}
