/*
 * Shows the latest-updates comic tab as a two-column grid, loaded page by page through
 * ComicLabel4Presenter. pageNo starts at 1; pull-to-refresh resets it and load-more increments it
 * before each request. homeLastDate then either replaces the list for page 1 or appends a later
 * page, and turns load-more off once the list reaches the reported total. A scroll listener tracks
 * how far the grid has moved and shows a back-to-top button past 1000 pixels. Failure codes either
 * request a new token or open the error screen and finish the tracked activities.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.ComicLabel4Presenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.ComicLabelAdapter4;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ComicLabelFragment4 extends BaseFragment implements View.OnClickListener, ComicLabel4Presenter.Comiclabel4View {


    private RecyclerView recyclerView;
    private ComicLabel4Presenter comicLabel4Presenter;
    private GridLayoutManager gridLayoutManager;
    /**
     * 1-based number of the latest requested page; homeLastDate reads it to choose between
     * replacing and appending.
     */
    private int pageNo = 1;
    /**
     * Items requested per page, passed unchanged with every request.
     */
    private int pageSize = 12;
    private ComicLabelAdapter4 comicLabelAdapter4;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private ClassicsFooter classicsFooter;
    private LinearLayout top;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comic4, container, false);
    }

    public ComicLabelFragment4() {
        // Required empty public constructor
    }

    @Override
    public void initView(View rootView) {
        comicLabel4Presenter = new ComicLabel4Presenter(this, getActivity());
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        classicsHeader = rootView.findViewById(R.id.classicsHeader);
        classicsFooter = rootView.findViewById(R.id.classicsFooter);
        top = rootView.findViewById(R.id.top);
        comicLabelAdapter4 = new ComicLabelAdapter4(getActivity());
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(comicLabelAdapter4);
        // The first page is requested here, before initListener has set up the refresh and
        // load-more handlers.
        comicLabel4Presenter.getHomeLastDate(pageNo, pageSize);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the list instead of appending to it.
                pageNo = 1;
                comicLabel4Presenter.getHomeLastDate(pageNo, pageSize);
                // Ends the refresh animation without waiting for the reply; the list changes later
                // in homeLastDate.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the first load-more asks for page 2.
                ++pageNo;
                comicLabel4Presenter.getHomeLastDate(pageNo, pageSize);
                // Also closed without waiting; a reply that reaches the total switches load-more
                // off in homeLastDate.
                refreshLayout.finishLoadMore();
            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the first item without a smooth scroll.
                recyclerView.scrollToPosition(0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The distance is held by this listener instance and counted in pixels, down from the
            // top.
            int scrollDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                System.out.println("dx:----" + dx);
                System.out.println("dy:----" + dy);
                // Both branches add dy, so upward moves (negative dy) reduce the total: 800 down
                // then 300 up leaves 500.
                if (dy > 0) {//向下滑动
                    scrollDistance += dy;
                } else if (dy < 0) {//向上滑动
                    scrollDistance += dy;
                    System.out.println("scrollDistance:----" + scrollDistance);
                }
                // The back-to-top button shows only while the net distance is above 1000 pixels,
                // and visibility is set again on every scroll event.
                if (scrollDistance > 1000) {
                    top.setVisibility(View.VISIBLE);
                } else {
                    top.setVisibility(View.GONE);
                }
            }
        });

        classicsHeader.setEnableLastTime(false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void homeLastDate(ComicTotalListBean bean) {
        // The activity is taken once: the fragment may be detached before the reply comes, or
        // before the posted work runs.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingDialog.dismiss();
                // List size before the update, used as the first inserted index: with 12 items and
                // a 12-item page 2, positions 12 to 23 are reported as inserted.
                int positionStart = comicLabelAdapter4.list.size();
                // The branch follows the current pageNo: a first-page or refresh reply replaces
                // the list with a full redraw, and any later page is appended.
                if (pageNo == 1) {
                    comicLabelAdapter4.setData(bean.getData().getList());
                    comicLabelAdapter4.notifyDataSetChanged();
                } else {
                    comicLabelAdapter4.addData(bean.getData().getList());
                    comicLabelAdapter4.notifyItemRangeInserted(positionStart, comicLabelAdapter4.list.size() - positionStart);
                }
                // This compares the total with the list size with this page. With a total of 24
                // and a page size of 12, load-more stops when the second response arrives, until
                // a refresh shows fewer.
                refreshLayout.setNoMoreData(bean.getData().getTotal() <= comicLabelAdapter4.list.size());
                // Set again on each reply; the item is looked up in the adapter's list at click
                // time, so appended items resolve by their current position.
                comicLabelAdapter4.setOnItemClickListener(new ComicLabelAdapter4.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ComicBean comicBean = comicLabelAdapter4.list.get(position);
                        getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class).putExtra("id", comicBean.getId())
                                .putExtra("clickSource", "最新"));
                    }
                });
            }
        });
    }

    @Override
    public void fail(int code, String message) {
        // Only 5003, 5004 and 5005 are acted on; other codes and the message are ignored.
        switch (code) {
            case 5003:
            case 5004:
                //重新请求Token
                ((MainActivity) getActivity()).toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, Contast.CHANNEL);
                break;
            case 5005:
                //打开错误页并关闭所有Activity
                startActivity(new Intent(getActivity(), ErrorActivity.class));
                // Walks the application's tracked activity list and finishes each activity after
                // the error screen has been started.
                for (int i = 0; i < myApplication.activityList.size(); i++) {
                    myApplication.activityList.get(i).finish();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
