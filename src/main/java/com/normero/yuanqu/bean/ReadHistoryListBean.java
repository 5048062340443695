/*
 * One row type serves three lists, so each row is reduced to two display strings and carries no
 * id.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * List of reading-history, favourite or consumption rows (name and content are shown).
 */
public class ReadHistoryListBean {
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
        private String name;
        /**
         * Free text shown under the name; what it means depends on the list.
         */
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
