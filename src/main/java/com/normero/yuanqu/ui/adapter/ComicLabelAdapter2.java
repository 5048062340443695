/*
 * Binds ComicBean items to grid cells showing cover, name and serial status. The cell layout is
 * chosen by the constructor, so subclasses can reuse the binding. Unlike the other list adapters
 * it owns its list: setList clears it and copies the given items in, and addList appends. Later
 * changes to the caller's list therefore do not reach the grid. Notifying stays with the caller,
 * and cell clicks report the holder's current adapter position.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The waterfall grid of the girls' and boys' home pages: cover, name and status of each comic.
 */
public class ComicLabelAdapter2 extends RecyclerView.Adapter<ComicLabelAdapter2.ViewHolder> {
    private final Context context;
    /**
     * setList and addList change only this list's contents and never replace it.
     */
    public List<ComicBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * The layout must contain img, title and detile; none of them is null-checked when binding.
     */
    private final int layout;

    public ComicLabelAdapter2(Context context) {
        this(context, R.layout.item_comic_label2_list1);
    }

    /** For the latest-updates grid, which differs only in its cell layout. */
    protected ComicLabelAdapter2(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void setList(List<ComicBean> list) {
        // Clearing comes before copying, so passing this adapter's own list would leave it empty.
        this.list.clear();
        this.list.addAll(list);
    }

    public void addList(List<ComicBean> list) {
        this.list.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ComicBean comic = list.get(position);
        UserManager.getInstance().setImage(comic.getImgH(), holder.img, 10);
        holder.title.setText(comic.getName());
        holder.detile.setText(comic.getSerialize());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, detile;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            detile = itemView.findViewById(R.id.detile);
        }
    }
}
