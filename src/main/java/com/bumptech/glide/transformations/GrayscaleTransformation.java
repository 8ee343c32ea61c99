package com.bumptech.glide.transformations;

/**
 * wasabeef's grayscale, under this package's name.
 */
public class GrayscaleTransformation extends jp.wasabeef.glide.transformations.GrayscaleTransformation {
}
