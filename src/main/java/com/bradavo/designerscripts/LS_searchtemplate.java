/*
 * Sets the scale rate and scales every view by it, with no view placed on its own.
 */
package com.bradavo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_searchtemplate {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
}
}
