/*
 * Lists a book's chapters by name and shows the VIP mark only on chapters whose isVip is true. The
 * public list can be replaced with setList or extended with addList for paging. Neither method
 * notifies, so the caller must call the matching notify method. A tap reports the row's current
 * position.
 */
package com.normero.yuanqu.ui.adapter.novel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelCatalogueTotalListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's chapter list: name and a VIP mark; a tap goes to the listener.
 */
public class ReadingNovelAdapter extends RecyclerView.Adapter<ReadingNovelAdapter.Holder> {
    private final Context context;
    /**
     * Public so callers can read the chapter at a tapped position. setList keeps the caller's
     * reference, so a later addList appends to that same list.
     */
    public List<NovelCatalogueTotalListBean.ChapterBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ReadingNovelAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<NovelCatalogueTotalListBean.ChapterBean> list) {
        this.list = list;
    }

    public void addList(List<NovelCatalogueTotalListBean.ChapterBean> list) {
        this.list.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_novel_catalogue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NovelCatalogueTotalListBean.ChapterBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // Set on every bind, because a recycled row may still carry the previous chapter's mark.
        // GONE leaves no gap beside free chapters.
        holder.vip.setVisibility(bean.isVip() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when tapped, so it matches list after chapters are
                    // appended or the list is replaced and rebound.
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView vip;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            vip = itemView.findViewById(R.id.vip);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
