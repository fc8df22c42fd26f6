/*
 * Request body reporting an address with latitude and longitude, all passed as strings.
 */
package com.peldanex.locations.net.req;

import com.peldanex.locations.net.BaseReq;

public class AddLocaitonReq extends BaseReq {
    private String address;
    private String lat;
    private String lon;

    public AddLocaitonReq(String address, String lat, String lon) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }
}
