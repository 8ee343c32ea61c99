package com.bumptech.glide.transformations;

/**
 * wasabeef's crop, under this package's name; CropType is inherited from it.
 */
public class CropTransformation extends jp.wasabeef.glide.transformations.CropTransformation {
    public CropTransformation(int width, int height) {
        super(width, height);
    }

    /**
     * Without a CropType, wasabeef's default crop type applies.
     */
    public CropTransformation(int width, int height, CropType cropType) {
        super(width, height, cropType);
    }
}
