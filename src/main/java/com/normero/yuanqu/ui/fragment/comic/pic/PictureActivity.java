/*
 * Shows picture albums in a two-column grid and, after a tap, one album's pictures in a single
 * column inside the same RecyclerView. Which level is on screen is known only from the adapter the
 * RecyclerView holds. coimgImages swaps in imageAdapter with a linear layout, and back swaps
 * albumAdapter and the grid back in. Both adapters are built once and keep their lists, so
 * returning to the albums sends no new request.
 */
package com.normero.yuanqu.ui.fragment.comic.pic;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.PictureListBean;
import com.normero.yuanqu.presenter.PicturePresenter;
import com.normero.yuanqu.ui.adapter.PictureAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.utils.ToastUtil;

/**
 * The comic-VIP picture section: a grid of albums; an album opens its pictures in the same
 * list, and back returns to the albums.
 */
public class PictureActivity extends ToolsActivity implements PicturePresenter.PictureView {
    private RecyclerView recyclerView;
    private PictureAdapter albumAdapter, imageAdapter;
    private PicturePresenter presenter;

    @Override
    public void initVar() {
        presenter = new PicturePresenter(this, this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_picture;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        albumAdapter = new PictureAdapter(this, R.layout.item_picture_list);
        imageAdapter = new PictureAdapter(this, R.layout.item_picture_details);
        // The album level is set up first, before any data arrives.
        showAlbums();
    }

    @Override
    public void initAction() {
        albumAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The album's id is sent to the server, and its pictures come back through
                // coimgImages.
                presenter.getCoimgImages(albumAdapter.list.get(position).getId());
            }
        });
        presenter.getCoimgHome();
    }

    @Override
    public void reloadData() {
        presenter.getCoimgHome();
    }

    private void showAlbums() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void onBackPressed() {
        // Comparing the held adapter tells the two levels apart. On the picture level, back
        // returns to the albums instead of closing the screen.
        if (recyclerView.getAdapter() == imageAdapter) {
            showAlbums();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void coimgHome(PictureListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                albumAdapter.setList(bean.getData());
                albumAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void coimgImages(PictureListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageAdapter.setList(bean.getData());
                // The layout manager is replaced along with the adapter because pictures are
                // listed in one column rather than in the album grid.
                recyclerView.setLayoutManager(new LinearLayoutManager(PictureActivity.this, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(imageAdapter);
            }
        });
    }

    @Override
    public void fail(int code, String msg) {
        // The base class handles every failure first, and the toast below only adds to that
        // handling.
        super.fail(code, msg);
        // 510: the comic VIP has run out since the section was opened.
        if (code == 510) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMessage(msg);
                }
            });
        }
    }
}
