/*
 * Lays out the view keyed "seek_sound_lyric" so it covers the whole given area, starting at its
 * top-left corner.
 */
package com.bradavo.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_seek_sound_lyricseekbar {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.300);
    views.get("seek_sound_lyric").vw.setTop((int)((0d * scale)));
    views.get("seek_sound_lyric").vw.setLeft((int)((0d * scale)));
    // If the key is missing, get returns null and reading vw throws.
    views.get("seek_sound_lyric").vw.setHeight((int)((1d * height)));
    views.get("seek_sound_lyric").vw.setWidth((int)((1d * width)));
}
}
