/*
 * Shows the user-center layout under a title taken from the user_center string. Apart from setting
 * that title and layout, every hook it overrides is empty, so the screen has no behaviour of its
 * own.
 */
package com.normero.yuanqu.ui.fragment.mine;

import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.tools.ToolsActivity;

public class UserCenterActivity extends ToolsActivity {

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.user_center));
    }

    @Override
    public void reloadData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_user_center;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initAction() {

    }

    @Override
    public void initAttr() {

    }
}
