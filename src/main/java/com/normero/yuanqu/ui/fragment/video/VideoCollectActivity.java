/*
 * Shows the videos the user follows in a three-column grid, loaded twelve at a time. pageNo drives
 * every request: refresh and reloadData set it to 1, and load-more increments it.
 * findVideoCollectList reads it to replace the adapter's data on page 1 or to append otherwise. A
 * tapped cell opens VideoDetailsActivity with the video's id under "videoId".
 */
package com.normero.yuanqu.ui.fragment.video;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoTotalListBean;
import com.normero.yuanqu.presenter.VideoCollectPresenter;
import com.normero.yuanqu.ui.adapter.video.VideoListAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The dramas the user follows, a page of 12 at a time; a tap opens the video.
 */
public class VideoCollectActivity extends ToolsActivity implements VideoCollectPresenter.VideoCollectView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private VideoListAdapter videoListAdapter;
    private VideoCollectPresenter presenter;
    /**
     * pageNo counts from 1 and is read by the callback, so it must be set before each request.
     */
    private int pageNo = 1, pageSize = 12;

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.collect));
        presenter = new VideoCollectPresenter(this, this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void initAttr() {
        videoListAdapter = new VideoListAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(videoListAdapter);
        videoListAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(VideoCollectActivity.this, VideoDetailsActivity.class)
                        .putExtra("videoId", videoListAdapter.list.get(position).getId()));
            }
        });
    }

    @Override
    public void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1, so the callback replaces the grid.
                pageNo = 1;
                presenter.getFindVideoCollectList(pageNo, pageSize);
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is chosen before the request, so the callback appends it.
                pageNo++;
                presenter.getFindVideoCollectList(pageNo, pageSize);
                refreshlayout.finishLoadMore();
            }
        });
        // The first page loads when the screen opens.
        presenter.getFindVideoCollectList(pageNo, pageSize);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_video_collect;
    }

    @Override
    public void reloadData() {
        pageNo = 1;
        presenter.getFindVideoCollectList(pageNo, pageSize);
    }

    @Override
    public void findVideoCollectList(VideoTotalListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // Page 1 replaces the data and any later page is added after it.
                if (pageNo == 1)
                    videoListAdapter.setData(bean.getData().getList());
                else
                    videoListAdapter.addData(bean.getData().getList());
                // The whole grid is redrawn, even when a page is only appended.
                videoListAdapter.notifyDataSetChanged();
                // Load-more turns off once the rows held reach the server's total, for example 24
                // held of 24. With 12 of 30 it stays on.
                refreshLayout.setNoMoreData(videoListAdapter.list.size() >= bean.getData().getTotal());
            }
        });
    }
}
