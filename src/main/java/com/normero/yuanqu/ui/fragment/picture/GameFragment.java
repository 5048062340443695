/*
 * Shows the game home screen: a vertical list of home games, a featured game image, and a
 * horizontal row of recently played games, all loaded through GamePresenter. initView creates the
 * presenter and finds the views. initListener attaches the adapters and the pull-to-refresh
 * listener, then requests both lists. Results come back through gameGameHome and
 * iveBeenPlayingRecently, which fill the adapters and bind clicks. Each click opens
 * GameDetailsActivity with the url, gameId, gameScreen and probability extras that activity reads.
 */
package com.normero.yuanqu.ui.fragment.picture;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.GameBean;
import com.normero.yuanqu.bean.GameListBean;
import com.normero.yuanqu.bean.GameTotalListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.GamePresenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.game.GameAdapter;
import com.normero.yuanqu.ui.adapter.game.GameTimeAdapter;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.UserManager;
import com.kwad.sdk.utils.bw;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GameFragment extends BaseFragment implements GamePresenter.GameView {

    private GamePresenter presenter;
    private RecyclerView recyclerViewTime;
    /**
     * The field is reused for both lists and ends up holding the horizontal manager, while each
     * RecyclerView keeps the manager it was given.
     */
    private LinearLayoutManager linearLayoutManager;
    private GameAdapter gameAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private GameTimeAdapter gameTimeAdapter;
    private ImageView recommend;
    private LinearLayout fast_play;


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void initView(View rootView) {

        presenter = new GamePresenter(this, getActivity());

        //注册控件
        recyclerViewTime = rootView.findViewById(R.id.recyclerViewTime);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recommend = rootView.findViewById(R.id.recommend);
        fast_play = rootView.findViewById(R.id.fast_play);
    }

    @Override
    public void initListener() {
        //设置适配器
        gameAdapter = new GameAdapter(getActivity());
        //设置布局管理器
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(gameAdapter);
        //设置适配器
        gameTimeAdapter = new GameTimeAdapter(getActivity());
        //设置布局管理器
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewTime.setLayoutManager(linearLayoutManager);
        recyclerViewTime.setAdapter(gameTimeAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull repeats both requests. finishRefresh runs right after they are issued,
                // not when their results come back.
                presenter.gameGameHome();
                //最近玩过
                presenter.iveBeenPlayingRecently();
                refreshLayout.finishRefresh();
            }
        });


        // First load, using the same two requests as a refresh.
        presenter.gameGameHome();
        //最近玩过
        presenter.iveBeenPlayingRecently();
    }

    @Override
    public void fail(int code, String message) {
        // The host must be a MainActivity, because its toolsPresenter fetches the new token and
        // the cast throws otherwise. Code 5005 opens ErrorActivity and finishes every activity in
        // myApplication.activityList.
        if (code == 5003 || code == 5004) {
            ((MainActivity) getActivity()).toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, Contast.CHANNEL);
        } else if (code == 5005) {
            startActivity(new Intent(getActivity(), ErrorActivity.class));
            for (int i = 0; i < myApplication.activityList.size(); i++) {
                myApplication.activityList.get(i).finish();
            }
        }
    }

    /**
     * gameGameHome
     */
    @Override
    public void gameGameHome(GameTotalListBean bean) {
        // A response without data leaves the current list and the featured image unchanged.
        if (bean.getData() == null) {
            return;
        }
        //获取首页游戏列表结果
        bw.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                gameAdapter.setData(bean.getData().getHome());
                gameAdapter.notifyDataSetChanged();
                // The tapped GameBean's fields become the extras, and the keys must match the ones
                // GameDetailsActivity reads in initVar.
                gameAdapter.setOnItemClickListener(new GameAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int groupPosition, int childPosition, GameBean game) {
                        //跳转游戏详情
                        startActivity(new Intent(getActivity(), GameDetailsActivity.class).putExtra("url", game.getGameUrl()).putExtra("gameId", game.getId()).putExtra("gameScreen", game.getGameScreen()).putExtra("probability", game.getChaProbability()));
                    }
                });

                //加载推荐游戏
                UserManager.getInstance().setImage(bean.getData().getTop().getGameImg(), recommend, 10);
                // The listener captures this response's bean, so it opens the same featured game
                // whose image was just loaded. Each new response binds it again.
                recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转游戏详情
                        startActivity(new Intent(getActivity(), GameDetailsActivity.class).putExtra("url", bean.getData().getTop().getGameUrl()).putExtra("gameId", bean.getData().getTop().getId()).putExtra("gameScreen", bean.getData().getTop().getGameScreen()).putExtra("probability", bean.getData().getTop().getChaProbability()));
                    }
                });
            }
        });

    }

    /**
     * iveBeenPlayingRecently
     */
    @Override
    public void iveBeenPlayingRecently(GameListBean bean) {
        if (bean.getData() == null) {
            return;
        }
        bw.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty list hides the whole fast_play section; otherwise the section is shown
                // and refilled.
                if (bean.getData().size() == 0) {
                    fast_play.setVisibility(View.GONE);
                } else {
                    fast_play.setVisibility(View.VISIBLE);
                    gameTimeAdapter.setData(bean.getData());
                    gameTimeAdapter.notifyDataSetChanged();
                    // position indexes bean.getData(), the same list just given to the adapter, so
                    // a click opens the game in that row.
                    gameTimeAdapter.setOnItemClickListener(new GameTimeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //跳转游戏详情
                            startActivity(new Intent(getActivity(), GameDetailsActivity.class).
                                    putExtra("url", bean.getData().get(position).getGameUrl()).
                                    putExtra("gameId", bean.getData().get(position).getId()).
                                    putExtra("gameScreen", bean.getData().get(position).getGameScreen()).
                                    putExtra("probability", bean.getData().get(position).getChaProbability()));
                        }
                    });
                }
            }
        });

    }


}
