/*
 * Scales all views at the set rate, then makes "pr" fill the given area from its top-left corner.
 */
package com.bradavo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_customlistview {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
    // Because these calls run after scaleAll, they replace the scaled bounds of "pr".
    views.get("pr").vw.setLeft((int)((0d * scale)));
    views.get("pr").vw.setTop((int)((0d * scale)));
    views.get("pr").vw.setWidth((int)((1d * width)));
    views.get("pr").vw.setHeight((int)((1d * height)));
}
}
