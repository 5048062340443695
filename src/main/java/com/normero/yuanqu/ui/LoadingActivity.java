/*
 * Launch screen that drives a chain of asynchronous presenter calls ending at MainActivity. It
 * first obtains a token, or loads the home list if a token is stored. Both lead to message 1,
 * which either shows the AgreementDialog or calls getData. getData fetches system info, that
 * triggers the user-info request, and that starts the splash ad. The ad failing to load or being
 * closed leads to a single jump to MainActivity. Callbacks move to the UI thread before touching
 * dialogs or the shared beans in myApplication.
 */
package com.normero.yuanqu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.AgreementBean;
import com.normero.yuanqu.bean.ComicListBean;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.SystemInfoBean;
import com.normero.yuanqu.bean.UserInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.LoadingPresenter;
import com.normero.yuanqu.ui.tools.myApplication;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.OpenAdsUtils;
import com.normero.yuanqu.utils.SpUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;

public class LoadingActivity extends Activity implements LoadingPresenter.LoadingView{

    private LoadingPresenter presenter;
    private OpenAdsUtils openAdsUtils;

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there.
     * Token success and home-list success both send what 1, making this the one place where the
     * agreement check happens.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // 0 is the default when consent was never confirmed; AgreementDialog writes 1 on
                // confirm.
                if(SpUtils.getInt(LoadingActivity.this,"Agreement",0) == 0){
                    presenter.getAgreement("privacy_policy",1);
                }else{
                    getData();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        presenter = new LoadingPresenter(this,this);
        openAdsUtils = new OpenAdsUtils();
        // The listener has to be in place before openAds runs in findUserInfo, because a
        // successful load is what calls play.
        openAdsUtils.setAdsListener(new OpenAdsUtils.AdsListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                //开屏展示成功
                UploadAdinfo(adInfo);
            }

            @Override
            public void onSplashAdSuccessLoad(String WMPlacementtId) {
                //开屏广告加载成功，开始播放
                openAdsUtils.play();
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String WMPlacementId) {
                //开屏加载失败
                jumpWhenCanClick();
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                //暂无逻辑
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                //开屏关闭
                jumpWhenCanClick();
            }
        });


        // An empty stored token means none was saved yet, so one is requested using the device
        // UUID, maker, model and channel. Otherwise the home-list call serves as the first
        // request.
        if(SpUtils.getString(this,"TOKEN").equals("")){
            presenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER,Build.MODEL,Contast.CHANNEL);
        }else{
            presenter.getHomeSelectedList();
        }
    }

    /**
     * Guards jumpMainActivity so that MainActivity is started, and this activity finished, at most
     * once, even if several ad callbacks reach it.
     */
    boolean jump = true;

    /**
     * When canJumpImmediately is false, the first call only sets it to true and a second call does
     * the jump; when it is true, the jump happens at once.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            jumpMainActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    private void jumpMainActivity() {
        if(jump){
            jump = false;
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }

    public boolean canJumpImmediately = true;

    @Override
    public void userTokenSuccess(ResultBean tokenBean) {
        // The token is saved before the handler is signalled, so the next launch finds it and
        // skips getToken.
        SpUtils.putString(this,"TOKEN",tokenBean.getData());
        Log.e("ContentValues", "返回数据:"+tokenBean.getMessage());
        handler.sendEmptyMessage(1);
    }

    @Override
    public void homeSelectedList(ComicListBean comicListBean) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void loadingInitialSystemInfo(SystemInfoBean systemInfoBean) {
        // With a null result nothing is stored, and the chain stops before the user-info request
        // and the ad.
        if(systemInfoBean==null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myApplication.systemInfoBean = systemInfoBean;
                presenter.getFindUserInfo();
            }
        });
    }

    @Override
    public void findUserInfo(UserInfoBean bean) {
        if(bean.getData() == null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myApplication.userInfoBean = bean;
                // Relies on systemInfoBean, which loadingInitialSystemInfo stores just before it
                // requests user info. The placement comes from the splash-ad config and the user's
                // id is passed along.
                openAdsUtils.openAds(LoadingActivity.this,myApplication.systemInfoBean.getData().getAd().getSplashAd(),bean.getData().getId());
            }
        });
    }

    @Override
    public void getAgreement(AgreementBean bean, int code) {
        if(bean.getData() == null){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The privacy-policy value from the response becomes the dialog's url. Cancel and
                // outside touches are turned off, so the user has to pick one of the two buttons.
                AgreementDialog dialog = new AgreementDialog(LoadingActivity.this,bean.getData().getPrivacyPolicy());
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    @Override
    public void fail(int code, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 5003 and 5004 request a new token, whose success re-enters the handler flow.
                // 5005 replaces this screen with ErrorActivity. Other codes change nothing.
                switch (code){
                    case 5003:
                    case 5004:
                        presenter.getToken(EquipmentInfo.getUUID(),Build.MANUFACTURER,Build.MODEL,Contast.CHANNEL);
                        break;
                    case 5005:
                        startActivity( new Intent(LoadingActivity.this,ErrorActivity.class));
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void adInfo(ResultBean resultBean) {

    }

    public void getData() {
        // Public so that AgreementDialog can resume the chain after consent; the handler also
        // calls it once consent is already stored.
        presenter.loadingInitialSystemInfo(Build.MANUFACTURER,Build.MODEL,getPackageName());
    }

    private void UploadAdinfo(AdInfo adInfo){
        // Null strings become empty and numbers are turned into text, so presenter.adInfo receives
        // strings; header bidding is sent as 1 or 0. Runs when the splash ad is shown.
        String placementId = adInfo.getPlacementId() == null ? "":adInfo.getPlacementId();
        String thirdAdSourcePlacementId = adInfo.getNetworkPlacementId() == null ? "":adInfo.getNetworkPlacementId();
        String networkId =""+ adInfo.getNetworkId();
        String networkName = adInfo.getNetworkName() == null ? "":adInfo.getNetworkName();
        String groupId = adInfo.getGroupId() == null ? "":adInfo.getGroupId();
        String abFlag = ""+adInfo.getAbFlag();
        String loadPriority =""+ adInfo.getLoadPriority();
        String playPriority = ""+adInfo.getPlayPriority();
        String price = adInfo.geteCPM() == null ? "":adInfo.geteCPM();
        String currency =  adInfo.getCurrency() == null ? "":adInfo.getCurrency();
        String isHeaderBidding = adInfo.isHeaderBidding() ?"1":"0";
        String loadId =  adInfo.getLoadId() == null ? "":adInfo.getLoadId();
        String userId =  adInfo.getUserId() == null ? "":adInfo.getUserId();
        String adType = ""+adInfo.getAdType();
        String networkAdType = ""+adInfo.getNetwork_adType();
        String scene = adInfo.getScene() == null ? "":adInfo.getScene();
        String pecpm =  adInfo.getPecpm() == null ? "":adInfo.getPecpm();
        String bidType = ""+adInfo.getBidType();
        String adSourceIndex = ""+adInfo.getAdSourceIndex();
        String channelObject = adInfo.getChannelObject().toString();
        presenter.adInfo(placementId,thirdAdSourcePlacementId,networkId,networkName,groupId,abFlag,loadPriority,playPriority,price,currency,
                isHeaderBidding,loadId,userId,adType,networkAdType,scene,pecpm,bidType,adSourceIndex,channelObject,Contast.CHANNEL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the splash ad held by openAdsUtils.
        openAdsUtils.destroy();
    }
}
