/*
 * Binds a phone number to the account through an SMS code. Both the code request and the bind are
 * refused until the agreement checkbox (`isSelect`) is ticked. A code request first goes to
 * `presenter.checkByOtherAccount`, and its callback either asks for the code at once or shows a
 * warning dialog first. A successful `obtainVerificationCode` reply starts a countdown that
 * `handler` drives one second at a time. A successful `userBindPhone` reply shows a dialog that
 * closes the screen. Each presenter callback wraps its UI work in `runOnUiThread`, so views are
 * touched on the UI thread whatever thread delivers the reply.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.AgreementBean;
import com.normero.yuanqu.bean.CheckPhoneBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.LoginPresenter;
import com.normero.yuanqu.ui.WebActivity;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.ToastUtil;

public class LoginActivity extends ToolsActivity implements LoginPresenter.LoginView {
    private LoginPresenter presenter;
    private EditText phone, code_et, password;
    private TextView getCode, retrieve_password, change, user_agreement, privacy_policy;
    private ImageView hide, select;
    private LinearLayout code, password_ll;
    private Button sure;
    private boolean isSelect;
    /**
     * Seconds left on the code countdown; it is only meaningful while a `what == 1` message is
     * pending.
     */
    private int time;
    /**
     * Each `what == 1` message lowers `time` by one, shows it and posts the next tick a second
     * later. The tick that finds `time` at 0 re-enables the button instead. From 60 the label
     * reads 59 down to 0, then goes back to the code text about 61 seconds after the start.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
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
    private String userAgreement, privacyPolicy;

    @Override
    public int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.login));
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initView() {
        phone = findViewById(R.id.phone);
        code_et = findViewById(R.id.code_et);
        getCode = findViewById(R.id.getCode);
        sure = findViewById(R.id.sure);

        code = findViewById(R.id.code);
        password_ll = findViewById(R.id.password_ll);
        password = findViewById(R.id.password);
        hide = findViewById(R.id.hide);
        change = findViewById(R.id.change);

        retrieve_password = findViewById(R.id.retrieve_password);
        user_agreement = findViewById(R.id.user_agreement);
        privacy_policy = findViewById(R.id.privacy_policy);
        select = findViewById(R.id.select);
    }

    @Override
    public void initAction() {
        change.setOnClickListener(new View.OnClickListener() {
            // Listener-local state, true while the code panel is shown; the first tap switches to
            // the password panel.
            boolean isCode = true;

            @Override
            public void onClick(View v) {
                if (isCode) {
                    isCode = false;
                    code.setVisibility(View.GONE);
                    password_ll.setVisibility(View.VISIBLE);
                    change.setText("验证码登录");
                } else {
                    isCode = true;
                    code.setVisibility(View.VISIBLE);
                    password_ll.setVisibility(View.GONE);
                    change.setText("账号密码登录");
                }
            }
        });

        hide.setOnClickListener(new View.OnClickListener() {
            // True while the password is masked; starts true to match the default masked input.
            boolean isHide = true;

            @Override
            public void onClick(View v) {
                if (isHide) {
                    isHide = false;
                    hide.setImageResource(R.drawable.w1);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isHide = true;
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hide.setImageResource(R.drawable.w2);
                }
            }
        });

        retrieve_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
            }
        });

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isSelect` starts false, so nothing is requested until the user taps `select` at
                // least once.
                if (isSelect) {
                    String phoneString = phone.getText().toString().trim();
                    // Only an empty field is rejected here; the number's format is not checked
                    // before the presenter is called.
                    if (phoneString.equals("")) {
                        ToastUtil.showMessage("请填入正确的手机号");
                    } else {
                        presenter.checkByOtherAccount(phoneString, Contast.CHANNEL);
                    }
                } else {
                    ToastUtil.showMessage("请认真阅读协议并勾选");
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind uses only the phone and code fields, so it is checked and sent the same
                // way whichever panel `change` is showing.
                if (isSelect) {
                    if (phone.getText().toString().trim().equals("")) {
                        ToastUtil.showMessage("请填入正确的手机号");
                    } else if (code_et.getText().toString().trim().equals("")) {
                        ToastUtil.showMessage("请填入正确的验证码");
                    } else {
                        presenter.userBindPhone(phone.getText().toString().trim(), code_et.getText().toString().trim(), Contast.CHANNEL);
                    }
                } else {
                    ToastUtil.showMessage("请认真阅读协议并勾选");
                }
            }
        });

        user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument comes back unchanged as `flag` in `getAgreement`, which uses
                // it to pick the document and the `WebActivity` code.
                presenter.getAgreement("user_agreement", 0);
            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getAgreement("privacy_policy", 1);
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    isSelect = false;
                    select.setImageResource(R.mipmap.ic_pay_select_false);
                } else {
                    isSelect = true;
                    select.setImageResource(R.mipmap.ic_pay_select_true);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the inherited `loadingDialog` each time the screen resumes, including after
        // returning from `WebActivity` or `RetrievePasswordActivity`.
        loadingDialog.dismiss();
    }

    @Override
    public void userBindPhone(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // `data` is compared as the string "true". Any other value leaves the screen
                // unchanged and shows no message.
                if (bean.getData().equals("true")) {
                    showResultDialog();
                }
            }
        });
    }

    @Override
    public void checkByOtherAccount(CheckPhoneBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null device brand in the reply requests the code straight away. Any non-null
                // brand shows the warning dialog, whose confirm button makes the same request and
                // whose cancel button drops it.
                if (bean.getData().getDeviceBrand() == null) {
                    getCode();
                } else {
                    showDialog();
                }

            }
        });
    }

    @Override
    public void obtainVerificationCode(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The button stays enabled until the server confirms with "true", so a failed
                // request can be retried at once.
                if (bean.getData().equals("true")) {
                    getCode.setEnabled(false);
                    time = 60;
                    getCode.setText(time + "");
                    // One tick chain at a time, however many replies arrive.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        });
    }

    @Override
    public void getAgreement(AgreementBean bean, int flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Flag 0 opens the user agreement URL with code 1, and flag 1 opens the privacy
                // policy URL with code 2. Any other flag does nothing.
                if (flag == 0) {
                    userAgreement = bean.getData().getUserAgreement();
                    startActivity(new Intent(LoginActivity.this, WebActivity.class).putExtra("code", 1).putExtra("url", userAgreement));
                } else if (flag == 1) {
                    privacyPolicy = bean.getData().getPrivacyPolicy();
                    startActivity(new Intent(LoginActivity.this, WebActivity.class).putExtra("code", 2).putExtra("url", privacyPolicy));
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown stops posting and updating `getCode` once the
        // activity is destroyed.
        handler.removeMessages(1);
    }

    @Override
    public void reloadData() {

    }

    private void showResultDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle("提示");
        builder.setMessage(getResources().getString(R.string.prompt5));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing the activity is the only way out of this dialog, since outside taps are
                // disabled below.
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle("警告");
        builder.setMessage(getResources().getString(R.string.prompt4));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getCode();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        // Unlike the result dialog, this one keeps the default cancel behaviour, so an outside tap
        // also skips the code request.
        alertDialog.show();
    }

    private void getCode() {
        // The phone text is read again here rather than passed in. A number edited while the
        // warning dialog is open is the one that gets the code.
        presenter.obtainVerificationCode(EquipmentInfo.getUUID(), phone.getText().toString().trim());
    }
}
