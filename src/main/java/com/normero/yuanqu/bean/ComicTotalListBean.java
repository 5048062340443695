/*
 * Paging data sits in Data: total stays the same from page to page while list changes. For
 * example, 45 matches at 20 a page take 3 pages.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of a paged comic list: data.total is the count of all matches, data.list one page.
 */
public class ComicTotalListBean {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private List<ComicBean> list;

        public int getTotal() {
            return total;
        }

        public List<ComicBean> getList() {
            return list;
        }
    }
}
