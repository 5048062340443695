/*
 * Pages the catalogue: Data gives the total once, along with one page of ChapterBean entries, so
 * the pages collected are complete once they hold total entries.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/book/findBookChapterList: one page of a book's chapters and their total.
 */
public class NovelCatalogueTotalListBean {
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
        private List<ChapterBean> list;

        public int getTotal() {
            return total;
        }

        public List<ChapterBean> getList() {
            return list;
        }
    }

    /**
     * Has the same three fields as NovelDetailsBean.NovelChapter but is not Serializable, so it
     * cannot go into an Intent as it is.
     */
    public static class ChapterBean {
        private String id;
        private String name;
        private boolean vip;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
