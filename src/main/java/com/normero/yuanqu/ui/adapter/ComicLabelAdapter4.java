/*
 * Latest-updates grid: ComicLabelAdapter2's binding with the item_comic_label4_item cell, plus
 * setData and addData as other names for setList and addList.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;

import java.util.List;

/**
 * The latest-updates grid: cover, name and status of each comic.
 */
public class ComicLabelAdapter4 extends ComicLabelAdapter2 {

    public ComicLabelAdapter4(Context context) {
        super(context, R.layout.item_comic_label4_item);
    }

    /**
     * Copies the items into the grid's own list, as setList does.
     */
    public void setData(List<ComicBean> list) {
        setList(list);
    }

    public void addData(List<ComicBean> list) {
        addList(list);
    }
}
