/*
 * Shows one video's chapters as a vertical pager of play fragments, with a catalogue overlay that
 * groups chapters into tabs of 30 and a six-column grid of episode cells. initAction asks the
 * presenter for details. videoClickVideo then builds one fragment per chapter and a page callback.
 * That callback requests the selected chapter's data, and clickVideoChapter uses the reply to
 * start that fragment and rebuild the tabs. The field page ties the pager callback, the
 * play-complete listener and the chapter reply to the chapter on screen. The favourite flag in
 * detailsBean changes only on a successful server reply, and a failure with code 510 opens the pay
 * dialog.
 */
package com.normero.yuanqu.ui.fragment.video;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.VideoDetailsBean;
import com.normero.yuanqu.bean.VideoDetailsChapterListBean;
import com.normero.yuanqu.bean.VideoPlayBean;
import com.normero.yuanqu.presenter.VideoDetailsPresenter;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.ui.adapter.video.VideoCatalogueAdapter;
import com.normero.yuanqu.ui.adapter.video.VideoViewPagerAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.TimeUtils;
import com.normero.yuanqu.utils.UserManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//详情页
public class VideoDetailsActivity extends ToolsActivity implements VideoDetailsPresenter.VideoDetailsView {
    /**
     * Holds one VideoDetailsPlayFragment per chapter, in chapter order, so a pager index equals a
     * chapter index.
     */
    private ViewPager2 viewPager;

    /**
     * catalogue is the episode overlay, and pager swiping is turned off while it is visible.
     */
    private LinearLayout catalogue, catalogue_close, selections_ll;
    private RecyclerView recyclerView;
    private VideoCatalogueAdapter videoCatalogueAdapter;
    private VideoViewPagerAdapter videoViewPagerAdapter;
    /**
     * Filled in videoClickVideo with one fragment per entry of getVideoChapter(), at the same
     * index.
     */
    private List<VideoDetailsPlayFragment> fragments = new ArrayList<>();
    private TabLayout tabLayout;
    private GridLayoutManager gridLayoutManager;
    private TextView title, collection, catalogue_title, status, introduction, selections, content,
            collect, collect_tv;
    private ImageView catalogue_img, collect_img;
    private LinearLayout title_ll;
    private VideoDetailsPresenter videoDetailsPresenter;
    private String videoId, chapterId;
    private VideoDetailsBean detailsBean;
    private RelativeLayout adsView;
    /**
     * Counts page selections made while the user's VIP expiry lies in the past, and returns to 0
     * each time it reaches 5.
     */
    private int isAdsShow;

    @Override
    public void initVar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoDetailsPresenter = new VideoDetailsPresenter(this, this);
        // videoId keys every presenter request made from this screen.
        videoId = getIntent().getStringExtra("videoId");
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
        catalogue = findViewById(R.id.catalogue);
        catalogue_close = findViewById(R.id.catalogue_close);
        recyclerView = findViewById(R.id.recyclerView);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The pages are made anew from each details reply, so after a recreation the pager shows
        // those and not the pages it had before.
        viewPager.setSaveEnabled(false);
        title_ll = findViewById(R.id.title_ll);
        title = findViewById(R.id.title);
        collection = findViewById(R.id.collection);
        catalogue_title = findViewById(R.id.catalogue_title);
        status = findViewById(R.id.status);
        introduction = findViewById(R.id.introduction);
        selections = findViewById(R.id.selections);
        selections_ll = findViewById(R.id.selections_ll);
        content = findViewById(R.id.content);
        collect = findViewById(R.id.collect);
        tabLayout = findViewById(R.id.tabLayout);
        catalogue_img = findViewById(R.id.catalogue_img);
        adsView = findViewById(R.id.adsView);
    }

    @Override
    public void initAttr() {
        videoCatalogueAdapter = new VideoCatalogueAdapter(this);
        // Six columns, and a tab holds at most 30 episodes, so a full tab fills five rows.
        gridLayoutManager = new GridLayoutManager(this, 6, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(videoCatalogueAdapter);
        //设置tab模式
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void initAction() {
        catalogue_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catalogue.setVisibility(View.GONE);
                viewPager.setUserInputEnabled(true);
            }
        });
        // Opening the catalogue disables swiping so drags reach the grid; the close button and an
        // episode click turn swiping back on.
        title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catalogue.setVisibility(View.VISIBLE);
                viewPager.setUserInputEnabled(false);
            }
        });
        // introduction and selections act as two tabs: the one coloured black is active and shows
        // either the description text or the episode grid.
        introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                introduction.setTextColor(getResources().getColor(R.color.black));
                selections.setTextColor(getResources().getColor(R.color.grey));
                content.setVisibility(View.VISIBLE);
                selections_ll.setVisibility(View.GONE);
            }
        });
        selections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                introduction.setTextColor(getResources().getColor(R.color.grey));
                selections.setTextColor(getResources().getColor(R.color.black));
                content.setVisibility(View.GONE);
                selections_ll.setVisibility(View.VISIBLE);
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle favourite state using the flag last stored in detailsBean. The flag only
                // changes once the server reply arrives, and nothing happens before the details do.
                if (detailsBean == null)
                    return;
                if (detailsBean.getData().isFavorites())
                    videoDetailsPresenter.videoClickDeleteCollect(videoId);
                else
                    videoDetailsPresenter.videoClickCollect(videoId);
            }
        });

        // Only the details request starts here; the pager, tabs and playback are all built once
        // its reply reaches videoClickVideo.
        videoDetailsPresenter.getVideoClickVideo(videoId);
    }

    @Override
    public void reloadData() {
        videoDetailsPresenter.getVideoClickVideo(videoId);
    }

    /**
     * Index of the chapter on screen; the play-complete listener and the chapter reply both read
     * it.
     */
    private int page = 0;
    /**
     * Index of the catalogue tab last selected, used to turn a grid cell back into a chapter
     * index.
     */
    private int tabPage = 0;

    /**
     * Parses a tab label "start-end" and fills the grid with one cell per episode. For "61-75"
     * with p = 2 it makes 15 cells named "61" to "75", with VIP flags from chapters 60 to 74, so p
     * must be the tab that produced the label.
     */
    private void setAdapter(String selections, int p) {
        String[] split = selections.split("-");
        int start = Integer.valueOf(split[0]);
        int end = Integer.valueOf(split[1]);
        selectionList.clear();
        for (int i = 0; i < end - start + 1; i++) {
            VideoPlayBean videoPlayBean = new VideoPlayBean();
            videoPlayBean.setName(start + i + "");
            videoPlayBean.setVip(detailsBean.getData().getVideoChapter().get(p * 30 + i).isVip());
            selectionList.add(videoPlayBean);
        }
        videoCatalogueAdapter.setList(selectionList);
        videoCatalogueAdapter.notifyDataSetChanged();
        videoCatalogueAdapter.setTabPage1(tabPage);
        System.out.println(videoCatalogueAdapter.tabPage1 + "-------------------" + videoCatalogueAdapter.tabPage2);
        videoCatalogueAdapter.setOnItemClickListener(new VideoCatalogueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                catalogue.setVisibility(View.GONE);
                viewPager.setUserInputEnabled(true);
                // A grid cell becomes a chapter as tabPage * 30 + position, so cell 4 of tab 2
                // opens chapter 64; the jump is made without smooth scrolling.
                viewPager.setCurrentItem(tabPage * 30 + position, false);
                videoCatalogueAdapter.setPage(position);
                videoCatalogueAdapter.setTabPage2(tabPage);
                videoCatalogueAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reused list that setAdapter clears and refills for each tab.
     */
    List<VideoPlayBean> selectionList = new ArrayList<>();

    /*页码转换*/
    public String getSelections(int i, int size) {
        int start = i * 30;
        int end = start + 30;
        if (end > size)
            end = size;
        return start + 1 + "-" + end;
    }

    /**
     * Linear search for the chapter whose id equals videoShelf. It returns that index, or 0 when
     * nothing matches or the list is empty.
     */
    private int getVideoShelf(VideoDetailsBean detailsBean, String videoShelf) {
        int p = 0;
        for (int i = 0; i < detailsBean.getData().getVideoChapter().size(); i++) {
            if (videoShelf.equals(detailsBean.getData().getVideoChapter().get(i).getId())) {
                p = i;
                break;
            }
        }
        return p;
    }

    @Override
    public void videoClickVideo(VideoDetailsBean videoDetailsBean) {
        // Stored before the UI post, so a collect click that arrives before the post runs already
        // sees the details.
        detailsBean = videoDetailsBean;
        // The details are applied on the UI thread because every step below touches views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                title.setText(detailsBean.getData().getVideoInfo().getTitle() + "·共" + detailsBean.getData().getVideoChapter().size() + "集");
                catalogue_title.setText(detailsBean.getData().getVideoInfo().getTitle());
                status.setText("共" + detailsBean.getData().getVideoChapter().size() + "集");
                content.setText(detailsBean.getData().getVideoInfo().getDesc());
                collect.setText(detailsBean.getData().isFavorites() ? "已追剧" : "追剧");
                UserManager.getInstance().setImage(detailsBean.getData().getVideoInfo().getImage(), catalogue_img, 5);
                // page is still 0 on the first load, so this is the first chapter's id.
                chapterId = videoDetailsBean.getData().getVideoChapter().get(page).getId();
                for (int i = 0; i < videoDetailsBean.getData().getVideoChapter().size(); i++) {
                    VideoDetailsPlayFragment fragment = new VideoDetailsPlayFragment(videoDetailsPresenter);
                    fragment.setPosition(i);
                    fragment.setDetailsData(videoDetailsBean);
                    fragment.setOnVideoDetailsPlayListener(new VideoDetailsPlayFragment.OnVideoDetailsPlayListener() {
                        @Override
                        public void playComplete(VideoDetailsPlayFragment fragment) {
                            // Moves to the next chapter when playback ends. On the last page (page
                            // = size - 1) nothing happens.
                            if (page < fragments.size() - 1)
                                viewPager.setCurrentItem(page + 1, false);
                        }
                    });
                    fragments.add(fragment);
                }
                videoViewPagerAdapter = new VideoViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
                viewPager.setAdapter(videoViewPagerAdapter);
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Ads are counted only when user info is loaded and its short-drama VIP
                        // expiry is earlier than now; every fifth such selection shows an
                        // interstitial.
                        if (myApplication.userInfoBean!=null&&TimeUtils.getDate(myApplication.userInfoBean.getData().getShortDramaVipExpiry()) < System.currentTimeMillis()) {
                            isAdsShow++;
                            if (isAdsShow == 5) {
                                isAdsShow = 0;
                                showInsertAds();
                            }
                        }
                        collection.setText(videoDetailsBean.getData().getVideoChapter().get(position).getTitle());
                        // Pauses the chapter being left before page moves to the new position.
                        fragments.get(page).pause();
                        page = position;
                        //看了的视频
                        chapterId = detailsBean.getData().getVideoChapter().get(page).getId();
                        // This is the only place that requests chapter data, and the reply lands
                        // in clickVideoChapter.
                        videoDetailsPresenter.getClickVideoChapter(videoId, chapterId);
                        // Passes the grid highlight as cell and tab. Position 47 becomes cell 17
                        // of tab 1.
                        videoCatalogueAdapter.setPage(position % 30);
                        videoCatalogueAdapter.setTabPage2(position / 30);
                    }
                });
                // When the details name a last-watched chapter, the pager jumps to it.
                if (videoDetailsBean.getData().getVideoShelf() != null) {
                    page = getVideoShelf(videoDetailsBean, videoDetailsBean.getData().getVideoShelf());
                    viewPager.setCurrentItem(page);
                }
            }
        });
    }

    @Override
    public void clickVideoChapter(VideoDetailsChapterListBean videoDetailsChapterListBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply is applied to whichever fragment page names at the moment it arrives,
                // which is then initialised and started.
                fragments.get(page).setData(videoDetailsChapterListBean.getData().getMyInfo());
                fragments.get(page).initData();
                fragments.get(page).setPlay();
                int size = detailsBean.getData().getVideoChapter().size();
                // The tab count is size / 30 rounded up: 75 chapters give 2.5, so 3 tabs, while 60
                // chapters give exactly 2.
                float ranges = size / 30f;
                tabLayout.removeAllTabs();
                //设置分页数据
                for (int i = 0; i < (int) Math.ceil(ranges); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(getSelections(i, size)));
                }
                // Shows the first tab's episodes by default. tabPage is not changed here.
                setAdapter(tabLayout.getTabAt(0).getText().toString(), 0);//选中默认
                //tab选中监听器
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Selecting a tab stores its index first, because setAdapter and the item
                        // click read tabPage.
                        tabPage = tab.getPosition();//获取page数
                        setAdapter(tab.getText().toString(), tabPage);//更新选集数
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        });
    }

    /*收藏*/
    @Override
    public void videoClickCollect(ResultBean resultBean) {
        // Null data means the server did not confirm, so the label and the flag stay as they were.
        if (resultBean.getData() == null)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                collect.setText("已追剧");
                // The collect click reads this flag to choose between adding and removing the
                // favourite.
                detailsBean.getData().setFavorites(true);
            }
        });
    }

    /*取消收藏*/
    @Override
    public void videoClickDeleteCollect(ResultBean resultBean) {
        if (resultBean.getData() == null)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                collect.setText("追剧");
                // Clearing the flag makes the next collect click send an add request again.
                detailsBean.getData().setFavorites(false);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_video_details;
    }


    @Override
    public void fail(int code, String msg) {
        super.fail(code, msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only code 510 gets extra handling here, a pay dialog; every other code is left
                // to the superclass.
                if (code == 510) {
                    PayVIPDialog payVIPDialog = new PayVIPDialog(VideoDetailsActivity.this, 4);
                    payVIPDialog.show();
                }
            }
        });
    }

    /**
     * Fills up to three dialog slots with the first three VIP chapters, in chapter order, each
     * using the video's cover image. For VIP chapters at indices 5, 6, 7 and 8, the slots get the
     * titles of 5, 6 and 7. Slots without a VIP chapter keep their previous visibility, and
     * detailsBean must already be loaded.
     */
    public void setDialogData(LinearLayout video1, LinearLayout video2, LinearLayout video3,
                              ImageView image1, ImageView image2, ImageView image3,
                              TextView title1, TextView title2, TextView title3) {
        int vipCount = 0;
        for (int i = 0; i < detailsBean.getData().getVideoChapter().size(); i++) {
            VideoDetailsBean.VideoChapter videoChapter = detailsBean.getData().getVideoChapter().get(i);
            if (videoChapter.isVip()) {
                vipCount++;
                if (vipCount == 1) {
                    video1.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(detailsBean.getData().getVideoInfo().getImage(), image1, 10);
                    title1.setText(videoChapter.getTitle());
                } else if (vipCount == 2) {
                    video2.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(detailsBean.getData().getVideoInfo().getImage(), image2, 10);
                    title2.setText(videoChapter.getTitle());
                } else if (vipCount == 3) {
                    video3.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(detailsBean.getData().getVideoInfo().getImage(), image3, 10);
                    title3.setText(videoChapter.getTitle());
                }
            }
        }
    }
}
