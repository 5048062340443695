/*
 * Shows one comic's detail page. It asks the presenter for the comic's details and its
 * recommendations, then fills the screen when the presenter calls back through the
 * ComicContentView methods. Each callback switches to the UI thread before it touches views. The
 * details callback caches the ComicDetailsBean in a field that the collect and reading buttons and
 * setDialogData read later, so those handlers rely on details having arrived. Returning from the
 * reader with COMIC_REQUEST_CODE fetches the details again, which refreshes the start/continue
 * reading label and the favourite label.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.bean.ComicDetailsBean;
import com.normero.yuanqu.bean.ComicListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.presenter.ComicContentPresenter;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.ui.adapter.ComicCatalogueAdapter;
import com.normero.yuanqu.ui.adapter.ComicContentAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.NumberUtils;
import com.normero.yuanqu.utils.TimeUtils;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画内容
 */
public class ComicContentActivity extends ToolsActivity implements ComicContentPresenter.ComicContentView {
    private LinearLayout collect;
    private TextView reading;
    private LabelsView label;//标签的控件
    private TextView status;//状态（连载还是完结）的控件
    /**
     * Shows the chapter count as "已更N话". After each details load, a click on it opens
     * ComicContentDialog with every chapter.
     */
    private TextView totle;
    /**
     * recyclerViewCatalogue shows up to the first ten chapters in a horizontal row; recyclerView
     * shows recommended comics in a three-column grid.
     */
    private RecyclerView recyclerViewCatalogue, recyclerView;
    private ComicCatalogueAdapter comicCatalogueAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ComicContentAdapter comicContentAdapter;
    private GridLayoutManager gridLayoutManager;
    private TextView details, details_bt, collect_tv;
    private ImageView share;
    private RelativeLayout adsView;
    private ComicContentPresenter presenter;
    /**
     * Holds the latest result passed to comicUserClicksOnComic and stays null until that first
     * callback. The click handlers and setDialogData dereference it.
     */
    private ComicDetailsBean comicDetailsBean;
    /**
     * comicId and clickSource come from the "id" and "clickSource" intent extras and are sent
     * again with every details request.
     */
    private String comicId;
    private String clickSource;
    /**
     * Request code for the reader opened by the reading button; onActivityResult matches on it to
     * reload the details.
     */
    public static final int COMIC_REQUEST_CODE=97;

    @Override
    public void initVar() {
        presenter = new ComicContentPresenter(this, this);
        comicId = getIntent().getStringExtra("id");
        clickSource = getIntent().getStringExtra("clickSource");
    }

    @Override
    public int setLayout() {
        return R.layout.activity_comic_content;
    }

    @Override
    public void initView() {
        // These lookups must run before initAttr, which attaches layout managers and adapters to
        // the two RecyclerViews found here.
        adsView = findViewById(R.id.adsView);
        collect = findViewById(R.id.collect);
        reading = findViewById(R.id.reading);
        label = findViewById(R.id.label);
        status = findViewById(R.id.status);
        totle = findViewById(R.id.totle);
        recyclerViewCatalogue = findViewById(R.id.recyclerViewCatalogue);
        recyclerView = findViewById(R.id.recyclerView);
        details = findViewById(R.id.details);
        details_bt = findViewById(R.id.details_bt);
        collect_tv = findViewById(R.id.collect_tv);
        share = findViewById(R.id.share);
    }

    @Override
    public void initAttr() {
        comicContentAdapter=new ComicContentAdapter(this);
        gridLayoutManager=new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(comicContentAdapter);
        
        comicCatalogueAdapter = new ComicCatalogueAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerViewCatalogue.setLayoutManager(linearLayoutManager);
        recyclerViewCatalogue.setAdapter(comicCatalogueAdapter);
        //广告
        showNativeAds(adsView,1);
    }

    @Override
    public void initAction() {
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses add or remove from the cached favourite flag, which the two collect
                // callbacks flip only when the server returns "true".
                if (comicDetailsBean.getData().isFavorites()) {
                    // The delete call takes the string form of a list, so an id of "12" is sent as
                    // "[12]".
                    List comicIdList = new ArrayList<>();
                    comicIdList.add(comicId);
                    presenter.getComicDeleteComicCollect(comicIdList.toString());
                } else {
                    presenter.getComicAddComicCollect(comicId);
                }
            }
        });
        reading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty chapter list the click does nothing.
                if (comicDetailsBean.getData().getComicChapter().size() > 0) {
                    String chapterId;
                    // Resumes at the chapter id stored as the shelf entry when there is one;
                    // otherwise starts at the first chapter in list order.
                    if (comicDetailsBean.getData().getComicShelf()!=null){
                        chapterId=comicDetailsBean.getData().getComicShelf();
                    }else {
                        chapterId=comicDetailsBean.getData().getComicChapter().get(0).getChapterId();
                    }
                    // Started for a result so that returning from the reader triggers
                    // onActivityResult and a reload.
                    startActivityForResult(new Intent(ComicContentActivity.this,ComicDetailsActivity.class)
                            .putExtra("comicBean",comicDetailsBean)
                            .putExtra("comicId",comicDetailsBean.getData().getComicInfo().getId())
                            .putExtra("chapterId",chapterId)
                            ,COMIC_REQUEST_CODE);
                }
            }
        });
        details_bt.setOnClickListener(new View.OnClickListener() {
            // The expanded flag lives in this listener, and the description starts collapsed at
            // three lines. Expanding raises the limit to 100 lines, and collapsing sets it back to
            // 3.
            boolean open = false;
            @Override
            public void onClick(View v) {
                if (open) {
                    open = false;
                    details.setMaxLines(3);
                    details_bt.setText("展开");
                } else {
                    open = true;
                    details.setMaxLines(100);
                    details_bt.setText("收起");
                }
            }
        });

        // Both requests go out once the listeners are set. reloadData repeats the same pair.
        presenter.getComicUserClicksOnComic(comicId, clickSource);
        presenter.getComicDetailPageRecommendation(comicId);
    }

    @Override
    public void reloadData() {
        presenter.getComicUserClicksOnComic(comicId, clickSource);
        presenter.getComicDetailPageRecommendation(comicId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the details are fetched again, whatever the resultCode; the recommendations stay as
        // they are.
        if (requestCode==COMIC_REQUEST_CODE){
            presenter.getComicUserClicksOnComic(comicId, clickSource);
        }
    }

    //漫画用户点击漫画接口
    @Override
    public void comicUserClicksOnComic(ComicDetailsBean bean) {
        // Assigned before the null check, so a null result also clears the cached details.
        comicDetailsBean = bean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean != null) {
                    ComicBean info = bean.getData().getComicInfo();
                    // The loading dialog is dismissed only on the non-null path.
                    loadingDialog.dismiss();
                    ((TextView) findViewById(R.id.title)).setText(info.getName());
                    details.setText(bean.getData().getComicInfo().getNotice());
                    // Only the exact text "连载" shows as ongoing; any other value shows as
                    // finished.
                    if (bean.getData().getComicInfo().getSerialize().equals("连载")) {
                        status.setText("连载中");
                    } else {
                        status.setText("已完结");
                    }
                    totle.setText("已更"+bean.getData().getComicChapter().size()+"话");
                    ((TextView) findViewById(R.id.click)).setText(NumberUtils.getWan(info.gettClick()));
                    UserManager.getInstance().setImage(info.getImgW(),findViewById(R.id.bg),0);
                    // A null shelf entry means no reading progress, which matches the reading
                    // button's fallback to the first chapter.
                    if (bean.getData().getComicShelf()==null){
                        reading.setText("开始阅读");
                    }else {
                        reading.setText("继续阅读");
                    }
                    if (bean.getData().isFavorites()) {
                        collect_tv.setText("已收藏");
                    } else {
                        collect_tv.setText("收藏");
                    }
                    label.setLabels(info.getClassId());
                    //初始化章节菜单
                    List<ComicDetailsBean.ComicChapter> list=new ArrayList<>();
                    // count becomes min(size, 10). For example, 25 chapters give 10 preview items
                    // and 4 chapters give 4.
                    int count=10;
                    if (bean.getData().getComicChapter().size()<10){
                        count=bean.getData().getComicChapter().size();
                    }
                    for (int i = 0; i < count; i++) {
                        list.add(bean.getData().getComicChapter().get(i));
                    }
                    comicCatalogueAdapter.setData(list);
                    comicCatalogueAdapter.notifyDataSetChanged();
                    comicCatalogueAdapter.setOnItemClickListener(new ComicCatalogueAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The preview list is the first entries of the full chapter list in
                            // the same order, so position can index the full list. A VIP chapter
                            // is blocked when the parsed expiry time is earlier than now.
                            if (bean.getData().getComicChapter().get(position).isVip() && TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()){
                                showPayVIP();
                            }else {
                                startActivity(new Intent(ComicContentActivity.this, ComicDetailsActivity.class)
                                        .putExtra("comicId", bean.getData().getComicInfo().getId())
                                        .putExtra("comicBean",bean)
                                        .putExtra("chapterId", bean.getData().getComicChapter().get(position).getChapterId()));
                            }

                        }
                    });
                    // Set on every details load and replaces the previous listener, so the dialog
                    // always gets the latest bean.
                    totle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //显示完整章节列表
                            new ComicContentDialog(ComicContentActivity.this,bean).show();
                        }
                    });
                }
            }
        });
    }

    //加入收藏接口
    @Override
    public void comicAddComicCollect(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a data value of exactly "true" counts as success; any other reply leaves
                // the label and the cached flag unchanged.
                if (bean.getData().equals("true")) {
                    collect_tv.setText("已收藏");
                    comicDetailsBean.getData().setFavorites(true);
                }
            }
        });
    }

    //漫画取消收藏
    @Override
    public void comicDeleteComicCollect(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData().equals("true")) {
                    collect_tv.setText("收藏");
                    comicDetailsBean.getData().setFavorites(false);
                }
            }
        });
    }

    //详情页漫画推荐接口
    @Override
    public void comicDetailPageRecommendation(ComicListBean bean) {
        // A null result leaves the grid showing whatever it had before.
        if (bean==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                comicContentAdapter.setList(bean.getData());
                comicContentAdapter.notifyDataSetChanged();
                comicContentAdapter.setOnItemClickListener(new ComicContentAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens another instance of this activity for the tapped comic and tags
                        // the click source as "详情".
                        startActivity(new Intent(ComicContentActivity.this,ComicContentActivity.class)
                                .putExtra("id",bean.getData().get(position).getId())
                                .putExtra("clickSource","详情"));
                    }
                });
            }
        });
    }
    
    /**
     * Fills up to three slots from the first three VIP chapters, in list order. With two VIP
     * chapters, only background and background1 are made visible, and the third slot keeps its
     * current visibility. VIP chapters after the third are ignored. Every slot uses the comic's
     * imgH image with the same argument, 10. Needs comicDetailsBean to be loaded.
     */
    public void setDialogData(LinearLayout background,LinearLayout background1,LinearLayout background2,ImageView cover,ImageView cover1,ImageView cover2,TextView name,TextView name1,TextView name2){
        int index=0;
        for (int i=0;i<comicDetailsBean.getData().getComicChapter().size();i++){
            ComicDetailsBean.ComicChapter chapter=comicDetailsBean.getData().getComicChapter().get(i);
            if (chapter.isVip()){
                index++;
                if (index==1){
                    background.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(comicDetailsBean.getData().getComicInfo().getImgH(),cover,10);
                    name.setText(chapter.getChapterName());
                }else if (index==2){
                    background1.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(comicDetailsBean.getData().getComicInfo().getImgH(),cover1,10);
                    name1.setText(chapter.getChapterName());
                }else if (index==3){
                    background2.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(comicDetailsBean.getData().getComicInfo().getImgH(),cover2,10);
                    name2.setText(chapter.getChapterName());
                }
            }
        }
    }

    /**
     * Both this page and the chapter dialog open PayVIPDialog with the argument 0.
     */
    private void showPayVIP(){
        new PayVIPDialog(this,0).show();
    }
}
