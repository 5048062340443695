/*
 * The reply wraps a list of its own nested DataBean, not the banner DataBean of this package; the
 * two share only their simple name, so a file's imports decide which one it uses.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/user/underTheNameOfTheOrder: the user's VIP orders, newest first.
 */
public class OrderListBean {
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
         * Kept as the string that was sent; nothing here parses it as a number.
         */
        private String amount;
        /** "unpaid", "paid", or the reported failure: "3" cancelled, "5" payment never launched. */
        private String status;
        /**
         * Kept as text, as sent; nothing here parses it.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
