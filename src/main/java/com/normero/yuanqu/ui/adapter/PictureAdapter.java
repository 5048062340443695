/*
 * Binds pictures to cells of the layout the caller passes, so the same class shows an album grid
 * or one album's pictures. Every layout needs an img view. The name view is optional and is filled
 * from the picture's title only when present. setList replaces the list reference without
 * notifying, and cell clicks report the current adapter position to an optional listener.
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
import com.normero.yuanqu.bean.PictureListBean;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Albums (item_picture_list: cover and title) or one album's pictures (item_picture_details).
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    private Context context;
    /**
     * Fixed at construction; which kind of cell the adapter shows depends only on this layout.
     */
    private int layout;
    public List<PictureListBean.Picture> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PictureAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public void setList(List<PictureListBean.Picture> list) {
        this.list = list;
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
        PictureListBean.Picture picture = list.get(position);
        // Every layout passed in must have R.id.img, because img is used here without a null
        // check.
        UserManager.getInstance().setImageRadius(picture.getImg(), holder.img, 0);
        // Layouts without R.id.name leave name null, so their cells show no title.
        if (holder.name != null) {
            holder.name.setText(picture.getTitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time and is RecyclerView.NO_POSITION (-1) if
                    // the cell is being removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
        }
    }
}
