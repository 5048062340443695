/*
 * Shows favourite books in one of two modes, switched by setSelect. In select mode each row's mark
 * is drawn from the book's own isSelect flag, and a tap flips that flag and rebinds only that row.
 * Outside select mode a tap goes to the listener with the row's position. The list is public and
 * shared with the caller, which edits it directly.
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
 * Favourite books: cover and name. In select mode each item shows its mark and a tap marks or unmarks it;
 * otherwise a tap goes to the listener.
 */
public class NovelCollectAdapter extends RecyclerView.Adapter<NovelCollectAdapter.Holder> {
    private final Context context;
    /**
     * Public so the caller can read and remove books directly. setList keeps the passed reference,
     * so the caller and the adapter share one list, and addList appends to it.
     */
    public List<NovelBean> list = new ArrayList<>();
    private boolean isSelect;
    private OnItemClickListener onItemClickListener;

    public NovelCollectAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<NovelBean> list) {
        this.list = list;
    }

    public void addList(List<NovelBean> list) {
        this.list.addAll(list);
    }

    public void setSelect(boolean isSelect) {
        // Only changes the flag. Rows already on screen keep their mark's visibility until the
        // caller notifies the adapter to rebind them.
        this.isSelect = isSelect;
    }

    /** The caller has taken the item out of list already; this tells the view. */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        // The rows after the removed one shift down by one, so they are rebound. For example,
        // removing position 2 from a list now of size 5 rebinds positions 2 to 4 (count 5 - 2 =
        // 3).
        notifyItemRangeChanged(position, list.size() - position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_bookshelf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NovelBean bean = list.get(position);
        holder.name.setText(bean.getName());
        UserManager.getInstance().setImage(bean.getPicH(), holder.img, 5);
        // GONE rather than INVISIBLE, so the mark takes no space outside select mode.
        holder.select.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        holder.select.setImageResource(bean.isSelect() ? R.mipmap.ic_select_true : R.mipmap.ic_select_false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = holder.getAdapterPosition();
                if (isSelect) {
                    // Uses the click-time position p, so the right book is flipped even after
                    // earlier removals. notifyItemChanged(p) then rebinds just this row to redraw
                    // its mark.
                    list.get(p).setSelect(!list.get(p).isSelect());
                    notifyItemChanged(p);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, p);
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
        ImageView select;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            select = itemView.findViewById(R.id.select);
            name = itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
