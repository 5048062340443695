/*
 * Reuses the ComicCollectActivity screen with its own title, item layout and click source, and
 * loads its pages from the shelf request.
 */
package com.normero.yuanqu.ui.fragment.comic;

import com.normero.yuanqu.R;

/**
 * 书架: the comics the user has read, last read first (the Mine tab's history entry).
 */
public class ComicBookshelfActivity extends ComicCollectActivity {

    @Override
    protected String title() {
        return "书架";
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_bookshelf;
    }

    @Override
    protected String clickSource() {
        return "书架";
    }

    @Override
    protected void load() {
        // pageNo and pageSize are fields inherited from ComicCollectActivity.
        presenter.getFindComicShelf(pageNo, pageSize);
    }
}
