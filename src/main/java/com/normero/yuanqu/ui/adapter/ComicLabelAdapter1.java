/*
 * Builds a vertical list whose first row is an ad header and whose other rows each show one
 * section. Adapter position p of a section row maps to data index p-1, which is why getItemCount
 * adds one. Each section row's horizontal strip is rebuilt on every bind: old comic views are
 * removed, and one item_comic_list view is inflated and wired per comic. Clicks report the section
 * index; comic clicks add the index within the section and the comic's id. showAds receives the
 * header's ad container.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ComicBean;
import com.normero.yuanqu.bean.ComicSelectListBean;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured page: an ad row on top, then one row per section with its title, a "more" button
 * and its comics side by side.
 */
public class ComicLabelAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row 0 is always TYPE_ADS and every other row is TYPE_SECTION; onBindViewHolder relies on the
     * same split by position.
     */
    private static final int TYPE_ADS = 0, TYPE_SECTION = 1;
    private final Context context;
    private List<ComicSelectListBean.Section> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /** vpPosition: the section; position: the comic in it. */
        void onItemClick(View view, int vpPosition, int position, String id);

        void onClick(View view, int position);

        void showAds(RelativeLayout layout);
    }

    public ComicLabelAdapter1(Context context) {
        this.context = context;
    }

    public void setData(List<ComicSelectListBean.Section> data) {
        // Only the reference is stored and it may be null; getItemCount then counts just the ad
        // row. The caller notifies.
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADS : TYPE_SECTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADS ? R.layout.item_comic_header : R.layout.item_comic_label1_list;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        if (position == 0) {
            // The header gets no data. showAds is asked on each bind to fill its container.
            if (listener != null) listener.showAds(item.findViewById(R.id.adsView));
            return;
        }
        // Shifts past the ad row, so adapter position 3 shows data.get(2).
        int section = position - 1;
        ComicSelectListBean.Section bean = data.get(section);
        ((TextView) item.findViewById(R.id.title)).setText(bean.getName());
        item.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // section is captured at bind time, so the click reports the section this row was
                // last bound to.
                if (listener != null) listener.onClick(v, section);
            }
        });
        LinearLayout comics = item.findViewById(R.id.horizontals);
        // The row may be recycled from another section, so its old comics are cleared first;
        // otherwise they would stay in front of the new ones.
        comics.removeAllViews();
        for (int i = 0; i < bean.getComics().size(); i++) {
            ComicBean comic = bean.getComics().get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_comic_list, comics, false);
            UserManager.getInstance().setImage(comic.getImgH(), view.findViewById(R.id.img), 10);
            ((TextView) view.findViewById(R.id.title)).setText(comic.getName());
            // Copies the loop counter into a local the listener can capture. For example, the
            // third comic of section 1 reports vpPosition 1 and position 2.
            int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(v, section, index, comic.getId());
                }
            });
            comics.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of sections, to cover the ad row; a null list still yields the
        // header.
        return data == null ? 1 : data.size() + 1;
    }
}
