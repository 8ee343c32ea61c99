/*
 * Glide bitmap transformation that tints an image by multiplying each pixel's color channels by
 * those of a given color. transform passes the incoming bitmap and the stored color to
 * changeBitmapColor. changeBitmapColor works on a mutable copy, so the source bitmap is left as it
 * was. equals compares the color, and updateDiskCacheKey adds it after the fixed ID, so cached
 * results stay separate for each color.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class Color extends BitmapTransformation {
    private static final int VERSION = 1;
    private static final String ID = "ColorTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    int color;
    public Color(int c){
        color=c;
    }
    /**
     * LightingColorFilter scales each RGB channel by the matching channel of color divided by 255.
     * With color 0x808080, a channel value of 200 becomes about 100.
     */
    public static Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
       Bitmap newbitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

        Paint paint = new Paint ();
        android.graphics.ColorFilter filter =   new LightingColorFilter (color, 1);
        paint.setColorFilter (filter);
        Canvas canvas = new Canvas (newbitmap);
        canvas.drawBitmap (newbitmap, 0, 0, paint);

        return newbitmap;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return changeBitmapColor(toTransform,this.color);
    }

    @Override
    public String toString() {
        return "ColorTransformation";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).color == color;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The value is part of the key, so each value gets its own cache entry.
        messageDigest.update(ID_BYTES);
        messageDigest.update(String.valueOf(color).getBytes(CHARSET));
    }
}
