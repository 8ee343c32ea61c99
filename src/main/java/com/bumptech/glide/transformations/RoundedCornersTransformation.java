package com.bumptech.glide.transformations;

/**
 * wasabeef's rounded corners, under this package's name; CornerType is inherited from it.
 */
public class RoundedCornersTransformation extends jp.wasabeef.glide.transformations.RoundedCornersTransformation {
    public RoundedCornersTransformation(int radius, int margin) {
        super(radius, margin);
    }

    /**
     * The two-argument form leaves the choice of corners to wasabeef's default.
     */
    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }
}
