/*
 * Keeps the banner reply as full comics and builds the lighter banner pages from them on demand.
 */
package com.normero.yuanqu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /comic/home/rotatingData: the banner comics of a home page.
 */
public class ComicBinnerListBean {
    private int code;
    private String message;
    private List<ComicBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ComicBean> getData() {
        return data;
    }

    /** The banner pages, in the order of data, so a banner position indexes both. */
    public List<DataBean> getDataBean() {
        // A new list is built on each call; null data throws NullPointerException, and empty data
        // gives an empty list.
        List<DataBean> list = new ArrayList<>();
        for (ComicBean comic : data) {
            list.add(new DataBean(comic.getImgW(), comic.getId()));
        }
        return list;
    }
}
