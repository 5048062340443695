/*
 * Hosts one web game in a full-screen WebView and connects the page to native ads and play-time
 * records. The launching intent supplies the game URL, id, orientation and interstitial chance,
 * and onCreate reads them before it builds the view, the loading dialog and the ad callbacks. The
 * page calls methods on jsInterface to show an interstitial or a rewarded video. The ad callbacks
 * answer the page by running onRewardSuccess or onRewardAdLoadError inside it. onResume and
 * onPause wrap each visit in start and end records sent through the presenter, which reports back
 * through the GameDetailsView methods below.
 */
package com.normero.yuanqu.ui.fragment.picture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.GameDetailsPresenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.LoadingDialog;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.InsertAdsUtils;
import com.normero.yuanqu.utils.MotivateAdsUtils;
import com.normero.yuanqu.utils.SpUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.Random;

public class GameDetailsActivity extends Activity implements GameDetailsPresenter.GameDetailsView {

    private GameDetailsPresenter presenter;
    private WebView webView;
    private String url;
    private String gameId;
    private String gameScreen;
    /**
     * Percentage compared against a random draw from 0 to 99 in showInterstitialAd. When the extra
     * is missing it is 0, so no interstitial is ever shown.
     */
    private int probability;
    private InsertAdsUtils insertAdsUtils;
    private MotivateAdsUtils motivateAdsUtils;
    /**
     * Id returned by the start record, which onPause passes on to end that record. It stays null
     * until the first start response arrives and is never cleared, so later pauses use the latest
     * id.
     */
    private String recordsId;
    private LoadingDialog dialog;
    /**
     * Set when the page asks for a rewarded video and cleared when the reward is granted. A close
     * while it is still set is reported to the page as a failure.
     */
    private boolean isPlay;
    /**
     * Last URL that was retried after a load error, so the same failing URL is not retried twice
     * in a row.
     */
    private String reloadedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_game_detais);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order matters: initAttr reads gameScreen from initVar, and initAction loads the page
        // into the WebView found by initView. Its callbacks also use the dialog created in
        // initAttr.
        initVar();
        initView();
        initAttr();
        initAction();

    }

    public void initVar() {
        presenter = new GameDetailsPresenter(this, this);
        insertAdsUtils = new InsertAdsUtils();
        motivateAdsUtils = new MotivateAdsUtils();
        url = getIntent().getStringExtra("url");
        gameId = getIntent().getStringExtra("gameId");
        gameScreen = getIntent().getStringExtra("gameScreen");
        probability = getIntent().getIntExtra("probability", 0);
    }


    public void initView() {
        webView = findViewById(R.id.webView);
    }

    public void initAttr() {
        dialog = new LoadingDialog(this);
        // Any other value keeps the activity's default orientation.
        if (gameScreen.equals("landscape")) {
            //设置为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    public void initAction() {
        //初始化网页
        setWebViewH5(url);
        //插屏广告回调
        insertAdsUtils.setInsertAds(new InsertAdsUtils.InsertAds() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // A failure callback may already have closed the dialog, so it is dismissed only
                // while it is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                dialog.dismiss();
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                // Ad data is uploaded when playback starts, once for each ad shown.
                UploadAdinfo(adInfo);
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                dialog.dismiss();
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {

            }
        });
        //激励视频广告回调
        motivateAdsUtils.setMotivateAds(new MotivateAdsUtils.MotivateAds() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
                // Load failures and play failures of the rewarded video both reach the page's
                // onRewardAdLoadError, carrying the SDK error code and message, so the game can
                // stop waiting.
                onRewardAdLoadError(String.valueOf(windMillError.getErrorCode()), windMillError.getMessage());
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                UploadAdinfo(adInfo);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
                onRewardAdLoadError(String.valueOf(windMillError.getErrorCode()), windMillError.getMessage());
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                // If the reward callback ran first, it has already cleared isPlay and a normal
                // close stays silent. If the user quits the video before the reward, isPlay is
                // still true and the page receives code "0".
                if (isPlay) {
                    onRewardAdLoadError("0", "点击退出");
                }
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                // The page hears about the reward before the flag is cleared, so the close that
                // follows is not reported as an error.
                onRewardSuccess();
                isPlay = false;
            }
        });
    }


    private Object jsInterface = new Object() {
        //插屏广告
        @JavascriptInterface
        public void showInterstitialAd() {
            // nextInt(100) returns 0 to 99. With probability 30, the draws 0 to 29 show the ad,
            // which is 30 of every 100. A value of 0 never shows it and 100 or more always does.
            int chance = new Random().nextInt(100);
            if (chance < probability) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //用户直接跳转后进行插屏展示
                        dialog.show();
                    }
                });
                // The placement id and user id are read from the static systemInfoBean and
                // userInfoBean in myApplication, so both must be filled before the page asks for
                // an ad.
                insertAdsUtils.openAds(GameDetailsActivity.this, myApplication.systemInfoBean.getData().getAd().getInterstitialAd(), myApplication.userInfoBean.getData().getId());
            }
        }

        //激励视频
        @JavascriptInterface
        public void showRewardAd(String adId, String extra) {
            //点击开始游戏触发激励视频广告，判断播放状态
            isPlay = true;
            // All forms of showRewardAd behave the same: adId and extra are ignored, and the
            // placement always comes from the system info.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
            motivateAdsUtils.openAds(GameDetailsActivity.this, myApplication.systemInfoBean.getData().getAd().getRewardedVideoAd(), myApplication.userInfoBean.getData().getId());
        }

        //激励视频
        @JavascriptInterface
        public void showRewardAd(String adId) {
            //点击开始游戏触发激励视频广告，判断播放状态
            isPlay = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
            motivateAdsUtils.openAds(GameDetailsActivity.this, myApplication.systemInfoBean.getData().getAd().getRewardedVideoAd(), myApplication.userInfoBean.getData().getId());
        }

        //激励视频
        @JavascriptInterface
        public void showRewardAd() {
            //点击开始游戏触发激励视频广告，判断播放状态
            isPlay = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
            motivateAdsUtils.openAds(GameDetailsActivity.this, myApplication.systemInfoBean.getData().getAd().getRewardedVideoAd(), myApplication.userInfoBean.getData().getId());
        }

        //跳转地址
        @JavascriptInterface
        public void browse(String data) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(data));
                // Opens the address outside the WebView. A malformed address, or no app able to
                // handle it, ends in the catch and shows a toast instead of crashing.
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(GameDetailsActivity.this, "url地址异常", Toast.LENGTH_SHORT).show();
            }
        }

        //原生信息流广告展示
        @JavascriptInterface
        public void showNativeAd() {
            Toast.makeText(GameDetailsActivity.this, "showNativeAd", Toast.LENGTH_SHORT).show();
        }

        //销毁信息流广告
        @JavascriptInterface
        public void detoryNativeAd() {
            Toast.makeText(GameDetailsActivity.this, "detoryNativeAd", Toast.LENGTH_SHORT).show();
        }

        //支付宝充值 已停用
        @JavascriptInterface
        public void aliPay(String rechargeId) {

        }

    };

    /**
     * 设置webview加载h5
     */
    private void setWebViewH5(String url) {
        //硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //禁用垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        //禁用水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        //多窗口
        webSettings.setSupportMultipleWindows(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //是否允许通过contentprovider访问文件
        webSettings.setAllowContentAccess(true);
        //https页面不加载http内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //不允许访问通用文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //不允许通过其文件加载其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //开启本地存储
        webSettings.setDomStorageEnabled(true);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Together with setSupportMultipleWindows above, this lets page script open windows
        // without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page reaches these methods as window.android, for example android.showRewardAd().
        webView.addJavascriptInterface(jsInterface, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only the game's own origin loads here, where the page can call the bridge.
                Uri game = Uri.parse(url);
                // Returning true drops the navigation. Only a target with the same scheme and
                // authority (host and port) as the game URL falls through to super, which lets the
                // WebView load it. For example, an http link to the game's https host differs in
                // scheme and is dropped. Here url is the setWebViewH5 parameter.
                if (!game.getScheme().equals(request.getUrl().getScheme()) || !game.getAuthority().equals(request.getUrl().getAuthority())) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A page is reloaded once; if it fails again, it stays as it is.
                if (!failingUrl.equals(reloadedUrl)) {
                    // Recorded before the reload so that a second failure of the same URL is
                    // skipped by the check above. A failure on a different URL replaces the value,
                    // so the first URL can be retried again later.
                    reloadedUrl = failingUrl;
                    view.loadUrl(failingUrl);
                }
            }
        });
    }


    /**
     * 页面关闭或播放失败回调
     */
    private void onRewardAdLoadError(String code, String errorMessage) {
        // The dialog is closed first so that it does not stay over the game while the page handles
        // the error.
        dialog.dismiss();
        // Both values go inside single-quoted JS string literals. An unescaped quote in the SDK
        // message would end the literal early and break the call.
        webView.evaluateJavascript("javascript:onRewardAdLoadError('" + escapeJs(code) + "'" + "," + "'" + escapeJs(errorMessage) + "'" + ");",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        System.out.println("----------------------111111111111111111");
                    }
                });
    }

    /**
     * 转义后放入js单引号字符串
     */
    private String escapeJs(String value) {
        // A null value becomes the text null inside the quotes, so the page receives the string
        // 'null' and not a JS null.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first; escaping quotes first would then double the backslash
        // just added. For example, it's becomes it\'s and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 激励视频播放完成回调
     */
    private void onRewardSuccess() {
        // Calls the page's global onRewardSuccess with no arguments, so the page must define that
        // function.
        webView.evaluateJavascript("javascript:onRewardSuccess()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        System.out.println("----------------------222222222222222222222");
                    }
                });
    }

    @Override
    public void gameStartRecording(ResultBean bean) {
        // Kept for onPause, which passes it to gameEndRecord.
        recordsId = bean.getData();
    }


    @Override
    public void fail(int code, String message) {
        // Codes 5003 and 5004 make the presenter fetch a new token from the device id, maker,
        // model and channel, and userTokenSuccess then stores it. Code 5005 opens ErrorActivity
        // and finishes every activity in myApplication.activityList.
        if (code == 5003 || code == 5004) {
            presenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, Contast.CHANNEL);
        } else if (code == 5005) {
            startActivity(new Intent(GameDetailsActivity.this, ErrorActivity.class));
            for (int i = 0; i < myApplication.activityList.size(); i++) {
                myApplication.activityList.get(i).finish();
            }
        }
    }

    @Override
    public void userTokenSuccess(ResultBean bean) {
        // Stored under the key TOKEN through SpUtils.
        SpUtils.putString(this, "TOKEN", bean.getData());
    }

    @Override
    public void gameEndRecord(ResultBean bean) {

    }

    @Override
    public void adInfo(ResultBean bean) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        //游戏开始记录
        if (gameId != null) {
            // A new start record is requested on every resume, so each return to the game begins a
            // new record, and recordsId is replaced when its response arrives.
            presenter.gameStartRecording(gameId);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //游戏结束记录
        if (recordsId != null) {
            // Ends the record whose id came back most recently. Before the first start response
            // arrives, a pause sends no end record.
            presenter.gameEndRecord(recordsId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks guard against a destroy that happens before initVar or initView has run.
        if (insertAdsUtils != null) {
            insertAdsUtils.destroy();
        }
        if (motivateAdsUtils != null) {
            motivateAdsUtils.destroy();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * 上传广告回调数据
     */
    private void UploadAdinfo(AdInfo adInfo) {
        // Each AdInfo field is turned into text: null strings become "", numbers are joined to ""
        // (a network id of 7 becomes "7"), and the bidding flag becomes "1" or "0".
        String placementId;
        String networkPlacementId;
        String networkId;
        String networkName;
        String groupId;
        String abFlag;
        String loadPriority;
        String playPriority;
        String ecpm;
        String currency;
        String isHeaderBidding;
        String loadId;
        String userId;
        String adType;
        String network_adType;
        String scene;
        String pecpm;
        String bidType;
        String adSourceIndex;
        String channelObject;
        // 广告位 ID
        placementId = adInfo.getPlacementId() == null ? "" : adInfo.getPlacementId();
        // 三方广告位 ID
        networkPlacementId = adInfo.getNetworkPlacementId() == null ? "" : adInfo.getNetworkPlacementId();
        // 三方 ID
        networkId = "" + adInfo.getNetworkId();
        // 三方名字
        networkName = adInfo.getNetworkName() == null ? "" : adInfo.getNetworkName();
        // 组 ID
        groupId = adInfo.getGroupId() == null ? "" : adInfo.getGroupId();
        // 实验组
        abFlag = "" + adInfo.getAbFlag();
        // 广告 Load 顺序优先级
        loadPriority = "" + adInfo.getLoadPriority();
        // 广告 Play 顺序优先级
        playPriority = "" + adInfo.getPlayPriority();
        // eCPM 预期收益
        ecpm = adInfo.geteCPM() == null ? "" : adInfo.geteCPM();
        // ecpm 货币单位
        currency = adInfo.getCurrency() == null ? "" : adInfo.getCurrency();
        // 是否是 bidding
        isHeaderBidding = adInfo.isHeaderBidding() ? "1" : "0";
        // loadId
        loadId = adInfo.getLoadId() == null ? "" : adInfo.getLoadId();
        // userId
        userId = adInfo.getUserId() == null ? "" : adInfo.getUserId();
        // 广告类型
        adType = "" + adInfo.getAdType();
        // 三方广告类型
        network_adType = "" + adInfo.getNetwork_adType();
        // scene
        scene = adInfo.getScene() == null ? "" : adInfo.getScene();
        // 最后播放的价格
        pecpm = adInfo.getPecpm() == null ? "" : adInfo.getPecpm();
        // bidding 类型
        bidType = "" + adInfo.getBidType();
        // 广告 Source 顺序
        adSourceIndex = "" + adInfo.getAdSourceIndex();
        // 渠道数据
        channelObject = adInfo.getChannelObject().toString();
        // The arguments are positional and must stay in the order the presenter's adInfo expects,
        // with the channel constant last.
        presenter.adInfo(placementId, networkPlacementId, networkId, networkName, groupId, abFlag, loadPriority, playPriority, ecpm, currency, isHeaderBidding, loadId, userId, adType, network_adType, scene, pecpm, bidType, adSourceIndex, channelObject, Contast.CHANNEL);
    }

}
