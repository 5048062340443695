/*
 * Data gives the total and one page of NovelBean items; since NovelBean carries the select mark,
 * the items of this page are the ones that edit mode marks.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/book/bookFavoriteList: one page of the user's favourite books and their total.
 */
public class NovelTotalListBean {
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
        private List<NovelBean> list;

        public int getTotal() {
            return total;
        }

        public List<NovelBean> getList() {
            return list;
        }
    }
}
