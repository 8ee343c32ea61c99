package com.bumptech.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Base of this package's bitmap transformations: wasabeef's BitmapTransformation (Glide's
 * Transformation with transform(Context, BitmapPool, Bitmap, int, int)) plus the colour-matrix helpers
 * its subclasses share.
 */
public abstract class BitmapTransformation extends jp.wasabeef.glide.transformations.BitmapTransformation {

    /**
     * The matrix applied to a copy of the source of the same size.
     */
    public static Bitmap changeBitmapSeekbar(Bitmap source, ColorMatrix matrix) {
        // The result has the source's size, so nothing is cut off or padded.
        return changeBitmap(source, matrix, source.getWidth(), source.getHeight());
    }

    /**
     * The source drawn through the matrix into a new bitmap of the given size.
     */
    public static Bitmap changeBitmap(Bitmap source, ColorMatrix matrix, int width, int height) {
        // The source is drawn at 0,0 and is not scaled. A 100 by 100 source drawn into 50 by 50
        // keeps only its top-left quarter, and a smaller source leaves the rest transparent.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
