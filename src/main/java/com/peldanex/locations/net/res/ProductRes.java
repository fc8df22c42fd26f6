/*
 * Product list payload. Each entry has an id, a name and a double price, which the pay screen
 * prints as is, so a price of 30 shows as 30.0.
 */
package com.peldanex.locations.net.res;

import java.util.List;

public class ProductRes {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String productName;
        private double price;

        public String getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public double getPrice() {
            return price;
        }
    }
}
