/*
 * Request body naming the username that a verification code is requested for.
 */
package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

public class VerificationReq extends BaseReq {
    private String username;

    public VerificationReq(String username) {
        this.username = username;
    }
}
