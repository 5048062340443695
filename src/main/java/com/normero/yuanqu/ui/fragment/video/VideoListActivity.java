/*
 * Shows the video catalogue in a three-column grid, pages through it with pull-to-refresh and
 * load-more, and opens the search, history and collect screens from three buttons. pageNo is the
 * last page asked for: refresh sets it to 1 and load-more adds one. findVideoList, the presenter's
 * callback, replaces the list on page 1 and appends on later pages. initAction sets every listener
 * and then asks for the first page.
 */
package com.normero.yuanqu.ui.fragment.video;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoBean1;
import com.normero.yuanqu.bean.VideoTotalListBean;
import com.normero.yuanqu.presenter.VideoListPresenter;
import com.normero.yuanqu.ui.adapter.video.VideoListAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class VideoListActivity extends ToolsActivity implements VideoListPresenter.VideoListView {
    private RecyclerView recyclerView;
    private TextView search,history,vip;
    private VideoListAdapter videoListAdapter;
    private GridLayoutManager gridLayoutManager;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private ClassicsFooter classicsFooter;
    private VideoListPresenter presenter;
    /**
     * Pages start at 1 and hold twelve items, passed to the presenter as ints. Example: with a
     * server total of 30, pages one to three bring the count to 12, 24 and 30, and at 30 load-more
     * is switched off.
     */
    private int pageNo = 1,pageSize = 12;
    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.videolist));
        presenter = new VideoListPresenter(this,VideoListActivity.this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        classicsHeader = findViewById(R.id.classicsHeader);
        classicsFooter = findViewById(R.id.classicsFooter);
        search = findViewById(R.id.search);
        history = findViewById(R.id.history);
        vip = findViewById(R.id.vip);
    }

    @Override
    public void initAttr() {
        videoListAdapter = new VideoListAdapter(VideoListActivity.this);
        gridLayoutManager = new GridLayoutManager(this,3, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(videoListAdapter);
    }

    @Override
    public void initAction() {
        // Each button opens its screen with startActivity, which leaves this list on the back
        // stack underneath.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoListActivity.this,VideoSearchActivity.class));
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoListActivity.this,VideoHistoryActivity.class));
            }
        });
        vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the field name, the vip button opens VideoCollectActivity.
                startActivity(new Intent(VideoListActivity.this,VideoCollectActivity.class));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                presenter.getFindVideoList(pageNo,pageSize);
                // The refresh spinner closes when the request is sent, not when findVideoList
                // runs.
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, so findVideoList reads the same field and
                // appends the page instead of replacing the list.
                pageNo++;
                presenter.getFindVideoList(pageNo,pageSize);
                refreshLayout.finishLoadMore();
            }
        });
        classicsHeader.setEnableLastTime(false);
        presenter.getFindVideoList(pageNo,pageSize);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    public void reloadData() {
        // Asks again for the page in pageNo. After load-more has reached page 2, a reload fetches
        // page 2 and appends it.
        presenter.getFindVideoList(pageNo,pageSize);
    }

    @Override
    public void findVideoList(VideoTotalListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // Captured before adding, so notifyItemRangeInserted starts at the first new row:
                // with 12 rows shown, a page of 12 announces rows 12 to 23.
                int oldSize = videoListAdapter.list.size();
                if(pageNo==1){
                    videoListAdapter.setData(bean.getData().getList());
                    videoListAdapter.notifyDataSetChanged();
                }else{
                    videoListAdapter.addData(bean.getData().getList());
                    videoListAdapter.notifyItemRangeInserted(oldSize,bean.getData().getList().size());
                }
                // Compares the server total with the count after this page is added. Once the
                // count reaches the total, load-more stops until a refresh brings fewer.
                refreshLayout.setNoMoreData(bean.getData().getTotal()<=videoListAdapter.list.size());

                // Reattached on each response. The tap position indexes the adapter's current
                // list, and the item's id travels to the details screen as videoId.
                videoListAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        VideoBean1 item = videoListAdapter.list.get(position);
                        startActivity((new Intent(VideoListActivity.this,VideoDetailsActivity.class)).putExtra("videoId",item.getId()));
                    }
                });
            }
        });
    }
}
