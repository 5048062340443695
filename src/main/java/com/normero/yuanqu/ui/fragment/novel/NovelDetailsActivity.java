/*
 * Shows one novel: a header with cover, name, author and stats, two tabs for details and
 * catalogue, and buttons to start or continue reading and to add or remove the book from
 * favorites. The book id comes from the "id" intent extra that the collection screen also sends.
 * bookClickBook stores the loaded NovelDetailsBean in detailsBean. The reading button, the
 * favorite button and setDialogData all read it, and the two buttons do nothing until it has
 * arrived. Returning from the reader refetches the details so the reading label and last chapter
 * stay current.
 */
package com.normero.yuanqu.ui.fragment.novel;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelBean;
import com.normero.yuanqu.bean.NovelDetailsBean;
import com.normero.yuanqu.bean.NovelListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.presenter.NovelDetailsPresenter;
import com.normero.yuanqu.ui.adapter.novel.NovelDetailsPagerAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.utils.UserManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class NovelDetailsActivity extends ToolsActivity implements NovelDetailsPresenter.NovelDetailView {

    public ViewPager2 viewPager;
    private String bookId;
    private NestedScrollView nestedScrollView;
    //标题栏
    private TabLayout tabLayout;
    /**
     * Tab titles by position, in the same order as the fragments list.
     */
    private String[] tabString = {"详情", "目录"};
    //Fragment
    private List<Fragment> fragments = new ArrayList<>();
    private NovelDetailsFragment novelDetailsFragment;
    private NovelCatalogueFragment novelCatalogueFragment;
    private NovelDetailsPagerAdapter novelDetailsPagerAdapter;
    private LinearLayout collect;
    private TextView collect_tv;
    private NovelDetailsPresenter presenter;
    private TextView name;
    private ImageView img;
    private TextView author;
    private TextView info;
    private Button reading;
    private LinearLayout comment;
    /**
     * Passed to startActivityForResult for the reader and checked again in onActivityResult.
     */
    public static final int NOVEL_REQUEST_CODE = 98;
    /**
     * Null until the first bookClickBook result arrives.
     */
    private NovelDetailsBean detailsBean;

    @Override
    public void initVar() {
        presenter = new NovelDetailsPresenter(this, this);
        // Same "id" extra the collection screen puts on its intent.
        bookId = getIntent().getStringExtra("id");
        novelDetailsFragment = new NovelDetailsFragment();
        novelCatalogueFragment = new NovelCatalogueFragment();
        // The add order sets the page order, which must match tabString.
        fragments.add(novelDetailsFragment);
        fragments.add(novelCatalogueFragment);
    }

    @Override
    public void initView() {

        nestedScrollView = findViewById(R.id.nestedScrollView);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        collect = findViewById(R.id.collect);
        comment = findViewById(R.id.comment);
        collect_tv = findViewById(R.id.collect_tv);
        reading = findViewById(R.id.reading);

        name = findViewById(R.id.name);
        author = findViewById(R.id.author);
        info = findViewById(R.id.info);
        img = findViewById(R.id.img);
    }

    @Override
    public void initAttr() {

        // Asks the scroll view's ancestors not to intercept its touch events.
        nestedScrollView.requestDisallowInterceptTouchEvent(true);
        novelDetailsPagerAdapter = new NovelDetailsPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(novelDetailsPagerAdapter);
    }

    @Override
    public void initAction() {
        new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Runs once for each tab as the mediator configures it, with that tab's
                        // position.
                        updateHeight(fragments, viewPager, position);
                        tab.setText(tabString[position]);
                    }
                }
        ).attach();

        reading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing before details load or when the book has no chapters, so the get(0)
                // below always has a chapter.
                if (detailsBean == null || detailsBean.getData().getBookChapter().size() <= 0) {
                    return;
                }
                //没有读过  显示第一章，读过的显示上次看到的一章
                String chapterId;
                if (detailsBean.getData().getBookShelf() != null) {
                    chapterId = detailsBean.getData().getBookShelf();
                } else {
                    chapterId = detailsBean.getData().getBookChapter().get(0).getId();
                }
                // Started for a result so that returning triggers a refetch in onActivityResult.
                startActivityForResult(new Intent(NovelDetailsActivity.this, ReadingNovelActivity.class)
                        .putExtra("id", bookId)
                        .putExtra("name", detailsBean.getData().getBookInfo().getName())
                        .putExtra("bean", detailsBean)
                        .putExtra("chapterId", chapterId), NOVEL_REQUEST_CODE);
            }
        });

        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends add or delete depending on the current favorite flag; before details load
                // neither branch runs.
                if (detailsBean != null && !detailsBean.getData().isFavorites()) {
                    presenter.getBookAddNovelCollect(bookId);
                } else if (detailsBean != null && detailsBean.getData().isFavorites()) {
                    presenter.getBookDeleteFavorite(bookId);
                }
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Details and recommendations are requested separately and arrive in separate callbacks.
        presenter.getBookClickBook(bookId);
        presenter.getBookBookLovely();
    }

    @Override
    public void reloadData() {
        presenter.getBookClickBook(bookId);
        presenter.getBookBookLovely();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code, including a back press, refetches
        // the details.
        switch (requestCode) {
            case NOVEL_REQUEST_CODE:
                presenter.getBookClickBook(bookId);
                break;
        }
    }

    @Override
    public void bookClickBook(NovelDetailsBean bean) {
        // Assigned before posting to the main thread, so the click handlers can use it before the
        // views are updated.
        detailsBean = bean;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();

                // A null shelf entry means the book has not been read, giving the start label;
                // otherwise the continue label.
                if (bean.getData().getBookShelf() == null) {
                    reading.setText("开始阅读");
                } else {
                    reading.setText("继续阅读");
                }
                collect_tv.setText(bean.getData().isFavorites() ? "已收藏" : "收藏");
                NovelBean novelBean = bean.getData().getBookInfo();
                name.setText(novelBean.getName());
                author.setText("作者：" + novelBean.getAuthor());
                // Joins clicks, serialize status and word count. Example: 1200 clicks and 35 give
                // "1200人气·" + status + "·35万字".
                info.setText(novelBean.gettClick() + "人气·" + novelBean.getSerialize() + "·" + novelBean.getNums() + "万字");
                UserManager.getInstance().setImage(novelBean.getPicH(), img, 5);
                // Both tab fragments receive the same bean.
                novelDetailsFragment.setData(bean);
                novelCatalogueFragment.setData(bean);
            }
        });


    }

    @Override
    public void bookAddNovelCollect(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData().equals("true")) {
                    collect_tv.setText("已收藏");
                    // The local flag is updated so the next favorite click sends the opposite
                    // request without refetching.
                    detailsBean.getData().setFavorites(true);
                }
            }
        });
    }

    @Override
    public void bookDeleteFavorite(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData().equals("true")) {
                    collect_tv.setText("收藏");
                    // Clearing the flag makes the next click send an add request.
                    detailsBean.getData().setFavorites(false);
                }
            }
        });
    }

    @Override
    public void bookBookLovely(NovelListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Recommendations go only to the details fragment.
                novelDetailsFragment.setListData(bean);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_novel_details;
    }

    /**
     * Fills up to three rows with the first three VIP chapters in chapter order, each with the
     * book cover. Rows without a matching VIP chapter are left as they were. Example: chapters
     * [free, vip a, free, vip b] fill row 1 with a and row 2 with b and leave row 3 alone. Needs
     * detailsBean, so it may only be called after bookClickBook.
     */
    public void setDialogData(LinearLayout linearLayout1,
                              LinearLayout linearLayout2,
                              LinearLayout linearLayout3,
                              ImageView img1,
                              ImageView img2,
                              ImageView img3,
                              TextView name1,
                              TextView name2,
                              TextView name3) {
        int vipCount = 0;
        for (int i = 0; i < detailsBean.getData().getBookChapter().size(); i++) {
            NovelDetailsBean.NovelChapter chapter = detailsBean.getData().getBookChapter().get(i);
            if (chapter.isVip()) {
                vipCount++;
                // VIP chapters after the third are still counted but change nothing.
                if (vipCount == 1) {
                    linearLayout1.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(detailsBean.getData().getBookInfo().getPicH(), img1, 10);
                    name1.setText(chapter.getName());
                } else if (vipCount == 2) {
                    linearLayout2.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(detailsBean.getData().getBookInfo().getPicH(), img2, 10);
                    name2.setText(chapter.getName());
                } else if (vipCount == 3) {
                    linearLayout3.setVisibility(View.VISIBLE);
                    UserManager.getInstance().setImage(detailsBean.getData().getBookInfo().getPicH(), img3, 10);
                    name3.setText(chapter.getName());
                }
            }
        }
    }
}
