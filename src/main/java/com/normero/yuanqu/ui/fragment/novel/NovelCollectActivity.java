/*
 * Shows the user's favorited novels in a paged three-column grid with pull-to-refresh and
 * load-more, plus a two-column grid of recommended novels, and lets the user select favorites and
 * delete them in one batch. Requests go out through the presenter, which answers through the view
 * callbacks bookFavoriteList, bookDeteleFavorite and bookBookLovely. Each callback posts its UI
 * work with runOnUiThread. Shared state ties these together: pageNo decides whether a result
 * replaces or extends the list, isSelect switches edit mode, and the activity reads and changes
 * collectAdapter.list directly. initView must run before initAttr and initAction, because they use
 * the views it looks up and initAction sends the first requests through the presenter made in
 * initVar.
 */
package com.normero.yuanqu.ui.fragment.novel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelBean;
import com.normero.yuanqu.bean.NovelListBean;
import com.normero.yuanqu.bean.NovelTotalListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.presenter.NovelCollectPresenter;
import com.normero.yuanqu.ui.adapter.novel.NovelCollectAdapter;
import com.normero.yuanqu.ui.adapter.novel.NovelLikeAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NovelCollectActivity extends ToolsActivity implements NovelCollectPresenter.NovelCollectView {


    private RecyclerView recyclerView;
    private RecyclerView likeRecyclerView;
    private RefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private NovelCollectAdapter collectAdapter;
    private NovelLikeAdapter novelLikeAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Receives results through the NovelCollectView callbacks of this activity, which it is given
     * as the view.
     */
    private NovelCollectPresenter presenter;
    //当前页
    private int pageNo = 1;
    //每页数量
    private int pageSize = 10;
    /**
     * True while edit mode is on, the delete menu is shown and the adapter displays selection
     * state.
     */
    private boolean isSelect;

    private TextView edit;
    private LinearLayout all;
    private LinearLayout delete;
    private LinearLayout menu;
    private ImageView bg_img;
    //广告
    private RelativeLayout adsView;

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.collect));
        // Created here because initAction sends the first requests through it.
        presenter = new NovelCollectPresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        likeRecyclerView = findViewById(R.id.likeRecyclerView);
        classicsHeader = findViewById(R.id.classicsHeader);
        bg_img = findViewById(R.id.bg_img);
        refreshLayout = findViewById(R.id.refreshLayout);
        edit = findViewById(R.id.edit);
        all = findViewById(R.id.all);
        delete = findViewById(R.id.delete);
        menu = findViewById(R.id.menu);
        //广告
        adsView = findViewById(R.id.adsView);
    }

    @Override
    public void initAttr() {
        collectAdapter = new NovelCollectAdapter(this);
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(collectAdapter);

        novelLikeAdapter = new NovelLikeAdapter(this);
        // The field is reassigned, so after initAttr it holds the two-column manager of
        // likeRecyclerView; the three-column one stays attached to recyclerView.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        likeRecyclerView.setLayoutManager(gridLayoutManager);
        likeRecyclerView.setAdapter(novelLikeAdapter);
    }

    @Override
    public void initAction() {
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles edit mode; the button label switches between the edit and done texts to
                // match.
                if (isSelect) {
                    isSelect = false;
                    menu.setVisibility(View.GONE);
                    edit.setText("编辑");
                } else {
                    isSelect = true;
                    menu.setVisibility(View.VISIBLE);
                    edit.setText("完成");
                }
                // The adapter is told the new mode and fully redrawn so every cell shows or hides
                // its selection state.
                collectAdapter.setSelect(isSelect);
                collectAdapter.notifyDataSetChanged();
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            // Remembers the last select-all action per listener; each click first resyncs it from
            // the real selection count.
            boolean isAll;

            @Override
            public void onClick(View view) {
                // Counts the selected items so the toggle follows the current state, not only the
                // last click.
                int count = 0;
                for (int i = 0; i < collectAdapter.list.size(); i++) {
                    if (collectAdapter.list.get(i).isSelect()) {
                        count++;
                    }
                }
                // None selected forces the select branch and all selected forces the clear branch;
                // a partial selection keeps the previous choice. Example: 5 items, the last click
                // selected all, then 3 were unticked; count is 2, isAll stays true, so this click
                // clears all. An empty list gives count 0 and selects nothing.
                if (count == 0) {
                    isAll = false;
                } else if (count == collectAdapter.list.size()) {
                    isAll = true;
                }

                if (isAll) {
                    isAll = false;
                    for (int i = 0; i < collectAdapter.list.size(); i++) {
                        collectAdapter.list.get(i).setSelect(false);
                    }
                } else {
                    isAll = true;
                    for (int i = 0; i < collectAdapter.list.size(); i++) {
                        collectAdapter.list.get(i).setSelect(true);
                    }
                }

                collectAdapter.notifyDataSetChanged();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion always goes through a confirmation dialog first.
                showDialog();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to page 1 makes bookFavoriteList replace the list instead of
                // appending.
                pageNo = 1;
                presenter.getBookFavoriteList(pageNo, pageSize);
                // The refresh indicator closes as soon as the request is sent, not when the result
                // arrives.
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number goes up before the request, so the callback sees pageNo above 1
                // and appends.
                pageNo++;
                presenter.getBookFavoriteList(pageNo, pageSize);
                refreshLayout.finishLoadMore();
            }
        });

        // Hides the last-update time in the refresh header.
        classicsHeader.setEnableLastTime(false);

        presenter.getBookFavoriteList(pageNo, pageSize);
        presenter.getBookBookLovely();

        // Shows a banner ad in adsView.
        showBannerAds(adsView);
    }

    @Override
    public void reloadData() {
        // Uses the current pageNo, so if it is above 1 the reloaded page is appended to the
        // existing list instead of replacing it.
        presenter.getBookFavoriteList(pageNo, pageSize);
        presenter.getBookBookLovely();
    }

    @Override
    public void bookFavoriteList(NovelTotalListBean bean) {
        // Posted with runOnUiThread so adapter and view changes run on the main thread, whatever
        // thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // Taken before appending to give the inserted range. Example: 10 items shown and
                // page 2 brings 10, so notifyItemRangeInserted(10, 10).
                int oldSize = collectAdapter.list.size();
                if (pageNo == 1) {
                    collectAdapter.setList(bean.getData().getList());
                    collectAdapter.notifyDataSetChanged();
                } else {
                    collectAdapter.addList(bean.getData().getList());
                    collectAdapter.notifyItemRangeInserted(oldSize, collectAdapter.list.size() - oldSize);
                }
                // Compared against the list size with this page: load-more stops once the total is
                // shown, until a refresh brings fewer.
                refreshLayout.setNoMoreData(bean.getData().getTotal() <= collectAdapter.list.size());
                // Shows or clears the empty-state image after the list changes.
                setBg();
                // Set again on every page; the click looks up the id by position in the list at
                // the time of the click.
                collectAdapter.setOnItemClickListener(new NovelCollectAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        startActivity(new Intent(NovelCollectActivity.this, NovelDetailsActivity.class).putExtra("id", collectAdapter.list.get(position).getId()));
                    }
                });
            }
        });

    }

    @Override
    public void bookDeteleFavorite(ResultBean bean, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a data value of exactly "true" changes the list; anything else leaves it as
                // it is.
                if (bean.getData().equals("true")) {
                    if (position == -1) {
                        // Deleting while walking the list shifts later items down, so i is stepped
                        // back to recheck the same index. Example: [A*, B*, C] removes A at i=0,
                        // rechecks 0 and removes B, then keeps C.
                        for (int i = 0; i < collectAdapter.list.size(); i++) {
                            NovelBean novelBean = collectAdapter.list.get(i);
                            if (novelBean.isSelect()) {
                                collectAdapter.list.remove(novelBean);
                                i--;
                            }
                        }
                        collectAdapter.notifyDataSetChanged();
                    } else {
                        collectAdapter.list.remove(position);
                        collectAdapter.removeItem(position);
                    }
                    // A delete can empty the list, so the empty image is rechecked.
                    setBg();
                }
            }
        });


    }

    @Override
    public void bookBookLovely(NovelListBean bean) {
        // With no data it returns early and the recommendation grid keeps what it showed before.
        if (bean.getData() == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                novelLikeAdapter.setList(bean.getData());
                novelLikeAdapter.notifyDataSetChanged();
                novelLikeAdapter.setOnItemClickListener(new NovelLikeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        startActivity(new Intent(NovelCollectActivity.this, NovelDetailsActivity.class).putExtra("id", novelLikeAdapter.list.get(position).getId()));
                    }
                });
            }
        });


    }

    /**
     * Resource 0 clears the image while items exist; an empty list shows the empty illustration.
     */
    private void setBg() {
        if (collectAdapter.list.size() > 0) {
            bg_img.setImageResource(0);
        } else {
            bg_img.setImageResource(R.drawable.ic_empty);
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage("是否删除收藏");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Collects the ids of all selected items at the moment the user confirms.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < collectAdapter.list.size(); i++) {
                    if (collectAdapter.list.get(i).isSelect()) {
                        list.add(collectAdapter.list.get(i).getId());
                    }
                }

                // ArrayList.toString sends the ids as "[id1, id2]"; with nothing selected it sends
                // "[]". The -1 routes the answer to the batch branch of bookDeteleFavorite.
                presenter.getBookDeteleFavorite(list.toString(), -1);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_collect;
    }
}
