/*
 * Payload listing location records, each with a creation timestamp and coordinates as strings; the
 * list is null when the reply leaves it out.
 */
package com.peldanex.locations.net.res;

import java.util.List;

public class LocationRecord {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        //yyyy-MM-dd HH:mm:ss
        private String createTime;
        private String lat;
        private String lon;

        public String getCreateTime() {
            return createTime;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
