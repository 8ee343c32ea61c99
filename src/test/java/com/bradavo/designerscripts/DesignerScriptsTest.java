/*
 * Runs the LS_ layout scripts' LS_general on views prepared in a FrameLayout and checks the
 * margins and sizes they leave. setUp builds a fresh activity and parent for each test, views
 * gives each named view the same starting frame, and assertPlaced reads the result back from the
 * view's layout params. Some scripts stretch a view to the full size passed in, and others scale
 * its frame.
 */
package com.bradavo.designerscripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DesignerScriptsTest {
    private Activity activity;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new BA(activity, new Object());
        parent = new FrameLayout(activity);
    }

    /**
     * Every view starts at left 10, top 20, width 100 and height 50, and is added to parent first
     * so that its layout params are FrameLayout.LayoutParams, which assertPlaced casts to; the
     * LinkedHashMap keeps the names in the order given.
     */
    private LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views(String... names) {
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (String name : names) {
            ViewWrapper<View> vw = new ViewWrapper<>();
            vw.setObject(new View(activity));
            parent.addView(vw.getObject());
            vw.setLeft(10);
            vw.setTop(20);
            vw.setWidth(100);
            vw.setHeight(50);
            views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(vw));
        }
        return views;
    }

    private static void assertPlaced(LayoutBuilder.ViewWrapperAndAnchor v, int left, int top, int width, int height) {
        View view = v.vw.getObject();
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(left, p.leftMargin);
        assertEquals(top, p.topMargin);
        assertEquals(width, p.width);
        assertEquals(height, p.height);
    }

    @Test
    public void scriptsStretchOrScaleTheirViews() {
        // xhdpi: density 2, so the rate 0.3 scales by 1.3.
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> bar = views("barvolume");
        // barvolume is expected to be stretched to fill the whole 480 by 800 passed in, from 0,0.
        LS_barvolumeseekbar.LS_general(bar, 480, 800, 2f);
        assertPlaced(bar.get("barvolume"), 0, 0, 480, 800);

        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> seek = views("seek_lyric");
        LS_seek_lyricseekbar.LS_general(seek, 300, 40, 2f);
        assertPlaced(seek.get("seek_lyric"), 0, 0, 300, 40);

        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> sound = views("seek_sound_lyric");
        LS_seek_sound_lyricseekbar.LS_general(sound, 200, 30, 2f);
        assertPlaced(sound.get("seek_sound_lyric"), 0, 0, 200, 30);

        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> list = views("pr", "label1");
        LS_customlistview.LS_general(list, 480, 800, 2f);
        assertPlaced(list.get("pr"), 0, 0, 480, 800);
        // label1 is scaled rather than stretched: 10, 20, 100 and 50 times 1.3 give 13, 26, 130
        // and 65.
        assertPlaced(list.get("label1"), 13, 26, 130, 65);

        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> search = views("edit", "button");
        LS_searchtemplate.LS_general(search, 480, 800, 2f);
        assertPlaced(search.get("edit"), 13, 26, 130, 65);
        assertPlaced(search.get("button"), 13, 26, 130, 65);
    }

    @Test
    public void aMapWithoutTheScriptsKeyThrows() {
        // Only "other" is in the map, so the script finds no entry under its own view name, and
        // the test expects a NullPointerException.
        assertThrows(NullPointerException.class,
                () -> LS_seek_sound_lyricseekbar.LS_general(views("other"), 200, 30, 2f));
    }
}
