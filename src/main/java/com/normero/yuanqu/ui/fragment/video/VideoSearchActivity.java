package com.normero.yuanqu.ui.fragment.video;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoTotalListBean;
import com.normero.yuanqu.presenter.VideoSearchPresenter;
import com.normero.yuanqu.ui.adapter.video.VideoListAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;

/**
 * Video search: the videos whose title holds the typed word (all videos before a search); a tap
 * opens the video.
 */
public class VideoSearchActivity extends ToolsActivity implements VideoSearchPresenter.VideoSearchView {
    private EditText search_et;
    private TextView search_bt;
    private RecyclerView recyclerView;
    private VideoListAdapter videoListAdapter;
    private VideoSearchPresenter presenter;

    @Override
    public void initVar() {
        presenter = new VideoSearchPresenter(this, this);
    }

    @Override
    public void initView() {
        search_et = findViewById(R.id.search_et);
        search_bt = findViewById(R.id.search_bt);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        videoListAdapter = new VideoListAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(videoListAdapter);
        videoListAdapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(VideoSearchActivity.this, VideoDetailsActivity.class)
                        .putExtra("videoId", videoListAdapter.list.get(position).getId()));
            }
        });
    }

    @Override
    public void initAction() {
        search_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getVideoSearchFor(search_et.getText().toString().trim());
            }
        });
        presenter.getVideoSearchFor("");
    }

    @Override
    public int setLayout() {
        return R.layout.activity_video_search;
    }

    @Override
    public void reloadData() {
        presenter.getVideoSearchFor(search_et.getText().toString().trim());
    }

    @Override
    public void videoSearchFor(VideoTotalListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                videoListAdapter.setData(bean.getData().getList());
                videoListAdapter.notifyDataSetChanged();
            }
        });
    }
}
