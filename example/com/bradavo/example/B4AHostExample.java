/*
 * Runs one Robolectric test that plays the part of a B4A app. Main stands in for the module whose
 * subs receive events, and the BA built from the activity and Main routes callbacks to it. The
 * test first gives two plain views the same starting bounds, runs the customlistview designer
 * script over them, and prints their bounds afterwards. It then loads a bitmap through JK_Glide
 * with a grayscale transformation, pumping the main looper until the listener fires. Last, it
 * requests and shows a Tapsell rewarded video whose events print from Main's rv_ subs.
 */
package com.bradavo.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.bradavo.designerscripts.LS_customlistview;

import ir.tapsell.sdk.b4a.TapsellRewardedVideo;
import ir.tapsell.sdk.b4a.Tapsell_B4A;
import ir.telvirix.glide.JK_Glide;
import ir.telvirix.glide.JK_GlideRequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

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
        /**
         * Set by img_onresourceready; the wait loop in run stops polling once it is true.
         */
        boolean imageReady;

        /**
         * Reached through the "Img" event prefix that run gives to Listener; setting imageReady is
         * what ends the polling loop early.
         */
        public boolean img_onresourceready(Object resource, Object model, String source, boolean first) {
            System.out.println("JK_Glide img_onresourceready: " + resource + " from " + source);
            imageReady = true;
            return false;
        }

        /**
         * The rv_ subs match the "RV" prefix that video.Initialize receives; each one only prints,
         * so the test output shows the order of the ad events.
         */
        public void rv_onresponse() {
            System.out.println("JK_Tapsell rv_onresponse");
        }

        public void rv_onopened() {
            System.out.println("JK_Tapsell rv_onopened");
        }

        public void rv_onrewarded(boolean completed) {
            System.out.println("JK_Tapsell rv_onrewarded " + completed);
        }

        public void rv_onclosed() {
            System.out.println("JK_Tapsell rv_onclosed");
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Main main = new Main();
        BA ba = new BA(activity, main);
        FrameLayout parent = new FrameLayout(activity);
        // A LinkedHashMap keeps insertion order, so the bounds print for pr first and then label1.
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        // Both views start at left 10, top 20, 100 by 50, so any bounds that differ in the
        // printout were set by the script.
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
        // The script gets a 480 by 800 layout size and the density of the xhdpi qualifier from
        // @Config, which Android fixes at 2.0.
        LS_customlistview.LS_general(views, 480, 800, activity.getResources().getDisplayMetrics().density);
        for (String name : views.keySet()) {
            ViewWrapper<?> vw = views.get(name).vw;
            System.out.println("customlistview " + name + ": left=" + vw.getLeft() + " top=" + vw.getTop()
                    + " width=" + vw.getWidth() + " height=" + vw.getHeight());
        }

        // JK_Glide: a bitmap loaded with one transformation into an ImageView.
        ImageViewWrapper imgv = new ImageViewWrapper();
        imgv.setObject(new ImageView(activity));
        // Matches the 8 by 8 bitmap loaded below.
        imgv.setWidth(8);
        imgv.setHeight(8);
        JK_GlideRequestOptions options = new JK_GlideRequestOptions();
        options.Transform(options.TR.Grayscale());
        new JK_Glide().With().LoadBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .Apply(options).Listener(ba, "Img").Into(imgv);
        // Polls at most 500 times with 10 ms between passes, so it waits about 5 seconds and then
        // moves on without failing. Each pass runs the pending main-looper tasks so the Glide
        // callback can be delivered.
        for (int i = 0; i < 500 && !main.imageReady; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // JK_Tapsell: a rewarded video requested, then shown.
        Tapsell_B4A.Initialize(ba, "example-app-key");
        TapsellRewardedVideo video = new TapsellRewardedVideo();
        video.Initialize(ba, "RV");
        video.requestAd("example-zone");
        // Runs whatever the request posted to the main looper before showAd is called.
        ShadowLooper.idleMainLooper();
        video.showAd();
        ShadowLooper.idleMainLooper();
    }
}
