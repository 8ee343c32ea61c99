/*
 * Subclasses wasabeef's blur only to expose its three constructors under this package; each one
 * hands its arguments to super.
 */
package com.bumptech.glide.transformations;

/**
 * wasabeef's blur, under this package's name.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {
    public BlurTransformation() {
        super();
    }

    public BlurTransformation(int radius) {
        super(radius);
    }

    public BlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
