/*
 * Lets the user edit their nickname and gender, and stores a toggle preference under "LIKE" as "1"
 * or "0" through SpUtils. initAction first wires the listeners and then asks the presenter for the
 * user's info. The presenter answers through findUserInfo, which fills the name, sets isBoy and
 * the selection icons, and publishes the bean to myApplication.userInfoBean. Confirming hides the
 * keyboard, rejects a blank name and asks for confirmation. It then sends the trimmed name and a
 * gender string built from isBoy through presenter.userUpdateUserInfo, whose result comes back in
 * userUpdateUserInfo.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.presenter.ChangeNamePresenter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.SpUtils;
import com.normero.yuanqu.utils.ToastUtil;

public class ChangeNameActivity extends ToolsActivity implements ChangeNamePresenter.ChangeNamView {
    private Button sure;
    private LinearLayout boy;
    private LinearLayout girl;
    private ImageView boy_img;
    private ImageView girl_img;
    private TextView userName;
    private ToggleButton toggle;
    /**
     * isBoy alone decides the gender sent on save. The two rows set it, findUserInfo overwrites
     * it, and it is true until info arrives or a row is tapped.
     */
    private boolean isBoy = true;
    private ChangeNamePresenter presenter;
    @Override
    public int setLayout() {
        return R.layout.activty_change_name;
    }

    @Override
    public void initVar() {
        // The activity is passed twice; it also implements ChangNamView, so it receives the
        // presenter's findUserInfo and userUpdateUserInfo callbacks.
        presenter = new ChangeNamePresenter(this, this);
        setTitle(getResources().getString(R.string.changename));
    }

    @Override
    public void initView() {
        toggle = findViewById(R.id.toggle);
        userName = findViewById(R.id.userName);
        boy = findViewById(R.id.boy);
        girl = findViewById(R.id.girl);
        boy_img = findViewById(R.id.boy_img);
        girl_img = findViewById(R.id.girl_img);
        sure = findViewById(R.id.sure);
    }

    @Override
    public void initAttr() {
        String like = SpUtils.getString(this, "LIKE");
        // An empty string or "0" means off, and any other stored value means on. The pink
        // background is set only for the on state; the off state keeps the layout's background
        // until the toggle changes.
        if (like.equals("") || like.equals("0")) {
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
            toggle.setBackgroundResource(R.color.pink);
        }
    }

    @Override
    public void initAction() {
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once, as "1" for on and "0" for off, the same values
                // initAttr reads back.
                if (isChecked) {
                    toggle.setBackgroundResource(R.color.pink);
                    SpUtils.putString(ChangeNameActivity.this, "LIKE", "1");
                } else {
                    toggle.setBackgroundResource(R.color.blue);
                    SpUtils.putString(ChangeNameActivity.this, "LIKE", "0");
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Trimming makes a name of only spaces, such as "   ", count as empty, so it is
                // rejected before any dialog appears.
                if (userName.getText().toString().trim().equals("")) {
                    ToastUtil.showMessage("请输入正确的昵称");
                    return;
                } else {
                    showDialog();
                }
            }
        });

        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row sets isBoy and swaps the icons so that w2 marks the chosen row and
                // w1 the other. findUserInfo uses the ic_pay_select pair for the same job.
                isBoy = true;
                boy_img.setImageResource(R.drawable.w2);
                girl_img.setImageResource(R.drawable.w1);
            }
        });

        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBoy = false;
                boy_img.setImageResource(R.drawable.w1);
                girl_img.setImageResource(R.drawable.w2);
            }
        });

        // The fetch is issued only after every listener is registered; reloadData sends the same
        // request again.
        presenter.getFindUserInfo();
    }

    @Override
    public void reloadData() {
        presenter.getFindUserInfo();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否改修个人信息？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "男" when isBoy is true, otherwise "女"; findUserInfo compares against the same
                // "男" string when it reads the gender back.
                String gender = isBoy == true ? "男" : "女";
                presenter.userUpdateUserInfo(userName.getText().toString().trim(), gender);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Tapping outside does not close the dialog, so it ends only through one of its two
        // buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void userUpdateUserInfo(ResultBean bean) {
        // A null data field ends the callback silently. A success toast appears only when the data
        // string equals "true"; any other value shows nothing.
        if (bean.getData() == null) {
            return;
        }
        // UI work is posted with runOnUiThread, so it runs on the main thread whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData().equals("true")) {
                    ToastUtil.showMessage("修改成功");
                }
            }
        });

    }

    @Override
    public void findUserInfo(UserInfoBean bean) {
        // With no data, only the loading dialog is closed; the fields, isBoy and
        // myApplication.userInfoBean stay as they were.
        if (bean.getData() == null) {
            loadingDialog.dismiss();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // Publishing the bean here is what AboutUsActivity later reads to decide whether a
                // phone is bound.
                myApplication.userInfoBean = bean;
                userName.setText(bean.getData().getNickname());
                // Any gender value other than "男" selects the girl row and sets isBoy to false.
                if (bean.getData().getGender().equals("男")) {
                    isBoy = true;
                    boy_img.setImageResource(R.mipmap.ic_pay_select_true);
                    girl_img.setImageResource(R.mipmap.ic_pay_select_false);
                } else {
                    isBoy = false;
                    boy_img.setImageResource(R.mipmap.ic_pay_select_false);
                    girl_img.setImageResource(R.mipmap.ic_pay_select_true);
                }
            }
        });
    }
}
