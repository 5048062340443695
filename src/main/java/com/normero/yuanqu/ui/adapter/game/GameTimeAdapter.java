/*
 * Shows a row of recently played games, each a cover and name, from a list the caller supplies
 * with setData. A tap passes only the row's current adapter position. The caller looks the game up
 * in its own list.
 */
package com.normero.yuanqu.ui.adapter.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.GameBean;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently played row of the game tab.
 */
public class GameTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<GameBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public GameTimeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GameBean> data) {
        // Keeps the caller's reference and does not notify. The list must not be null, because
        // getItemCount calls size on it directly.
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclass is anonymous because the base ViewHolder is abstract. The image and name
        // views are found by id on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_recommend, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameBean game = data.get(position);
        UserManager.getInstance().setImage(game.getGameImg(), holder.itemView.findViewById(R.id.img), 10);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(game.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows later inserts and removals. It
                // is -1 (NO_POSITION) while the row is being removed.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
