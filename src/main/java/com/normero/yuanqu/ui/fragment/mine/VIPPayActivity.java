/*
 * Lets the user pick a payment method for one membership tier passed in the Intent extras, starts
 * the payment and follows it to a result. The presenter's method list comes to paymentMethod,
 * which fills the adapter and tracks the selected row in position; pay sends that method's id with
 * the tier extras, and the reply comes to initiationOfPayment. That reply is kept in bean and
 * either opens the returned URL in a browser for result or runs the Alipay PayTask on a new
 * thread, whose result map goes to handler. A browser return triggers queryPatmentResult. Success
 * ends in showDialog, and failures are reported through startPaymentFailed; a delayed handler
 * message and the jump flag set in onPause check whether the screen was left after a start.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.PaymentBean;
import com.normero.yuanqu.bean.PaymentMethodListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.VIPPayPresenter;
import com.normero.yuanqu.ui.adapter.VIPPayAdapter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.utils.ClipboardUtils;
import com.normero.yuanqu.utils.ToastUtil;

import java.util.Map;

public class VIPPayActivity extends ToolsActivity implements VIPPayPresenter.VIPPayView{
    private VIPPayPresenter presenter;
    private VIPPayAdapter payAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TextView price_tv,title_tv;
    private TextView clip,clip1;

    /**
     * Index into listBean's data of the method pay uses; paymentMethod moves it to a flagged
     * entry, and row taps update it.
     */
    private int position = 0;

    private PaymentMethodListBean listBean;
    private PaymentBean bean;

    /**
     * Extras from VIPCenterActivity; phone is read only by showDialog, where null leads to the
     * login prompt.
     */
    private String priceId,purchaseSource,sourceId,price,title,phone;

    private Button pay;

    private static final int REQUEST_CODE = 99;

    /**
     * Set by onPause; cleared when a payment starts and when message 2 reads it, so it tells
     * message 2 whether the screen paused since the latest start.
     */
    private boolean jump;

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.pay));
        presenter = new VIPPayPresenter(this,this);
        priceId = getIntent().getStringExtra("priceId");
        purchaseSource = getIntent().getStringExtra("purchaseSource");
        sourceId = getIntent().getStringExtra("sourceId");
        price = getIntent().getStringExtra("price");
        title = getIntent().getStringExtra("title");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        pay = findViewById(R.id.pay);
        price_tv = findViewById(R.id.price_tv);
        title_tv = findViewById(R.id.title_tv);
        clip = findViewById(R.id.clip);
        clip1 = findViewById(R.id.clip1);
    }

    @Override
    public void initAttr() {
        price_tv.setText(price);
        title_tv.setText(title);

        payAdapter = new VIPPayAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(payAdapter);
    }

    @Override
    public void initAction() {
        // Sends the id of the method at position, with the tier and source extras and
        // Contast.CHANNEL, to the server.
        pay.setOnClickListener(v -> presenter.initiationOfPayment(listBean.getData().get(position).getId(),priceId,purchaseSource,sourceId,Contast.CHANNEL));

        clip.setOnClickListener(v -> ClipboardUtils.clip(this,getResources().getString(R.string.weixin),"公众号"));
        clip1.setOnClickListener(v -> ClipboardUtils.clip(this,getResources().getString(R.string.weixin),"公众号"));

        presenter.getPaymentMethod();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_vip_pay;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only toWeb launches with REQUEST_CODE; whatever resultCode is, the server is asked about
        // the order id kept in bean.
        if (requestCode == REQUEST_CODE) {
            presenter.queryPatmentResult(bean.getData().getOrderId());
        }
    }

    @Override
    public void reloadData() {
        presenter.getPaymentMethod();
    }

    @Override
    public void paymentMethod(PaymentMethodListBean bean) {
        listBean = bean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the UI thread: a fast reply can come before onCreate has made loadingDialog.
                loadingDialog.dismiss();
                // The last flagged entry wins; e.g. flags false, true, true give position 2.
                for (int i=0;i<bean.getData().size();i++) {
                    if(bean.getData().get(i).isSelected())
                        position = i;
                }
                // The scan only moves position, so with nothing flagged it stays where it was; on
                // a first call that is 0, and the first entry is then flagged so the list shows
                // the method pay will use.
                if(position == 0)
                    bean.getData().get(position).setSelected(true);
                payAdapter.getData(bean.getData());
                payAdapter.notifyDataSetChanged();
                // A row tap clears every flag, flags the tapped row and stores its index, so one
                // row is shown selected and pay uses it; this reply's list is the same object kept
                // in listBean.
                payAdapter.setOnItemClickListener(new VIPPayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int p) {
                        position = p;
                        for(int i=0;i<bean.getData().size();i++) {
                            bean.getData().get(i).setSelected(false);
                        }
                        bean.getData().get(p).setSelected(true);
                        payAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    public void initiationOfPayment(PaymentBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored before any branch, because onActivityResult, queryPatmentResult and both
                // handler messages read the order id from it.
                VIPPayActivity.this.bean = bean;
                // "h5" treats the returned string as a URL for the browser; "native" with "ali"
                // passes it to the Alipay SDK as order info; other pay ways start nothing, yet the
                // delayed check below is still queued.
                if (bean.getData().getPayWay().equals("h5")) {
                    toWeb(bean.getData().getData());
                } else if (bean.getData().getPayWay().equals("native")){
                    if(bean.getData().getPayType().equals("wechat")){

                    } else if (bean.getData().getPayType().equals("ali")){
                        final String orderInfo = bean.getData().getData();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 runs on this separate thread, not the UI thread, and its
                                // result map is handed to handler as message 1, which processes it
                                // on the main looper.
                                PayTask alipay = new PayTask(VIPPayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
                // Queued after every payment start, whatever the pay way. If the screen has not
                // paused within 3000 ms of this start, the order is reported with status "5".
                // Otherwise the flag is consumed instead.
                jump = false;
                handler.sendEmptyMessageDelayed(2,3000);
            }
        });
    }


    @Override
    public void queryPatmentResult(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A data string of "false" reports the order with status "3"; any other value
                // counts as paid and goes to showDialog.
                if(bean.getData().equals("false"))
                    presenter.startPaymentFailed(VIPPayActivity.this.bean.getData().getOrderId(),"3");
                else {
                    showDialog();
                }
            }
        });
    }

    @Override
    public void startPaymentFailed(ResultBean bean) {
    }

    private void toWeb(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // In this task, so that the result comes when the user returns from the browser.
        startActivityForResult(intent,REQUEST_CODE);
    }

    private void showDialog() {
        // With no phone in the extras, a dialog that ignores outside taps offers login, and both
        // buttons finish this screen, confirm after opening LoginActivity; with a phone, the
        // screen finishes at once and VIPCenterActivity refreshes in onActivityResult.
        if(phone == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(getResources().getString(R.string.prompt8));
            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(VIPPayActivity.this,LoginActivity.class));
                    finish();
                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            finish();
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 carries the Alipay result map, and its memo is toasted for every status.
            if(msg.what == 1) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) msg.obj;
                ToastUtil.showMessage(map.get("memo"));
                // "4000" does nothing more, "6001" reports the order with status "3", "9000" goes
                // to showDialog, and any other status gets only the toast.
                if (!map.get("resultStatus").equals("4000")) {
                    if (map.get("resultStatus").equals("6001"))
                        presenter.startPaymentFailed(bean.getData().getOrderId(), "3");
                    else if(map.get("resultStatus").equals("9000")) {
                        showDialog();
                    }
                }
            } else if(msg.what == 2) {
                if(!jump)
                    presenter.startPaymentFailed(bean.getData().getOrderId(), "5");
                else
                    jump = false;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground, e.g. for the browser or the Alipay page, marks the start as
        // having left the screen for the pending message 2.
        jump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending check is dropped so it cannot report an order after the screen is gone.
        handler.removeMessages(2);
    }
}
