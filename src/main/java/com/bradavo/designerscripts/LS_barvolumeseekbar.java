/*
 * Lays out the view keyed "barvolume" so it covers the whole given area, starting at its top-left
 * corner.
 */
package com.bradavo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_barvolumeseekbar {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.300);
    views.get("barvolume").vw.setTop((int)((0d * scale)));
    views.get("barvolume").vw.setLeft((int)((0d * scale)));
    // A factor of 1 means full size, so a height of 600 gives exactly 600.
    views.get("barvolume").vw.setHeight((int)((1d * height)));
    views.get("barvolume").vw.setWidth((int)((1d * width)));
}
}
