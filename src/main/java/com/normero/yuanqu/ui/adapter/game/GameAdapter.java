/*
 * Lists game groups vertically, each row a title over that group's games, built as child views
 * inside a horizontal LinearLayout. The child views are inflated anew on every bind instead of
 * being recycled. Each tap reports the group's position, the game's index within the group and the
 * game itself, so the listener needs no lookup.
 */
package com.normero.yuanqu.ui.adapter.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.GameBean;
import com.normero.yuanqu.bean.GameTotalListBean;
import com.normero.yuanqu.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The game home: one row per group, its title over its games side by side.
 */
public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<GameTotalListBean.Group> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int groupPosition, int childPosition, GameBean game);
    }

    public GameAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GameTotalListBean.Group> data) {
        // Stores the reference without notifying; the caller must refresh the view after setting
        // it.
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclass is anonymous because RecyclerView.ViewHolder is abstract. Child views are
        // found by id on each bind instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameTotalListBean.Group group = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(group.getTitle());
        LinearLayout games = holder.itemView.findViewById(R.id.horizontals);
        // A recycled row still holds the games of the group it showed before, so those are cleared
        // first. Without this, games would pile up across binds.
        games.removeAllViews();
        for (int i = 0; i < group.getGames().size(); i++) {
            GameBean game = group.getGames().get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_game_item, games, false);
            UserManager.getInstance().setImage(game.getGameImg(), view.findViewById(R.id.img), 10);
            ((TextView) view.findViewById(R.id.name)).setText(game.getName());
            // An effectively final copy of i, which the anonymous listener needs to capture. Each
            // child keeps its own index, e.g. 0, 1, 2 for a group of three.
            int child = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the group's position captured when this row was bound; child and
                    // game are fixed per child view.
                    if (listener != null) listener.onItemClick(v, position, child, game);
                }
            });
            games.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setData was given null.
        return data == null ? 0 : data.size();
    }
}
