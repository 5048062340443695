/*
 * Searches comics by keyword and shows a hot-search list until a search is made. On start the
 * presenter fetches the hot searches into hotAdapter. A tap on the search button, or any editor
 * action, sends the trimmed text as a request for page 1 with 30 results. comicSearch then hides
 * the hot block and fills the three-column result grid. Both lists open the same comic page
 * through open, tagged with the source "搜索".
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicListBean;
import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.presenter.ComicSearchPresenter;
import com.normero.yuanqu.ui.adapter.ComicContentAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.utils.ToastUtil;

/**
 * 漫画搜索: the hot searches until a search is made, then the comics whose title holds the
 * keyword.
 */
public class ComicSearchActivity extends ToolsActivity implements ComicSearchPresenter.ComicSearchView {
    private EditText search_et;
    private TextView search_bt;
    private LinearLayout hotLayout;
    private RecyclerView hot, recyclerView;
    private ComicContentAdapter hotAdapter, searchAdapter;
    private ComicSearchPresenter presenter;

    @Override
    public void initVar() {
        presenter = new ComicSearchPresenter(this, this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_comic_search;
    }

    @Override
    public void initView() {
        search_et = findViewById(R.id.search_et);
        search_bt = findViewById(R.id.search_bt);
        hotLayout = findViewById(R.id.hotLayout);
        hot = findViewById(R.id.hot);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        // There are two adapters over two lists. Hot searches use one column and their own row
        // layout, while results use a three-column grid and the constructor that takes no layout.
        hotAdapter = new ComicContentAdapter(this, R.layout.item_search_list);
        hot.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        hot.setAdapter(hotAdapter);
        searchAdapter = new ComicContentAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void initAction() {
        search_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action runs the search, whatever its actionId. Returning true marks
                // the action as handled.
                search();
                return true;
            }
        });
        hotAdapter.setOnItemClickListener(new ComicContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                open(hotAdapter.list.get(position).getId());
            }
        });
        searchAdapter.setOnItemClickListener(new ComicContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                open(searchAdapter.list.get(position).getId());
            }
        });
        presenter.getComicSearchRanking();
    }

    @Override
    public void reloadData() {
        // A reload repeats only the hot-search request and does not repeat a search already shown.
        presenter.getComicSearchRanking();
    }

    private void search() {
        // Only the first 30 matches are requested, and there is no further paging here. The
        // keyword is trimmed, so spaces around it are never sent.
        presenter.getComicSearch(search_et.getText().toString().trim(), 1, 30);
    }

    private void open(String id) {
        startActivity(new Intent(this, ComicContentActivity.class).putExtra("id", id).putExtra("clickSource", "搜索"));
    }

    @Override
    public void comicSearchRanking(ComicListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                hotAdapter.setList(bean.getData());
                hotAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void comicSearch(ComicTotalListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The hot block is hidden on the first result, and nothing here shows it again.
                hotLayout.setVisibility(View.GONE);
                searchAdapter.setList(bean.getData().getList());
                searchAdapter.notifyDataSetChanged();
                // An empty result still replaces the grid, so old results disappear, and a toast
                // then says nothing was found.
                if (bean.getData().getList().isEmpty()) {
                    ToastUtil.showMessage("没有找到相关漫画");
                }
            }
        });
    }
}
