/*
 * Data splits the two modules into the lists jingping and xinzuo, each decoded from the key of the
 * same name into ComicBean items.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/home/moduleData: the two six-slot modules of a home page.
 */
public class ComicModuleListBean {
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
        private List<ComicBean> jingping;
        private List<ComicBean> xinzuo;

        public List<ComicBean> getJingping() {
            return jingping;
        }

        public List<ComicBean> getXinzuo() {
            return xinzuo;
        }
    }
}
