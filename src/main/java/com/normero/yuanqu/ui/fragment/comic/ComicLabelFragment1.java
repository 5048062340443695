/*
 * Shows the first comic tab as a single-column list fed by ComicLabel1Presenter. initListener asks
 * for the list once at start and again on each pull-to-refresh, and the presenter answers through
 * homeSelectedList or fail. A reply is applied on the UI thread, replacing the adapter data and
 * wiring item clicks to the detail screen, the category screen and MainActivity's native ads.
 * Failure codes either request a new token or open the error screen and finish the tracked
 * activities.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicSelectListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.ComicLabel1Presenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.ComicLabelAdapter1;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ComicLabelFragment1 extends BaseFragment implements View.OnClickListener, ComicLabel1Presenter.Comiclabel1View {

    private RecyclerView recyclerView;
    private ComicLabelAdapter1 comicLabelAdapter1;
    private GridLayoutManager gridLayoutManager;
    private ComicLabel1Presenter presenter;
    private ClassicsHeader classicsHeader;
    private RefreshLayout refreshLayout;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comic1, container, false);
    }

    public ComicLabelFragment1() {
        // Required empty public constructor
    }

    @Override
    public void initView(View rootView) {
        // The presenter holds this fragment as its view, so it must exist before initListener
        // triggers the first request.
        presenter = new ComicLabel1Presenter(this, getActivity());
        recyclerView = rootView.findViewById(R.id.recyclerView);
        classicsHeader = rootView.findViewById(R.id.classicsHeader);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        comicLabelAdapter1 = new ComicLabelAdapter1(getActivity());
        // A span count of 1 makes the grid behave as a vertical single-column list.
        gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(comicLabelAdapter1);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getHomeSelectedList();
                // The refresh animation is closed 500 ms later whether or not the reply has
                // arrived.
                refreshLayout.finishRefresh(500);
            }
        });
        classicsHeader.setEnableLastTime(false);
        // First load; the result comes back through homeSelectedList or fail.
        presenter.getHomeSelectedList();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void homeSelectedList(ComicSelectListBean bean) {
        // A null reply is dropped, leaving the current list and the loading dialog untouched.
        if (bean == null) {
            return;
        }
        // The activity is taken once: the fragment may be detached before the reply comes, or
        // before the posted work runs.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each reply replaces the whole list and registers the click listener on the
                // adapter again.
                activity.loadingDialog.dismiss();
                comicLabelAdapter1.setData(bean.getData());
                comicLabelAdapter1.notifyDataSetChanged();
                comicLabelAdapter1.setOnItemClickListener(new ComicLabelAdapter1.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int vpPosition, int position, String id) {
                        // Opens the detail screen with the item's id and a fixed click-source tag.
                        getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class).putExtra("id", id)
                                .putExtra("clickSource", "精选"));
                    }

                    @Override
                    public void onClick(View view, int position) {
                        getActivity().startActivity(new Intent(getActivity(), ComicClassActivity.class));
                    }

                    // Passes the ad slot layout to MainActivity's native-ad loader with the
                    // argument 1.
                    @Override
                    public void showAds(RelativeLayout layout) {
                        ((MainActivity) getActivity()).showNativeAds(layout, 1);
                    }
                });
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void fail(int code, String message) {
        // Codes other than 5003, 5004 and 5005 are ignored, and message is not used.
        switch (code) {
            case 5003:
            case 5004:
                //重新请求Token
                ((MainActivity) getActivity()).toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, Contast.CHANNEL);
                break;
            case 5005:
                //打开错误页并关闭所有Activity
                startActivity(new Intent(getActivity(), ErrorActivity.class));
                // Finishes every activity in the application's tracked list after the error screen
                // has been started.
                for (int i = 0; i < myApplication.activityList.size(); i++) {
                    myApplication.activityList.get(i).finish();
                }
                break;
        }
    }

}
