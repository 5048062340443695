/*
 * Shows videos as a cover and title per row, from a public list the adapter owns. setData empties
 * the list and copies the new items in, and addData appends a further page. Neither notifies, so
 * the caller must call the matching notify method. A tap reports the row's current position.
 */
package com.normero.yuanqu.ui.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoBean1;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of videos: cover and title; a tap reports the item's position.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private Context context;
    /**
     * setData and addData only change this list's contents and never replace it, so a reference
     * taken to it stays the adapter's list.
     */
    public List<VideoBean1> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VideoBean1> data) {
        // clear followed by addAll copies the items in, so later changes to the caller's data list
        // do not reach the adapter.
        list.clear();
        list.addAll(data);
    }

    public void addData(List<VideoBean1> data) {
        // New items go at the end, so the caller can notify with a range starting at the old size.
        list.addAll(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoBean1 bean = list.get(position);
        holder.name.setText(bean.getTitle());
        UserManager.getInstance().setImage(bean.getImage(), holder.img, 5);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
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

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
        }
    }
}
