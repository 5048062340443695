/*
 * Settings screen with a preference toggle, an image-cache clear and a link to the login screen.
 * The toggle stores "1" or "0" under the LIKE key through SpUtils and recolours itself; initAttr
 * reads the same key back to restore the toggle. Clearing shows the loading dialog and empties
 * Glide's disk cache on a new thread. It then posts message 1, which the handler processes on the
 * main thread to dismiss the dialog and show a toast.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.utils.SpUtils;
import com.normero.yuanqu.utils.ToastUtil;

public class SetActivity extends ToolsActivity {

    private ToggleButton toggle;
    private LinearLayout clear, phone;

    /**
     * The no-argument constructor binds the handler to the thread that creates the activity, the
     * main thread, so handleMessage can touch the dialog. Only what == 1 is acted on.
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
    public void initVar() {
        setTitle(getResources().getString(R.string.set));
    }

    @Override
    public void initView() {
        toggle = findViewById(R.id.toggle);
        clear = findViewById(R.id.clear);
        phone = findViewById(R.id.phone);
    }

    @Override
    public void initAction() {

        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toggle.setBackgroundResource(R.color.pink);
                    SpUtils.putString(SetActivity.this, "LIKE", "1");
                } else {
                    toggle.setBackgroundResource(R.color.blue);
                    SpUtils.putString(SetActivity.this, "LIKE", "0");
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Glide does not allow disk-cache clearing on the main thread, so it runs
                        // on this worker thread. The empty message hands completion back to the
                        // handler.
                        Glide.get(SetActivity.this).clearDiskCache();
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetActivity.this, LoginActivity.class));
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initAttr() {
        String like = SpUtils.getString(this, "LIKE");
        // An empty string, meaning the key was never written, counts as off just like "0". Any
        // other value turns the toggle on and also sets the pink background here.
        if (like.equals("") || like.equals("0")) {
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
            toggle.setBackgroundResource(R.color.pink);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingDialog.dismiss();
    }

    @Override
    public void reloadData() {

    }
}
