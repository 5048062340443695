/*
 * Base activity for the app's screens, combining window setup, ad display and handling of
 * presenter replies. onCreate runs in a fixed order: it sets window flags, sets the subclass
 * layout, registers the activity in myApplication.activityList, wires the optional back button,
 * creates the presenter and one helper per ad format, calls the subclass hooks initVar, initView,
 * initAttr and initAction, and finally shows a loading dialog. Each show*Ads method acts only when
 * myApplication holds both the system-info and user-info beans, and it reports impressions through
 * UploadAdinfo to the presenter. Presenter callbacks dismiss the dialog and handle error codes,
 * store a refreshed token and call reloadData, or store the system info. onDestroy unregisters the
 * activity and destroys the ad helpers.
 */
package com.normero.yuanqu.ui.tools;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.bean.SystemInfoBean;
import com.normero.yuanqu.contants.Contast;
import com.normero.yuanqu.presenter.ToolsPresenter;
import com.normero.yuanqu.ui.ErrorActivity;
import com.normero.yuanqu.ui.LoadingDialog;
import com.normero.yuanqu.utils.BannerAdsUtils;
import com.normero.yuanqu.utils.EquipmentInfo;
import com.normero.yuanqu.utils.InsertAdsUtils;
import com.normero.yuanqu.utils.MotivateAdsUtils;
import com.normero.yuanqu.utils.NativeAdsUtils;
import com.normero.yuanqu.utils.OpenAdsUtils;
import com.normero.yuanqu.utils.SpUtils;
import com.normero.yuanqu.utils.ToastUtil;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;

import java.util.List;

/**
 * Des： 基类
 */
public abstract class ToolsActivity extends AppCompatActivity implements ToolsPresenter.ToolsView{
    
    /**
     * Both are looked up by fixed ids in onCreate and can be null when a subclass layout lacks
     * them, so every use is null-checked.
     */
    public ImageView back;
    public TextView title;
    
    /**
     * Each helper is created in onCreate and destroyed in onDestroy; nativeAdsUtils is replaced on
     * every showNativeAds or showDrawAds call, so onDestroy destroys only the latest instance.
     */
    public OpenAdsUtils openAdsUtils;
    public MotivateAdsUtils motivateAdsUtils;
    public InsertAdsUtils insertAdsUtils;
    public BannerAdsUtils bannerAdsUtils;
    public NativeAdsUtils nativeAdsUtils;
    public ToolsPresenter toolsPresenter;
    public LoadingDialog loadingDialog;

    /**
     * The four init hooks run from onCreate after setContentView, in the order initVar, initView,
     * initAttr, initAction, so views from the layout can already be found.
     */
    public abstract void initView();
    
    public abstract void initVar();
    
    public abstract void initAttr();
    
    public abstract void initAction();
    
    /**
     * Returns the layout resource id handed to setContentView, which is called before any of the
     * init hooks.
     */
    public abstract int setLayout();
    
    /**
     * Called by userTokenSuccess once a new token has been stored.
     */
    public abstract void reloadData();
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setWindow();
        
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防录屏

        setContentView(setLayout());
        // Registration lets fail(5005) finish every open screen; onDestroy removes the entry
        // again.
        myApplication.activityList.add(this);
        back=findViewById(R.id.back);
        title=findViewById(R.id.title);
        if (null != back){
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The presenter exists before the init hooks run, so subclasses can already issue requests
        // inside them; replies arrive through the ToolsView methods below.
        toolsPresenter=new ToolsPresenter(this,this);

        openAdsUtils=new OpenAdsUtils();
        motivateAdsUtils=new MotivateAdsUtils();
        insertAdsUtils=new InsertAdsUtils();
        bannerAdsUtils=new BannerAdsUtils();
        nativeAdsUtils=new NativeAdsUtils();

        // Subclass hooks run after the presenter and ad helpers exist, so they may call the
        // show*Ads methods.
        initVar();
        initView();
        initAttr();
        initAction();

        // The dialog is shown last; fail dismisses it.
        loadingDialog=new LoadingDialog(this);
        loadingDialog.show();
    }
    
    /**
     * This String overload does nothing on layouts without a title view.
     */
    public void setTitle(String text) {
        if(null!=title)
            title.setText(text);
    }

    public void showOpenAds(){
        // While either static bean is null, no listener is set and no ad is requested.
        if (null!= myApplication.systemInfoBean && null!=myApplication.userInfoBean){
            openAdsUtils.setAdsListener(new OpenAdsUtils.AdsListener() {
                @Override
                public void onSplashAdSuccessPresent(AdInfo info) {
                    UploadAdinfo(info);
                }

                @Override
                public void onSplashAdClicked(AdInfo info) {

                }

                @Override
                public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd eyeAd) {

                }

                @Override
                public void onSplashAdFailToLoad(WindMillError error, String placementId) {

                }

                @Override
                public void onSplashAdSuccessLoad(String placementId) {
                    // The splash is played as soon as it has loaded, and the impression is
                    // reported once it is presented.
                    openAdsUtils.play();
                }
            });
            // The listener is set before openAds so the callbacks of this load reach it; the
            // placement id comes from the system-info ad settings and the user id from the
            // user-info bean.
            openAdsUtils.openAds(this,myApplication.systemInfoBean.getData().getAd().getSplashAd(),myApplication.userInfoBean.getData().getId());
        }
    }
    
    /**
     * Only the play-start callback does any work here: it reports the impression; the load, reward
     * and close callbacks are left empty.
     */
    public void showMotivateAds(){
        if (null!= myApplication.systemInfoBean && null!=myApplication.userInfoBean){
            motivateAdsUtils.setMotivateAds(new MotivateAdsUtils.MotivateAds() {
                @Override
                public void onVideoAdLoadSuccess(String placementId) {

                }

                @Override
                public void onVideoAdLoadError(WindMillError error, String placementId) {

                }

                @Override
                public void onVideoAdPlayStart(AdInfo info) {
                    UploadAdinfo(info);
                }

                @Override
                public void onVideoAdPlayEnd(AdInfo info) {

                }

                @Override
                public void onVideoAdPlayError(WindMillError error, String placementId) {

                }

                @Override
                public void onVideoAdClicked(AdInfo info) {

                }

                @Override
                public void onVideoAdClosed(AdInfo info) {

                }

                @Override
                public void onVideoRewarded(AdInfo info, WMRewardInfo windMillRewardInfo) {

                }
            });
            motivateAdsUtils.openAds(this,myApplication.systemInfoBean.getData().getAd().getRewardedVideoAd(),myApplication.userInfoBean.getData().getId());
        }
    }
    
    /**
     * Interstitial ads: each callback prints a marker line to standard output, and only play start
     * also reports the ad info.
     */
    public void showInsertAds(){
        if (null!= myApplication.systemInfoBean && null!=myApplication.userInfoBean){
            insertAdsUtils.setInsertAds(new InsertAdsUtils.InsertAds() {
                @Override
                public void onInterstitialAdLoadSuccess(String placementId) {
                    System.out.println("ads请求返回：-----------111111111eeeeeeeeeee");
                }

                @Override
                public void onInterstitialAdPlayStart(AdInfo info) {
                    System.out.println("ads请求返回：-----------111111111awwwwwwwwwwww");
                    UploadAdinfo(info);
                }

                @Override
                public void onInterstitialAdPlayEnd(AdInfo info) {
                    System.out.println("ads请求返回：-----------111111111ddddddddddd");
                }

                @Override
                public void onInterstitialAdClicked(AdInfo info) {
                    System.out.println("ads请求返回：-----------111111111sssssssssssssss");
                }

                @Override
                public void onInterstitialAdClosed(AdInfo info) {
                    System.out.println("ads请求返回：-----------111111111cccccccccc");
                }

                @Override
                public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                    System.out.println("ads请求返回：-----------111111111bbbbbbbbb");
                }

                @Override
                public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                    System.out.println("ads请求返回：-----------111111111aaaaaaaaa");
                }
            });
            insertAdsUtils.openAds(this,myApplication.systemInfoBean.getData().getAd().getInterstitialAd(),myApplication.userInfoBean.getData().getId());
        }
    }
    
    /**
     * The banner is loaded into the given layout; the impression is reported when onAdShown fires.
     */
    public void showBannerAds(RelativeLayout layout){
        if (null!= myApplication.systemInfoBean && null!=myApplication.userInfoBean){
            bannerAdsUtils.setAdsListener(new BannerAdsUtils.AdsListener() {
                @Override
                public void onAdLoadSuccess(String placementId) {
                    System.out.println("ads请求返回：1111111111111");
                }

                @Override
                public void onAdLoadError(WindMillError error, String placementId) {
                    System.out.println("ads请求返回："+error.toString());
                }

                @Override
                public void onAdShown(AdInfo info) {
                    System.out.println("ads请求返回：222222222222");
                    UploadAdinfo(info);
                }

                @Override
                public void onAdClicked(AdInfo info) {
                    System.out.println("ads请求返回：33333333333333");
                }

                @Override
                public void onAdClosed(AdInfo info) {
                    System.out.println("ads请求返回：4444444444444444");
                }

                @Override
                public void onAdAutoRefreshed(AdInfo info) {
                    System.out.println("ads请求返回：55555555555555555");
                }

                @Override
                public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                    System.out.println("ads请求返回：56666666666666666");
                }
            });
            bannerAdsUtils.openAds(this,myApplication.systemInfoBean.getData().getAd().getBannerAd(),myApplication.userInfoBean.getData().getId(),layout);
        }
    }
    
    public void showNativeAds(RelativeLayout layout,int num){
        if (null!= myApplication.systemInfoBean && null!=myApplication.userInfoBean){
            // A fresh helper is created on each call and assigned to the shared field, replacing
            // the one made in onCreate or on an earlier call.
            nativeAdsUtils = new NativeAdsUtils();
            nativeAdsUtils.setAdsListener(new NativeAdsUtils.AdsListener() {
                @Override
                public void onADExposed(AdInfo info) {
                    System.out.println("ads请求返回：-----------111111111");
                    UploadAdinfo(info);
                }

                @Override
                public void onADClicked(AdInfo info) {
                    System.out.println("ads请求返回：-----------2222222222222");
                }

                @Override
                public void onADRenderSuccess(AdInfo info, View view, float expressViewWidth, float expressViewHeight) {
                    System.out.println("ads请求返回：-----------33333333333333");
                }

                @Override
                public void onADError(AdInfo info, WindMillError error) {
                    System.out.println("ads请求返回：-----------44444444444444");
                }
    
            });
            // The feed placement is used; num and layout are passed through to the helper
            // unchanged.
            nativeAdsUtils.openAds(this,myApplication.systemInfoBean.getData().getAd().getFeedAd(),myApplication.userInfoBean.getData().getId(),num,layout);
        }
    }
    
    /**
     * Same flow as showNativeAds, but with the draw-ad placement from the system-info settings.
     */
    public void showDrawAds(RelativeLayout layout,int num){
        if (null!= myApplication.systemInfoBean && null!=myApplication.userInfoBean){
            nativeAdsUtils = new NativeAdsUtils();
            nativeAdsUtils.setAdsListener(new NativeAdsUtils.AdsListener() {
                @Override
                public void onADExposed(AdInfo info) {
                    System.out.println("ads请求返回：-----------111111111");
                    UploadAdinfo(info);
                }
        
                @Override
                public void onADClicked(AdInfo info) {
                    System.out.println("ads请求返回：-----------2222222222222");
                }
        
                @Override
                public void onADRenderSuccess(AdInfo info, View view, float expressViewWidth, float expressViewHeight) {
                    System.out.println("ads请求返回：-----------33333333333333");
                }
        
                @Override
                public void onADError(AdInfo info, WindMillError error) {
                    System.out.println("ads请求返回：-----------44444444444444");
                }
    
            });
            nativeAdsUtils.openAds(this,myApplication.systemInfoBean.getData().getAd().getDrawAd(),myApplication.userInfoBean.getData().getId(),num,layout);
        }
    }
    
    @Override
    public void fail(int code, String msg) {
        // Work is posted to the UI thread because it dismisses the dialog, shows toasts and starts
        // activities.
        ToolsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // 5003 and 5004 request a new token, whose success path is userTokenSuccess then
                // reloadData; 5005 opens ErrorActivity and finishes every registered activity; 500
                // shows the message as a toast; any other code only dismisses the dialog.
                switch(code){
                    case 5003:
                    case 5004:
                        // The token request sends the device UUID, manufacturer, model and the
                        // build channel.
                        toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER,Build.MODEL,Contast.CHANNEL);
                        break;
                    case 5005:
                        startActivity(new Intent(ToolsActivity.this,ErrorActivity.class));
                        // The loop finishes each registered activity, including this one.
                        for (int i = 0; i < myApplication.activityList.size(); i++) {
                            myApplication.activityList.get(i).finish();
                        }
                        break;
                    case 500:
                        ToastUtil.showMessage(msg);
                        break;
                }
            }
        });
    }

    @Override
    public void userTokenSuccess(ResultBean data) {
        // The token is written under the key "TOKEN" before reloadData runs, so the reload happens
        // after the new value is stored.
        SpUtils.putString(ToolsActivity.this,"TOKEN",data.getData());
        reloadData();
    }

    @Override
    public void loadingInitialSystemInfo(SystemInfoBean data) {
        // A null reply is ignored, which keeps any earlier bean; otherwise the static field is set
        // on the UI thread, and the ad methods can then run.
        if (null==data) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myApplication.systemInfoBean=data;
            }
        });
    }

    /**
     * The presenter's reply to an ad-info upload is ignored.
     */
    @Override
    public void adInfo(ResultBean data) {

    }

    /**
     * 重写获取资源文件的Resource方法，使其不受系统更改字体的影响
     */
    @Override
    public Resources getResources() {
        // This runs on every getResources call. Resetting the configuration to defaults puts
        // fontScale back to 1.0, so with a system font scale of 1.3 a 14sp text still renders at
        // 14sp times the density, not 18.2sp.
        Resources res= super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return super.getResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity leaves the shared list before its ad helpers are destroyed; each helper is
        // null-checked.
        myApplication.activityList.remove(this);
        if(null!=openAdsUtils)
            openAdsUtils.destroy();
        if (null!=motivateAdsUtils)
            motivateAdsUtils.destroy();
        if (null!=insertAdsUtils)
            insertAdsUtils.destroy();
        if (null!=bannerAdsUtils)
            bannerAdsUtils.destroy();
        if (null!=nativeAdsUtils)
            nativeAdsUtils.destroy();
    }
    
    /**
     * Together the flags let content draw behind a transparent status bar with dark status-bar
     * icons.
     */
    public void setWindow() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        //需要设置这个flag contentView才能延伸到状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色为透明
        window.setStatusBarColor(Color.TRANSPARENT);
    }
    
    /**
     * Resizes the ViewPager2 to the natural height of the fragment at position. The fragment view
     * is measured with its current width fixed and its height unspecified. The pager's layout
     * params are changed only when that height differs. For example, with a pager 800px tall and
     * page content 1200px tall, the pager becomes 1200px. The method does nothing when position is
     * out of range or the fragment has no view.
     */
    public void updateHeight(List<Fragment> fragments, ViewPager2 mViewPager, int position) {
        if (fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            if (fragment.getView() != null) {
                View fragmentView = fragment.getView();
                fragmentView.measure(View.MeasureSpec.makeMeasureSpec(fragmentView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (mViewPager.getLayoutParams().height != fragmentView.getMeasuredHeight()) {
                    ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                    layoutParams.height = fragmentView.getMeasuredHeight();
                    mViewPager.setLayoutParams(layoutParams);
                }
            }
        }
    }
    
    /**
     * Returns the installed versionCode, or 0 if the package lookup throws.
     */
    public int getVersionCode() {
        int versionCode = 0;

        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    /**
     * Flattens AdInfo into strings for presenter.adInfo: null strings become "", numbers are
     * converted with +"", isHeaderBidding becomes "1" or "0", and channelObject is sent as its
     * toString() value. The build channel is added as the last argument. The server reply comes
     * back to adInfo(ResultBean), which ignores it.
     */
    private void UploadAdinfo(AdInfo info){
        String placementId=(null==info.getPlacementId()?"":info.getPlacementId());
        String networkPlacementId=(null==info.getNetworkPlacementId()?"":info.getNetworkPlacementId());
        String networkId= info.getNetworkId()+"";
        String networkName=(null==info.getNetworkName()?"":info.getNetworkName());
        String groupId=(null==info.getGroupId()?"":info.getGroupId());
        String abFlag= info.getAbFlag()+"";
        String loadPriority= info.getLoadPriority()+"";
        String playPriority= info.getPlayPriority()+"";
        String ecpm=(null==info.geteCPM()?"":info.geteCPM());
        String currency=(null==info.getCurrency()?"":info.getCurrency());
        String isHeaderBidding=(info.isHeaderBidding()?"1":"0");
        String loadId=(null==info.getLoadId()?"":info.getLoadId());
        String userId=(null==info.getUserId()?"":info.getUserId());
        String adType= info.getAdType()+"";
        String networkAdType= info.getNetwork_adType()+"";
        String scene=(null==info.getScene()?"":info.getScene());
        String pecpm=(null==info.getPecpm()?"":info.getPecpm());
        String bidType= info.getBidType()+"";
        String adSourceIndex= info.getAdSourceIndex()+"";
        String channelObject=(null==info.getChannelObject()?"":info.getChannelObject().toString());
        toolsPresenter.adInfo(placementId, networkPlacementId, networkId, networkName, groupId, abFlag, loadPriority, playPriority, ecpm, currency, isHeaderBidding, loadId, userId, adType, networkAdType, scene, pecpm, bidType, adSourceIndex, channelObject,Contast.CHANNEL);
    }
}
