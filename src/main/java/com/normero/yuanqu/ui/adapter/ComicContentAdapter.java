/*
 * Binds ComicBean items to cells of a layout the caller picks, item_comic_content1 by default.
 * Each optional view (cover, rank, status, delete button) is filled only when the layout contains
 * it, so one adapter serves several cell designs. setList swaps the list reference and addList
 * appends to the current one; both leave notifying to the caller. The cell and its delete button
 * share one listener, which tells them apart by the view it receives.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Comic cells: cover and name, and where the item layout has them a rank number, the serial
 * state and a delete button. A click on the cell or on its delete button reaches the listener
 * with the clicked view.
 */
public class ComicContentAdapter extends RecyclerView.Adapter<ComicContentAdapter.ViewHolder> {
    private Context context;
    private int layout;
    /**
     * Public and shared by reference. After setList, this is the caller's own list.
     */
    public List<ComicBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ComicContentAdapter(Context context) {
        this(context, R.layout.item_comic_content1);
    }

    public ComicContentAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void setList(List<ComicBean> list) {
        this.list = list;
    }

    /**
     * Appends to whatever list is current, including one passed through setList. The caller must
     * then notify the inserted range.
     */
    public void addList(List<ComicBean> list) {
        this.list.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ComicBean bean = list.get(position);
        if (holder.img != null) {
            UserManager.getInstance().setImage(bean.getImgH(), holder.img, 5);
        }
        holder.name.setText(bean.getName());
        if (holder.rank != null) {
            // Rank is one-based from the bound position, so the first cell shows "1". It is set at
            // bind time, so inserting a cell above leaves this number stale until the cell is
            // rebound.
            holder.rank.setText(String.valueOf(position + 1));
        }
        if (holder.detile != null) {
            holder.detile.setText(bean.getSerialize());
        }
        // One listener serves both views, so the receiver can tell the delete button from the cell
        // by the view it is given.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        if (holder.delete != null) {
            holder.delete.setOnClickListener(click);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, rank, detile;
        View delete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            rank = itemView.findViewById(R.id.rank);
            detile = itemView.findViewById(R.id.detile);
            // Any of these lookups yields null when the layout lacks that id. onBindViewHolder
            // checks every field except name for this.
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
