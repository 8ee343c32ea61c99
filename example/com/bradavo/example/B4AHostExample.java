package com.bradavo.example;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.bradavo.designerscripts.LS_customlistview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;

/**
 * The example: a short B4A host, the part a B4A app plays, run under Robolectric (the Android host).
 * It loads the customlistview layout the way B4A's layout loader does and prints where each view
 * ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class B4AHostExample {

    /** The B4A module: its public methods are its subs. */
    public static class Main {
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BA ba = new BA(activity, new Main());
        FrameLayout parent = new FrameLayout(activity);
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (String name : new String[]{"pr", "label1"}) {
            ViewWrapper<View> vw = new ViewWrapper<>();
            vw.setObject(new View(activity));
            parent.addView(vw.getObject());
            vw.setLeft(10);
            vw.setTop(20);
            vw.setWidth(100);
            vw.setHeight(50);
            views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(vw));
        }
        LS_customlistview.LS_general(views, 480, 800, activity.getResources().getDisplayMetrics().density);
        for (String name : views.keySet()) {
            ViewWrapper<?> vw = views.get(name).vw;
            System.out.println("customlistview " + name + ": left=" + vw.getLeft() + " top=" + vw.getTop()
                    + " width=" + vw.getWidth() + " height=" + vw.getHeight());
        }
    }
}
