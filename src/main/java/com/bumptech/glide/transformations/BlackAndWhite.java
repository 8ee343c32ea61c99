/*
 * Turns a bitmap into pure black and white as a Glide transformation. Each pixel's mean brightness
 * is tested against a threshold. transform ignores the pool and the output size and calls
 * doBlackAndWhite, which reads the pixels into an int array, rewrites them and builds a new
 * ARGB_8888 bitmap. equals, hashCode and updateDiskCacheKey all depend on threshold, so cached
 * results of different thresholds stay apart.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class BlackAndWhite extends BitmapTransformation {
    private static final String ID = "BlackAndWhiteTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    double threshold;

    public BlackAndWhite() {
        // The default threshold is 128, the middle of the 0 to 255 range.
        this(128);
    }

    /**
     * A pixel whose brightness, the mean of red, green and blue (0 to 255), reaches the threshold
     * turns white; any other turns black. Alpha is kept.
     */
    public BlackAndWhite(double threshold) {
        this.threshold = threshold;
    }

    public static Bitmap doBlackAndWhite(Bitmap source, double threshold) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Integer division truncates. For example, 0xFF804020 gives (128 + 64 + 32) / 3 = 74.
            int brightness = (((p >> 16) & 0xff) + ((p >> 8) & 0xff) + (p & 0xff)) / 3;
            // The top byte keeps the alpha. Because threshold is a double, a threshold of 74.5
            // turns the 74 of the example above black.
            pixels[i] = (p & 0xff000000) | (brightness >= threshold ? 0xffffff : 0);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return doBlackAndWhite(toTransform, this.threshold);
    }

    @Override
    public String toString() {
        return "BlackAndWhiteTransformation(threshold=" + threshold + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlackAndWhite && ((BlackAndWhite) o).threshold == threshold;
    }

    @Override
    public int hashCode() {
        // A threshold of 128 adds 128000. Thresholds less than 0.001 apart can share a hash, but
        // equals still tells them apart.
        return ID.hashCode() + (int) (threshold * 1000);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The threshold goes in as text, so 128 is written as "128.0" after the ID bytes.
        messageDigest.update(String.valueOf(threshold).getBytes(CHARSET));
    }
}
