/*
 * Nests comics one level deeper than ComicListBean: data is a list of Section, each pairing a name
 * with its own list of comics.
 */
package com.normero.yuanqu.bean;

import java.util.List;

/**
 * Reply of /comic/home/selectedList: the featured page's sections, each a titled row of comics.
 * LoadingPresenter reads the same reply as ComicListBean, so a section carries no field of
 * ComicBean's names with another type.
 */
public class ComicSelectListBean {
    private int code;
    private String message;
    private List<Section> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<Section> getData() {
        return data;
    }

    /**
     * Holds only name and comics; name is also a String field in ComicBean, so the two readings
     * agree on it.
     */
    public static class Section {
        private String name;
        private List<ComicBean> comics;

        public String getName() {
            return name;
        }

        public List<ComicBean> getComics() {
            return comics;
        }
    }
}
