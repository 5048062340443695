/*
 * Shows the user's favourite comics as a paged list in which each row can be opened or removed.
 * The presenter is built in initVar with this activity as its view. It fetches a page for the
 * current pageNo and answers through comicList, which replaces the list on page 1 and appends to
 * it otherwise. Pull-to-refresh, reloadData and a successful delete all set pageNo back to 1
 * before loading. The protected hooks title, itemLayout, clickSource and load let a subclass reuse
 * the whole flow with its own title, row layout, source tag and request.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.presenter.ComicCollectPresenter;
import com.normero.yuanqu.ui.adapter.ComicContentAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 我的收藏: the favourite comics, newest first, a page at a time; each row's delete button
 * removes it. ComicBookshelfActivity lists the reading shelf the same way.
 */
public class ComicCollectActivity extends ToolsActivity implements ComicCollectPresenter.ComicCollectView {
    protected ComicCollectPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView bg_img;
    private ComicContentAdapter adapter;
    /**
     * The page index starts at 1 and is shared by load and comicList. comicList reads it to choose
     * between replacing and appending, so it must be set before load is called.
     */
    protected int pageNo = 1;
    protected int pageSize = 10;

    @Override
    public void initVar() {
        presenter = new ComicCollectPresenter(this, this);
        setTitle(title());
    }

    @Override
    public int setLayout() {
        return R.layout.activity_shelf;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        bg_img = findViewById(R.id.bg_img);
    }

    @Override
    public void initAttr() {
        // The row layout comes from itemLayout(), so a subclass can change the row without
        // touching this setup.
        adapter = new ComicContentAdapter(this, itemLayout());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                load();
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so comicList appends the answer because
                // pageNo is then above 1.
                pageNo++;
                load();
                refreshLayout.finishLoadMore();
            }
        });
        adapter.setOnItemClickListener(new ComicContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String id = adapter.list.get(position).getId();
                // The delete button and the rest of the row share one listener, and the clicked
                // view's id tells them apart.
                if (view.getId() == R.id.delete) {
                    // The id is sent wrapped in brackets, so id 42 goes out as "[42]", a list
                    // holding one element.
                    presenter.getComicDeleteComicCollect("[" + id + "]");
                } else {
                    startActivity(new Intent(ComicCollectActivity.this, ComicContentActivity.class)
                            .putExtra("id", id)
                            .putExtra("clickSource", clickSource()));
                }
            }
        });
        // The first page loads only once all the listeners are in place.
        load();
    }

    @Override
    public void reloadData() {
        pageNo = 1;
        load();
    }

    protected String title() {
        return getResources().getString(R.string.collect);
    }

    protected int itemLayout() {
        return R.layout.item_comic_collect;
    }

    protected String clickSource() {
        return "收藏";
    }

    protected void load() {
        presenter.getFindComicCollect(pageNo, pageSize);
    }

    @Override
    public void comicList(ComicTotalListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // The old size is read before adding, so the inserted range starts at the first
                // new row. With 10 rows held and 10 more arriving, rows 10 to 19 are announced.
                int size = adapter.list.size();
                if (pageNo == 1) {
                    adapter.setList(bean.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addList(bean.getData().getList());
                    adapter.notifyItemRangeInserted(size, adapter.list.size() - size);
                }
                // Load-more turns off once the rows held reach the server's total, for example 20
                // held of 20. With 10 held of 20 it stays on.
                refreshLayout.setNoMoreData(adapter.list.size() >= bean.getData().getTotal());
                // Resource 0 clears the image, so the empty picture shows only while the list has
                // no rows.
                bg_img.setImageResource(adapter.list.isEmpty() ? R.drawable.ic_empty : 0);
            }
        });
    }

    @Override
    public void comicDeleteComicCollect(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is read again from the server, so it shows what is left.
                if (bean.getData().equals("true")) {
                    reloadData();
                }
            }
        });
    }
}
