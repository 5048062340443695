/*
 * Data holds the book's NovelBean, its full chapter list and the reading state. All four classes
 * in this graph implement Serializable, which the hand-off through an Intent needs, so any new
 * field must be serializable too.
 */
package com.normero.yuanqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /comic/book/clickBook: the book, all its chapters, the chapter last read and whether it is a favourite.
 * Serializable: the book page hands it to the reader.
 */
public class NovelDetailsBean implements Serializable {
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
        private NovelBean bookInfo;
        /**
         * The whole catalogue arrives in one reply, unlike the paged catalogue reply.
         */
        private List<NovelChapter> bookChapter;
        /** Id of the chapter last read; null if the book was never opened. */
        private String bookShelf;
        private boolean favorites;

        public NovelBean getBookInfo() {
            return bookInfo;
        }

        public List<NovelChapter> getBookChapter() {
            return bookChapter;
        }

        public String getBookShelf() {
            return bookShelf;
        }

        public boolean isFavorites() {
            return favorites;
        }

        /**
         * The only mutator; it lets the favourite state change on this copy without a new reply.
         */
        public void setFavorites(boolean favorites) {
            this.favorites = favorites;
        }
    }

    /**
     * bookShelf names one of these entries by its id.
     */
    public static class NovelChapter implements Serializable {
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
