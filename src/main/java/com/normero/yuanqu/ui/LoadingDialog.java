/*
 * Full-screen dialog that shows the loading animation: onCreate inflates the layout, then hands
 * the loading drawable and the image view to UserManager's setGif.
 */
package com.normero.yuanqu.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.utils.UserManager;

public class LoadingDialog extends Dialog{

    private ImageView img;

    public LoadingDialog(Context context) {
        super(context, R.style.FullScreenDialog);
    }

    /**
     * Like the one-argument form, this applies the FullScreenDialog style.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, R.style.FullScreenDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        img = findViewById(R.id.img);
        UserManager.getInstance().setGif(R.drawable.loading,img);
    }
}
