/*
 * One reply carries three chapters of the same type, DataBean2: the current chapter in myInfo and
 * its neighbours in upInfo and nextInfo, whose ids name the chapter to ask for next in either
 * direction.
 */
package com.normero.yuanqu.bean;

/**
 * Reply of /comic/book/clickBookChapter: a chapter's text with the previous and next chapter (null at either end).
 */
public class NovelTxtDetailsBean {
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
        private DataBean2 myInfo;
        private DataBean2 upInfo;
        private DataBean2 nextInfo;

        public DataBean2 getMyInfo() {
            return myInfo;
        }

        public DataBean2 getUpInfo() {
            return upInfo;
        }

        public DataBean2 getNextInfo() {
            return nextInfo;
        }
    }

    /** A chapter; content (paragraphs opening with two full-width spaces) only in myInfo. */
    public static class DataBean2 {
        private String id;
        private String name;
        /**
         * Holds no text for the neighbours, so reading a neighbour's body takes a new request.
         */
        private String content;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
