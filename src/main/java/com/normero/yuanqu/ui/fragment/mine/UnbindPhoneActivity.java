/*
 * Unbinds the signed-in user's phone number through four UnbindPhonePresenter calls, whose results
 * come back through the UnbindPhoneView callbacks. initAction loads the user info, which fills the
 * phone field and myApplication.userInfoBean. The code button first checks whether another account
 * holds the number, then requests a verification code and starts a 60-second countdown driven by
 * the handler. The confirm button, once a code is typed, asks for confirmation and sends the
 * phone, code and channel. A "true" reply shows a result dialog whose OK button closes the screen.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.CheckPhoneBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.UnbindPhonePresenter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.ToastUtil;

public class UnbindPhoneActivity extends ToolsActivity implements UnbindPhonePresenter.UnbindPhoneView {

    private UnbindPhonePresenter presenter;
    private TextView phone;
    private LinearLayout code;
    private TextView getCode;
    private Button sure;
    private EditText code_et;
    /**
     * Seconds left in the code countdown. It is set to 60 when a code request succeeds and lowered
     * once per handler tick.
     */
    private int time;

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.unbind_phone));

        // Created before initAction, which calls getFindUserInfo on it straight away.
        presenter = new UnbindPhonePresenter(UnbindPhoneActivity.this, this);
    }

    @Override
    public void initView() {
        phone = findViewById(R.id.phone);
        code_et = findViewById(R.id.code_et);
        code = findViewById(R.id.code);
        getCode = findViewById(R.id.getCode);
        sure = findViewById(R.id.sure);
    }

    @Override
    public void initAction() {

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until findUserInfo has stored userInfoBean, because the phone
                // number to check is read from it.
                if (myApplication.userInfoBean != null) {
                    // The same channel is also passed to unbindPhoneNumber.
                    presenter.checkByOtherAccount(myApplication.userInfoBean.getData().getPhone(), Contast.CHANNEL);
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myApplication.userInfoBean != null) {
                    // Input made only of spaces counts as empty and gets the toast instead of the
                    // dialog. The code's length and format are not checked here.
                    if (!code_et.getText().toString().trim().equals("")) {
                        showUnbindDialog();
                    } else {
                        ToastUtil.showMessage("请填入正确的验证码");
                    }
                }
            }
        });

        // Starts the first load; findUserInfo dismisses the loading dialog whether or not data
        // came back.
        presenter.getFindUserInfo();
    }

    @Override
    public void reloadData() {
        presenter.getFindUserInfo();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_unbind_phone;
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void unbindPhoneNumber(final ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "true" counts as success; any other data leaves the screen
                // as it is, with no message.
                if (bean.getData().equals("true")) {
                    showResultDialog();
                }
            }
        });
    }

    private void getCode() {
        // Sends the number shown in the phone field together with the device UUID. That field is
        // filled from the same user info that the check used.
        presenter.obtainVerificationCode(EquipmentInfo.getUUID(), phone.getText().toString().trim());
    }

    @Override
    public void checkByOtherAccount(final CheckPhoneBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A number another account also holds shows a warning, and its OK button still
                // requests the code.
                if (bean.getData().getDeviceBrand() == null) {
                    getCode();
                } else {
                    showDialog();
                }
            }
        });
    }

    @Override
    public void obtainVerificationCode(final ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData().equals("true")) {
                    // The button stays disabled for the whole countdown, so taps cannot send a
                    // second request while it runs.
                    getCode.setEnabled(false);

                    // Trace: the button shows 60 now, and each tick one second apart lowers the
                    // number, so it reads 0 after 60 ticks. The 61st tick finds time == 0,
                    // re-enables the button and restores the label, about 61 seconds after the
                    // request.
                    time = 60;
                    getCode.setText(time + "");

                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
    }

    @Override
    public void findUserInfo(final UserInfoBean bean) {
        // With no data, the dialog is dismissed on the calling thread and the method returns.
        // Phone and myApplication.userInfoBean stay as they were, so if the bean is still null the
        // code and confirm buttons keep doing nothing.
        if (bean.getData() == null) {
            loadingDialog.dismiss();
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // Stored app-wide; both click handlers check this field before using the phone
                // number.
                myApplication.userInfoBean = bean;
                phone.setText(bean.getData().getPhone());
            }
        });
    }

    /**
     * Created with the activity on the main thread, so the countdown can change the button
     * directly. It is ready before any click can post to it.
     */
    private Handler handler = new Handler() {

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each tick reposts itself only while time is positive, which ends the chain after
                // the tick that finds zero.
                if (time > 0) {
                    time--;
                    getCode.setText(time + "");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (time == 0) {
                    getCode.setEnabled(true);
                    getCode.setText("验证码");
                }
            }
        }
    };

    //显示结果
    private void showResultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示"); //设置标题
        builder.setMessage(getResources().getString(R.string.prompt7)); //设置内容
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Outside taps cannot close it, so OK, which also finishes the activity, is the only way
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //显示警告对话框
    private void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告");
        builder.setMessage(getResources().getString(R.string.prompt4));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getCode();
            }
        });
        builder.create().show();
    }

    //显示提示解绑手机号
    private void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("警告"); //设置标题
        builder.setMessage(getResources().getString(R.string.prompt6)); //设置内容
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Phone and code are trimmed as in the check at click time; the reply arrives in
                // unbindPhoneNumber.
                presenter.unbindPhoneNumber(phone.getText().toString().trim(), code_et.getText().toString().trim(), Contast.CHANNEL);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
