/*
 * Reuses ComicCatalogueAdapter unchanged except for its row layout, item_comic_catalogue2.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;

import com.normero.yuanqu.R;

/**
 * Full chapter list of ComicContentDialog: name and VIP mark.
 */
public class ComicCatalogueDetailAdapter extends ComicCatalogueAdapter {
    public ComicCatalogueDetailAdapter(Context context) {
        super(context, R.layout.item_comic_catalogue2);
    }
}
