/*
 * Paged payload of incoming friend requests: pageInfo holds the list, and each entry has the
 * request id and the sender's username. Either level is null when the reply leaves it out.
 */
package com.peldanex.locations.net.res;

import java.util.List;

public class QueryFriendRequestRes {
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
            //发出请求的用户
            private String username;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
