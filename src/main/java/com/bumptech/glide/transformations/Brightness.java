/*
 * Glide bitmap transformation that shifts the red, green and blue of each pixel by a fixed amount
 * and leaves alpha alone. The constructor stores the amount in brightness. transform passes that
 * amount and the incoming bitmap to onBrightness, which builds a color matrix and hands it to
 * changeBitmapSeekbar. equals, hashCode and updateDiskCacheKey together let Glide's caches tell
 * transformations apart by that amount.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class Brightness extends BitmapTransformation {
    private static final int VERSION = 1;
    private static final String ID = "BrightnessTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    float brightness;
    public Brightness(float f){
      brightness = f;
    }
    public static Bitmap onBrightness(Bitmap source, float bright) {
        // The last column adds bright to each color channel: with bright 40, a red of 100 becomes
        // 140. ColorMatrix pins results to 0..255, so a red of 240 becomes 255.
        ColorMatrix cMatrix = new ColorMatrix(new float[]
                {
                        1, 0, 0, 0, bright,
                        0, 1, 0, 0, bright,
                        0, 0, 1, 0, bright,
                        0, 0, 0, 1, 0,
                });
        return changeBitmapSeekbar(source, cMatrix);
    }



    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return onBrightness(toTransform,this.brightness);
    }

    @Override
    public String toString() {
        return "BrightnessTransformation";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Brightness && ((Brightness) o).brightness == brightness;
    }

    @Override
    public int hashCode() {
        // All instances share one hash, so differing amounts are told apart by equals and the disk
        // key.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The value is part of the key, so each value gets its own cache entry.
        messageDigest.update(ID_BYTES);
        messageDigest.update(String.valueOf(brightness).getBytes(CHARSET));
    }
}
