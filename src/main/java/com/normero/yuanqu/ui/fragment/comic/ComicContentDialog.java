/*
 * Full-screen dialog that lists every chapter of the comic it is given and can sort them by their
 * sort value in either direction. onCreate copies the chapters into the dialog's own list. The
 * adapter displays that list and both sort buttons reorder it in place, so a click position always
 * refers to the order currently shown. Tapping a VIP chapter after membership has expired shows
 * the pay dialog; any other tap opens the reader at that chapter.
 */
package com.normero.yuanqu.ui.fragment.comic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicDetailsBean;
import com.normero.yuanqu.ui.PayVIPDialog;
import com.normero.yuanqu.ui.adapter.ComicCatalogueDetailAdapter;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 漫画章节列表弹窗
 */
public class ComicContentDialog extends Dialog {

    private ComicCatalogueDetailAdapter comicCatalogueDetailAdapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView title, sort1, sort2;
    private RecyclerView recyclerView;
    private LinearLayout close;
    private Context context;
    private ComicDetailsBean bean;
    /**
     * A separate list, so sorting here reorders only the dialog's copy and not the chapter list
     * inside bean.
     */
    private List<ComicDetailsBean.ComicChapter> list = new ArrayList<>();

    /**
     * themeResId is not used; both constructors apply FullScreenDialog.
     */
    public ComicContentDialog(Context context, int themeResId) {
        super(context, R.style.FullScreenDialog);
        this.context=context;
    }

    public ComicContentDialog(Context context, ComicDetailsBean bean) {
        super(context, R.style.FullScreenDialog);
        this.bean = bean;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comic_content);
        title = findViewById(R.id.title);
        sort1 = findViewById(R.id.sort1);
        sort2 = findViewById(R.id.sort2);
        recyclerView = findViewById(R.id.recyclerView);
        close = findViewById(R.id.close);
        
        // Cleared before copying so that the list holds each chapter once even if onCreate runs
        // again.
        list.clear();
        for (int i = 0; i< bean.getData().getComicChapter().size(); i++) {
            list.add(bean.getData().getComicChapter().get(i));
        }

        comicCatalogueDetailAdapter = new ComicCatalogueDetailAdapter(context);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(comicCatalogueDetailAdapter);
        comicCatalogueDetailAdapter.setData(list);
        comicCatalogueDetailAdapter.setOnItemClickListener(new ComicCatalogueDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the dialog's list in its current sorted order, not the original
                // chapter order in bean.
                if (list.get(position).isVip() && TimeUtils.getDate(myApplication.userInfoBean.getData().getComicVipExpiry()) < System.currentTimeMillis()){
                    showPayVIP();
                }else {
                    context.startActivity(new Intent(context, ComicDetailsActivity.class)
                            .putExtra("comicId", bean.getData().getComicInfo().getId())
                            .putExtra("comicBean",bean)
                            .putExtra("chapterId", list.get(position).getChapterId()));
                }
            }
        });
        // The title shows the total chapter count, for example "全部章节（25）".
        title.setText("全部章节（" + bean.getData().getComicChapter().size() + "）");
        sort1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the active sort button in orange and greys out the other, then sorts
                // and refreshes the adapter.
                sort1.setTextColor(context.getResources().getColor(R.color.orange));
                sort2.setTextColor(context.getResources().getColor(R.color.grey));
                sortAscending(list);
                comicCatalogueDetailAdapter.notifyDataSetChanged();
            }
        });
        sort2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort1.setTextColor(context.getResources().getColor(R.color.grey));
                sort2.setTextColor(context.getResources().getColor(R.color.orange));
                sortDescending(list);
                comicCatalogueDetailAdapter.notifyDataSetChanged();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    //正序
    private void sortAscending(List<ComicDetailsBean.ComicChapter> list) {
        Collections.sort(list, new Comparator<ComicDetailsBean.ComicChapter>() {
            @Override
            public int compare(ComicDetailsBean.ComicChapter o1, ComicDetailsBean.ComicChapter o2) {
                // Integer.compare avoids the overflow that subtracting two ints could cause.
                // Collections.sort is stable, so chapters with equal sort values keep their
                // relative order.
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });
    }

    //倒序
    private void sortDescending(List<ComicDetailsBean.ComicChapter> list) {
        Collections.sort(list, new Comparator<ComicDetailsBean.ComicChapter>() {
            @Override
            public int compare(ComicDetailsBean.ComicChapter o1, ComicDetailsBean.ComicChapter o2) {
                // Swapping the arguments reverses the order, putting the highest sort value first.
                return Integer.compare(o2.getSort(), o1.getSort());
            }
        });
    }

    private void showPayVIP(){
        new PayVIPDialog(context,0).show();
    }

}
