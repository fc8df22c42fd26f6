/*
 * Payload wrapping a friend's latest location record, whose latitude and longitude arrive as
 * strings and must be parsed before use as numbers.
 */
package com.peldanex.locations.net.res;

public class FriendLastLocationRes {
    private LocationRecordBean locationRecord;

    public LocationRecordBean getLocationRecord() {
        return locationRecord;
    }

    public static class LocationRecordBean {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
