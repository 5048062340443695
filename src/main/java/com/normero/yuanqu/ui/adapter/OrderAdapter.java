/*
 * Binds VIP orders to item_order rows. Each row shows the title, the order id after a fixed
 * prefix, the amount after a currency sign, the creation time and a status label. setList swaps
 * the list reference and leaves notifying to the caller.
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
import com.normero.yuanqu.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP orders: tier, number, amount, time and status.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private Context context;
    /** Read by OrderActivity after setList. */
    public List<OrderListBean.DataBean> list = new ArrayList<>();

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stored by reference and must not be null, since getItemCount calls size() on it.
     */
    public void setList(List<OrderListBean.DataBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderListBean.DataBean order = list.get(position);
        holder.title.setText(order.getTitle());
        holder.number.setText("订单号：" + order.getId());
        holder.price.setText("￥" + order.getAmount());
        holder.time.setText(order.getCreateTime());
        // Status "paid" maps to the first label and "3" to the second; every other value maps to
        // the third. equals is called on the status, so the row needs a non-null status to bind.
        holder.status.setText(order.getStatus().equals("paid") ? "已支付" : order.getStatus().equals("3") ? "已取消" : "未支付");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, number, price, time, status;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            number = itemView.findViewById(R.id.number);
            price = itemView.findViewById(R.id.price);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
        }
    }
}
