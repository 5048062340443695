/*
 * Shows recommended books as a cover and name per row, from a public list the caller sets with
 * setList. A tap reports the row's current position to the listener, which then looks the book up
 * in list.
 */
package com.normero.yuanqu.ui.adapter.novel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.NovelBean;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * "Guess you like" books: cover and name; a tap goes to the listener.
 */
public class NovelLikeAdapter extends RecyclerView.Adapter<NovelLikeAdapter.Holder> {
    private final Context context;
    /**
     * Public so the caller can read the book at a clicked position. It starts empty, so
     * getItemCount is 0 until setList is called. setList keeps the caller's reference and does not
     * notify.
     */
    public List<NovelBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public NovelLikeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<NovelBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_novel_like, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NovelBean bean = list.get(position);
        // Both the name and the cover are set on every bind, because a recycled row still shows
        // the previous book.
        holder.name.setText(bean.getName());
        UserManager.getInstance().setImage(bean.getPicH(), holder.img, 5);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when tapped and is NO_POSITION (-1) if the row is being
                    // removed. A listener that indexes list with it must handle that case.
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
        ImageView img;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
