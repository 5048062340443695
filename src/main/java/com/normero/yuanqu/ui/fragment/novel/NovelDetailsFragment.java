/*
 * Shows a book's category, serial state and synopsis, followed by a three-column grid of other
 * books. These two sources arrive through separate calls, setData and setListData. Each call
 * stores its bean and calls show, which draws whatever is present once rootView exists and skips
 * any part that is still null. Tapping a suggested book opens a new NovelDetailsActivity for that
 * book's id. After each draw and on resume, fitPager asks the host activity to fit the pager to
 * this tab.
 */
package com.normero.yuanqu.ui.fragment.novel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelBean;
import com.normero.yuanqu.bean.NovelDetailsBean;
import com.normero.yuanqu.bean.NovelListBean;
import com.normero.yuanqu.ui.adapter.novel.NovelLikeAdapter;
import com.normero.yuanqu.ui.tools.BaseFragment;

import java.util.Collections;

/**
 * The book page's "详情" tab: the book's category, state and synopsis, and books the user may like.
 * Data may come before the view exists; it is kept and shown once the view is made.
 */
public class NovelDetailsFragment extends BaseFragment {
    /**
     * The details bean and listBean below may each be null until their setters run.
     */
    private NovelDetailsBean bean;
    private NovelListBean listBean;
    private TextView label;
    private TextView introduction;
    private NovelLikeAdapter likeAdapter;

    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novel_details, container, false);
    }

    @Override
    public void initView(View rootView) {
        label = rootView.findViewById(R.id.label);
        introduction = rootView.findViewById(R.id.introduction);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // The adapter is made together with the view, so it exists before initListener sets its
        // click handler and before show fills it.
        likeAdapter = new NovelLikeAdapter(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(likeAdapter);
    }

    @Override
    public void initListener() {
        likeAdapter.setOnItemClickListener(new NovelLikeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(mContext, NovelDetailsActivity.class).putExtra("id", likeAdapter.list.get(position).getId()));
            }
        });
        show();
    }

    public void setData(NovelDetailsBean bean) {
        this.bean = bean;
        show();
    }

    public void setListData(NovelListBean bean) {
        this.listBean = bean;
        show();
    }

    private void show() {
        // Before the view exists the beans are only stored; initListener calls show again once the
        // view is there.
        if (rootView == null) {
            return;
        }
        if (bean != null) {
            NovelBean info = bean.getData().getBookInfo();
            // The label joins category and serial state with a middle dot, so "Fantasy" and
            // "Ongoing" become "Fantasy·Ongoing".
            label.setText(info.getCategory() + "·" + info.getSerialize());
            introduction.setText(info.getIntro());
        }
        // A list bean with null data is skipped, which leaves the grid as it was.
        if (listBean != null && listBean.getData() != null) {
            likeAdapter.setList(listBean.getData());
            likeAdapter.notifyDataSetChanged();
        }
        fitPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        fitPager();
    }

    /** The pager lies in the page's scroll view: while this tab is shown it takes this tab's full height. */
    private void fitPager() {
        // Only the resumed tab resizes the pager.
        if (!isResumed()) {
            return;
        }
        // The resize is posted to the view's queue rather than run at once.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                NovelDetailsActivity activity = (NovelDetailsActivity) getActivity();
                if (activity != null) {
                    // The activity receives a one-item list holding this tab, together with index
                    // 0.
                    activity.updateHeight(Collections.<Fragment>singletonList(NovelDetailsFragment.this), activity.viewPager, 0);
                }
            }
        });
    }
}
