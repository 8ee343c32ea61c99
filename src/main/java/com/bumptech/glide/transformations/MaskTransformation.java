/*
 * Clips a bitmap to the shape of a Drawable mask as a Glide transformation. The mask comes either
 * from a resource id read through the B4A context or from a Drawable given directly. transform
 * ignores the pool and the output size and calls doMask. Equality is identity of the mask object,
 * and both the hash and the disk cache key use the mask's hashCode.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class MaskTransformation extends BitmapTransformation {
    private static final String ID = "MaskTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    Drawable mask;

    public MaskTransformation(BA ba, int resourceId) {
        // Context.getDrawable(int) requires API level 21 or later.
        this(ba.context.getDrawable(resourceId));
    }

    public MaskTransformation(Drawable mask) {
        this.mask = mask;
    }

    /**
     * The mask is stretched over the source, and the source is kept only where the mask is opaque.
     */
    public static Bitmap doMask(Bitmap source, Drawable mask) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // setBounds changes the Drawable itself, so the mask keeps the size of the last source it
        // was stretched over.
        mask.setBounds(0, 0, source.getWidth(), source.getHeight());
        mask.draw(canvas);
        Paint paint = new Paint();
        // SRC_IN keeps the source only where the mask already drawn on the canvas has alpha, so
        // the mask must be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return doMask(toTransform, this.mask);
    }

    @Override
    public String toString() {
        return "MaskTransformation";
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when they hold the very same Drawable object.
        return o instanceof MaskTransformation && ((MaskTransformation) o).mask == mask;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mask.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The mask's hash, as text, follows the ID bytes in the cache key.
        messageDigest.update(String.valueOf(mask.hashCode()).getBytes(CHARSET));
    }
}
