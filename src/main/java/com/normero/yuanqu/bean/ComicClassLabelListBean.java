/*
 * Holds the three filter lists inside data; each string is sent back unchanged as the matching
 * request parameter, so the value shown and the value sent are the same string.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/comic/comicClass: the values each filter of the category page can take.
 */
public class ComicClassLabelListBean {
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

    /**
     * Any of the three lists is null if the reply leaves it out.
     */
    public static class Data {
        /** Tag names, sent back as classId. */
        private List<String> classId;
        /** Serial states, sent back as serialize. */
        private List<String> serialize;
        /** Orders, sent back as sort; the first is the default. */
        private List<String> sort;

        public List<String> getClassId() {
            return classId;
        }

        public List<String> getSerialize() {
            return serialize;
        }

        public List<String> getSort() {
            return sort;
        }
    }
}
