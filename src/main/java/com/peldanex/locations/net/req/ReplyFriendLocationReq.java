package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

/**
 * agreement is a String, not a boolean. Gson sends it under the field name "agreement".
 */
public class ReplyFriendLocationReq extends BaseReq {
    //对方的username
    private String friendUsername;
    //同意或拒绝
    private String agreement;


    public ReplyFriendLocationReq(String friendUsername, String agreement) {
        this.friendUsername = friendUsername;
        this.agreement = agreement;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
}
