/*
 * Shows the consent text in a full-screen dialog, with two tappable titles that each open
 * WebActivity and pass a code of 1 or 2 to pick the document. The confirm button stores
 * Agreement=1 in preferences and asks the hosting LoadingActivity to carry on loading through
 * getData. The close button finishes that activity. Both buttons cast the context, so the dialog
 * must be created with a LoadingActivity. Views are looked up in onCreate and only then wired in
 * init.
 */
package com.normero.yuanqu.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.normero.yuanqu.R;
import com.normero.yuanqu.utils.SpUtils;

public class AgreementDialog extends Dialog{

    private TextView content;
    private WebView webView;
    private TextView sure;
    private TextView close;
    private Context context;
    private String url;

    public AgreementDialog(Context context,String url) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        content = findViewById(R.id.content);
        webView = findViewById(R.id.webView);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        // init runs after all four findViewById calls because it attaches listeners to sure and
        // close and fills content; called earlier, those fields would still be null.
        init();
    }

    private void init() {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Storing 1 here makes LoadingActivity's handler skip the agreement request on
                // later launches and go straight to getData.
                SpUtils.putInt(context,"Agreement",1);
                ((LoadingActivity)context).getData();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((LoadingActivity)context).finish();
            }
        });
        setTextView();
    }

    private void setWebView(String url) {

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //webSettings:
        WebSettings bookSetting = webView.getSettings();
        // JavaScript is enabled, and the default cache mode is used for page resources. The same
        // string is then handed to loadUrl and to loadDataWithBaseURL as inline HTML with a null
        // base URL.
        bookSetting.setLoadWithOverviewMode(true);
        bookSetting.setJavaScriptEnabled(true);
        bookSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);
        webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);

    }

    private void setTextView() {
        SpannableString ss = new SpannableString("你可阅读《服务协议》和《隐私政策》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Code 1 tells WebActivity which document to open; span2 passes 2 for the second
                // title.
                context.startActivity(new Intent(context, WebActivity.class).putExtra("code", 1));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link text in the app's blue and removes the underline ClickableSpan
                // would otherwise draw.
                ds.setColor(context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, WebActivity.class).putExtra("code", 2));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        };
        
        // Offsets are character indices into the string above. 4 to 10 covers the first bracketed
        // title with its brackets (indices 4 to 9), and 11 to 17 covers the second (11 to 16).
        // Changing the text means recomputing both ranges.
        ss.setSpan(span1,4,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span2,11,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(ss);
        //设置可点击
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    interface CloseListener{
        public void colse();
    }

    CloseListener closeListener;
    public void setCloseListener(CloseListener listener){
        closeListener = listener;
    }
}
