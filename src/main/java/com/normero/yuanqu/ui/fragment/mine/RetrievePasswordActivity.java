/*
 * Lets the user reveal or mask the new-password and repeat-password fields. initView finds two
 * EditTexts and two eye icons. initAction gives each icon its own click listener, which switches
 * its field between plain and masked text and swaps the icon image. The two toggles keep separate
 * state and never affect each other. onResume dismisses the inherited loading dialog.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.tools.ToolsActivity;

public class RetrievePasswordActivity extends ToolsActivity {

    private EditText newpassword, againpassword;
    private ImageView hide1, hide2;

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.retrieve_password));
    }

    @Override
    public void initView() {
        newpassword = findViewById(R.id.newpassword);
        againpassword = findViewById(R.id.againpassword);
        hide1 = findViewById(R.id.hide1);
        hide2 = findViewById(R.id.hide2);
    }

    @Override
    public void initAction() {

        hide1.setOnClickListener(new View.OnClickListener() {
            // Each listener has its own flag, and it starts true, so the field is treated as
            // masked before the first click. The first tap reveals the text and shows w1; the next
            // tap masks it again and shows w2.
            boolean isHide = true;
            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //设置输入框密码可见
                    hide1.setImageResource(R.drawable.w1);
                } else {
                    isHide = true;
                    newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());  //设置输入框密码不可见
                    hide1.setImageResource(R.drawable.w2);
                }
            }
        });

        // Same toggle for the repeat field with an independent flag, so showing one field leaves
        // the other as it was.
        hide2.setOnClickListener(new View.OnClickListener() {
            boolean isHide = true;
            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    againpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //设置输入框密码可见
                    hide2.setImageResource(R.drawable.w1);
                } else {
                    isHide = true;
                    againpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());  //设置输入框密码不可见
                    hide2.setImageResource(R.drawable.w2);
                }
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadingDialog comes from ToolsActivity; dismissing it on every resume clears it each
        // time the screen returns to the front.
        loadingDialog.dismiss();
    }
}
