/*
 * Builds a comic home screen: it finds its views, sets up three ranking pages behind tabs, wires
 * navigation clicks, and then asks ComicLabel2Presenter for four data sets (banner, ranking,
 * module blocks and a paged grid). The presenter answers through the Comiclabel2View callbacks,
 * and each callback moves onto the UI thread before it touches views. The pageNo field is shared
 * by the refresh and load-more listeners and homeWaterFallFlow, which reads it to decide whether a
 * reply replaces the grid or extends it. Scroll offsets go to a LabelAlpha callback that the host
 * registers, and fail reacts to a few server error codes.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.bean.ComicBinnerListBean;
import com.normero.yuanqu.bean.ComicChartListBean;
import com.normero.yuanqu.bean.ComicModuleListBean;
import com.normero.yuanqu.bean.ComicTotalListBean;
import com.normero.yuanqu.bean.DataBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.ComicLabel2Presenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.MainActivity;
import com.normero.yuanqu.ui.adapter.ComicLabelAdapter2;
import com.normero.yuanqu.ui.adapter.ComicLabelViewPagerAdapter;
import com.normero.yuanqu.ui.fragment.comic.pic.PictureActivity;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.TimeUtils;
import com.normero.yuanqu.utils.ToastUtil;
import com.normero.yuanqu.utils.UserManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view. initListener reads the views and fragments that initView stores,
 * so initView has to run first.
 */
public class ComicLabelFragment2 extends BaseFragment implements ComicLabel2Presenter.Comiclabel2View {
    private LinearLayout ranking, vip, collect, classification, top;
    private NestedScrollView nestedScroll;
    private RecyclerView comicRecyclerView;
    private ComicLabelAdapter2 comicLabelAdapter2;
    private GridLayoutManager gridLayoutManager;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private ClassicsFooter classicsFooter;
    private Banner banner;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Tab titles and their pages are matched by index in TabLayoutMediator, so these two lists
     * must stay the same length and order.
     */
    private List<String> tabString = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ComicLabelViewPagerAdapter comicLabelViewPagerAdapter;
    /**
     * Kept as fields so homeMangaRankingList can push data into the same instances that the
     * ViewPager2 adapter holds.
     */
    private ComicChartFragment comicChartFragment1, comicChartFragment2, comicChartFragment3;
    private ComicLabel2Presenter comicLabel2Presenter;
    /**
     * Page of the grid being requested. It starts at 1, is reset to 1 on refresh and is raised by
     * load-more; homeWaterFallFlow treats 1 as "replace".
     */
    private int pageNo = 1;
    /**
     * Sent as a string with every grid request, so each page asks for up to 10 items.
     */
    private int pageSize = 10;
    /**
     * Two included copies of the same module layout. Their children share IDs, so lookups go
     * through each include and not through the root view.
     */
    private LinearLayout include1, include2;
    /**
     * Receives the vertical scroll offset from both scroll listeners; setOnLabelAlpha sets it.
     */
    private LabelAlpha labelAlpha;
    private ImageView banner_img;
    private TextView ranking_all;
    private LinearLayout more1, more2;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here (false); the fragment machinery attaches the returned view.
        return inflater.inflate(R.layout.fragment_comic2, container, false);
    }

    @Override
    public void initView(View view) {
        //添加tabs标题
        tabString.clear();
        // Cleared first because these lists are fields that live as long as the fragment, so
        // building the view again would otherwise add the titles and pages a second time.
        tabString.add("总榜");
        tabString.add("日榜");
        tabString.add("月榜");
        //添加tabs对应的fragment
        fragments.clear();
        // Each chart page gets a different page value (0, 1, 2) that matches its tab index, and it
        // is the only thing that tells the three apart, since all three get the same ranking bean
        // later.
        comicChartFragment1 = new ComicChartFragment();
        comicChartFragment1.page = 0;
        comicChartFragment2 = new ComicChartFragment();
        comicChartFragment2.page = 1;
        comicChartFragment3 = new ComicChartFragment();
        comicChartFragment3.page = 2;
        fragments.add(comicChartFragment1);
        fragments.add(comicChartFragment2);
        fragments.add(comicChartFragment3);
        //presenter实例化
        comicLabel2Presenter = new ComicLabel2Presenter(this, getActivity());
        ranking = view.findViewById(R.id.ranking);
        vip = view.findViewById(R.id.vip);
        collect = view.findViewById(R.id.collect);
        classification = view.findViewById(R.id.classification);
        nestedScroll = view.findViewById(R.id.nestedScroll);
        comicRecyclerView = view.findViewById(R.id.comicRecyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        classicsHeader = view.findViewById(R.id.classicsHeader);
        classicsFooter = view.findViewById(R.id.classicsFooter);
        banner = view.findViewById(R.id.banner);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        // Holds the first module block, which is filled from the "jingping" list; item2 is filled
        // from "xinzuo".
        include1 = view.findViewById(R.id.item1);
        include2 = view.findViewById(R.id.item2);
        top = view.findViewById(R.id.top);
        banner_img=view.findViewById(R.id.banner_img);
        ranking_all = view.findViewById(R.id.ranking_all);
        more1 = view.findViewById(R.id.more1);
        more2 = view.findViewById(R.id.more2);
    }

    @Override
    public void initListener() {
        // The ranking row and the "all" link open the same ranking screen.
        ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicRankingActivity.class));
            }
        });
        ranking_all .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicRankingActivity.class));
            }
        });
        vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry needs a loaded user whose comic VIP expiry, converted by
                // TimeUtils.getDate, is later than the current time in milliseconds. Otherwise
                // only a toast is shown.
                if (myApplication.userInfoBean != null && TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) > System.currentTimeMillis()) {
                    startActivity(new Intent(getActivity(), PictureActivity.class));
                } else {
                    ToastUtil.showMessage("需要开通VIP才能进入");
                }
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicCollectActivity.class));
            }
        });
        classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicClassActivity.class));
            }
        });
        // The back-to-top button is shown only after the scroll listener below sees an offset
        // above 1000, and it returns the scroll view smoothly to the top.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScroll.smoothScrollTo(0, 0);
            }
        });
        more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicClassActivity.class));
            }
        });
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicClassActivity.class));
            }
        });
        //创建recyclerview适配器，调用setLayoutManager改变布局管理器，并传入适配器
        comicLabelAdapter2 = new ComicLabelAdapter2(getActivity());
        //创建网格布局管理器，传入上下文，两列，垂直，不反转
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        // Two columns, so grid items fill left to right, two per row.
        comicRecyclerView.setLayoutManager(gridLayoutManager);
        comicRecyclerView.setAdapter(comicLabelAdapter2);
        //vp2适配器
        comicLabelViewPagerAdapter = new ComicLabelViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        // The adapter gets the child fragment manager and this fragment's lifecycle, so the chart
        // pages belong to this fragment and not to the activity.
        viewPager.setAdapter(comicLabelViewPagerAdapter);
        // Sends every scroll offset to the host, and switches the top button with a threshold of
        // 1000 px: at scrollY 1001 it shows, at 1000 or less it is hidden.
        nestedScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                labelAlpha.alpha(scrollY);
                if (scrollY > 1000) {
                    top.setVisibility(View.VISIBLE);
                } else {
                    top.setVisibility(View.GONE);
                }
            }
        });
        // The grid's own scroll changes also go to the host, through the same callback.
        comicRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                labelAlpha.alpha(scrollY);
            }
        });
        // attach() creates one tab per adapter page and names each by its position in tabString (0
        // gives the first title, and so on).
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabString.get(position));
            }
        }).attach();
        // A pull-to-refresh resets paging and asks again for all four data sets. The spinner is
        // closed right after the requests go out, not when the replies arrive.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Must be reset before the request, because homeWaterFallFlow reads pageNo when
                // the reply comes to choose between replace and append.
                pageNo = 1;
                comicLabel2Presenter.getHomeWaterFallFlow("danman", pageNo + "", pageSize + "");
                comicLabel2Presenter.getHomeRotatingData("danman");
                comicLabel2Presenter.getHomeMangaRankingList("danman");
                comicLabel2Presenter.getHomeModuleData("danman");
                refreshLayout.finishRefresh();
            }
        });
        // Load-more asks only for the next grid page. The counter goes up first, so after the
        // first page the request is for page 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                comicLabel2Presenter.getHomeWaterFallFlow("danman", pageNo + "", pageSize + "");
                refreshLayout.finishLoadMore();
            }
        });
        // Hides the header's last-updated time.
        classicsHeader.setEnableLastTime(false);
        // First load on entry. The grid request uses pageNo, which is still 1 here, so its reply
        // replaces the adapter list.
        comicLabel2Presenter.getHomeRotatingData("danman");
        comicLabel2Presenter.getHomeMangaRankingList("danman");
        comicLabel2Presenter.getHomeModuleData("danman");
        comicLabel2Presenter.getHomeWaterFallFlow("danman", pageNo + "", pageSize + "");
    }

    @Override
    public void homeRotatingData(ComicBinnerListBean bean) {
        // Dismissing the loading dialog assumes the host activity is MainActivity; any other host
        // fails the cast. The activity is taken once: the fragment may be detached before the
        // reply comes, or before the posted work runs.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingDialog.dismiss();
                // Banner slides come from getDataBean(). A tap on a slide opens the comic detail
                // screen with that slide's id and a fixed clickSource label.
                banner.setAdapter(new BannerImageAdapter<DataBean>(bean.getDataBean()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
                        UserManager.getInstance().setImage(data.imageUrl, holder.imageView, 10);
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                                        .putExtra("id", data.id)
                                        .putExtra("clickSource", "瀑布"));
                            }
                        });
                    }
                });
                //设置圆角矩形
                banner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // A 20 px rounded rectangle the size of the view. With clip-to-outline
                        // enabled below, the slides are cut to these corners.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20.0F);
                    }
                });
                banner.setClipToOutline(true);
                banner.addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The page position is used as an index into bean.getData(), so it assumes
                        // the banner pages line up with that list. The selected item's image is
                        // loaded into banner_img.
                        UserManager.getInstance().setImage(bean.getData().get(position).getImgW(),banner_img);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Sets banner_img for the first item straight away. The size check keeps an empty
                // list from failing at get(0).
                if (bean.getData().size() > 0) {
                    UserManager.getInstance().setImage(bean.getData().get(0).getImgW(),banner_img);
                }
                banner.setIndicator(new CircleIndicator(activity));
            }
        });
    }

    @Override
    public void homeMangaRankingList(ComicChartListBean bean) {
        // All three chart pages get the same bean; only the page value set in initView tells them
        // apart.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                comicChartFragment1.getData(bean);
                comicChartFragment2.getData(bean);
                comicChartFragment3.getData(bean);
            }
        });
    }

    @Override
    public void homeModuleData(ComicModuleListBean bean) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These two rows are shown on every reply, whether or not the slots below get
                // filled.
                include1.findViewById(R.id.linearLayout12).setVisibility(View.VISIBLE);
                include1.findViewById(R.id.linearLayout11).setVisibility(View.VISIBLE);
                List<ComicBean> jingping = bean.getData().getJingping();
                // The six slots are filled only when the list has at least 6 items, using indices
                // 5 down to 0. With 5 or fewer items the slots keep whatever they showed before.
                if (jingping.size() > 5) {
                    setModuleData1(jingping, include1.findViewById(R.id.linearLayout6), include1.findViewById(R.id.img6), include1.findViewById(R.id.title6), include1.findViewById(R.id.detile6), 5);
                    setModuleData1(jingping, include1.findViewById(R.id.linearLayout5), include1.findViewById(R.id.img5), include1.findViewById(R.id.title5), include1.findViewById(R.id.detile5), 4);
                    setModuleData1(jingping, include1.findViewById(R.id.linearLayout4), include1.findViewById(R.id.img4), include1.findViewById(R.id.title4), include1.findViewById(R.id.detile4), 3);
                    setModuleData1(jingping, include1.findViewById(R.id.linearLayout3), include1.findViewById(R.id.img3), include1.findViewById(R.id.title3), include1.findViewById(R.id.detile3), 2);
                    setModuleData1(jingping, include1.findViewById(R.id.linearLayout2), include1.findViewById(R.id.img2), include1.findViewById(R.id.title2), include1.findViewById(R.id.detile2), 1);
                    setModuleData1(jingping, include1.findViewById(R.id.linearLayout1), include1.findViewById(R.id.img1), include1.findViewById(R.id.title1), include1.findViewById(R.id.detile1), 0);
                }
                include2.findViewById(R.id.linearLayout12).setVisibility(View.VISIBLE);
                include2.findViewById(R.id.linearLayout11).setVisibility(View.VISIBLE);
                List<ComicBean> xinZuo = bean.getData().getXinzuo();
                if (xinZuo.size() > 5) {
                    setModuleData2(xinZuo, include2.findViewById(R.id.linearLayout6), include2.findViewById(R.id.img6), include2.findViewById(R.id.title6), include2.findViewById(R.id.detile6), 5);
                    setModuleData2(xinZuo, include2.findViewById(R.id.linearLayout5), include2.findViewById(R.id.img5), include2.findViewById(R.id.title5), include2.findViewById(R.id.detile5), 4);
                    setModuleData2(xinZuo, include2.findViewById(R.id.linearLayout4), include2.findViewById(R.id.img4), include2.findViewById(R.id.title4), include2.findViewById(R.id.detile4), 3);
                    setModuleData2(xinZuo, include2.findViewById(R.id.linearLayout3), include2.findViewById(R.id.img3), include2.findViewById(R.id.title3), include2.findViewById(R.id.detile3), 2);
                    setModuleData2(xinZuo, include2.findViewById(R.id.linearLayout2), include2.findViewById(R.id.img2), include2.findViewById(R.id.title2), include2.findViewById(R.id.detile2), 1);
                    setModuleData2(xinZuo, include2.findViewById(R.id.linearLayout1), include2.findViewById(R.id.img1), include2.findViewById(R.id.title1), include2.findViewById(R.id.detile1), 0);
                }
            }
        });
    }

    @Override
    public void homeWaterFallFlow(ComicTotalListBean bean) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The item count is taken before the change, so for an append the inserted range
                // is exactly the new items. For example, with 10 items and a page of 10, this
                // gives notifyItemRangeInserted(10, 10).
                int size = comicLabelAdapter2.list.size();
                // A reply to page 1 (first load or refresh) replaces the whole list. A reply to
                // any later page is appended.
                if (pageNo == 1) {
                    comicLabelAdapter2.setList(bean.getData().getList());
                    comicLabelAdapter2.notifyDataSetChanged();
                } else {
                    comicLabelAdapter2.addList(bean.getData().getList());
                    comicLabelAdapter2.notifyItemRangeInserted(size, comicLabelAdapter2.list.size() - size);
                }
                // Load-more stops when the server's total is no larger than the item count with
                // this page, until a refresh shows fewer.
                refreshLayout.setNoMoreData(bean.getData().getTotal() <= comicLabelAdapter2.list.size());
                // The listener is set again on every reply. It reads the adapter list when the tap
                // happens, so the position always refers to the current list.
                comicLabelAdapter2.setOnItemClickListener(new ComicLabelAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                                .putExtra("id", comicLabelAdapter2.list.get(position).getId())
                                .putExtra("clickSource", "瀑布"));
                    }
                });
            }
        });
    }

    /**
     * Lets the host react to scroll position. y is the scrollY passed on by this fragment's scroll
     * listeners.
     */
    interface LabelAlpha {
        void alpha(int y);
    }

    /**
     * Fills one module slot from list index i and shows it. The click listener keeps the list and
     * i, and reads the item's id only when the slot is tapped.
     */
    private void setModuleData1(List<ComicBean> jingPing, LinearLayout linearLayout, ImageView img, TextView title, TextView detile, int i) {
        linearLayout.setVisibility(View.VISIBLE);
        UserManager.getInstance().setImage(jingPing.get(i).getImgH(), img, 5);
        title.setText(jingPing.get(i).getName());
        detile.setText(jingPing.get(i).getSerialize());
        // Opens the comic detail screen for the item in this slot, using the same fixed
        // clickSource label as the banner and the grid.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                        .putExtra("id", jingPing.get(i).getId())
                        .putExtra("clickSource", "瀑布"));
            }
        });
    }

    /**
     * Does the same as setModuleData1, for the second block's list.
     */
    private void setModuleData2(List<ComicBean> xinZuo, LinearLayout linearLayout, ImageView img, TextView title, TextView detile, int i) {
        linearLayout.setVisibility(View.VISIBLE);
        UserManager.getInstance().setImage(xinZuo.get(i).getImgH(), img, 5);
        title.setText(xinZuo.get(i).getName());
        detile.setText(xinZuo.get(i).getSerialize());
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                        .putExtra("id", xinZuo.get(i).getId())
                        .putExtra("clickSource", "瀑布"));
            }
        });
    }

    @Override
    public void fail(int code, String msg) {
        // Codes 5003 and 5004 make the host MainActivity's toolsPresenter request a token again,
        // using the device UUID, manufacturer, model and channel constant. Other codes do nothing
        // except 5005.
        if (code == 5003 || code == 5004) {
            ((MainActivity) getActivity()).toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, Contast.CHANNEL);
        } else if (code == 5005) {
            // For 5005 the error screen is started first, and then each activity kept in
            // myApplication.activityList is finished.
            startActivity(new Intent(getActivity(), ErrorActivity.class));
            for (int i = 0; i < myApplication.activityList.size(); i++) {
                myApplication.activityList.get(i).finish();
            }
        }
    }

    /**
     * Must be called before the first scroll event, because both scroll listeners call labelAlpha
     * without a null check.
     */
    public void setOnLabelAlpha(LabelAlpha labelAlpha) {
        this.labelAlpha = labelAlpha;
    }
}
