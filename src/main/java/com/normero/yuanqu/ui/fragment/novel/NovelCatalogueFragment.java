/*
 * Builds a book's chapter list from the details bean handed in by the book page. show is called
 * from both initListener and setData, and it returns early until both the view and the bean exist.
 * Whichever of view creation and data arrival happens first, the list ends up drawn. Each row
 * opens the reader through the host activity, or a VIP dialog when the user fails the comic VIP
 * check. After each draw and on resume, fitPager asks NovelDetailsActivity to resize its pager to
 * this tab.
 */
package com.normero.yuanqu.ui.fragment.novel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelDetailsBean;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.ui.tools.BaseFragment;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.TimeUtils;

import java.util.Collections;

/**
 * The book page's "目录" tab: every chapter, VIP ones marked. A chapter opens the reader for the book page's
 * result; a VIP chapter for a user whose comic VIP has run out (or who has none) offers VIP instead.
 */
public class NovelCatalogueFragment extends BaseFragment {
    /**
     * The book details are kept so that a view created later can still draw them.
     */
    private NovelDetailsBean bean;
    private LinearLayout chapterLayout;

    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_novel_catalogue, container, false);
    }

    @Override
    public void initView(View rootView) {
        chapterLayout = rootView.findViewById(R.id.chapterLayout);
    }

    @Override
    public void initListener() {
        show();
    }

    public void setData(NovelDetailsBean bean) {
        this.bean = bean;
        show();
    }

    private void show() {
        if (rootView == null || bean == null) {
            return;
        }
        // Old rows are removed first, so a second setData redraws the list instead of doubling it.
        chapterLayout.removeAllViews();
        for (NovelDetailsBean.NovelChapter chapter : bean.getData().getBookChapter()) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_novel_catalogue, chapterLayout, false);
            ((TextView) item.findViewById(R.id.name)).setText(chapter.getName());
            item.findViewById(R.id.vip).setVisibility(chapter.isVip() ? View.VISIBLE : View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open(chapter);
                }
            });
            chapterLayout.addView(item);
        }
        fitPager();
    }

    private void open(NovelDetailsBean.NovelChapter chapter) {
        // A VIP chapter needs user info whose comic VIP expiry, converted to milliseconds, is not
        // earlier than now. When there is no user info at all, the dialog shows as well. Free
        // chapters always open.
        if (chapter.isVip() && (myApplication.userInfoBean == null
                || TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis())) {
            new PayVIPDialog(getActivity(), 1).show();
            return;
        }
        // The reader is started from the activity rather than the fragment, so the result with
        // NOVEL_REQUEST_CODE returns to the activity. The whole bean is passed along with the book
        // id, name and chapter id.
        getActivity().startActivityForResult(new Intent(getActivity(), ReadingNovelActivity.class)
                .putExtra("id", bean.getData().getBookInfo().getId())
                .putExtra("name", bean.getData().getBookInfo().getName())
                .putExtra("bean", bean)
                .putExtra("chapterId", chapter.getId()), NovelDetailsActivity.NOVEL_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        fitPager();
    }

    /** The pager lies in the page's scroll view: while this tab is shown it takes this tab's full height. */
    private void fitPager() {
        // Only a resumed tab resizes the pager; any other tab returns at once.
        if (!isResumed()) {
            return;
        }
        // The resize is posted to the view's queue, so it runs after this call has returned rather
        // than immediately.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                NovelDetailsActivity activity = (NovelDetailsActivity) getActivity();
                if (activity != null) {
                    // The activity receives a one-item list holding only this tab, together with
                    // index 0.
                    activity.updateHeight(Collections.<Fragment>singletonList(NovelCatalogueFragment.this), activity.viewPager, 0);
                }
            }
        });
    }
}
