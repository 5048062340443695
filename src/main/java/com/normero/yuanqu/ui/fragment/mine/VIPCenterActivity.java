/*
 * Shows the signed-in user's membership expiry dates and six price tiles, and sends the chosen
 * tier to VIPPayActivity. Setup is split across the ToolsActivity hooks: initVar reads the source
 * extras, initView binds views, initAttr highlights the first tile, and initAction wires clicks
 * and asks the presenter for user info and the price list. The presenter answers through
 * findUserInfo and menberPricelList, which keep the results in myApplication.userInfoBean and the
 * bean field and redraw on the UI thread. The position field links the tile click handlers to the
 * pay button. Both requests are repeated when the pay screen returns and on reloadData.
 */
package com.normero.yuanqu.ui.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.bean.VIPCenterListBean;
import com.normero.yuanqu.presenter.VIPCenterPresenter;
import com.normero.yuanqu.ui.tools.ToolsActivity;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.ClipboardUtils;
import com.normero.yuanqu.utils.TimeUtils;

public class VIPCenterActivity extends ToolsActivity implements VIPCenterPresenter.VIPCenterView {
    private Button pay;
    private LinearLayout include1,include2,include3,include4,include5,include6;
    private VIPCenterPresenter presenter;
    private TextView name,phone,comic_vip,video_vip,clip,official,special_note;
    private VIPCenterListBean bean;
    private String purchaseSource;
    private String sourceId;

    /**
     * Index into bean.getData() of the selected tier, 0 to 5, set by the tile clicks; it starts at
     * 0 to match the highlight initAttr puts on include1.
     */
    int position = 0;

    private static final int VIPREQUEST_CODE = 92;

    @Override
    public void initVar() {
        setTitle(getResources().getString(R.string.vip_center));
        presenter = new VIPCenterPresenter(this,this);
        purchaseSource = getIntent().getStringExtra("purchaseSource");
        sourceId = getIntent().getStringExtra("sourceId");
        // An absent or empty sourceId becomes "0", so the pay screen always gets a value;
        // purchaseSource has no default and may be passed on as null.
        if(sourceId == null || sourceId.equals(""))
            sourceId = "0";
    }

    @Override
    public void initView() {
        pay = findViewById(R.id.pay);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);

        comic_vip= findViewById(R.id.comic_vip);
        video_vip = findViewById(R.id.video_vip);
        clip = findViewById(R.id.clip);

        include1 = findViewById(R.id.include1);
        include2 = findViewById(R.id.include2);
        include3 = findViewById(R.id.include3);
        include4 = findViewById(R.id.include4);
        include5 = findViewById(R.id.include5);
        include6 = findViewById(R.id.include6);

        special_note = findViewById(R.id.special_note);
        official = findViewById(R.id.official);
    }

    @Override
    public void initAttr() {
        // Highlights tile one without touching position, which already starts at 0, so the
        // highlight and the tier pay would send agree before any click.
        clickButton(include1);
        // systemInfoBean is shared app state filled elsewhere; when it is null, the note and the
        // official-account text keep their layout values.
        if(myApplication.systemInfoBean != null) {
            special_note.setText(myApplication.systemInfoBean.getData().getSystem().getSpecialNote());
            official.setText("充值问题请关注微信公众号【"+ myApplication.systemInfoBean.getData().getSystem().getOfficial()+"】");
        }
    }

    @Override
    public void initAction() {
        // Forwards the tier at the current position together with the source extras. Whatever the
        // pay screen returns is handled under VIPREQUEST_CODE. Nothing happens until the price
        // list holds the chosen tier.
        pay.setOnClickListener(v -> {
            if (bean != null && position < bean.getData().size())
                startActivityForResult(new Intent(VIPCenterActivity.this,VIPPayActivity.class)
                .putExtra("priceId",bean.getData().get(position).getId())
                .putExtra("purchaseSource",purchaseSource)
                .putExtra("sourceId",sourceId)
                .putExtra("price",bean.getData().get(position).getPrice())
                .putExtra("title",bean.getData().get(position).getTitle())
                .putExtra("phone",myApplication.userInfoBean.getData().getPhone()),VIPREQUEST_CODE);
        });

        clip.setOnClickListener(v -> ClipboardUtils.clip(this,getResources().getString(R.string.weixin),"公众号"));

        // Each tile stores its fixed index and moves the highlight; the index is read only when
        // pay is tapped, so a tile tapped before the list arrives still selects that tier later.
        include1.setOnClickListener(v -> {
            position = 0;
            clickButton(include1);
        });

        include2.setOnClickListener(v -> {
            position = 1;
            clickButton(include2);
        });

        include3.setOnClickListener(v -> {
            position = 2;
            clickButton(include3);
        });

        include4.setOnClickListener(v -> {
            position = 3;
            clickButton(include4);
        });

        include5.setOnClickListener(v -> {
            position = 4;
            clickButton(include5);
        });

        include6.setOnClickListener(v -> {
            position = 5;
            clickButton(include6);
        });
        // The replies arrive later through findUserInfo and menberPricelList, not as return
        // values.
        presenter.getFindUserInfo();
        presenter.getMenberPricelList();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_vip_center;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs whatever resultCode is, so a cancelled or abandoned payment also
        // reloads membership dates and prices.
        if (requestCode == VIPREQUEST_CODE) {
            presenter.getFindUserInfo();
            presenter.getMenberPricelList();
        }
    }

    @Override
    public void reloadData() {
        presenter.getFindUserInfo();
        presenter.getMenberPricelList();
    }

    @Override
    public void findUserInfo(UserInfoBean bean) {
        // Stored before posting, so a pay tap reads the new phone even if the UI update has not
        // run yet; the Runnable stores it again.
        myApplication.userInfoBean = bean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myApplication.userInfoBean = bean;
                name.setText(bean.getData().getNickname());
                // An expiry earlier than now shows the not-opened text, otherwise the expiry
                // string is shown as received; e.g. an expiry that converts to one second ago
                // shows 未开通.
                if(TimeUtils.getDate(bean.getData().getComicVipExpiry()) < System.currentTimeMillis())
                    comic_vip.setText("未开通");
                else
                    comic_vip.setText(bean.getData().getComicVipExpiry());
                if(TimeUtils.getDate(bean.getData().getShortDramaVipExpiry()) < System.currentTimeMillis())
                    video_vip.setText("未开通");
                else
                    video_vip.setText(bean.getData().getShortDramaVipExpiry());
            }
        });
    }

    @Override
    public void menberPricelList(VIPCenterListBean bean) {
        // Stored before posting, so the pay button can use the new list before the tiles are
        // redrawn.
        this.bean = bean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the UI thread: a fast reply can come before onCreate has made loadingDialog.
                loadingDialog.dismiss();
                // Tiles are filled only when the list has at least six entries, and then only from
                // the first six; with five or fewer they keep their layout text, while pay can
                // still send any existing entry by index.
                if(bean.getData().size() > 5) {
                    setView(include1,bean.getData().get(0));
                    setView(include2,bean.getData().get(1));
                    setView(include3,bean.getData().get(2));
                    setView(include4,bean.getData().get(3));
                    setView(include5,bean.getData().get(4));
                    setView(include6,bean.getData().get(5));
                }
            }
        });
    }

    /**
     * Fills one tile's label, title, price and original-price views from a tier; a null tag hides
     * the label as INVISIBLE, so the tile keeps its layout space.
     */
    private void setView(LinearLayout v, VIPCenterListBean.DataBean bean) {
        TextView label = v.findViewById(R.id.label);
        if(bean.getTag()!=null) {
            label.setText(bean.getTag());
            label.setVisibility(View.VISIBLE);
        } else {
            label.setText("");
            label.setVisibility(View.INVISIBLE);
        }
        TextView name = v.findViewById(R.id.name);
        name.setText(bean.getTitle());
        TextView price = v.findViewById(R.id.price);
        price.setText(bean.getPrice());
        TextView originalPrice = v.findViewById(R.id.originalPrice);
        originalPrice.setText("原价￥"+bean.getOriginalPrice());
    }

    /**
     * Resets all six tiles to the unselected background before setting the chosen one, so exactly
     * one tile looks selected.
     */
    private void clickButton(LinearLayout v) {
        initButton();
        v.setBackgroundResource(R.drawable.bg_vip_price);
    }

    private void initButton() {
        include1.setBackgroundResource(R.drawable.bg_vip_price_false);
        include2.setBackgroundResource(R.drawable.bg_vip_price_false);
        include3.setBackgroundResource(R.drawable.bg_vip_price_false);
        include4.setBackgroundResource(R.drawable.bg_vip_price_false);
        include5.setBackgroundResource(R.drawable.bg_vip_price_false);
        include6.setBackgroundResource(R.drawable.bg_vip_price_false);
    }
}
