/*
 * Stand-in for the B4A runtime's LayoutBuilder, the part that runs a layout's designer script.
 * scaleAll scales each view's place and size by 1 + rate * (density - 1): the rate that
 * setScaleRate keeps tells how much of the screen's density the views follow.
 */
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double scale = 1 + scaleRate * (BA.applicationContext.getResources().getDisplayMetrics().density - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) Math.round(v.vw.getLeft() * scale));
            v.vw.setTop((int) Math.round(v.vw.getTop() * scale));
            v.vw.setWidth((int) Math.round(v.vw.getWidth() * scale));
            v.vw.setHeight((int) Math.round(v.vw.getHeight() * scale));
        }
    }
}
