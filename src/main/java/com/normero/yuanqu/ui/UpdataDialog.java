/*
 * Offers an app update described by a SystemUpdataBean and can download it with a progress bar.
 * setData must be called before show, because onCreate's init reads the bean and needs the
 * DownloadAppUtils that setData creates. The context is cast to Activity, so it must be one.
 */
package com.normero.yuanqu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.SystemUpdataBean;
import com.normero.yuanqu.utils.DownloadAppUtils;

public class UpdataDialog extends Dialog {

    private Context context;
    private TextView content, cancel, sure;
    private SystemUpdataBean bean;
    private DownloadAppUtils downloadAppUtils;
    private ProgressBar progressBar;

    public UpdataDialog(Context context) {
        super(context, R.style.UpdataDialog);
        this.context = context;
    }

    public void setData(SystemUpdataBean bean) {
        this.bean = bean;
        downloadAppUtils = new DownloadAppUtils((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata);

        content = findViewById(R.id.content);
        sure = findViewById(R.id.sure);
        cancel = findViewById(R.id.cancel);
        progressBar = findViewById(R.id.progressBar);

        init();

    }

    private void init() {
        // Shows the update notes from the bean; a bean or data of null fails here.
        content.setText(bean.getData().getUpdateContent());

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download into the dialog's progress bar without dismissing, so the
                // progress stays visible.
                downloadAppUtils.startDownLoad(bean, progressBar);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getData().isMandatory()) {
                    // a mandatory update may not be skipped: close the dialog and the hosting activity
                    dismiss();
                    ((Activity) context).finish();
                } else {
                    // An optional update is skipped by just closing the dialog, and the host
                    // activity keeps running.
                    dismiss();
                }

            }
        });
    }
}
