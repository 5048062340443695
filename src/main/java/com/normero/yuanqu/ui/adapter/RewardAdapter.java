/*
 * Empty adapter: getItemCount always returns 0, so RecyclerView never creates or binds a row. The
 * placeholder holder and the empty bind only meet the Adapter contract.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rewards list. RewardActivity hands it no rewards, so it shows no rows.
 */
public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    public RewardAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(context)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
