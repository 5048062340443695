/*
 * Lists the user's viewing history in a three-column grid with pull-to-refresh and load-more, and
 * opens a video's details screen when an item is tapped. pageNo tracks the page last requested:
 * refresh resets it to 1 and load-more increments it. findShelfList, the presenter's callback,
 * replaces the adapter's list on page 1 and appends on later pages. initAction requests the first
 * page once both listeners are set.
 */
package com.normero.yuanqu.ui.fragment.video;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoBean1;
import com.normero.yuanqu.bean.VideoTotalListBean;
import com.normero.yuanqu.presenter.VideoHistoryPresenter;
import com.normero.yuanqu.ui.adapter.video.VideoListAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class VideoHistoryActivity extends ToolsActivity implements VideoHistoryPresenter.VideoHistoryView {
    private VideoListAdapter videoListAdapter;
    private SwipeMenuRecyclerView recyclerView;
    private ClassicsHeader classicsHeader;
    private GridLayoutManager gridLayoutManager;
    private VideoHistoryPresenter presenter;
    /**
     * Pages are numbered from 1 and sent to the presenter as strings, ten items at a time.
     */
    private int pageNo = 1,pageSize = 10;
    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.reading_history));
        presenter = new VideoHistoryPresenter(this,VideoHistoryActivity.this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        classicsHeader = findViewById(R.id.classicsHeader);
    }

    @Override
    public void initAttr() {
        videoListAdapter = new VideoListAdapter(VideoHistoryActivity.this);
        gridLayoutManager = new GridLayoutManager(this,3, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void initAction() {
        recyclerView.setAdapter(videoListAdapter);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                presenter.getFindShelfList(""+pageNo,""+pageSize);
                // The refresh indicator closes as soon as the request is sent, not when the data
                // arrives.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNo moves before the request, so findShelfList reads the new number and
                // appends the page instead of replacing the list.
                pageNo++;
                presenter.getFindShelfList(""+pageNo,""+pageSize);
                refreshLayout.finishLoadMore();
            }
        });
        classicsHeader.setEnableLastTime(false);
        presenter.getFindShelfList(""+pageNo,""+pageSize);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_video_history;
    }

    @Override
    public void reloadData() {
        // Re-requests the page held in pageNo, so a reload after page 3 fetches page 3 again, and
        // findShelfList appends it.
        presenter.getFindShelfList(""+pageNo,""+pageSize);
    }

    @Override
    public void findShelfList(VideoTotalListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // The size before adding gives notifyItemRangeInserted its start. Example: with a
                // server total of 23, pages bring the count to 10, 20 and 23, and the third page
                // announces items 20 to 22 and then turns load-more off.
                int oldSize = videoListAdapter.list.size();
                if(pageNo==1){
                    videoListAdapter.setData(bean.getData().getList());
                    videoListAdapter.notifyDataSetChanged();
                }else{
                    videoListAdapter.addData(bean.getData().getList());
                    videoListAdapter.notifyItemRangeInserted(oldSize,bean.getData().getList().size());
                }
                // Once the count with this page reaches the server total, load-more stops until a
                // refresh brings fewer.
                ((RefreshLayout) findViewById(R.id.refreshLayout)).setNoMoreData(bean.getData().getTotal()<=videoListAdapter.list.size());
                // The click listener is set again on each response. The tapped position indexes
                // the adapter's current list, and that item's id goes to the details screen as
                // videoId.
                videoListAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        VideoBean1 item = videoListAdapter.list.get(position);
                        startActivity((new Intent(VideoHistoryActivity.this,VideoDetailsActivity.class)).putExtra("videoId",item.getId()));
                    }
                });
            }
        });
    }
}
