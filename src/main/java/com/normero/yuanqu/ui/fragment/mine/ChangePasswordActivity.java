/*
 * Holds three password fields: the current password, a new one and a confirmation. Each field has
 * an icon that switches it between masked and plain text. Every icon's listener keeps its own
 * isHide flag, so the three fields toggle independently of one another. initAttr and reloadData do
 * nothing here.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.ui.tools.ToolsActivity;

public class ChangePasswordActivity extends ToolsActivity {

    private EditText password;
    private EditText newpassword;
    private EditText againpassword;
    private ImageView hide1;
    private ImageView hide2;
    private ImageView hide3;

    @Override
    public int setLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.change_password));
    }

    @Override
    public void initView() {
        password = findViewById(R.id.password);
        newpassword = findViewById(R.id.newpassword);
        againpassword = findViewById(R.id.againpassword);
        hide1 = findViewById(R.id.hide1);
        hide2 = findViewById(R.id.hide2);
        hide3 = findViewById(R.id.hide3);
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {
        hide1.setOnClickListener(new View.OnClickListener() {
            // The flag lives in this anonymous listener and starts true, so the first tap reveals
            // the text and the next one masks it again.
            boolean isHide = true;
            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    hide1.setImageResource(R.drawable.w1);
                    // HideReturnsTransformationMethod shows the characters as typed, while
                    // PasswordTransformationMethod masks them. The icon shows w1 while the text is
                    // revealed and w2 while it is masked.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isHide = true;
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hide1.setImageResource(R.drawable.w2);
                }
            }
        });

        hide2.setOnClickListener(new View.OnClickListener() {
            // Same toggle as the first field, with its own flag, applied to the new-password
            // field.
            boolean isHide = true;
            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    hide2.setImageResource(R.drawable.w1);
                    newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isHide = true;
                    newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hide2.setImageResource(R.drawable.w2);
                }
            }
        });

        hide3.setOnClickListener(new View.OnClickListener() {
            // Same toggle again, with its own flag, for the confirmation field.
            boolean isHide = true;
            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    hide3.setImageResource(R.drawable.w1);
                    againpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isHide = true;
                    againpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hide3.setImageResource(R.drawable.w2);
                }
            }
        });

    }

    @Override
    public void reloadData() {

    }
}
