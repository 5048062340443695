/*
 * Draws one ranked chart by inflating a row per comic into a LinearLayout; a tap on a row opens
 * that comic's page. show is called both from getData and from initListener. It draws only when
 * the view exists, a reply has come, and the reply holds a chart at index page.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.bean.ComicChartListBean;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.utils.UserManager;

import java.util.List;

/**
 * One chart tab of a comic home page: the chart at index page of the ranking reply, in rank order.
 * The reply may come before the pager has made this page's view, so it is kept until then.
 */
public class ComicChartFragment extends BaseFragment {
    /** Which chart of the reply this tab shows: 0, 1 or 2. */
    int page;
    private ComicChartListBean bean;
    private LinearLayout rank;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comic_chart, container, false);
    }

    @Override
    public void initView(View rootView) {
        rank = rootView.findViewById(R.id.rank);
    }

    @Override
    public void initListener() {
        show();
    }

    public void getData(ComicChartListBean bean) {
        this.bean = bean;
        show();
    }

    private void show() {
        // Returns without drawing if the view isn't made yet, no reply has come, or the reply has
        // fewer than page + 1 charts. For example, page 2 with a reply of two charts draws
        // nothing.
        if (rank == null || bean == null || bean.getData().size() <= page) {
            return;
        }
        // Clears the rows of an earlier draw, so a second getData replaces the chart instead of
        // appending to it.
        rank.removeAllViews();
        List<ComicBean> chart = bean.getData().get(page);
        for (int i = 0; i < chart.size(); i++) {
            ComicBean comic = chart.get(i);
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_comic_charts, rank, false);
            ((TextView) item.findViewById(R.id.number)).setText(String.valueOf(i + 1));
            UserManager.getInstance().setImage(comic.getImgH(), item.findViewById(R.id.img), 5);
            ((TextView) item.findViewById(R.id.title)).setText(comic.getName());
            ((TextView) item.findViewById(R.id.detile)).setText(comic.getSerialize());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // comic is captured per row, so each row opens its own comic's id, with the
                    // fixed click source "瀑布".
                    getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                            .putExtra("id", comic.getId())
                            .putExtra("clickSource", "瀑布"));
                }
            });
            rank.addView(item);
        }
    }
}
