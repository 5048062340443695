/*
 * Holds a book's fields with getters only, apart from select, which is local screen state with a
 * setter. Because the book page serializes the whole bean into an Intent, select travels with it.
 */
package com.normero.yuanqu.bean;

import java.io.Serializable;

/**
 * A book as lists and the book page show it. Travels inside NovelDetailsBean through an Intent.
 */
public class NovelBean implements Serializable {
    private String id;
    private String name;
    private String author;
    /** Cover image url. */
    private String picH;
    private String intro;
    private String category;
    /** "连载" (still being written) or "完结" (finished). */
    private String serialize;
    /** Clicks of the book page. */
    private long tClick;
    /** Length in units of 10,000 characters. */
    private double nums;
    /** Marked in the favourites screen's edit mode; never sent by the server. */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getPicH() {
        return picH;
    }

    public String getIntro() {
        return intro;
    }

    public String getCategory() {
        return category;
    }

    public String getSerialize() {
        return serialize;
    }

    public long gettClick() {
        return tClick;
    }

    public double getNums() {
        return nums;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Sets the edit-mode mark on this object alone; nothing is sent anywhere.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
