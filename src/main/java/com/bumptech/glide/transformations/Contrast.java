/*
 * Glide bitmap transformation that stretches or squeezes each pixel's color channels around
 * mid-grey by a stored factor. transform hands the incoming bitmap and the factor to onContrast,
 * which builds a color matrix and passes it to changeBitmapSeekbar. The factor also feeds equals
 * and the disk cache key, so each factor is cached apart.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class Contrast extends BitmapTransformation {
    private static final int VERSION = 1;
    private static final String ID = "ContrastTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    float contrast;
    public Contrast(float f){
      contrast = f;
    }

    public static Bitmap onContrast(Bitmap source, float contrast) {
        float scale = contrast;
        // The offset holds 127.5 fixed. With contrast 2 the offset is -127.5: channel 200 maps to
        // 272.5, pinned to 255, and 50 maps to -27.5, pinned to 0. Contrast 1 gives offset 0 and
        // no change.
        float translate = (-.5f * scale + .5f) * 255.f;

        ColorMatrix cMatrix = new ColorMatrix(new float[]
                {
                        scale, 0, 0, 0, translate,

                        0, scale, 0, 0, translate,

                        0, 0, scale, 0, translate,

                        0, 0, 0, 1, 0
                });

        return changeBitmapSeekbar(source, cMatrix);
    }



    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return onContrast(toTransform,this.contrast);
    }

    @Override
    public String toString() {
        return "ContrastTransformation";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Contrast && ((Contrast) o).contrast == contrast;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The value is part of the key, so each value gets its own cache entry.
        messageDigest.update(ID_BYTES);
        messageDigest.update(String.valueOf(contrast).getBytes(CHARSET));
    }
}
