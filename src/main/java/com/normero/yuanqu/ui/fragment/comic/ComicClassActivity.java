/*
 * Filters comics by tag, serial state and order, and pages through the matching results in a
 * three-column grid. Startup first fetches the filter options. comicComicClass fills the three
 * radio rows from that reply and loads page 1. After that, a change in any row, a pull to refresh
 * or a load more calls load with the checked values. Both presenter callbacks move their work to
 * the UI thread. pageNo decides the result: 1 replaces the grid, and any higher page appends to
 * it.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicClassLabelListBean;
import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.presenter.ComicClassPresenter;
import com.normero.yuanqu.ui.adapter.ComicContentAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 分类: three filter rows (tag, serial state, order) over a paged grid of comics.
 */
public class ComicClassActivity extends ToolsActivity implements ComicClassPresenter.ComicClassView {
    private RadioGroup rg1, rg2, rg3;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ComicContentAdapter adapter;
    private ComicClassPresenter presenter;
    /**
     * The page to request next. It is reset to 1 by refresh, by a filter change and when the
     * options arrive, and incremented by load more.
     */
    private int pageNo = 1;
    /**
     * Six comics per request, which fills two rows of the three-column grid.
     */
    private int pageSize = 6;

    @Override
    public void initVar() {
        presenter = new ComicClassPresenter(this, this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_comic_class;
    }

    @Override
    public void initView() {
        rg1 = findViewById(R.id.rg1);
        rg2 = findViewById(R.id.rg2);
        rg3 = findViewById(R.id.rg3);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        adapter = new ComicContentAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                load();
                // The spinner is closed at once, before the reply arrives; the grid is replaced
                // later, in comicComicClassPage.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so load asks for the next page. The reply then
                // takes the append branch because pageNo is above 1.
                pageNo++;
                load();
                refreshLayout.finishLoadMore();
            }
        });
        adapter.setOnItemClickListener(new ComicContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's public list, which holds every page loaded so
                // far.
                startActivity(new Intent(ComicClassActivity.this, ComicContentActivity.class)
                        .putExtra("id", adapter.list.get(position).getId())
                        .putExtra("clickSource", "分类"));
            }
        });
        presenter.getComicComicClass();
    }

    @Override
    public void reloadData() {
        // Starts again from the options request, so a reload rebuilds the filter rows and then
        // loads page 1.
        presenter.getComicComicClass();
    }

    private void load() {
        // The arguments go in this order: serial state (rg2), sort order (rg3), then tag (rg1).
        // This follows comicComicClass, which fills rg1 from getClassId, rg2 from getSerialize and
        // rg3 from getSort.
        presenter.getComicComicClassPage(pageNo, pageSize, value(rg2), value(rg3), value(rg1));
    }

    /** The value of the checked option of a row; "" is 全部. */
    private String value(RadioGroup group) {
        // With nothing checked, the id is -1 (View.NO_ID) and findViewById returns null, which
        // gives "".
        RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
        return button == null ? "" : (String) button.getTag();
    }

    /** Fills a row, with 全部 ("") first when all is set, checks its first option and reloads page 1 on a change. */
    private void setOptions(RadioGroup group, boolean all, List<String> values) {
        // The listener is removed first, so clearing the row and checking its first option do not
        // each trigger a load. It is attached again only after the check.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        if (all) {
            addOption(group, "全部", "");
        }
        for (String value : values) {
            addOption(group, value, value);
        }
        // Checks the first child: 全部 when all is true, otherwise the first value. The row needs at
        // least one option for getChildAt(0) to exist.
        group.check(group.getChildAt(0).getId());
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pageNo = 1;
                load();
            }
        });
    }

    private void addOption(RadioGroup group, String text, String value) {
        RadioButton button = new RadioButton(this);
        // RadioGroup tracks and checks buttons by id, so each button needs its own generated id
        // for check and getCheckedRadioButtonId to work.
        button.setId(View.generateViewId());
        button.setText(text);
        button.setTag(value);
        group.addView(button);
    }

    @Override
    public void comicComicClass(ComicClassLabelListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // rg3 gets no 全部 option, so its first sort value starts out checked.
                setOptions(rg1, true, bean.getData().getClassId());
                setOptions(rg2, true, bean.getData().getSerialize());
                setOptions(rg3, false, bean.getData().getSort());
                // All three rows are filled before load, so load reads a checked value from each
                // of them.
                pageNo = 1;
                load();
            }
        });
    }

    @Override
    public void comicComicClassPage(ComicTotalListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // The count before appending, used as the start of the inserted range.
                int size = adapter.list.size();
                if (pageNo == 1) {
                    adapter.setList(bean.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addList(bean.getData().getList());
                    // For example, with 6 comics shown and a page of 6 added, this reports 6 items
                    // inserted at 6, so only the new cells are bound.
                    adapter.notifyItemRangeInserted(size, adapter.list.size() - size);
                }
                // Load more stops once the grid holds as many comics as the reply's total. For
                // example, a total of 14 at pageSize 6 stops after page 3, with 6 + 6 + 2 = 14
                // shown.
                refreshLayout.setNoMoreData(adapter.list.size() >= bean.getData().getTotal());
            }
        });
    }
}
