/*
 * Shows a comic ranking for one of three periods, each chosen by its own tab button. Every tab
 * calls select, which stores the period string in type, colours the chosen tab orange and the
 * others grey, and asks the presenter for that ranking. comicMangaRanking then replaces the whole
 * list with the answer. reloadData repeats the request for the stored type, so the last chosen
 * period survives a reload.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicListBean;
import com.normero.yuanqu.presenter.ComicRankingPresenter;
import com.normero.yuanqu.ui.adapter.ComicContentAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;

/**
 * 排行榜: the most read comics overall, this month or today.
 */
public class ComicRankingActivity extends ToolsActivity implements ComicRankingPresenter.ComicRankingView {
    private TextView zong_bt, yue_bt, ri_bt;
    private RecyclerView recyclerView;
    private ComicContentAdapter adapter;
    private ComicRankingPresenter presenter;
    /**
     * This is the period sent to the server: "total", "month" or "day". It starts as "total" to
     * match the first tab.
     */
    private String type = "total";

    @Override
    public void initVar() {
        presenter = new ComicRankingPresenter(this, this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_comic_ranking;
    }

    @Override
    public void initView() {
        zong_bt = findViewById(R.id.zong_bt);
        yue_bt = findViewById(R.id.yue_bt);
        ri_bt = findViewById(R.id.ri_bt);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        adapter = new ComicContentAdapter(this, R.layout.item_comic_ranking);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initAction() {
        zong_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("total", zong_bt);
            }
        });
        yue_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("month", yue_bt);
            }
        });
        ri_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("day", ri_bt);
            }
        });
        adapter.setOnItemClickListener(new ComicContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each row opens the comic's page, tagged with the source "排行".
                startActivity(new Intent(ComicRankingActivity.this, ComicContentActivity.class)
                        .putExtra("id", adapter.list.get(position).getId())
                        .putExtra("clickSource", "排行"));
            }
        });
        // The first load goes through select with the overall tab, so the highlighted tab and the
        // first request agree.
        select(type, zong_bt);
    }

    @Override
    public void reloadData() {
        presenter.getComicMangaRanking(type);
    }

    private void select(String type, TextView button) {
        this.type = type;
        // All three tabs are reset to grey before the chosen one is coloured, so exactly one tab
        // is highlighted at a time.
        zong_bt.setTextColor(getResources().getColor(R.color.black9));
        yue_bt.setTextColor(getResources().getColor(R.color.black9));
        ri_bt.setTextColor(getResources().getColor(R.color.black9));
        button.setTextColor(getResources().getColor(R.color.orange));
        presenter.getComicMangaRanking(type);
    }

    @Override
    public void comicMangaRanking(ComicListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // The ranking is not paged, so each answer replaces the list outright.
                adapter.setList(bean.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
