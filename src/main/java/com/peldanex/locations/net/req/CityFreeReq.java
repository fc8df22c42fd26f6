/*
 * Request body carrying one address string.
 */
package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

public class CityFreeReq extends BaseReq {
    private String address;

    public CityFreeReq(String address) {
        this.address = address;
    }
}
