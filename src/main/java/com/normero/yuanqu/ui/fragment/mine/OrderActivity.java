/*
 * Shows the user's orders in a vertical list. `initAction` and `reloadData` both ask the presenter
 * for the orders. `underTheNameOfTheOrder` receives the reply, closes the loading dialog, replaces
 * the adapter's list and switches the empty-state image.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.OrderListBean;
import com.normero.yuanqu.presenter.OrderPresenter;
import com.normero.yuanqu.ui.adapter.OrderAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;

public class OrderActivity extends ToolsActivity implements OrderPresenter.OrderView {

    private RecyclerView recyclerView;
    private OrderAdapter orderAdapter;
    private OrderPresenter presenter;
    private LinearLayoutManager linearLayoutManager;
    private ImageView bg_img;

    @Override
    public int setLayout() {
        return R.layout.activity_order;
    }

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.order));
        presenter = new OrderPresenter(this, this);
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        bg_img = findViewById(R.id.bg_img);
        orderAdapter = new OrderAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void initAction() {
        // Same request as `reloadData`, so the first load and any retry follow one path into
        // `underTheNameOfTheOrder`.
        presenter.getUnderTheNameOfTheOrder();
    }

    @Override
    public void reloadData() {
        presenter.getUnderTheNameOfTheOrder();
    }

    @Override
    public void underTheNameOfTheOrder(OrderListBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // The reply replaces the whole list, and `notifyDataSetChanged` redraws every row
                // instead of animating individual changes.
                orderAdapter.setList(bean.getData());
                orderAdapter.notifyDataSetChanged();
                setBg();
            }
        });
    }

    private void setBg() {
        // Checked after `setList`, so it follows the latest reply. With 0 orders the empty
        // drawable appears; with 3 the image is cleared by resource id 0.
        if (orderAdapter.list.size() > 0) {
            bg_img.setImageResource(0);
        } else {
            bg_img.setImageResource(R.drawable.ic_empty);
        }
    }
}
