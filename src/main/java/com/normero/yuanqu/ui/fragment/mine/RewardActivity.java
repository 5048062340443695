/*
 * Shows a vertical list backed by RewardAdapter. initView finds the RecyclerView, initAttr
 * attaches a top-down LinearLayoutManager and the adapter, and onResume dismisses the inherited
 * loading dialog.
 */
package com.normero.yuanqu.ui.fragment.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.adapter.RewardAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;

public class RewardActivity extends ToolsActivity {

    private RecyclerView recyclerView;
    private RewardAdapter rewardAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.reward));
    }

    @Override
    public void reloadData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_reward;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void initAttr() {
        rewardAdapter = new RewardAdapter(this);
        // The false argument keeps items in normal top-to-bottom order rather than reversed.
        // recyclerView must already have been found by initView, or the next line fails.
        linearLayoutManager = new LinearLayoutManager(RewardActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(rewardAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog.dismiss();
    }
}
