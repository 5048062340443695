/*
 * Binds the reader's page list, where each entry is an image address or null for an ad slot.
 * onBindViewHolder switches the recycled cell between its image and its ad container. For ad slots
 * it hands the container to the listener's showAds, so the caller fills it. setList replaces and
 * addList appends, with notifying left to the caller. A tap anywhere on a cell reports its current
 * position.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's pages, one image each. A null entry is an ad slot: its container goes to
 * showAds.
 */
public class ComicDetailsAdapter extends RecyclerView.Adapter<ComicDetailsAdapter.ViewHolder> {
    private Context context;
    public List<String> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ComicDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Appends to the current list; after setList, the list that grows is the caller's own.
     */
    public void addList(List<String> list) {
        this.list.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void showAds(RelativeLayout adsView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comic_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String page = list.get(position);
        // Both visibilities are set on each branch because holders are recycled: a cell last used
        // for an ad may now hold a page, and the reverse.
        if (page == null) {
            holder.img.setVisibility(View.GONE);
            holder.adsView.setVisibility(View.VISIBLE);
            if (onItemClickListener != null) {
                // Called on every bind of the slot, so scrolling back to an ad slot asks for its
                // ad again.
                onItemClickListener.showAds(holder.adsView);
            }
        } else {
            holder.adsView.setVisibility(View.GONE);
            holder.img.setVisibility(View.VISIBLE);
            UserManager.getInstance().setImageRadius(page, holder.img, 0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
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
        RelativeLayout adsView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            adsView = itemView.findViewById(R.id.adsView);
        }
    }
}
