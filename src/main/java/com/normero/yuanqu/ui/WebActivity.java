/*
 * Shows one web page chosen by the "code" extra. initVar reads code and sets the title. initAction
 * then loads "url" directly, or falls back to reloadData, which asks the presenter for the
 * address. The presenter's answer arrives in getAgreement, which picks the address matching code
 * and loads it. TITLES, TYPES and the urls array in getAgreement are all indexed by code, so they
 * must keep the same order.
 */
package com.normero.yuanqu.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.AgreementBean;
import com.normero.yuanqu.presenter.WebPresenter;
import com.normero.yuanqu.ui.tools.ToolsActivity;

/**
 * Shows a web page. Extras: "code" 0 customer service, 1 user agreement, 2 privacy policy,
 * 3 copyright, 4 about us; "url" the page. Without "url" the page of codes 1-4 is asked from the
 * server (/comic/system/getAgreement).
 */
public class WebActivity extends ToolsActivity implements WebPresenter.WebPageView {
    /**
     * Indexed by code, so a code outside 0 to 4 throws here in initVar.
     */
    private static final String[] TITLES = {"联系客服", "用户协议", "隐私政策", "版权声明", "关于我们"};
    /**
     * Slot 0 is null because customer service has no server type; reloadData then sends no request
     * for code 0.
     */
    private static final String[] TYPES = {null, "user_agreement", "privacy_policy", "copyright", "about_us"};

    private WebView webView;
    private WebPresenter presenter;
    private int code;

    @Override
    public int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initVar() {
        code = getIntent().getIntExtra("code", 0);
        setTitle(TITLES[code]);
        presenter = new WebPresenter(this, this);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initAttr() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initAction() {
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            reloadData();
        }
    }

    @Override
    public void reloadData() {
        if (TYPES[code] != null) presenter.getAgreement(TYPES[code]);
    }

    @Override
    public void getAgreement(AgreementBean bean) {
        // WebView must be used on the UI thread, so loading is posted there whatever thread the
        // network callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgreementBean.Data data = bean.getData();
                // Same order as TYPES, so code 2 picks getPrivacyPolicy() and code 4 picks
                // getAboutUs(); slot 0 stays null and loads nothing.
                String[] urls = {null, data.getUserAgreement(), data.getPrivacyPolicy(), data.getCopyright(), data.getAboutUs()};
                if (urls[code] != null) webView.loadUrl(urls[code]);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadingDialog belongs to ToolsActivity and is dismissed every time this screen resumes.
        loadingDialog.dismiss();
    }
}
