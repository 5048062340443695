/*
 * Shows consumption records with ReadHistoryAdapter's rows unchanged: the same item_read_history
 * layout, filled from each entry's name and content.
 */
package com.normero.yuanqu.ui.adapter;

import android.content.Context;

import com.normero.yuanqu.bean.ReadHistoryListBean;

import java.util.List;

/**
 * Consumption rows: name and content, shown as the reading history shows its rows.
 */
public class ConsumptionAdapter extends ReadHistoryAdapter {
    public ConsumptionAdapter(Context context, List<ReadHistoryListBean.DataBean> list) {
        super(context, list);
    }
}
