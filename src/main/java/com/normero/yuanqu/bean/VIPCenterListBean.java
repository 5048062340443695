/*
 * Holds the VIP price list reply as Gson fills it from JSON by field name: code and message give
 * the outcome, and data gives the tiers, each with an id, a title, a tag and two prices.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/vip/getMemberPriceList: the VIP price tiers.
 */
public class VIPCenterListBean {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * Both prices stay strings exactly as the server sends them, and nothing here parses them,
         * so any number formatting comes from the server.
         */
        private String price;
        private String originalPrice;
        /** Label over the tile; null shows none. */
        private String tag;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getTag() {
            return tag;
        }
    }
}
