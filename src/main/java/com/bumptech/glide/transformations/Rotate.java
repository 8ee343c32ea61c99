/*
 * Rotates a bitmap by a fixed angle inside a canvas of the source's own size. transform passes the
 * stored angle to doRotate, and equals and updateDiskCacheKey both use that angle, so different
 * angles produce different cache entries.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class Rotate extends BitmapTransformation {
    private static final String ID = "RotateTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;
    float angle;

    public Rotate(float angle) {
        this.angle = angle;
    }

    public static Bitmap doRotate(Bitmap bitmap, float angle) {
        // The output keeps the source's width, height and config rather than growing to fit. For a
        // 200x100 bitmap turned 90 degrees, the image is cut off at the top and bottom, and the
        // bands x 0-50 and 150-200 get nothing drawn.
        Bitmap dst = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(dst);
        Matrix matrix = new Matrix();
        // The pivot uses integer division, so a 101-pixel-wide bitmap rotates about x = 50.
        matrix.setRotate(angle, dst.getWidth() / 2, dst.getHeight() / 2);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(Paint.DITHER_FLAG));
        return dst;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return doRotate(toTransform, this.angle);
    }

    @Override
    public String toString() {
        return "RotateTransformation";
    }

    @Override
    public boolean equals(Object o) {
        // Angles are compared as exact floats. Because all instances share one hashCode, this
        // stays consistent with hashCode.
        return o instanceof Rotate && ((Rotate) o).angle == angle;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The value is part of the key, so each value gets its own cache entry.
        messageDigest.update(ID_BYTES);
        messageDigest.update(String.valueOf(angle).getBytes(CHARSET));
    }
}
