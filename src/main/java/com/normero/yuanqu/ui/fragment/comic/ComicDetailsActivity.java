/*
 * Displays the pages of one comic chapter as a vertical list and lets the reader move to the
 * previous, next or a chosen chapter, toggle the comic's favorite state, and see ads when the
 * user's comic VIP has expired. The chapter list arrives with the starting intent and is sorted by
 * its sort value, and that value doubles as the 1-based position used to index the list. Every
 * chapter change goes through the presenter's getUserClickOnChapter with a mode code. The position
 * fields sort and chapterId move only when userClickOnChapter receives the result and branches on
 * that mode. A reading record is opened at start and closed in onPause.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicDetailsBean;
import com.normero.yuanqu.bean.ComicDetailsPagerBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.presenter.ComicDetailsPresenter;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.ui.adapter.ComicDetailsAdapter;
import com.normero.yuanqu.ui.adapter.ComicDetailsMenuAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.TimeUtils;
import com.normero.yuanqu.utils.UserManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ComicDetailsActivity extends ToolsActivity implements ComicDetailsPresenter.ComicDetailsView {

    private TextView title;
    private RecyclerView recyclerView;
    private RecyclerView menuRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private ClassicsFooter classicsFooter;
    private LinearLayoutManager linearLayoutManager;
    private ComicDetailsAdapter comicDetailsAdapter;
    private ComicDetailsMenuAdapter comicDetailsMenuAdapter;
    private ComicDetailsPresenter comicDetailsPresenter;
    private View maskLayer;
    private LinearLayout menu;
    private LinearLayout previous;
    private LinearLayout chapter;
    private LinearLayout collect;
    private TextView collect_tv;
    private ImageView collect_img;
    private LinearLayout next;
    private LinearLayout chapterLayout;
    /**
     * Comic data passed in the intent; initVar sorts its chapter list in place, and that same list
     * is shared by the menu adapter, the lookups and setDialogData.
     */
    private ComicDetailsBean comicBean;
    private String comicId;
    /**
     * Id of the chapter currently shown; it starts from the intent and is recomputed from sort
     * after each successful chapter change.
     */
    private String chapterId;
    /**
     * Reading record id returned by the presenter; it stays null until userReadingRecordStart
     * runs.
     */
    private String recordsId;
    /**
     * Sort value of the current chapter, also used as its 1-based index into the sorted chapter
     * list.
     */
    private int sort;
    /**
     * Target sort chosen in the chapter menu; it is copied into sort only when the mode 3 result
     * arrives.
     */
    private int selectSort;
    private RelativeLayout adsView;

    @Override
    public void initVar() {
        comicDetailsPresenter = new ComicDetailsPresenter(this, this);
        Intent intent = getIntent();
        comicBean = (ComicDetailsBean) intent.getExtras().get("comicBean");
        comicId = intent.getStringExtra("comicId");
        chapterId = intent.getStringExtra("chapterId");
        // Sorting must come before getSortNumber and before any indexing by sort - 1; because it
        // reorders the bean's own list, the menu adapter later shows chapters in this order.
        sort(comicBean.getData().getComicChapter());
        // Holds the matching chapter's sort value, or -1 when the intent's chapterId matches no
        // chapter.
        sort = getSortNumber(chapterId);
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        menuRecyclerView = findViewById(R.id.menuRecyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        classicsHeader = findViewById(R.id.classicsHeader);
        classicsFooter = findViewById(R.id.classicsFooter);
        maskLayer = findViewById(R.id.maskLayer);
        menu = findViewById(R.id.menu);
        previous = findViewById(R.id.previous);
        chapter = findViewById(R.id.chapter);
        collect = findViewById(R.id.collect);
        collect_tv = findViewById(R.id.collect_tv);
        collect_img = findViewById(R.id.collect_img);
        next = findViewById(R.id.next);
        chapterLayout = findViewById(R.id.chapterLayout);
        adsView = findViewById(R.id.adsView);
    }

    @Override
    public void initAttr() {
        // Needs comicBean from initVar and the views from initView to be set already.
        if (comicBean.getData().isFavorites()) {
            collect_tv.setText("已收藏");
            collect_img.setImageResource(R.drawable.ic_collect_true);
        } else {
            collect_tv.setText("收藏");
            collect_img.setImageResource(R.drawable.ic_collect_false);
        }
        // Indexing with sort - 1 relies on sort values running 1..n after sorting; for example,
        // sort 3 picks the third chapter's name.
        title.setText(comicBean.getData().getComicChapter().get(sort - 1).getChapterName());
        comicDetailsAdapter = new ComicDetailsAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(comicDetailsAdapter);
        comicDetailsMenuAdapter = new ComicDetailsMenuAdapter(this);
        // The field is reassigned for the menu list, so it ends up holding the menu's manager
        // while the page list keeps the first one.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        menuRecyclerView.setLayoutManager(linearLayoutManager);
        menuRecyclerView.setAdapter(comicDetailsMenuAdapter);
        // Hands over the same list object that was sorted in initVar.
        comicDetailsMenuAdapter.setList(comicBean.getData().getComicChapter());
    }

    @Override
    public void initAction() {
        // Pull-down asks for the previous chapter with mode -1; at the first chapter (sort 1) no
        // lookup is made and the empty string is sent as the id.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                String mChapterId = "";
                if (sort > 1) {
                    mChapterId = getChapterId(sort - 1);
                }
                System.out.println("sort:" + sort);
                System.out.println("chapterId:" + chapterId);
                comicDetailsPresenter.getUserClickOnChapter(comicId, mChapterId, -1);
                // The spinner closes right away, not when the presenter answers.
                refreshLayout.finishRefresh();
            }
        });
        // Pull-up asks for the following chapter with mode 1, which appends its pages below the
        // current ones instead of replacing them; past the last chapter the id stays empty.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                String mChapterId = "";
                if (sort < comicBean.getData().getComicChapter().size()) {
                    mChapterId = getChapterId(sort + 1);
                }
                System.out.println("sort:" + sort);
                System.out.println("chapterId:" + chapterId);
                comicDetailsPresenter.getUserClickOnChapter(comicId, mChapterId, 1);
                refreshLayout.finishLoadMore();
            }
        });
        // Tapping any page shows the reader menu; the adapter's showAds callback requests a native
        // ad for a layout the adapter supplies.
        comicDetailsAdapter.setOnItemClickListener(new ComicDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                menu.setVisibility(View.VISIBLE);
            }

            @Override
            public void showAds(RelativeLayout adsView) {
                showNativeAds(adsView, 1);
            }
        });
        comicDetailsMenuAdapter.setOnItemClickListener(new ComicDetailsMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chapterLayout.setVisibility(View.GONE);
                // Position is 0-based while sort is 1-based, so tapping position 4 records
                // selectSort 5 and requests that row's chapter id with mode 3.
                selectSort = position + 1;
                comicDetailsPresenter.getUserClickOnChapter(comicId, comicBean.getData().getComicChapter().get(position).getChapterId(), 3);
            }
        });
        maskLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
            }
        });
        // The previous button uses mode -1, the same as the pull-down, so both get the same
        // handling in userClickOnChapter.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mChapterId = "";
                if (sort > 1) {
                    mChapterId = getChapterId(sort - 1);
                }
                System.out.println("sort:" + sort);
                System.out.println("chapterId:" + chapterId);
                comicDetailsPresenter.getUserClickOnChapter(comicId, mChapterId, -1);
            }
        });
        chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterLayout.setVisibility(View.VISIBLE);
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored favorite flag decides which request is sent; delete sends the id
                // wrapped in brackets, so comicId 42 becomes "[42]".
                if (comicBean.getData().isFavorites()) {
                    comicDetailsPresenter.getComicDeleteComicCollect("[" + comicId + "]");
                } else {
                    comicDetailsPresenter.getComicAddComicCollect(comicId);
                }
            }
        });
        // The next button uses mode 2, which replaces the page list instead of appending to it as
        // pull-up does.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mChapterId = "";
                if (sort < comicBean.getData().getComicChapter().size()) {
                    mChapterId = getChapterId(sort + 1);
                }
                System.out.println("sort:" + sort);
                System.out.println("chapterId:" + chapterId);
                comicDetailsPresenter.getUserClickOnChapter(comicId, mChapterId, 2);
            }
        });
        chapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapterLayout.setVisibility(View.GONE);
            }
        });
        // The initial load uses mode 0, which keeps sort and chapterId as initVar set them, and it
        // opens a reading record whose id arrives in userReadingRecordStart.
        comicDetailsPresenter.getUserClickOnChapter(comicId, chapterId, 0);
        comicDetailsPresenter.getUserReadingRecordStart(comicId);
    }

    @Override
    public void reloadData() {
        // Re-runs the two requests that end initAction, reloading the current chapter without
        // moving.
        comicDetailsPresenter.getUserClickOnChapter(comicId, chapterId, 0);
        comicDetailsPresenter.getUserReadingRecordStart(comicId);
    }

    @Override
    public void userClickOnChapter(ComicDetailsPagerBean bean, int more) {
        // Results are applied on the UI thread because they touch the adapter, the views and the
        // position fields.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // A banner ad is shown only when user info exists and the comic VIP expiry time is
                // earlier than now; with no user info, no ad is shown.
                if (myApplication.userInfoBean != null) {
                    if (TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()) {
                        showBannerAds(adsView);
                    }
                }
                // Mode 1 appends: sort and chapterId advance by one and only the new rows are
                // announced. For example, 20 existing pages plus a 15-page chapter and its null
                // entry give notifyItemRangeInserted(20, 16).
                if (more == 1) {
                    sort += 1;
                    chapterId = getChapterId(sort);
                    int size = comicDetailsAdapter.list.size();
                    if (myApplication.userInfoBean != null) {
                        if (TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()) {
                            // For users whose VIP has expired, a null entry is added after the
                            // chapter's pages; the same check repeats in each branch.
                            bean.getData().add(null);
                        }
                    }
                    comicDetailsAdapter.addList(bean.getData());
                    comicDetailsAdapter.notifyItemRangeInserted(size, comicDetailsAdapter.list.size() - size);
                } else if (more == -1) {
                    comicDetailsAdapter.list.clear();
                    sort -= 1;
                    chapterId = getChapterId(sort);
                    if (myApplication.userInfoBean != null) {
                        if (TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()) {
                            bean.getData().add(null);
                        }
                    }
                    comicDetailsAdapter.setList(bean.getData());
                    comicDetailsAdapter.notifyDataSetChanged();
                } else if (more == 0) {
                    comicDetailsAdapter.list.clear();
                    if (myApplication.userInfoBean != null) {
                        if (TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()) {
                            bean.getData().add(null);
                        }
                    }
                    comicDetailsAdapter.setList(bean.getData());
                    comicDetailsAdapter.notifyDataSetChanged();
                } else if (more == 2) {
                    comicDetailsAdapter.list.clear();
                    sort += 1;
                    chapterId = getChapterId(sort);
                    if (myApplication.userInfoBean != null) {
                        if (TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()) {
                            bean.getData().add(null);
                        }
                    }
                    comicDetailsAdapter.setList(bean.getData());
                    comicDetailsAdapter.notifyDataSetChanged();
                } else if (more == 3) {
                    comicDetailsAdapter.list.clear();
                    sort = selectSort;
                    chapterId = getChapterId(sort);
                    if (myApplication.userInfoBean != null) {
                        if (TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()) {
                            bean.getData().add(null);
                        }
                    }
                    comicDetailsAdapter.setList(bean.getData());
                    comicDetailsAdapter.notifyDataSetChanged();
                }
                // Runs after every mode so the title follows sort; for an unhandled mode it simply
                // re-shows the current chapter's name.
                title.setText(comicBean.getData().getComicChapter().get(sort - 1).getChapterName());
            }
        });
    }

    @Override
    public void getChapterFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loading dialog closes and a VIP-required toast appears; sort and chapterId
                // stay put because they only move in userClickOnChapter.
                loadingDialog.dismiss();
                Toast.makeText(ComicDetailsActivity.this, "请先开通VIP才可阅读VIP章节", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void userReadingRecordStart(ResultBean bean) {
        // The record id comes back as the result's data string.
        recordsId = bean.getData();
    }

    @Override
    public void comicAddComicCollect(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "true" counts as success; any other value leaves the flag
                // and the button unchanged, so the next tap sends the same add request again.
                if (bean.getData().equals("true")) {
                    comicBean.getData().setFavorites(true);
                    collect_tv.setText("已收藏");
                    collect_img.setImageResource(R.drawable.ic_collect_true);
                }
            }
        });
    }

    @Override
    public void comicDeleteComicCollect(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Follows the same rule as adding, so the flag that the collect listener reads
                // stays in step with the button.
                if (bean.getData().equals("true")) {
                    comicBean.getData().setFavorites(false);
                    collect_tv.setText("收藏");
                    collect_img.setImageResource(R.drawable.ic_collect_false);
                }
            }
        });
    }

    @Override
    public void userReadingRecordEnd(ResultBean bean) {

    }

    /**
     * Sorts ascending by sort value, in place; Collections.sort is stable, so chapters with equal
     * sort keep their incoming order.
     */
    private void sort(List<ComicDetailsBean.ComicChapter> chapters) {
        Collections.sort(chapters, new Comparator<ComicDetailsBean.ComicChapter>() {
            @Override
            public int compare(ComicDetailsBean.ComicChapter u1, ComicDetailsBean.ComicChapter u2) {
                return Integer.compare(u1.getSort(), u2.getSort());
            }
        });
    }

    /**
     * Linear search over the sorted chapters where the first id match wins; chapterId must be
     * non-null because equals is called on it.
     */
    private int getSortNumber(String chapterId) {
        for (int i = 0; i < comicBean.getData().getComicChapter().size(); i++) {
            ComicDetailsBean.ComicChapter comicDetailsChapter = comicBean.getData().getComicChapter().get(i);
            if (chapterId.equals(comicDetailsChapter.getChapterId())) {
                return comicDetailsChapter.getSort();
            }
        }
        return -1;
    }

    /**
     * Maps a sort value back to its chapter id by linear search; values outside the list, such as
     * 0 or size + 1, give the empty string, which the navigation handlers also use as their
     * default id.
     */
    private String getChapterId(int sort) {
        for (int i = 0; i < comicBean.getData().getComicChapter().size(); i++) {
            ComicDetailsBean.ComicChapter comicDetailsChapter = comicBean.getData().getComicChapter().get(i);
            if (sort == (comicDetailsChapter.getSort())) {
                return comicDetailsChapter.getChapterId();
            }
        }
        return "";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_comic_details;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause closes the record opened by getUserReadingRecordStart, once its id has arrived.
        if (recordsId != null) {
            comicDetailsPresenter.getUserReadingRecordEnd(recordsId);
        }
    }

    @Override
    public void fail(int code, String msg) {
        super.fail(code, msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only result code 510 opens the pay dialog, built with argument 2; other codes
                // get just the base class handling.
                if (code == 510) {
                    new PayVIPDialog(ComicDetailsActivity.this, 2).show();
                }
            }
        });
    }

    /**
     * Fills up to three preview slots with the first three VIP chapters in sorted order and makes
     * each filled slot visible. VIP chapters past the third are ignored, and slots with no
     * matching chapter keep whatever visibility they had. Every slot shows the same comic image
     * from getImgH, with 10 passed to setImage.
     */
    public void setDialogData(LinearLayout one, LinearLayout two, LinearLayout three, ImageView oneImg, ImageView twoImg,
                              ImageView threeImg, TextView oneTitle, TextView twoTitle,
                              TextView threeTitle) {
        // n counts the VIP chapters seen so far and picks the slot: the first goes to one, the
        // second to two, the third to three.
        int n = 0;
        for (int i = 0; i < comicBean.getData().getComicChapter().size(); i++) {
            ComicDetailsBean.ComicChapter comicChapter = comicBean.getData().getComicChapter().get(i);
            if (comicChapter.isVip()) {
                n += 1;
                if (n == 1) {
                    one.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(comicBean.getData().getComicInfo().getImgH(), oneImg, 10);
                    oneTitle.setText(comicChapter.getChapterName());
                } else if (n == 2) {
                    two.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(comicBean.getData().getComicInfo().getImgH(), twoImg, 10);
                    twoTitle.setText(comicChapter.getChapterName());
                } else if (n == 3) {
                    three.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(comicBean.getData().getComicInfo().getImgH(), threeImg, 10);
                    threeTitle.setText(comicChapter.getChapterName());
                }
            }
        }
    }
}
