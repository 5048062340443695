/*
 * Error screen that LoadingActivity opens when a request fails with code 5005. Its button copies
 * the customer-service QQ number from the shared system info to the clipboard. Setting up actions
 * also re-requests that system info through the inherited presenter. The inherited loading dialog
 * is hidden each time the screen resumes.
 */
package com.normero.yuanqu.ui;

import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.ClipboardUtils;

public class ErrorActivity extends ToolsActivity{

    private Button button;
    @Override
    public void initAttr() {

    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
    }

    @Override
    public void initAction() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while the shared system info has not been filled in, which
                // avoids reading through a null bean.
                if(myApplication.systemInfoBean!= null){
                    ClipboardUtils.clip(ErrorActivity.this, myApplication.systemInfoBean.getData().getSystem().getQq(), "客服QQ"); }
            }
        });
        toolsPresenter.loadingInitialSystemInfo(Build.MANUFACTURER,Build.MODEL,getPackageName());
    }

    @Override
    public void initVar() {

    }


    @Override
    public void reloadData() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_error;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog.dismiss();
    }
}
