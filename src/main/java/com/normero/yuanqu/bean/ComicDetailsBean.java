/*
 * The reply, its Data and ComicChapter all implement Serializable, as does the nested ComicBean,
 * so the whole object graph can go into an Intent extra. A field of a non-serializable type added
 * here would make that fail at run time. favorites is the only field with a setter, so the
 * favourite state can change after decoding without a new reply.
 */
package com.normero.yuanqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /comic/comic/userClicksOnComic; passed on to the reader as an Intent extra.
 */
public class ComicDetailsBean implements Serializable {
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

    public static class Data implements Serializable {
        private boolean favorites;
        /** The chapterId to continue from, or null before the first read. */
        private String comicShelf;
        private ComicBean comicInfo;
        /** In ascending sort order; sorted in place by the reader, so kept mutable. */
        private List<ComicChapter> comicChapter;

        public boolean isFavorites() {
            return favorites;
        }

        /**
         * The only mutator in the reply; it changes this object alone and sends nothing.
         */
        public void setFavorites(boolean favorites) {
            this.favorites = favorites;
        }

        public String getComicShelf() {
            return comicShelf;
        }

        public ComicBean getComicInfo() {
            return comicInfo;
        }

        /**
         * Returns the stored list itself, so sorting it reorders the chapters for every holder of
         * this bean.
         */
        public List<ComicChapter> getComicChapter() {
            return comicChapter;
        }
    }

    public static class ComicChapter implements Serializable {
        private String chapterId;
        private String chapterName;
        /** 1..n in reading order. */
        private int sort;
        private boolean vip;

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getSort() {
            return sort;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
