/*
 * Binds a list of chapters to rows of a given layout. Each row shows the chapter's name and, where
 * the layout has one, a VIP mark. Subclasses pass their own row layout through the protected
 * constructor and share everything else. setData only swaps the reference, so callers must call a
 * notify method afterwards. Row clicks report the holder's current adapter position to an optional
 * listener.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter preview row of the detail page: name and VIP mark.
 */
public class ComicCatalogueAdapter extends RecyclerView.Adapter<ComicCatalogueAdapter.ViewHolder> {
    private Context context;
    /** Kept as given, so a caller that sorts its list in place only needs to notify. */
    private List<ComicDetailsBean.ComicChapter> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Row layout. It must contain R.id.name and may contain R.id.vipLabel.
     */
    private final int layout;

    public ComicCatalogueAdapter(Context context) {
        this(context, R.layout.item_comic_catalogue);
    }

    /** For the other chapter lists, which differ only in their row layout. */
    protected ComicCatalogueAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /**
     * Must not be null, since getItemCount calls size() on it. Nothing is copied and nothing is
     * notified here.
     */
    public void setData(List<ComicDetailsBean.ComicChapter> list) {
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
        ComicDetailsBean.ComicChapter chapter = list.get(position);
        holder.name.setText(chapter.getChapterName());
        // Layouts without a vipLabel view leave it null, so the mark is skipped for them.
        if (holder.vipLabel != null) {
            holder.vipLabel.setVisibility(chapter.isVip() ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Uses getAdapterPosition rather than the bound position, so a row moved since
                    // binding reports its current index. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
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
        TextView name;
        View vipLabel;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            vipLabel = itemView.findViewById(R.id.vipLabel);
        }
    }
}
