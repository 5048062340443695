/*
 * Chapter menu of the reader: ComicCatalogueAdapter with the item_comic_details_chapter row
 * layout, plus setList as another name for setData.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicDetailsBean;

import java.util.List;

/**
 * Chapter menu of the reader.
 */
public class ComicDetailsMenuAdapter extends ComicCatalogueAdapter {
    public ComicDetailsMenuAdapter(Context context) {
        super(context, R.layout.item_comic_details_chapter);
    }

    /**
     * Only replaces the reference, as setData does; the caller still has to notify.
     */
    public void setList(List<ComicDetailsBean.ComicChapter> list) {
        setData(list);
    }
}
