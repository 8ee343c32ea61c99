/*
 * Glide bitmap transformation that mirrors an image top-to-bottom or left-to-right, picked by one
 * of the two TYPE constants. The constructor stores the chosen constant. transform passes it with
 * the incoming bitmap to doFlip, which builds a scaling matrix and draws a new bitmap through it.
 * The same constant feeds equals and the disk cache key, so each flip direction gets its own cache
 * entry.
 */
package com.bumptech.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class Flip extends BitmapTransformation {
    public static final int TYPE_FLIP_VERTICAL = 1;
    public static final int TYPE_FLIP_HORIZONTAL = 2;
    private static final int VERSION = 1;
    private static final String ID = "FlipTransformation.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    int flipType;
    public Flip(int f){
        flipType = f;
    }

    /**
     * Only types 1 and 2 are handled; any other type returns null and leaves src as it is.
     * createBitmap keeps the full width and height, since a -1 scale mirrors the image without
     * resizing it.
     */
    public static Bitmap doFlip(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();

        // if vertical
        if (type == TYPE_FLIP_VERTICAL) {
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
        }
        // if horizontal
        else if (type == TYPE_FLIP_HORIZONTAL) {
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
        } else {
            // unknown type
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return doFlip(toTransform,this.flipType);
    }

    @Override
    public String toString() {
        return "FlipTransformation";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Flip && ((Flip) o).flipType == flipType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The value is part of the key, so each value gets its own cache entry.
        messageDigest.update(ID_BYTES);
        messageDigest.update(String.valueOf(flipType).getBytes(CHARSET));
    }
}
