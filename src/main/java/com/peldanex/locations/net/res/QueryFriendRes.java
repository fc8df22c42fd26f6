/*
 * Paged friend-list payload. Each entry carries the friend's username, the id of the friend
 * request that linked them, and a location flag that has a setter but no getter.
 */
package com.peldanex.locations.net.res;

import java.util.List;

public class QueryFriendRes {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String friendUsername;
            private String friendRequestId;
            private boolean location;

            public String getId() {
                return id;
            }

            public String getFriendUsername() {
                return friendUsername;
            }

            /**
             * Entries can change after parsing: the username and the location flag can be
             * overwritten in place.
             */
            public void setFriendUsername(String friendUsername) {
                this.friendUsername = friendUsername;
            }

            public String getFriendRequestId() {
                return friendRequestId;
            }

            public void setLocation(boolean location) {
                this.location = location;
            }
        }
    }
}
