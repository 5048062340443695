/*
 * Binds reading-history entries to item_read_history rows, setting each row's name and content
 * text from the entry at that position. The list is fixed at construction and kept by reference.
 * There is no setter, so the caller changes that same list and then notifies. ConsumptionAdapter
 * reuses this class unchanged.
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
import com.normero.yuanqu.bean.ReadHistoryListBean;

import java.util.List;

/**
 * Reading-history rows: name and content.
 */
public class ReadHistoryAdapter extends RecyclerView.Adapter<ReadHistoryAdapter.ViewHolder> {
    private Context context;
    /**
     * Must not be null, since getItemCount calls size() on it.
     */
    private List<ReadHistoryListBean.DataBean> list;

    public ReadHistoryAdapter(Context context, List<ReadHistoryListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_read_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never keeps another entry's text.
        holder.name.setText(list.get(position).getName());
        holder.content.setText(list.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, content;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
        }
    }
}
