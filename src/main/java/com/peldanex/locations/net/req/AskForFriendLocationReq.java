/*
 * Request body naming the friend whose location is being asked for.
 */
package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

public class AskForFriendLocationReq extends BaseReq {
    private String friendUsername;

    public AskForFriendLocationReq(String friendUsername) {
        this.friendUsername = friendUsername;
    }
}
