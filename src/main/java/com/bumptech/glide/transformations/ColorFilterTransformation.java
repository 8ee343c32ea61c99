package com.bumptech.glide.transformations;

/**
 * wasabeef's colour filter, under this package's name.
 */
public class ColorFilterTransformation extends jp.wasabeef.glide.transformations.ColorFilterTransformation {
    /**
     * The colour is passed on unchanged to wasabeef's constructor.
     */
    public ColorFilterTransformation(int color) {
        super(color);
    }
}
