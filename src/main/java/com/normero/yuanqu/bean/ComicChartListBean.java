/*
 * Nested lists: the outer index picks a chart, and the inner list holds that chart's comics in the
 * server's order.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/home/mangaRankingList: three charts, data.get(page) for chart tab 0, 1 or 2.
 */
public class ComicChartListBean {
    private int code;
    private String message;
    private List<List<ComicBean>> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<List<ComicBean>> getData() {
        return data;
    }
}
