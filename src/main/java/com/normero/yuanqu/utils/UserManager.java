/*
 * A lazily created singleton that keeps the login token, business code and user info in SpUtils
 * storage under fixed keys, and loads images into views with Glide. On its first call, getInstance
 * builds the instance on the application context and creates the shared RequestOptions that the
 * image methods apply, so image loading depends on getInstance having run. Login state is judged
 * only by whether a non-empty token is stored, and clearLoginData removes all three keys.
 */
package com.normero.yuanqu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.normero.yuanqu.R;
import com.normero.yuanqu.bean.ResultBean;
import com.normero.yuanqu.ui.tools.myApplication;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class UserManager {
    /**
     * Created on the first getInstance call, with no locking around the null check.
     */
    private static UserManager INSTANCE;
    private Context mContext;
    /**
     * Static and set together with INSTANCE. It turns on disk caching for all variants and keeps
     * the memory cache enabled.
     */
    private static RequestOptions options;

    private UserManager(Context context) {
        this.mContext = context;
    }

    public static UserManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserManager(myApplication.getInstance());
            options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        }
        return INSTANCE;
    }

    /**
     * 获取登录状态
     *
     * @return
     */
    public boolean isLogin() {
        // The empty default means a missing token counts as logged out, and so does an empty saved
        // token.
        String ticket = SpUtils.getString(mContext, "Token", "");
        return !TextUtils.isEmpty(ticket);
    }

    /**
     * 保存用户登录信息（Token）
     * @param ticket
     */
    public void saveToken(String ticket) {
        // A null token is stored as empty, which isLogin then reads as logged out.
        if (ticket == null) {
            ticket = "";
        }
        SpUtils.putString(mContext, "Token", ticket);
    }

    /**
     * 获取用户 登录信息（Token）
     */
    public String getToken() {
        return SpUtils.getString(mContext, "Token");
    }

    /**
     * 保存Business
     * @param business
     */
    public void saveBusiness(String business) {
        // Null is stored as "c", the same value getBusiness returns when nothing is saved, so both
        // paths yield "c".
        if (business == null) {
            business = "c";
        }
        SpUtils.putString(mContext, "Business", business);
    }

    /**
     * 获取Business
     */
    public String getBusiness() {
        return SpUtils.getString(mContext, "Business","c");
    }


    public void saveUserInfo(ResultBean resultBean) {
        SpUtils.putObject(mContext, "UserInfo", resultBean);
    }


    /**
     * Shows the placeholder, decodes at 500x500 and applies TopHalfCircleTransformation with len.
     * The shared options are applied after the RESOURCE disk strategy, so their ALL setting is the
     * one in effect.
     */
    public void setImage(String path, ImageView imageView,int len) {

        Glide.with(mContext)
                .load(path)

                .placeholder(R.mipmap.zhan)//设置占位图
                .override(500, 500)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new TopHalfCircleTransformation(mContext, len))
                .apply(options)
                .into(imageView);
    }

    public void setImage(String url,ImageView imageView){
        // Blurs with BlurTransformation(10, 3) and uses neither the placeholder nor the shared
        // options.
        Glide.with(mContext).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(10, 3))).into(imageView);
    }
    public void setGif(int resId,ImageView imageView){
        Glide.with(mContext)
                .asGif()
                .load(resId)
                .into(imageView);
    }


    /**
     * Same chain as the three-argument setImage, but decoded at 1024x1024 and with the
     * transformation's extra true flag.
     */
    public void setImageRadius(String path, ImageView imageView,int len) {

        Glide.with(mContext)
                .load(path)
                .placeholder(R.mipmap.zhan)//设置占位图
                .override(1024, 1024)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new TopHalfCircleTransformation(mContext, len,true))
                .apply(options)
                .into(imageView);
    }
    public void setImageCatalogue(String path, ImageView imageView,int len) {

        // Same chain as the three-argument setImage, but decoded at 200x200.
        Glide.with(mContext)
                .load(path)
                .placeholder(R.mipmap.zhan)    //设置占位图
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new TopHalfCircleTransformation(mContext, len))
                .apply(options)
                .into(imageView);
    }

    /**
     * 退出登录，清空数据
     */
    public void clearLoginData() {
        // Removes the three keys written by the save methods. Once Token is gone, isLogin falls
        // back to its empty default.
        SpUtils.clearData(mContext, "Token");
        SpUtils.clearData(mContext, "UserInfo");
        SpUtils.clearData(mContext, "Business");
    }
}
