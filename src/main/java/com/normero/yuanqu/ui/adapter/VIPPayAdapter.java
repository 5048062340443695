/*
 * Shows payment methods as rows of icon, name and a mark drawn from each bean's isSelected flag.
 * The adapter never changes that flag: a tap only reports the row's current position. The caller
 * must update the beans and notify the adapter to move the mark.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.PaymentMethodListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment methods with a selection mark; a tap is handed to the listener, which keeps the
 * selection.
 */
public class VIPPayAdapter extends RecyclerView.Adapter<VIPPayAdapter.ViewHolder> {
    private Context context;
    private List<PaymentMethodListBean.DataBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public VIPPayAdapter(Context context) {
        this.context = context;
    }

    /** Sets the methods to show. */
    public void getData(List<PaymentMethodListBean.DataBean> list) {
        // Keeps the caller's list itself, not a copy, and does not notify. The caller must call
        // notifyDataSetChanged or a narrower notify method afterwards.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vip_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentMethodListBean.DataBean method = list.get(position);
        holder.name.setText(method.getName());
        // Any pay type other than exactly "ali", including null, gets the WeChat icon. Calling
        // equals on the literal keeps a null pay type from throwing.
        holder.icon.setImageResource("ali".equals(method.getPayType()) ? R.mipmap.ic_alipay : R.mipmap.ic_wechat);
        holder.select.setImageResource(method.isSelected() ? R.mipmap.ic_pay_select_true : R.mipmap.ic_pay_select_false);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so it stays right after rows
            // above are inserted or removed. It is NO_POSITION (-1) while the row is being
            // removed.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, select;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            select = itemView.findViewById(R.id.select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
