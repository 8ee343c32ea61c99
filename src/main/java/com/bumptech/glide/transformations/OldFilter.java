/*
 * Gives a bitmap an old-photo look. transform hands the input to doOldPhoto, which makes a
 * recoloured copy with doSepia, lays a half-transparent copy of the original from doAlpha over it,
 * and returns the recoloured bitmap. doSepia and doAlpha each express their change as a 4x5
 * ColorMatrix and pass it to changeBitmap with the source's own width and height. doFlip is a
 * separate mirror helper that transform does not call. Cache identity comes only from the fixed ID
 * string.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class OldFilter extends BitmapTransformation {
    public static final int TYPE_FLIP_HORIZONTAL = 2;
    public static final int TYPE_FLIP_VERTICAL = 1;
    private static final String ID = "OldTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;

    /**
     * Mirrors the bitmap by scaling one axis by -1 and letting createBitmap apply the matrix with
     * filtering. Any type other than the two constants returns null, so callers must check the
     * result.
     */
    public static Bitmap doFlip(Bitmap bm, int type) {
        Matrix matrix = new Matrix();
        if (type == TYPE_FLIP_VERTICAL) {
            matrix.preScale(1, -1);
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } else if (type != TYPE_FLIP_HORIZONTAL) {
            return null;
        } else {
            matrix.preScale(-1, 1);
            return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        }
    }

    public static Bitmap doOldPhoto(Bitmap bmpOriginal) {
        Bitmap bmapOld = doSepia(bmpOriginal);
        // Uses the same width and height as the source, so this only produces a filtered copy that
        // doAlpha can work on without touching bmpOriginal.
        Bitmap imgBmp = Bitmap.createScaledBitmap(bmpOriginal, bmpOriginal.getWidth(), bmpOriginal.getHeight(), true);
        Bitmap newImg = doAlpha(imgBmp, 0.5f);
        Canvas canvasOld = new Canvas(bmapOld);
        // The sepia bitmap is drawn onto its own canvas first and the half-alpha original goes on
        // top, so the returned pixels mix recoloured and original colour.
        canvasOld.drawBitmap(bmapOld, new Matrix(), null);
        canvasOld.drawBitmap(newImg, new Matrix(), null);
        return bmapOld;
    }

    public static Bitmap doAlpha(Bitmap bitmap, float alpha) {
        // Only the alpha row of the matrix differs from identity, so colours are unchanged while
        // alpha is scaled. For example, with 0.5 a pixel of alpha 255 comes out near 128.
        return changeBitmap(bitmap, new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, alpha, 0.0f}), bitmap.getWidth(), bitmap.getHeight());
    }

    public static Bitmap doSepia(Bitmap bm) {
        return changeBitmap(bm, new ColorMatrix(new float[]{0.3588f, 0.7044f, 0.1368f, 0.0f, 0.0f, 0.299f, 0.587f, 0.114f, 0.0f, 0.0f, 0.2392f, 0.4696f, 0.0912f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}), bm.getWidth(), bm.getHeight());
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // pool, outWidth and outHeight are ignored, so the output keeps the input's size.
        return doOldPhoto(toTransform);
    }

    @Override
    public String toString() {
        return "OldTransformation";
    }

    @Override
    public boolean equals(Object o) {
        // Every OldFilter equals every other, which matches hashCode and the disk cache key both
        // coming from the fixed ID.
        return o instanceof OldFilter;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
