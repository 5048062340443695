/*
 * Shows one range tab of episodes as cells with a name and a VIP mark, and highlights the playing
 * episode. The caller sets the shown tab, the playing episode's tab and that episode's index
 * within its tab. A cell is highlighted only when the two tab numbers match and its position
 * equals that index. None of the setters notify, so the caller must rebind after changing them.
 */
package com.normero.yuanqu.ui.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.VideoPlayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Episode grid of one range tab of the video catalogue. tabPage1 is the tab shown, tabPage2 the
 * tab of the playing episode and page its cell there; that cell is highlighted.
 */
public class VideoCatalogueAdapter extends RecyclerView.Adapter<VideoCatalogueAdapter.ViewHolder> {
    private Context context;
    private List<VideoPlayBean> list = new ArrayList<>();
    /**
     * Public, so callers can read or assign them directly as well as through the setters.
     */
    public int tabPage1, tabPage2;
    /**
     * An index within the playing episode's own tab, not across all episodes.
     */
    private int page;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public VideoCatalogueAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<VideoPlayBean> list) {
        this.list = list;
    }

    public void setTabPage1(int tabPage1) {
        this.tabPage1 = tabPage1;
    }

    public void setTabPage2(int tabPage2) {
        this.tabPage2 = tabPage2;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_catalogue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoPlayBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.vip.setVisibility(bean.isVip() ? View.VISIBLE : View.GONE);
        // For example, with tabPage1 = 2, tabPage2 = 2 and page = 3, only the fourth cell is
        // highlighted. If tab 1 is shown while an episode in tab 2 plays, no cell is. The
        // background is set on every bind, so a recycled cell drops an old highlight.
        holder.itemView.setBackgroundResource(tabPage1 == tabPage2 && position == page
                ? R.drawable.bg_video_select_true : R.drawable.bg_video_select_false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time and is an index within this tab's list only.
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
        TextView name, vip;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            vip = itemView.findViewById(R.id.vip);
        }
    }
}
