/*
 * Drives each ad wrapper through a BA built on an activity and a Module, and checks which events
 * reach the Module's subs and which views land in the container. The tests idle the main looper
 * after a request so that posted callbacks run before the assertions. The event prefix passed to
 * Initialize picks the subs without regard to case: "Bn" and "bn" both reach bn_onrequestfilled.
 */
package ir.tapsell.sdk.b4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JK_TapsellTest {

    /** The B4A module: each sub records its event. */
    public static class Module {
        final List<String> events = new ArrayList<>();

        public void bn_onrequestfilled() { events.add("bn filled"); }
        public void bn_onhidebannerview() { events.add("bn hidden"); }
        public void bn_onerror(String m) { events.add("bn error"); }
        public void nb_onresponse() { events.add("nb response"); }
        public void nb_onerror(String m) { events.add("nb error"); }
        public void nv_onrequestfilled() { events.add("nv filled"); }
        public void nv_onadshowfinished() { events.add("nv finished"); }
        public void nv_onerror(String m) { events.add("nv error"); }
        public void rv_onresponse() { events.add("rv response"); }
        public void rv_onopened() { events.add("rv opened"); }
        public void rv_onrewarded(boolean completed) { events.add("rv rewarded " + completed); }
        public void rv_onclosed() { events.add("rv closed"); }
        public void rv_onerror(String m) { events.add("rv error"); }
        public void va_onadcompleted() { events.add("va completed"); }
        public void va_onaderror(String m) { events.add("va error " + m); }
    }

    private Activity activity;
    private Module module;
    private BA ba;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new Module();
        ba = new BA(activity, module);
        container = new FrameLayout(activity);
        // The SDK is initialized with an app key before any wrapper is set up.
        Tapsell_B4A.Initialize(ba, "app-key");
    }

    private TextView text(View root, String idName) {
        // Finds the view id from its resource name at run time, then searches for it under root.
        return root.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @Test
    public void standardBannerFillsHidesAndShows() {
        TapsellStandard banner = new TapsellStandard();
        // Initialize alone starts the request: after idling, bn filled is the only event and the
        // banner's text begins with the zone id.
        banner.Initialize(ba, "Bn", "zone1", banner.BannerType().BANNER_320x50());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("bn filled"), module.events);
        assertTrue(banner.getObject().getText().toString().startsWith("zone1"));
        banner.HideBannerView();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, banner.getObject().getVisibility());
        assertEquals("bn hidden", module.events.get(1));
        banner.ShowBannerView();
        // ShowBannerView takes effect at once, with no idle needed.
        assertEquals(View.VISIBLE, banner.getObject().getVisibility());
    }

    @Test
    public void nativeBannerRequestsThenShows() {
        TapsellNativeBanner nb = new TapsellNativeBanner();
        nb.Initialize(ba, "NB", container);
        nb.requestAd("zone2");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("nb response"), module.events);
        // showAd adds one view to the container, and that view's title starts with the zone id
        // while its description equals it.
        nb.showAd();
        assertEquals(1, container.getChildCount());
        assertTrue(text(container, "tapsell_nativead_title").getText().toString().startsWith("zone2"));
        assertEquals("zone2", text(container, "tapsell_nativead_description").getText().toString());
    }

    @Test
    public void nativeVideoLoadsIntoTheContainer() {
        TapsellNativeVideo nv = new TapsellNativeVideo();
        nv.Initialize(ba, "NV", container);
        nv.loadAd("zone3");
        ShadowLooper.idleMainLooper();
        // One load runs through the fill and the end of the ad within a single idle, in that
        // order.
        assertEquals(Arrays.asList("nv filled", "nv finished"), module.events);
        assertTrue(text(container, "tapsell_nativead_title").getText().toString().startsWith("zone3"));
    }

    @Test
    public void rewardedVideoRequestsThenShowsInOrder() {
        TapsellRewardedVideo rv = new TapsellRewardedVideo();
        rv.Initialize(ba, "RV");
        // Cache type, rotation and back-button settings are all set before requestAd.
        rv.SetCacheType(rv.CacheType().CACHE_TYPE_CACHED());
        rv.SetRotationMode(rv.RotationMode().ROTATION_LOCKED_PORTRAIT());
        rv.SetBackDisabled(true);
        rv.requestAd("zone4");
        ShadowLooper.idleMainLooper();
        rv.showAd();
        ShadowLooper.idleMainLooper();
        // The four events arrive in this order, with the reward reported as completed.
        assertEquals(Arrays.asList("rv response", "rv opened", "rv rewarded true", "rv closed"), module.events);
    }

    @Test
    public void vastPausesAndResumesTheContent() {
        VideoView video = new VideoView(activity);
        TapsellVast vast = new TapsellVast();
        vast.Initialize(ba, "VA", container, video);
        // The content must be playing before the request so that the ad can be seen to pause it.
        video.start();
        vast.requestAd("zone5");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one task at a time, up to 10, and stops as soon as the ad shows, so work posted
        // later stays queued for the checks that follow.
        for (int i = 0; i < 10 && !vast.isAdDisplayed; i++) {
            looper.runOneTask();
        }
        assertTrue(vast.isAdDisplayed);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        assertEquals(1, container.getChildCount());
        vast.pause();
        ShadowLooper.idleMainLooper();
        // While the ad is paused, even a full idle raises no event.
        assertTrue(module.events.isEmpty());
        vast.resume();
        ShadowLooper.idleMainLooper();
        assertFalse(vast.isAdDisplayed);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Resuming lets the ad finish: the flag clears, the content plays again, va completed
        // fires and the container is emptied.
        assertEquals(Arrays.asList("va completed"), module.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void eachActivitysAdsRaiseTheirEventsInItsOwnModule() {
        Module otherModule = new Module();
        // A second BA over another activity, with its own Module, used to check that events stay
        // apart.
        BA otherBa = new BA(Robolectric.buildActivity(Activity.class).setup().get(), otherModule);
        TapsellStandard banner = new TapsellStandard();
        banner.Initialize(ba, "bn", "zone1", banner.BannerType().BANNER_320x50());
        // The banner fills on Initialize, so both modules get bn filled, while the other
        // activity's rewarded and native wrappers are never requested and stay silent.
        new TapsellStandard().Initialize(otherBa, "bn", "zone1", banner.BannerType().BANNER_320x50());
        TapsellRewardedVideo rv = new TapsellRewardedVideo();
        rv.Initialize(ba, "rv");
        new TapsellRewardedVideo().Initialize(otherBa, "rv");
        TapsellNativeBanner nb = new TapsellNativeBanner();
        nb.Initialize(ba, "nb", container);
        new TapsellNativeBanner().Initialize(otherBa, "nb", container);
        rv.requestAd("zone4");
        nb.requestAd("zone2");
        ShadowLooper.idleMainLooper();
        // The first module gets its events in the order the work was started: the banner at
        // Initialize, then rv, then nb.
        assertEquals(Arrays.asList("bn filled", "rv response", "nb response"), module.events);
        assertEquals(Arrays.asList("bn filled"), otherModule.events);
    }

    @Test
    public void anEmptyZoneRaisesEachWrappersError() {
        TapsellStandard banner = new TapsellStandard();
        banner.Initialize(ba, "bn", "", banner.BannerType().BANNER_300x250());
        TapsellNativeBanner nb = new TapsellNativeBanner();
        nb.Initialize(ba, "nb", container);
        nb.requestAd("");
        TapsellNativeVideo nv = new TapsellNativeVideo();
        nv.Initialize(ba, "nv", container);
        nv.loadAd("");
        TapsellRewardedVideo rv = new TapsellRewardedVideo();
        rv.Initialize(ba, "rv");
        rv.requestAd("");
        TapsellVast vast = new TapsellVast();
        vast.Initialize(ba, "va", container, new VideoView(activity));
        vast.requestAd("");
        ShadowLooper.idleMainLooper();
        // An empty zone id makes each wrapper fail, with the errors in the order the wrappers were
        // started; only the vast error's message is checked.
        assertEquals(Arrays.asList("bn error", "nb error", "nv error", "rv error", "va error The ad tag is empty"), module.events);
        // Showing a rewarded ad with nothing loaded raises one more rv error, the sixth event.
        rv.showAd();
        ShadowLooper.idleMainLooper();
        assertEquals("rv error", module.events.get(5));
    }
}
