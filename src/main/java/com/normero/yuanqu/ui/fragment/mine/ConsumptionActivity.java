/*
 * Shows a vertical SwipeMenuRecyclerView with the same right-side delete menu and toast as
 * CollectActivity, but without a refresh layout. Its rows come from a ReadHistoryListBean parsed
 * out of a fixed JSON string inside initAttr, so the list always shows the same five entries.
 * onResume closes the inherited loading dialog each time the screen returns.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ReadHistoryListBean;
import com.normero.yuanqu.ui.adapter.ConsumptionAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ConsumptionActivity extends ToolsActivity {
    private ConsumptionAdapter consumptionAdapter;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public int setLayout() {
        return R.layout.activity_consumption;
    }

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.consumption));
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        // Names and string values in the literal are unquoted, which Gson's default lenient
        // reading accepts. The data array holds five objects with identical fields, so the adapter
        // gets five rows that all look alike.
        ReadHistoryListBean readHistoryListBean = new Gson().fromJson("{code:200,message:chenggong,data:[{id:1,name:qw,pic:asofd,content:dfdt},{id:1,name:qw,pic:asofd,content:dfdt},{id:1,name:qw,pic:asofd,content:dfdt},{id:1,name:qw,pic:asofd,content:dfdt},{id:1,name:qw,pic:asofd,content:dfdt}]}", ReadHistoryListBean.class);
        // Unlike CollectAdapter, this adapter receives its list in the constructor, before it is
        // attached to the view in initAction.
        consumptionAdapter = new ConsumptionAdapter(this, readHistoryListBean.getData());
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initAction() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // The width is dp_100 in whole pixels, and the height matches the row; every
                // position gets this same single item.
                int width = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                SwipeMenuItem deleteItem = new SwipeMenuItem(ConsumptionActivity.this)
                        .setImage(R.mipmap.ic_launcher)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                //将创建的Item添加到SwipeMenu中
                rightMenu.addMenuItem(deleteItem);
            }
        };

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);

        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu closes before the toast; both positions in the toast count from zero.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                Toast.makeText(ConsumptionActivity.this, direction + " " + adapterPosition + " " + menuPosition, Toast.LENGTH_SHORT).show();
            }
        };
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The adapter is attached last, after the menu creator and the click listener are
        // registered.
        recyclerView.setAdapter(consumptionAdapter);
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        // Called on every resume, including the first. It closes the inherited loading dialog if
        // it is still showing when the user comes back.
        super.onResume();
        loadingDialog.dismiss();
    }
}
