/*
 * Shows a novel chapter by chapter in a three-view page flipper, keeping the previous, current and
 * next chapter cut into screen pages so that page turns can cross chapter borders. The presenter
 * fetches chapter text and catalogue pages, and its replies arrive in bookClickBook and
 * bookFindBookChapterList, which hand the work to the UI thread. PageUtils measures each chapter's
 * text on a hidden ReadView and returns the pages through calculated with a slot code: -1 for the
 * previous chapter, 0 for the current one, 1 for the next one, and 99/100/101 for the re-cut after
 * a text size change. Those pages fill the lists and the flipper's views. createView then builds
 * each incoming page from those lists and the page index, and it requests a new current chapter
 * when the reader passes a chapter border.
 */
package com.normero.yuanqu.ui.fragment.novel;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelCatalogueTotalListBean;
import com.normero.yuanqu.bean.NovelDetailsBean;
import com.normero.yuanqu.bean.NovelTxtDetailsBean;
import com.normero.yuanqu.presenter.ReadingNovelPresenter;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.ui.adapter.novel.ReadingNovelAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.PageUtils;
import com.normero.yuanqu.utils.TimeUtils;
import com.normero.yuanqu.utils.ToastUtil;
import com.normero.yuanqu.utils.UserManager;
import com.normero.yuanqu.view.FlipperLayout;
import com.normero.yuanqu.view.ReadView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader screen. The presenter calls back into it as ReadingNovelView, the flipper asks it for
 * pages and reports taps to it as TouchListener, and PageUtils returns page lists to it as
 * Calculated.
 */
public class ReadingNovelActivity extends ToolsActivity implements ReadingNovelPresenter.ReadingNovelView, FlipperLayout.TouchListener , PageUtils.Calculated {
    private ReadingNovelPresenter presenter;
    private NovelDetailsBean detailsBean;
    private String bookId;
    private String chapterId;
    private String bookName;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ReadingNovelAdapter novelAdapter;
    private FlipperLayout fl;
    /**
     * menu is toggled by taps on the page, set holds the size and style choices, and catalogue
     * holds the chapter list.
     */
    private LinearLayout menu;
    private LinearLayout set;
    private LinearLayout catalogue ;
    private LinearLayout catalogue_bt;
    private LinearLayout mode_bt;
    private TextView mode_tv;
    private ImageView mode_img;
    private LinearLayout set_bt;
    private LinearLayout catalogue_hide;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader ;
    private ClassicsFooter classicsFooter ;
    /**
     * Index in curr_pages of the page now shown. createView moves it one step per turn, sets it to
     * 0 on a forward chapter rollover and sets it to the last index of up_pages on a backward one.
     */
    private int page = 0;
    PayVIPDialog dialog;
    private String content;
    /**
     * Chapter whose pages are in curr_pages. It is replaced on each slot 0 or 2 reply, and its up
     * and next info give the ids of the neighbours to fetch.
     */
    private NovelTxtDetailsBean currentChapter;
    /**
     * Neighbour chapters are kept so that a text size change can cut them again. They are set by
     * slot -1 and 1 replies and cleared when the neighbour is missing or fails to load.
     */
    private NovelTxtDetailsBean previousChapter;
    private NovelTxtDetailsBean nextChapter;
    /**
     * Screen pages of the current, previous and next chapter as cut by PageUtils. Each list is
     * replaced, not merged, when calculated delivers a new cut.
     */
    private List<String> curr_pages = new ArrayList<>();
    private List<String> up_pages = new ArrayList<>();
    private List<String> next_pages = new ArrayList<>();

    /**
     * Catalogue paging is 1-based, and a pageNo of 1 replaces the adapter list instead of
     * appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    private RadioGroup rg1,rg2,rg3;
    private RadioButton rbSmall,rbMedium,rbBig,horizontals,verticals,retro,fresh,whites,blacks;
    /**
     * Off-screen text view that PageUtils measures at the current text size to split a chapter
     * into pages.
     */
    private ReadView textView_hide;
    private RelativeLayout adsView;

    /**
     * Text size in sp, text colour resource and background resource. createView applies them to
     * every new page, so a size or style change reaches later pages through these fields.
     */
    private int txtSize;
    private int txtColor;
    private int bgImg;
    private TextView catalogue_tv;

    @Override
    public void initVar() {
        // Immersive sticky full-screen hides the status and navigation bars. They come back only
        // briefly after a swipe from the screen edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        bookId = getIntent().getStringExtra("id");
        chapterId = getIntent().getStringExtra("chapterId");
        // setDialogData reads this bean's chapter list to find the VIP chapters.
        detailsBean = (NovelDetailsBean) getIntent().getSerializableExtra("bean");
        bookName = getIntent().getStringExtra("name");
        presenter = new ReadingNovelPresenter(this,this);

        // Starting look. The default checks made in initAction can replace these values through
        // their listeners.
        bgImg = R.drawable.img2;
        txtColor = R.color.black;
        txtSize = 12;
    }

    @Override
    public void initView() {
        fl = findViewById(R.id.flip);
        // Three separate inflations of the same page layout give the flipper its top, shown and
        // bottom views. A single view can have only one parent, and each page needs its own text.
        View firstView = LayoutInflater.from(this).inflate(R.layout.activity_read, null);
        View secondView = LayoutInflater.from(this).inflate(R.layout.activity_read, null);
        View thirdView = LayoutInflater.from(this).inflate(R.layout.activity_read, null);
        fl.initFlipperViews(this, firstView, secondView, thirdView);

        //设置三个页面的背景
        secondView.findViewById(R.id.read_bg).setBackgroundResource(bgImg);
        firstView.findViewById(R.id.read_bg).setBackgroundResource(bgImg);
        thirdView.findViewById(R.id.read_bg).setBackgroundResource(bgImg);

        menu = findViewById(R.id.menu);
        set = findViewById(R.id.set);
        catalogue = findViewById(R.id.catalogue);
        catalogue_bt = findViewById(R.id.catalogue_bt);
        mode_bt = findViewById(R.id.mode_bt);
        mode_tv = findViewById(R.id.mode_tv);
        mode_img = findViewById(R.id.mode_img);
        set_bt = findViewById(R.id.set_bt);
        catalogue_hide = findViewById(R.id.catalogue_hide);
        recyclerView = findViewById(R.id.recyclerView);
        catalogue_tv = findViewById(R.id.catalogue_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        classicsHeader = findViewById(R.id.classicsHeader);
        classicsFooter = findViewById(R.id.classicsFooter);
        rg1 = findViewById(R.id.rg1);
        rg2 = findViewById(R.id.rg2);
        rg3 = findViewById(R.id.rg3);
        rbBig = findViewById(R.id.rbBig);
        rbMedium = findViewById(R.id.rbMedium);
        rbSmall = findViewById(R.id.rbSmall);
        horizontals = findViewById(R.id.horizontals);
        verticals = findViewById(R.id.verticals);
        retro = findViewById(R.id.retro);
        fresh = findViewById(R.id.fresh);
        whites = findViewById(R.id.whites);
        blacks = findViewById(R.id.blacks);
        textView_hide = findViewById(R.id.textView_hide);
        adsView = findViewById(R.id.adsView);
    }

    @Override
    public void initAttr() {
        catalogue_tv.setText(bookName);
        novelAdapter = new ReadingNovelAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(novelAdapter);
        // Built once and reused by lastPage.
        dialog = new PayVIPDialog(this,3);

    }

    @Override
    public void initAction() {
        // Each listener is set before its default is checked. When the check changes state, the
        // listener runs and applies size 15 and the retro style to the three views.
        rg1.setOnCheckedChangeListener(new TextSizeChangeListener());
        rbMedium.setChecked(true);

        rg2.setOnCheckedChangeListener(new PageTurnChangeListener());
        horizontals.setChecked(true);

        rg3.setOnCheckedChangeListener(new ReadingStyleChangeListener());
        retro.setChecked(true);

        catalogue_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                catalogue.setVisibility(View.VISIBLE);
            }
        });


        mode_bt .setOnClickListener(new View.OnClickListener() {
            // modeDay lives in this listener and starts as day. Night mode uses black3 with white
            // text. Day mode goes back to the img2 background with black text, whatever style rg3
            // last set.
            boolean modeDay = true;
            @Override
            public void onClick(View v) {
                if(modeDay){
                    mode_img.setImageResource(R.drawable.ic_sun);
                    mode_tv.setText("日间");

                    setTextViewStyle(fl, R.color.black3,R.color.white);

                } else {
                    setTextViewStyle(fl,R.drawable.img2,R.color.black);
                    mode_img.setImageResource(R.drawable.ic_moon);
                    mode_tv.setText("夜间");
                }
                modeDay = !modeDay;
            }
        });

        set_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                set.setVisibility(View.VISIBLE);
            }
        });

        catalogue_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catalogue.setVisibility(View.GONE);
            }
        });
        // Pull-to-refresh reloads catalogue page 1. finishRefresh is called at once, before the
        // reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                presenter.getBookFindBookChapterList(pageNo,pageSize,bookId);
                refreshLayout.finishRefresh();
            }
        });
        // Load-more asks for the next catalogue page. bookFindBookChapterList appends that page
        // because pageNo is then above 1.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                presenter.getBookFindBookChapterList(pageNo,pageSize,bookId);
                refreshLayout.finishLoadMore();
            }
        });
        classicsHeader.setEnableLastTime(false);
        // Opens the requested chapter in slot 0, whose reply in turn fetches the neighbours, and
        // loads the first catalogue page.
        presenter.getBookClickBook(bookId,chapterId,0);
        presenter.getBookFindBookChapterList(pageNo,pageSize,bookId);

        //广告
        if (myApplication.userInfoBean != null && TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis() ) {
            // The banner shows only when user info exists and the comic VIP expiry lies before the
            // current time.
            showBannerAds(adsView);
        }

    }

    @Override
    public int setLayout() {
        return R.layout.activity_reading_novel;
    }

    @Override
    public void reloadData() {
        // Repeats the opening requests with the current chapterId and pageNo.
        presenter.getBookClickBook(bookId,chapterId,0);
        presenter.getBookFindBookChapterList(pageNo,pageSize,bookId);
    }

    /**
     * Pages a chapter at the current txtSize. A null bean does nothing, so no calculated()
     * callback follows and any chain that depends on it stops; with no previous chapter (99) the
     * chain goes on with the current one.
     */
    private void setTxtSize(NovelTxtDetailsBean chapter, int pos) {


        if(chapter != null) {
            //初始化ReadView中的TextView，设置ReadView中TextView的textSize
            textView_hide.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);


            PageUtils pageUtils = new PageUtils(textView_hide);
            // The replaceAll puts a line break before each pair of full-width spaces. Each
            // indented paragraph then starts on its own line before the text is cut.
            pageUtils.getPages(this,chapter.getData().getMyInfo().getContent().replaceAll("　　","\n　　") ,this,pos);
        } else if (pos == 99) {
            setTxtSize(currentChapter, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadingDialog comes from the base activity and is closed on every resume.
        loadingDialog.dismiss();
    }

    @Override
    public void bookClickBook(NovelTxtDetailsBean chapter, final int pos) {

        // A slot -1 or 1 reply only stores the neighbour. Its pages come from the paging step at
        // the end of this method, which uses the same slot.
        if(pos == -1) {
            runOnUiThread(() -> previousChapter = chapter);
        } else if(pos == 1) {
            runOnUiThread(() -> nextChapter = chapter);
        }
        if(pos == 0||pos==2){

            //广告
            if (myApplication.userInfoBean != null && TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()) {
                showBannerAds(adsView);
            }

            // The reply becomes the current chapter on the UI thread, where page turns read it.
            runOnUiThread(() -> currentChapter = chapter);

            // With no neighbour, the matching page list and chapter are cleared so an earlier
            // chapter is not shown, or cut again after a text size change, as its neighbour. They
            // are cleared on the UI thread, where page turns read them.
            if(chapter.getData().getUpInfo()!=null){
                // Each neighbour is fetched with its own slot. Its reply therefore lands in
                // previousChapter or nextChapter and in up_pages or next_pages.
                presenter.getBookClickBook(bookId,chapter.getData().getUpInfo().getId(),-1);
            } else {
                runOnUiThread(() -> { up_pages.clear(); previousChapter = null; });
            }
            if(chapter.getData().getNextInfo()!=null) {
                presenter.getBookClickBook(bookId,chapter.getData().getNextInfo().getId(),1);
            } else {
                runOnUiThread(() -> { next_pages.clear(); nextChapter = null; });
            }


        }

        // Every reply is cut into pages here with pos passed through, and calculated picks the
        // list to fill by that slot. The paragraph split is the same as in setTxtSize.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                NovelTxtDetailsBean.DataBean2 myInfo = chapter.getData().getMyInfo();
                content =  myInfo.getContent().replaceAll("　　","\n　　") ;


                //初始化ReadView中的TextView，设置ReadView中TextView的textSize
                textView_hide.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);

                PageUtils pageUtils = new PageUtils(findViewById(R.id.textView_hide));
                pageUtils.getPages(ReadingNovelActivity.this,content,ReadingNovelActivity.this,pos);

            }
        });

    }

    @Override
    public void bookClickBookFail(String errorMsg, int pos) {
        // A failed neighbour load empties its page list and chapter (on the UI thread, where page
        // turns read them), so paging relies on the current chapter alone.
        if(pos==1) {
            runOnUiThread(() -> { next_pages.clear(); nextChapter = null; });
        } else if(pos == -1) {
            runOnUiThread(() -> { up_pages.clear(); previousChapter = null; });
        } else if(pos == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed neighbour load is handled quietly; only a failed slot 0 load is
                    // reported to the user.
                    ToastUtil.showMessage(errorMsg);
                }
            });
        }
    }

    @Override
    public void bookFindBookChapterList(NovelCatalogueTotalListBean novelCatalogueBean) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Size before the new catalogue page is added, used as the start of the inserted
                // range. For example, 20 items plus a reply of 20 notifies positions 20 to 39.
                int lastSize = novelAdapter.list.size();
                if(pageNo == 1) {
                    novelAdapter.setList(novelCatalogueBean.getData().getList());
                    novelAdapter.notifyDataSetChanged();
                } else {
                    novelAdapter.addList(novelCatalogueBean.getData().getList());
                    novelAdapter.notifyItemRangeInserted(lastSize,novelCatalogueBean.getData().getList().size());
                }
                // Compared against the list size with this page. Loading stops once the server
                // total is reached, until a refresh brings fewer.
                refreshLayout.setNoMoreData(novelCatalogueBean.getData().getTotal()<=novelAdapter.list.size());

                // The click listener is set again on each reply. A chosen chapter resets page to
                // 0, loads as the current chapter in slot 0 and closes the catalogue.
                novelAdapter.setOnItemClickListener(new ReadingNovelAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        page = 0;
                        NovelCatalogueTotalListBean.ChapterBean bean = novelAdapter.list.get(position);
                        presenter.getBookClickBook(bookId,bean.getId(),0);
                        catalogue.setVisibility(View.GONE);

                    }
                });

            }
        });

    }

    /**
     * Builds the view that comes into place after a turn. Position 0 means a forward turn, and the
     * view shows the page after the new one. Any other position means a backward turn, and the
     * view shows the page before it.
     */
    @Override
    public View createView(final int position, int row) {

        // Set only when a backward turn crosses into the previous chapter.
        boolean isLastPage = false;

        View topView = null;
        if(position == 0) {
            // Example with five pages: a turn from page 3 to 4 fills the view with next_pages[0].
            // A turn from page 4 makes page 5, equal to the size, so the rollover below runs.
            page++;

            // Passing the last page of the chapter resets page to 0 and requests the next chapter
            // with slot 0, so it becomes currentChapter and its neighbours are fetched again.
            if(page == curr_pages.size()) {
                //加载下一部分内容
                page = 0;
                presenter.getBookClickBook(bookId,currentChapter.getData().getNextInfo().getId(),0);
            }

            topView = LayoutInflater.from(this).inflate(R.layout.activity_read, null);
            topView.findViewById(R.id.read_bg).setBackgroundResource(bgImg);

            TextView titleView = topView.findViewById(R.id.titleView);
            TextView textView = topView.findViewById(R.id.textView);
            textView.setTextColor(getResources().getColor(txtColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);

            // After a rollover, pages 0 of the next chapter is already in the flipper, so the
            // incoming view takes page 1. A chapter of one page has none; the chapter after it
            // fills the view when it has been cut (calculated, slot 1).
            if(page == 0) {
                titleView.setText(currentChapter.getData().getNextInfo().getName());
                if(next_pages.size()>1) {
                    textView.setText(next_pages.get(1));
                }
            } else if(page<curr_pages.size()-1){
                // Inside the chapter, the incoming view takes the page after the shown one. For
                // example, shown page 1 of 5 fills the view with curr_pages[2].
                titleView.setText(currentChapter.getData().getMyInfo().getName());
                textView.setText(curr_pages.get(page+1));
            } else if(page==curr_pages.size()-1&&next_pages.size()>0){
                titleView.setText(currentChapter.getData().getNextInfo().getName());
                textView.setText(next_pages.get(0));
            }
        }  else {
            // Backward mirror of the branch above: the incoming view takes the page before the
            // shown one.
            page--;

            if(page < 0) {
                //加载上一部分内容
                page = up_pages.size()-1;
                presenter.getBookClickBook(bookId,currentChapter.getData().getUpInfo().getId(),0);
                isLastPage = true;
            }

            topView = LayoutInflater.from(this).inflate(R.layout.activity_read, null);
            topView.findViewById(R.id.read_bg).setBackgroundResource(bgImg);
            TextView titleView = topView.findViewById(R.id.titleView);
            TextView textView = topView.findViewById(R.id.textView);
            textView.setTextColor(getResources().getColor(txtColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);

            if(isLastPage&&up_pages.size()>0) {
                // After a rollover the previous chapter's last page is already shown, so the
                // incoming view takes the one before it. A chapter of one page has none; the
                // chapter before it fills the view when it has been cut (calculated, slot -1).
                titleView.setText(currentChapter.getData().getUpInfo().getName());
                if(up_pages.size()>1) {
                    textView.setText(up_pages.get(up_pages.size()-2));
                }

            }else if(page==0&&up_pages.size()>0){
                // On the current chapter's first page, the incoming view is the previous chapter's
                // last page.
                titleView.setText(currentChapter.getData().getUpInfo().getName());
                textView.setText(up_pages.get(up_pages.size()-1));
            }else if(page>0){
                // For example, shown page 2 fills the view with curr_pages[1].
                titleView.setText(currentChapter.getData().getMyInfo().getName());
                textView.setText(curr_pages.get(page-1));
            }
        }


        return topView;
    }

    @Override
    public boolean currentIsLastPage() {
        // True when a backward turn has a page to show: either the previous chapter has pages or
        // the shown page is not the first.
        return up_pages.size() != 0 || page >= 1;
    }

    @Override
    public boolean whetherHasNextPage(int page) {
        // Reads the page field, not the parameter. The result is true when the next chapter is cut
        // or at least one page follows the shown one. With 5 pages, turns are allowed while page
        // is 3 or less.
        return next_pages.size()!=0 || curr_pages.size()-2>= this.page;
    }

    @Override
    public void onClick(View v) {
        // A tap closes the open menu, goes back from the settings panel to the menu, or else opens
        // the menu. The catalogue panel is left as it is.
        if(menu.getVisibility() == View.VISIBLE) {
            menu.setVisibility(View.GONE);
        } else if(set.getVisibility() == View.VISIBLE) {
            menu.setVisibility(View.VISIBLE);
            set.setVisibility(View.GONE);

        } else {
            menu.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 最后一页的点击事件
     */
    @Override
    public void lastPage() {

        // A call while the dialog is already open does nothing.
        if(!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public void calculated(List<String> pages,int pos) {
        System.out.println("iiiiiii:"+pages.size());

        if(pos == 0) {
            // A fresh cut of the current chapter. The visible views are refilled only while page
            // is 0, as it is right after a chapter opens.
            curr_pages = pages;
            //重新计算 拼接成两页
            if(page == 0&&currentChapter.getData().getMyInfo()!=null) {

                TextView centerTxtView = fl.currentShowView.findViewById(R.id.textView);
                centerTxtView.setText(pages.get(0));

                TextView centleTitle = fl.currentShowView.findViewById(R.id.titleView);
                centleTitle.setText(currentChapter.getData().getMyInfo().getName());
                // A chapter of one page leaves the next page to the next chapter (slot 1). When
                // that chapter's reply came first, it was cut before this one and is cut again.
                if(pages.size()>1) {
                    TextView bottomTxtView = fl.currentBottomView.findViewById(R.id.textView);
                    bottomTxtView.setText(pages.get(1));
                    TextView bottomTitle = fl.currentBottomView.findViewById(R.id.titleView);
                    bottomTitle.setText(currentChapter.getData().getMyInfo().getName());
                } else if(nextChapter != null && currentChapter.getData().getNextInfo() != null
                        && nextChapter.getData().getMyInfo().getId().equals(currentChapter.getData().getNextInfo().getId())) {
                    setTxtSize(nextChapter, 1);
                }
            }

        } else if(pos == -1) {
            //重新计算 拼接成两页
            if(page == 0&&currentChapter.getData().getUpInfo()!=null) {

                // The top view takes the previous chapter's last page, so a backward turn from
                // page 0 shows that page at once.
                TextView topTxtView = fl.currentTopView.findViewById(R.id.textView);
                topTxtView.setText(pages.get(pages.size()-1));
                TextView topTitle = fl.currentTopView.findViewById(R.id.titleView);
                topTitle.setText(currentChapter.getData().getUpInfo().getName());


            }
            up_pages = pages;
        } else if(pos == 1) {

            next_pages = pages;
            // On the current chapter's last page, the next page is this chapter's first.
            if(page == curr_pages.size()-1&&currentChapter.getData().getNextInfo()!=null) {
                TextView bottomTxtView = fl.currentBottomView.findViewById(R.id.textView);
                bottomTxtView.setText(pages.get(0));
                TextView bottomTitle = fl.currentBottomView.findViewById(R.id.titleView);
                bottomTitle.setText(currentChapter.getData().getNextInfo().getName());
            }
        } else if(pos == 99) {
            //改字体大小

            //重新计算 拼接成两页
            if(page == 0&&currentChapter.getData().getUpInfo()!=null) {

                TextView topTxtView = fl.currentTopView.findViewById(R.id.textView);
                topTxtView.setText(pages.get(pages.size()-1));
                TextView topTitle = fl.currentTopView.findViewById(R.id.titleView);

                topTitle.setText(currentChapter.getData().getUpInfo().getName());

            }
            // The re-cut previous chapter replaces up_pages before the current chapter is cut
            // again at the same size.
            up_pages = pages;

            //上页完成，重新计算当前页
            setTxtSize(currentChapter,100);


        } else if(pos ==100) {
            // Fills the views as slot 0 does. A one-page chapter's neighbour is not cut here,
            // because slot 101 follows.
            curr_pages = pages;
            //重新计算 拼接成两页
            if(page == 0&&currentChapter.getData().getMyInfo()!=null) {

                TextView centerTxtView = fl.currentShowView.findViewById(R.id.textView);
                centerTxtView.setText(pages.get(0));

                TextView centleTitle = fl.currentShowView.findViewById(R.id.titleView);
                centleTitle.setText(currentChapter.getData().getMyInfo().getName());
                // A chapter of one page leaves the next page to the next chapter (slot 1).
                if(pages.size()>1) {
                    TextView bottomTxtView = fl.currentBottomView.findViewById(R.id.textView);
                    bottomTxtView.setText(pages.get(1));
                    TextView bottomTitle = fl.currentBottomView.findViewById(R.id.titleView);
                    bottomTitle.setText(currentChapter.getData().getMyInfo().getName());
                }
            }

            //修改当前页，修改下页
            setTxtSize(nextChapter,101);


        } else if(pos == 101) {

            // Last step of the size chain. When nextChapter is null, setTxtSize does not reach
            // this branch and next_pages keeps its earlier cut.
            next_pages = pages;

        }

    }

    /**
     * Stores the background and colour so that createView uses them for later pages, then restyles
     * the three views the flipper holds now. The background id may be a drawable or a colour
     * resource.
     */
    private void setTextViewStyle( FlipperLayout fl,int resourceImg,int textColor) {
        bgImg = resourceImg;
        txtColor = textColor;

        //设置topView背景
        LinearLayout topBgLL = fl.currentTopView.findViewById(R.id.read_bg);
        topBgLL.setBackgroundResource(resourceImg);
        //设置topView字体颜色
        TextView topTxtView = fl.currentTopView.findViewById(R.id.textView);
        topTxtView.setTextColor(getResources().getColor(textColor));


        //设置centerView背景
        LinearLayout centerBgLL = fl.currentShowView.findViewById(R.id.read_bg);
        centerBgLL.setBackgroundResource(resourceImg);
        //设置centerView字体颜色
        TextView centerTxtView = fl.currentShowView.findViewById(R.id.textView);
        centerTxtView.setTextColor(getResources().getColor(textColor));


        //设置bottompView背景
        LinearLayout bottomBgLL = fl.currentBottomView.findViewById(R.id.read_bg);
        bottomBgLL.setBackgroundResource(resourceImg);
        //设置bottomView字体颜色
        TextView bottomTxtView = fl.currentBottomView.findViewById(R.id.textView);
        bottomTxtView.setTextColor(getResources().getColor(textColor));

    }

    /**
     * Sets txtSize and the size of the three visible views. The page lists stay as they were until
     * the re-paging chain replaces them.
     */
    private void setTextViewSize(FlipperLayout fl,int size) {
        txtSize = size;
        //设置topView字体大小
        TextView topTxtView = fl.currentTopView.findViewById(R.id.textView);
        topTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);

        //设置centerView字体大小
        TextView centerTxtView = fl.currentShowView.findViewById(R.id.textView);
        centerTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);

        //设置bottomView字体大小
        TextView bottomTxtView = fl.currentBottomView.findViewById(R.id.textView);
        bottomTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);

    }

    /**
     * Redraws the visible views from the lists held when it runs. The shown and bottom views take
     * curr_pages 0 and 1 only when the chapter has three or more pages. The top view takes the
     * previous chapter's last page when up_pages is not empty.
     */
    private void upData() {

            //重新计算 拼接成两页
            if(curr_pages.size()>2) {

                TextView centerTxtView = fl.currentShowView.findViewById(R.id.textView);
                centerTxtView.setText(curr_pages.get(0));

                TextView bottomTxtView = fl.currentBottomView.findViewById(R.id.textView);
                bottomTxtView.setText(curr_pages.get(1));

                TextView centleTitle = fl.currentShowView.findViewById(R.id.titleView);
                centleTitle.setText(currentChapter.getData().getMyInfo().getName());
                TextView bottomTitle = fl.currentBottomView.findViewById(R.id.titleView);
                bottomTitle.setText(currentChapter.getData().getMyInfo().getName());
            }

            if(up_pages.size()>0) {

                TextView topTxtView = fl.currentTopView.findViewById(R.id.textView);
                topTxtView.setText(up_pages.get(up_pages.size()-1));

                TextView topTitle = fl.currentTopView.findViewById(R.id.titleView);
                topTitle.setText(currentChapter.getData().getUpInfo().getName());

            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends one more request, with slot 1, for the current chapter's own id when a chapter has
        // been loaded.
        if(currentChapter!=null) {
            presenter.getBookClickBook(bookId,currentChapter.getData().getMyInfo().getId(),1);
        }
    }


    /**
     * The big, medium and small buttons map to 18, 15 and 12 sp.
     */
    private final class TextSizeChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Each size first resizes the visible views, then starts the re-paging chain with the
            // previous chapter. That chain starts only when previousChapter is set. Afterwards the
            // reader returns to page 0.
            if(checkedId == R.id.rbBig) {
                setTextViewSize(fl, 18);
                setTxtSize(previousChapter,99);

                upData();
                page = 0;

            } else if(checkedId==R.id.rbMedium) {
                setTextViewSize(fl, 15);
                setTxtSize(previousChapter,99);
                upData();
                page = 0;
            } else if(checkedId==R.id.rbSmall) {
                setTextViewSize(fl, 12);
                setTxtSize(previousChapter,99);
                upData();
                page = 0;
            }

        }
    }

    private final class PageTurnChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

            if(checkedId==R.id.rbBig) {

            } else if(checkedId == R.id.rbMedium) {

            }

        }
    }

    /**
     * Maps the four style buttons to a background and a text colour. Retro and fresh use the
     * drawables img2 and img3 with black text. Whites and blacks use plain colours, each with the
     * opposite text colour.
     */
    private final class ReadingStyleChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if(checkedId == R.id.retro) {
                setTextViewStyle( fl,R.drawable.img2,R.color.black);
            } else if(checkedId == R.id.fresh) {
                setTextViewStyle( fl,R.drawable.img3,R.color.black);
            } else if(checkedId==R.id.whites) {
                setTextViewStyle(fl, R.color.white,R.color.black);
            } else if(checkedId == R.id.blacks) {
                setTextViewStyle(fl,R.color.black,R.color.white);
            }
        }
    }

    /**
         * 显示前三个VIP章节的封面和名称
         */
        public void setDialogData(LinearLayout view1, LinearLayout view2, LinearLayout view3, ImageView img1, ImageView img2, ImageView img3, TextView title1, TextView title2, TextView title3) {
            // Counts VIP chapters in catalogue order. The first three fill the three slots with
            // the book's cover and the chapter name. Later VIP chapters are counted but not shown,
            // and a slot left without a VIP chapter keeps its current visibility.
            int vipCount = 0;
            for (int j = 0; j < detailsBean.getData().getBookChapter().size(); j++) {
                NovelDetailsBean.NovelChapter bean = detailsBean.getData().getBookChapter().get(j);
                if (bean.isVip()) {
                    vipCount++;
                    if (vipCount == 1) {
                        view1.setVisibility(View.VISIBLE);
                        UserManager.getInstance().setImage(detailsBean.getData().getBookInfo().getPicH(), img1, 10);
                        title1.setText(  bean.getName() );
                    } else if (vipCount == 2) {
                        view2.setVisibility(View.VISIBLE);
                        UserManager.getInstance().setImage(detailsBean.getData().getBookInfo().getPicH(), img2, 10);
                        title2.setText(  bean.getName() );
                    } else if (vipCount == 3) {
                        view3.setVisibility(View.VISIBLE);
                        UserManager.getInstance().setImage(detailsBean.getData().getBookInfo().getPicH(), img3, 10);
                        title3.setText(  bean.getName() );
                    }
                }
            }
        }


}
