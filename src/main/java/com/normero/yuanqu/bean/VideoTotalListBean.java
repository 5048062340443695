/*
 * Reply envelope for a paged video list: DataBean pairs the current page's VideoBean1 items with
 * total, the count over all pages, so a caller can compare total with the items loaded so far to
 * tell whether more pages remain.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * One page of videos and the number of videos in all pages.
 */
public class VideoTotalListBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<VideoBean1> list;

        public int getTotal() {
            return total;
        }

        public List<VideoBean1> getList() {
            return list;
        }
    }
}
