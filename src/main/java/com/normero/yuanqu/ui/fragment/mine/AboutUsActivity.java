/*
 * Shows an about screen with four document rows, a cache-clearing row and a phone-unbinding row.
 * The four document rows each open WebActivity and differ only in the integer extra "code", from 1
 * to 4. Clearing runs Glide's disk-cache wipe on a worker thread. That thread then signals the
 * handler, which closes the inherited loadingDialog and shows a toast. Both the unbind row's
 * visibility and its click check the shared myApplication.userInfoBean for a phone number.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.WebActivity;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.ToastUtil;

public class AboutUsActivity extends ToolsActivity {
    private LinearLayout user_agreement;
    private LinearLayout privacy_policy;
    private LinearLayout copyright;
    private LinearLayout about_us;
    private LinearLayout clear;
    private LinearLayout unbind_phone;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so handleMessage can touch the dialog and show toasts. Only message 1 is
     * acted on, and only the clear worker sends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadingDialog.dismiss();
                ToastUtil.showMessage("清理完成");
            }
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.about_us));
    }

    @Override
    public void initView() {
        user_agreement = findViewById(R.id.user_agreement);
        privacy_policy = findViewById(R.id.privacy_policy);
        copyright = findViewById(R.id.copyright);
        about_us = findViewById(R.id.about_us);
        clear = findViewById(R.id.clear);
        unbind_phone = findViewById(R.id.unbind_phone);
    }

    @Override
    public void initAttr() {
        // This needs initView to have run first, because unbind_phone is assigned there. When
        // userInfoBean is null, the row keeps whatever visibility the layout gives it.
        if (myApplication.userInfoBean != null) {
            if (myApplication.userInfoBean.getData().getPhone() == null) {
                unbind_phone.setVisibility(View.GONE);
            } else {
                unbind_phone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initAction() {
        user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 here, then 2, 3 and 4 on the following rows; the value is the only thing
                // that tells these four launches apart.
                startActivity(new Intent(AboutUsActivity.this, WebActivity.class).putExtra("code", 1));
            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutUsActivity.this, WebActivity.class).putExtra("code",2));
            }
        });

        copyright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutUsActivity.this, WebActivity.class).putExtra("code", 3));
            }
        });

        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutUsActivity.this, WebActivity.class).putExtra("code", 4));
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown on the main thread before the worker starts. Glide's
                // clearDiskCache must be called from a background thread, which is why it runs in
                // a new Thread.
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(AboutUsActivity.this).clearDiskCache();
                        // The worker only sends message 1; the dismiss and toast happen in
                        // handleMessage on the main thread.
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            }
        });

        unbind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone presence is checked again at click time instead of trusting the row's
                // visibility. userInfoBean is a shared static that ChangeNameActivity.findUserInfo
                // can replace after initAttr ran.
                if (myApplication.userInfoBean != null && myApplication.userInfoBean.getData().getPhone() != null) {
                    startActivity(new Intent(AboutUsActivity.this, UnbindPhoneActivity.class));
                } else {
                    ToastUtil.showMessage("您还没有绑定手机");
                }
            }
        });

    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the loading dialog whenever the screen comes back to the front. If a clear is
        // still running, the handler later calls dismiss again.
        loadingDialog.dismiss();
    }
}
