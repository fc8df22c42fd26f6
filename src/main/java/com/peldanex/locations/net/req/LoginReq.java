/*
 * Login request body with username and password, set once through the constructor.
 */
package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

public class LoginReq extends BaseReq {
    private String username;
    private String password;

    public LoginReq(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
