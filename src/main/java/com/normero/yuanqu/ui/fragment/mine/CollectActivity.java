/*
 * Shows collected items in a vertical SwipeMenuRecyclerView placed inside a refresh layout.
 * Swiping a row reveals one delete item on its right side. The item's click handler closes the
 * menu and toasts the direction, the row position and the menu position. Pull-to-refresh and
 * load-more only end their animations after 500 ms; neither touches the adapter. CollectAdapter
 * receives only the context.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.adapter.CollectAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CollectActivity extends ToolsActivity {

    private CollectAdapter collectAdapter;
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ClassicsHeader classicsHeader;

    @Override
    public int setLayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.collect));
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        classicsHeader = findViewById(R.id.classicsHeader);
    }

    @Override
    public void initAttr() {
        // The adapter is created here but attached only at the end of initAction, after the swipe
        // menu creator and its click listener are registered.
        collectAdapter = new CollectAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initAction() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // dp_100 is converted to whole pixels by getDimensionPixelOffset, and MATCH_PARENT
                // makes the item as tall as the row. position is ignored, so every row gets the
                // same menu.
                int width = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                SwipeMenuItem deleteItem = new SwipeMenuItem(CollectActivity.this)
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
                // The menu is closed first, so the row slides back before the toast appears.
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

                // The three ints are joined with spaces; for example, the first menu item on the
                // third row gives the direction value followed by "2 0", since both positions
                // count from zero.
                Toast.makeText(CollectActivity.this, direction + " " + adapterPosition + " " + menuPosition, Toast.LENGTH_SHORT).show();
            }
        };
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // Attaching the adapter comes after both swipe settings are in place.
        recyclerView.setAdapter(collectAdapter);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(500) ends the header animation after a 500 ms delay. No data is
                // fetched, and the list does not change.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more ends the same way after 500 ms, without adding rows.
                refreshLayout.finishLoadMore(500);
            }
        });
        // Hides the last-updated time that the classic header would otherwise show.
        classicsHeader.setEnableLastTime(false);
    }

    @Override
    public void reloadData() {

    }
}
