/*
 * Builds a scrolling home screen from four server requests: a banner carousel with a blurred
 * backdrop image, three chart pages in a tabbed ViewPager2, two six-slot module sections, and a
 * two-column grid that loads page by page. initView fills the tab titles and chart fragments and
 * finds every view. initListener uses those fields, so it must run after initView; it wires
 * clicks, adapters, scrolling and refresh, then sends the first four presenter requests. The
 * presenter answers through the Comiclabel3View callbacks, and each callback posts its view work
 * with runOnUiThread. The pageNo field is shared by the refresh listeners and homeWaterFallFlow,
 * which uses it to decide whether to replace or append grid items.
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

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.normero.yuanqu.presenter.ComicLabel3Presenter;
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
 * Acts as the presenter's view. The presenter is built with this fragment and its activity, and
 * calls back homeRotatingData, homeMangaRankingList, homeModuleData, homeWaterFallFlow or fail for
 * each reply.
 */
public class ComicLabelFragment3 extends BaseFragment implements ComicLabel3Presenter.Comiclabel3View{

    private LinearLayout ranking;
    /**
     * include1 and include2 are the two included module sections, each searched later by inner ids
     * such as linearLayout1 to linearLayout6. top is the back-to-top button that the scroll
     * listener shows or hides.
     */
    private LinearLayout vip,collect,classification,include1,include2,top;
    private NestedScrollView nestedScroll;
    private ComicLabelAdapter2 comicLabelAdapter2;
    private RecyclerView comicRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private ClassicsFooter classicsFooter;
    private Banner banner;
    private ImageView banner_img;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * tabString and fragments run in parallel by index: position i takes its tab title from
     * tabString and its page from fragments, so both lists must keep the same length and order.
     */
    private List<String> tabString=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();
    private ComicLabelViewPagerAdapter comicLabelViewPagerAdapter;
    /**
     * These are kept as fields so homeMangaRankingList can pass each reply to all three chart
     * pages after the pager has been built.
     */
    private ComicChartFragment comicChartFragment1,comicChartFragment2,comicChartFragment3;
    private ComicLabel3Presenter comicLabel3Presenter;
    /**
     * pageNo is the 1-based grid page. A refresh resets it to 1 and each load-more adds 1. Both
     * values are sent to the presenter as strings, for example "1" and "10".
     */
    private int pageNo=1,pageSize=10;
    private TextView ranking_all;
    private LinearLayout more1,more2;
    /**
     * Set through setOnLabelAlpha. Both scroll listeners forward their scrollY to it without a
     * null check, so it must be set before the first scroll event.
     */
    private ComicLabelFragment2.LabelAlpha labelAlpha;

    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false: the container supplies only layout parameters, and the
        // fragment system attaches the returned view.
        return inflater.inflate(R.layout.fragment_comic2, container, false);
    }

    @Override
    public void initView(View rootView) {

        // Both lists are cleared before refilling so a second initView, for example after the view
        // is recreated, still leaves three titles and three fragments instead of six of each.
        tabString.clear();
        tabString.add("热度榜");
        tabString.add("畅销榜");
        tabString.add("月票榜");

        fragments.clear();
        comicChartFragment1=new ComicChartFragment();
        // Each chart page's page value, 0, 1 or 2, matches its tab position, so the first tab
        // shows the page set to 0.
        comicChartFragment1.page=0;
        comicChartFragment2=new ComicChartFragment();
        comicChartFragment2.page=1;
        comicChartFragment3=new ComicChartFragment();
        comicChartFragment3.page=2;
        fragments.add(comicChartFragment1);
        fragments.add(comicChartFragment2);
        fragments.add(comicChartFragment3);

        //初始化
        comicLabel3Presenter=new ComicLabel3Presenter(this,getActivity());
        // Every later method reaches views through these fields. If an id were missing from
        // fragment_comic2, findViewById would return null and the listener setup in initListener
        // would throw.
        ranking=rootView.findViewById(R.id.ranking);
        vip=rootView.findViewById(R.id.vip);
        collect=rootView.findViewById(R.id.collect);
        classification=rootView.findViewById(R.id.classification);
        nestedScroll=rootView.findViewById(R.id.nestedScroll);
        comicRecyclerView=rootView.findViewById(R.id.comicRecyclerView);
        refreshLayout=rootView.findViewById(R.id.refreshLayout);
        classicsHeader=rootView.findViewById(R.id.classicsHeader);
        classicsFooter=rootView.findViewById(R.id.classicsFooter);
        banner=rootView.findViewById(R.id.banner);
        viewPager=rootView.findViewById(R.id.viewPager);
        tabLayout=rootView.findViewById(R.id.tabLayout);
        include1=rootView.findViewById(R.id.item1);
        include2=rootView.findViewById(R.id.item2);
        top=rootView.findViewById(R.id.top);
        banner_img=rootView.findViewById(R.id.banner_img);
        ranking_all=rootView.findViewById(R.id.ranking_all);
        more1=rootView.findViewById(R.id.more1);
        more2=rootView.findViewById(R.id.more2);
    }

    @Override
    public void initListener() {
        // ranking and ranking_all are two entry points to the same ComicRankingActivity.
        ranking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicRankingActivity.class));
            }
        });
        ranking_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicRankingActivity.class));
            }
        });
        vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PictureActivity only when user info is loaded and the VIP expiry,
                // converted by TimeUtils.getDate and compared with System.currentTimeMillis, lies
                // strictly in the future. With no user info, or an expiry at or before now, the
                // same toast is shown instead.
                if (myApplication.userInfoBean!=null){
                    if (TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry())>System.currentTimeMillis()){
                        startActivity(new Intent(getActivity(), PictureActivity.class));
                    }else {
                        ToastUtil.showMessage("需要开通VIP才能进入");
                    }
                }else {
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
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the outer NestedScrollView back to the top with animation. The button
                // itself is only visible after the scroll listener passes its threshold.
                nestedScroll.smoothScrollTo(0,0);
            }
        });

        //初始化
        comicLabelAdapter2=new ComicLabelAdapter2(getActivity());
        // Two columns in vertical orientation, not reversed, so grid items fill left then right,
        // row by row.
        gridLayoutManager=new GridLayoutManager(getActivity(),2,GridLayoutManager.VERTICAL,false);
        comicRecyclerView.setLayoutManager(gridLayoutManager);
        comicRecyclerView.setAdapter(comicLabelAdapter2);

        // The adapter gets the child fragment manager and this fragment's lifecycle, so the three
        // chart pages are owned and paused together with this fragment rather than the host
        // activity.
        comicLabelViewPagerAdapter=new ComicLabelViewPagerAdapter(getChildFragmentManager(),getLifecycle(),fragments);
        viewPager.setAdapter(comicLabelViewPagerAdapter);


        //listener
        nestedScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The offset goes to labelAlpha on every scroll step. The top button appears only
                // past 1000 pixels: a scrollY of 1001 shows it, 1000 hides it.
                labelAlpha.alpha(scrollY);
                if (scrollY>1000){
                    top.setVisibility(View.VISIBLE);
                }else {
                    top.setVisibility(View.GONE);
                }
            }
        });
        comicRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The grid's own scroll offset is forwarded too, so labelAlpha gets values from
                // whichever view reports the scroll.
                labelAlpha.alpha(scrollY);
            }
        });
        // The mediator makes one tab per adapter page and labels tab i with tabString.get(i).
        // Without attach() the tabs and pager would not be linked.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabString.get(position));
            }
        }).attach();
        //refresh
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // pageNo is set back to 1 before the request, so homeWaterFallFlow replaces the
                // grid instead of appending. All four sections are requested again, and the
                // spinner is closed right after sending them rather than when replies arrive.
                pageNo=1;
                comicLabel3Presenter.getHomeWaterFallFlow("hanman",pageNo+"",pageSize+"");
                comicLabel3Presenter.getHomeRotatingData("hanman");
                comicLabel3Presenter.getHomeMangaRankingList("hanman");
                comicLabel3Presenter.getHomeModuleData("hanman");
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the request and read again when the reply arrives. For
                // example, from page 1 it becomes 2, "2" is sent, and the reply is appended.
                // finishLoadMore also runs at once, without waiting for that reply.
                pageNo++;
                comicLabel3Presenter.getHomeWaterFallFlow("hanman",pageNo+"",pageSize+"");
                refreshLayout.finishLoadMore();
            }
        });
        more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // more1 and more2 both open the same ComicClassActivity that the classification
                // entry opens.
                startActivity(new Intent(getActivity(),ComicClassActivity.class));
            }
        });
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),ComicClassActivity.class));
            }
        });

        // Hides the last-refresh time in the pull-to-refresh header.
        classicsHeader.setEnableLastTime(false);

        // The first load: banner, charts, modules, then grid page 1. Each reply comes back through
        // its own callback, in whatever order the presenter delivers them.
        comicLabel3Presenter.getHomeRotatingData("hanman");
        comicLabel3Presenter.getHomeMangaRankingList("hanman");
        comicLabel3Presenter.getHomeModuleData("hanman");
        comicLabel3Presenter.getHomeWaterFallFlow("hanman",pageNo+"",pageSize+"");
    }

    @Override
    public void homeRotatingData(ComicBinnerListBean listBean) {
        // The activity is taken once: the fragment may be detached before the reply comes, or
        // before the posted work runs.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The carousel pages come from getDataBean(). Each page loads its image with a
                // corner value of 10 and, on click, opens ComicContentActivity with that entry's
                // id and a clickSource extra.
                banner.setAdapter(new BannerImageAdapter<DataBean>(listBean.getDataBean()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, DataBean data, int position, int size) {
                        //图片加载自己实现
                        UserManager.getInstance().setImage(data.imageUrl,holder.imageView,10);
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                                        .putExtra("id",data.id)
                                        .putExtra("clickSource","瀑布"));
                            }
                        });
                    }
                });
                //圆角，可删除
                banner.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The rounded rectangle covers the whole banner with radius 20. It only
                        // affects drawing because setClipToOutline(true) below clips the content
                        // to it.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 20);
                    }
                });
                banner.setClipToOutline(true);

                banner.addOnPageChangeListener(new OnPageChangeListener(){
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The selected page's position indexes getData(), not getDataBean(), so
                        // the backdrop image banner_img shows getImgW() of the matching entry in
                        // that list.
                        UserManager.getInstance().setImage(listBean.getData().get(position).getImgW(),banner_img);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // onPageSelected has not fired yet for the first page, so the backdrop is set from
                // entry 0 here. The size check skips this when the list is empty.
                if (listBean.getData().size()>0){
                    UserManager.getInstance().setImage(listBean.getData().get(0).getImgW(),banner_img);
                }
                // Uses the activity captured at the start of the callback as the context for the
                // dot indicator.
                banner.setIndicator(new CircleIndicator(activity));
            }
        });
    }

    @Override
    public void homeMangaRankingList(ComicChartListBean listBean) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same reply bean goes to all three chart pages. They differ only in the page
                // value each was given in initView.
                comicChartFragment1.getData(listBean);
                comicChartFragment2.getData(listBean);
                comicChartFragment3.getData(listBean);
            }
        });
    }

    @Override
    public void homeModuleData(ComicModuleListBean listBean) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The header rows linearLayout11 and linearLayout12 of each section are shown on
                // every reply, whatever the list size.
                include1.findViewById(R.id.linearLayout12).setVisibility(View.VISIBLE);
                include1.findViewById(R.id.linearLayout11).setVisibility(View.VISIBLE);
                List<ComicBean> jingPing=listBean.getData().getJingping();
                // Slots are filled only when the list has more than five entries, that is at least
                // six. Entry 0 goes to slot 1 and entry 5 to slot 6. With five or fewer entries
                // the six slots keep whatever state they had before.
                if (jingPing.size()>5){
                    setModuleData1(jingPing,include1.findViewById(R.id.linearLayout6),
                            include1.findViewById(R.id.img6),
                            include1.findViewById(R.id.title6),
                            include1.findViewById(R.id.detile6),5);
                    setModuleData1(jingPing,include1.findViewById(R.id.linearLayout5),
                            include1.findViewById(R.id.img5),
                            include1.findViewById(R.id.title5),
                            include1.findViewById(R.id.detile5),4);
                    setModuleData1(jingPing,include1.findViewById(R.id.linearLayout4),
                            include1.findViewById(R.id.img4),
                            include1.findViewById(R.id.title4),
                            include1.findViewById(R.id.detile4),3);
                    setModuleData1(jingPing,include1.findViewById(R.id.linearLayout3),
                            include1.findViewById(R.id.img3),
                            include1.findViewById(R.id.title3),
                            include1.findViewById(R.id.detile3),2);
                    setModuleData1(jingPing,include1.findViewById(R.id.linearLayout2),
                            include1.findViewById(R.id.img2),
                            include1.findViewById(R.id.title2),
                            include1.findViewById(R.id.detile2),1);
                    setModuleData1(jingPing,include1.findViewById(R.id.linearLayout1),
                            include1.findViewById(R.id.img1),
                            include1.findViewById(R.id.title1),
                            include1.findViewById(R.id.detile1),0);
                }
                include2.findViewById(R.id.linearLayout12).setVisibility(View.VISIBLE);
                include2.findViewById(R.id.linearLayout11).setVisibility(View.VISIBLE);
                // Same rule for the second section: xinzuo entries 0 to 5 fill include2's slots 1
                // to 6 through setModuleData2, and only when at least six entries exist.
                List<ComicBean> xinZuo=listBean.getData().getXinzuo();
                if (xinZuo.size()>5){
                    setModuleData2(xinZuo,include2.findViewById(R.id.linearLayout6),
                            include2.findViewById(R.id.img6),
                            include2.findViewById(R.id.title6),
                            include2.findViewById(R.id.detile6),5);
                    setModuleData2(xinZuo,include2.findViewById(R.id.linearLayout5),
                            include2.findViewById(R.id.img5),
                            include2.findViewById(R.id.title5),
                            include2.findViewById(R.id.detile5),4);
                    setModuleData2(xinZuo,include2.findViewById(R.id.linearLayout4),
                            include2.findViewById(R.id.img4),
                            include2.findViewById(R.id.title4),
                            include2.findViewById(R.id.detile4),3);
                    setModuleData2(xinZuo,include2.findViewById(R.id.linearLayout3),
                            include2.findViewById(R.id.img3),
                            include2.findViewById(R.id.title3),
                            include2.findViewById(R.id.detile3),2);
                    setModuleData2(xinZuo,include2.findViewById(R.id.linearLayout2),
                            include2.findViewById(R.id.img2),
                            include2.findViewById(R.id.title2),
                            include2.findViewById(R.id.detile2),1);
                    setModuleData2(xinZuo,include2.findViewById(R.id.linearLayout1),
                            include2.findViewById(R.id.img1),
                            include2.findViewById(R.id.title1),
                            include2.findViewById(R.id.detile1),0);
                }
            }
        });
    }

    @Override
    public void homeWaterFallFlow(ComicTotalListBean listBean) {
        // The host is cast to MainActivity to reach loadingDialog. A null result, meaning the
        // fragment has been detached, drops the reply.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is closed before the list is touched, on every grid reply.
                activity.loadingDialog.dismiss();
                // The count is taken before the change so the insert range can be computed. For
                // example, with 10 items shown and 10 more appended, notifyItemRangeInserted(10,
                // 10) is called.
                int size=comicLabelAdapter2.list.size();
                // Page 1 replaces the whole list and redraws it. Any later page appends, and only
                // the new range is announced.
                if (pageNo==1){
                    comicLabelAdapter2.setList(listBean.getData().getList());
                    comicLabelAdapter2.notifyDataSetChanged();
                }else {
                    comicLabelAdapter2.addList(listBean.getData().getList());
                    comicLabelAdapter2.notifyItemRangeInserted(size,comicLabelAdapter2.list.size()-size);
                }
                // The total is compared with the count shown with this page: load-more stops once
                // it is reached, until a refresh shows fewer.
                refreshLayout.setNoMoreData(listBean.getData().getTotal()<=comicLabelAdapter2.list.size());

                // The click listener is set again on each reply. It reads comicLabelAdapter2.list
                // at click time, so the position always maps to the current list contents.
                comicLabelAdapter2.setOnItemClickListener(new ComicLabelAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                                .putExtra("id",comicLabelAdapter2.list.get(position).getId())
                                .putExtra("clickSource","瀑布"));
                    }
                });
            }
        });
    }

    /**
     * Shows one slot and fills it from entry i: getImgH() image with corner value 5, name as
     * title, serialize text as detail. The click handler captures the list and i and opens
     * ComicContentActivity with that entry's id. Callers must pass i below the list size.
     */
    private void setModuleData1(List<ComicBean> jingPing,LinearLayout linearLayout,ImageView img,TextView title,TextView detail,int i){
        linearLayout.setVisibility(View.VISIBLE);
        UserManager.getInstance().setImage(jingPing.get(i).getImgH(),img,5);
        title.setText(jingPing.get(i).getName());
        detail.setText(jingPing.get(i).getSerialize());
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                        .putExtra("id",jingPing.get(i).getId())
                        .putExtra("clickSource","瀑布"));
            }
        });
    }

    /**
     * Same steps as setModuleData1, applied to the second section's list: the slot is made
     * visible, filled from entry i, and opens that entry's id on click.
     */
    private void setModuleData2(List<ComicBean> xinZuo,LinearLayout linearLayout,ImageView img,TextView title,TextView detail,int i){
        linearLayout.setVisibility(View.VISIBLE);
        UserManager.getInstance().setImage(xinZuo.get(i).getImgH(),img,5);
        title.setText(xinZuo.get(i).getName());
        detail.setText(xinZuo.get(i).getSerialize());
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), ComicContentActivity.class)
                        .putExtra("id",xinZuo.get(i).getId())
                        .putExtra("clickSource","瀑布"));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only delegates to the superclass; a hide or show does not reload anything here.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void fail(int code,String msg) {
        // 5003 and 5004 trigger a fresh token request through MainActivity's presenter, sending
        // the device UUID, manufacturer, model and the channel Contast.CHANNEL; any other code besides
        // 5005 is ignored.
        if (code==5003||code==5004){
            //token过期
            ((MainActivity)getActivity()).toolsPresenter.getToken(EquipmentInfo.getUUID(),Build.MANUFACTURER,Build.MODEL,Contast.CHANNEL);
        }else if (code==5005){
            // For code 5005, ErrorActivity is started while this fragment is still attached. Then
            // every activity held in myApplication.activityList is finished, the host included.
            startActivity(new Intent(getActivity(), ErrorActivity.class));
            for (int i=0;i<myApplication.activityList.size();i++){
                myApplication.activityList.get(i).finish();
            }
        }
    }


    interface LabelAlpha{
        void alpha(int alpha);
    }
    /**
     * Stores the callback that both scroll listeners call. It takes ComicLabelFragment2's
     * LabelAlpha type, the same type as the field.
     */
    public void setOnLabelAlpha(ComicLabelFragment2.LabelAlpha labelAlpha){
        this.labelAlpha=labelAlpha;
    }
}
