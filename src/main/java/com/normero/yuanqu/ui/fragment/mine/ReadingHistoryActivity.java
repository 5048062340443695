/*
 * Shows a reading-history list in a swipe-menu RecyclerView. initView finds the list. initAttr
 * uses Gson to parse a JSON literal into ReadHistoryListBean, builds the adapter from its data and
 * gives the list a vertical layout. initAction adds a right-side delete item to every row and then
 * attaches the adapter. Tapping that item closes the menu and only shows a toast with the menu
 * direction, the row position and the menu-item position.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ReadHistoryListBean;
import com.normero.yuanqu.ui.adapter.ReadHistoryAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ReadingHistoryActivity extends ToolsActivity {

    private ReadHistoryAdapter readHistoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SwipeMenuRecyclerView recyclerView;

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.reading_history));
    }

    @Override
    public void reloadData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_reading_history;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        // Keys and values are unquoted, which Gson's fromJson accepts because it reads strings
        // leniently. The data array holds five entries, so the list shows five rows.
        String stringJson = "{code:200,message:chenggong,data:[{id:1,name:qw,pic:asofd,content:dfdt},{id:1,name:qw,pic:asofd,content:dfdt},{id:1,name:qw,pic:asofd,content:dfdt},{id:1,name:qw,pic:asofd,content:dfdt},{id:1,name:qw,pic:asofd,content:dfdt}]}";
        ReadHistoryListBean readHistoryListBean = new Gson().fromJson(stringJson, ReadHistoryListBean.class);

        readHistoryAdapter = new ReadHistoryAdapter(this, readHistoryListBean.getData());
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built here but attached only at the end of initAction, so initAttr must
        // run first or setAdapter receives null. recyclerView must already have been found by
        // initView.
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initAction() {

        //侧滑删除
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                // The dp_100 dimension is converted to whole pixels for the item width. The height
                // matches the row.
                int width = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                SwipeMenuItem deleteItem = new SwipeMenuItem(ReadingHistoryActivity.this)
                        .setImage(R.mipmap.ic_launcher)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        };

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        //监听
        SwipeMenuItemClickListener mSwipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                int position = menuBridge.getPosition(); // 菜单的Position。

                // adapterPosition is the swiped row and position is the item within its menu. Only
                // one right-side item exists, so position is always 0; swiping row 2 shows the
                // right-side direction value, then 2, then 0.
                Toast.makeText(ReadingHistoryActivity.this, direction + " " +  adapterPosition + " " + position, Toast.LENGTH_SHORT).show();
            }
        };


        recyclerView.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);

        recyclerView.setAdapter(readHistoryAdapter);
    }
}
