/*
 * Shows a VIP purchase dialog whose three option views and titles are filled in by the activity
 * that opened it. type picks the host activity and its setDialogData is called with all nine
 * views. The button opens the VIP center and the close view dismisses the dialog.
 */
package com.normero.yuanqu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.fragment.comic.ComicContentActivity;
import com.normero.yuanqu.ui.fragment.comic.ComicDetailsActivity;
import com.normero.yuanqu.ui.fragment.mine.VIPCenterActivity;
import com.normero.yuanqu.ui.fragment.novel.NovelDetailsActivity;
import com.normero.yuanqu.ui.fragment.novel.ReadingNovelActivity;
import com.normero.yuanqu.ui.fragment.video.VideoDetailsActivity;

public class PayVIPDialog extends Dialog {

    private Context context;
    /**
     * Selects the host activity that fills the options: 0 ComicContentActivity, 1
     * NovelDetailsActivity, 2 ComicDetailsActivity, 3 ReadingNovelActivity, 4
     * VideoDetailsActivity.
     */
    private int type;

    private LinearLayout close, view1, view2, view3;
    private TextView button, title1, title2, title3;
    private ImageView img1, img2, img3;

    public PayVIPDialog(@NonNull Context context,int type) {
        super(context, R.style.UpdataDialog);
        this.context = context;
        this.type = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_vip);
        close = findViewById(R.id.close);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        title3 = findViewById(R.id.title3);
        button = findViewById(R.id.button);

        init();
    }

    private void init() {
        // context is cast to the activity that matches type, so it must be an instance of that
        // activity or the cast throws. Any type outside 0–4 leaves the option views as the layout
        // defines them.
        if (type == 0) {
            ((ComicContentActivity) context).setDialogData(view1, view2, view3, img1, img2, img3, title1, title2, title3);
        } else if (type == 1) {
            ((NovelDetailsActivity) context).setDialogData(view1, view2, view3, img1, img2, img3,title1,title2,title3);
        }else if (type == 2) {
            ((ComicDetailsActivity) context).setDialogData(view1, view2, view3, img1, img2, img3,title1,title2,title3);
        }else if (type == 3) {
            ((ReadingNovelActivity) context).setDialogData(view1, view2, view3, img1, img2, img3,title1,title2,title3);
        }else if (type == 4) {
            ((VideoDetailsActivity) context).setDialogData(view1, view2, view3, img1, img2, img3,title1,title2,title3);
        }

        // Opens the VIP center from the host context, naming this dialog as the purchase source (the pay
        // screen sends it with the order), then closes this dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, VIPCenterActivity.class).putExtra("purchaseSource", "付费弹窗"));
                dismiss();
                if (type == 0) {

                }else if (type == 1) {

                }else if (type == 2) {

                }else if (type == 3) {

                }else if (type == 4) {

                }
            }
        });


        // Closing only dismisses the dialog and starts nothing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
