package com.normero.yuanqu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the top two corners of the image by a radius given in dp, or
 * all four corners when allCorners is true. A radius of 0 leaves the image as it is.
 */
public class TopHalfCircleTransformation extends BitmapTransformation {
    private static final String ID = "com.normero.yuanqu.utils.TopHalfCircleTransformation";

    private final float radius;
    private final boolean allCorners;

    public TopHalfCircleTransformation(Context context, int radiusDp) {
        this(context, radiusDp, false);
    }

    public TopHalfCircleTransformation(Context context, int radiusDp, boolean allCorners) {
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        this.allCorners = allCorners;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (radius <= 0) {
            return toTransform;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        if (!allCorners) {
            // Squares off the bottom corners again, so only the top ones stay rounded.
            canvas.drawRect(new RectF(0, Math.max(0, height - radius), width, height), paint);
        }
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TopHalfCircleTransformation)) {
            return false;
        }
        TopHalfCircleTransformation other = (TopHalfCircleTransformation) o;
        return other.radius == radius && other.allCorners == allCorners;
    }

    @Override
    public int hashCode() {
        return (ID + radius + allCorners).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + allCorners).getBytes(CHARSET));
    }
}
