/*
 * Shows a vertical, swipeable feed of short videos, with one VideoPlayFragment page for each item
 * the video home request returns. initView creates the presenter, initListener asks it for the
 * list, and videoHome, the presenter's callback, builds the pages on the UI thread and attaches
 * the adapter and a page callback. The callback starts the selected page and pauses its two
 * neighbours. For users whose VIP expiry has passed, it also shows an interstitial ad on every
 * fifth selection. fail reacts to specific result codes, either by requesting a new token or by
 * closing every tracked activity behind an error screen.
 */
package com.normero.yuanqu.ui.fragment.video;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoListBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.VideoPresenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.ComicLabelViewPagerAdapter;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements VideoPresenter.VideoView {
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ComicLabelViewPagerAdapter comicLabelViewPagerAdapter;
    private ViewPager2 viewPager;
    private RelativeLayout adsView;
    private VideoPresenter presenter;
    /**
     * page holds the last selected index and is reused when scrolling settles; isAdsShow counts
     * page selections since the last ad.
     */
    private int page,isAdsShow;

    @Override
    public void initListener() {
        presenter.getVideoHome();
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void initView(View view) {
        presenter = new VideoPresenter(this,getActivity());
        viewPager = view.findViewById(R.id.viewPager);
        adsView = view.findViewById(R.id.adsView);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }

    /*读取首页视频列表*/
    @Override
    public void videoHome(VideoListBean bean) {
        // Pages and the adapter are built inside runOnUiThread, so this callback may arrive on any
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each item gets its own page in list order. Items are appended to fragments, so a
                // page index equals its item index only while the list starts empty.
                for(int i=0;i<bean.getData().size();i++){
                    VideoPlayFragment fragment = new VideoPlayFragment();
                    fragment.setPosition(i);
                    fragment.setData(bean.getData().get(i));
                    fragment.setPlayListener(new VideoPlayFragment.PlayListener() {
                        @Override
                        public void playComplete(VideoPlayFragment videoPlayFragment) {
                            // On the last page the feed stays put. Otherwise the next page is
                            // shown without a scroll animation, and its onPageSelected then starts
                            // it.
                            if(viewPager.getCurrentItem()<fragments.size()-1){
                                viewPager.setCurrentItem(viewPager.getCurrentItem()+1,false);
                            }
                        }
                    });
                    fragments.add(fragment);
                }
                comicLabelViewPagerAdapter = new ComicLabelViewPagerAdapter(getActivity().getSupportFragmentManager(),getLifecycle(),fragments);
                viewPager.setAdapter(comicLabelViewPagerAdapter);
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Ads are counted only when user info is loaded and the VIP expiry time
                        // lies before now. Example: such a user who swipes through five pages sees
                        // the ad on the fifth, and the counter restarts from zero.
                        if(myApplication.userInfoBean!=null){
                            long time = TimeUtils.getDate(myApplication.userInfoBean.getData().getShortDramaVipExpiry());
                            if(time < System.currentTimeMillis()){
                                isAdsShow++;
                                if(isAdsShow==5){
                                    isAdsShow=0;
                                    ((MainActivity)getActivity()).showInsertAds();
                                }
                            }
                        }
                        // Starts the chosen page and pauses the pages directly before and after
                        // it; the bounds checks skip a missing neighbour at either end of the
                        // list.
                        page = position;
                        ((VideoPlayFragment)fragments.get(position)).setPlay();
                        if(position>0){
                            ((VideoPlayFragment)fragments.get(position-1)).pause();
                        }
                        if(position<fragments.size()-1){
                            ((VideoPlayFragment)fragments.get(position+1)).pause();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                        // Pauses the neighbours again once scrolling has settled, using the index
                        // that onPageSelected saved.
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            if(page>0){
                                ((VideoPlayFragment)fragments.get(page-1)).pause();
                            }
                            if(page<fragments.size()-1){
                                ((VideoPlayFragment)fragments.get(page+1)).pause();
                            }
                        }
                    }
                });
            }
        });
    }

    /*失败Code,msg*/
    @Override
    public void fail(int code, String msg) {
        // Codes 5003 and 5004 ask the host activity's presenter for a new token, passing the
        // device id, maker, model and channel. Codes other than these and 5005 are ignored.
        if(code==5003||code==5004){
            ((MainActivity)getActivity()).toolsPresenter.getToken(EquipmentInfo.getUUID(),Build.MANUFACTURER, Build.MODEL,Contast.CHANNEL);
        }else if(code==5005){
            // Opens the error screen and then finishes each activity in the app-wide list;
            // startActivity only queues the launch, so the new screen is not among those finished.
            startActivity(new Intent(getActivity(),ErrorActivity.class));
            for(int i=0;i<myApplication.activityList.size();i++){
                myApplication.activityList.get(i).finish();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the current page is paused when the feed is hidden. The empty check keeps
        // getCurrentItem from indexing a list that the home request has not filled yet.
        if(hidden && !fragments.isEmpty()){
            ((VideoPlayFragment)fragments.get(viewPager.getCurrentItem())).pause();
        }
    }
}
