/*
 * Loads a native video ad for a zone and places it in the container given to Initialize.
 * Initialize creates the loader builder, and the set methods configure that builder, so they must
 * follow Initialize. loadAd reports the outcome through one of four lowercase B4A subs:
 * onrequestfilled, onnonetwork, onnoadavailable or onerror. Once a load is filled, the end of that
 * ad's playback raises onadshowfinished.
 */
package ir.tapsell.sdk.b4a;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdCompletionListener;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader;

@BA.ShortName("JK_Tapsell_NativeVideo")
@BA.ActivityObject
public class TapsellNativeVideo {

    private BA mBa;
    private String mEventName;
    private int contentViewTemplate = R.layout.tapsell_content_video_ad_template;
    private TapsellNativeVideoAdLoader.Builder nativeVideoAdLoader;
    /**
     * Kept from Initialize because the ad is attached only when a load is filled, not when the
     * builder is made.
     */
    private ViewGroup adContainer;

    public void Initialize(BA ba, String EventName, ViewGroup adContainer){
        mBa=ba;
        mEventName =EventName.toLowerCase();
        this.adContainer=adContainer;
        nativeVideoAdLoader = new TapsellNativeVideoAdLoader.Builder().setContentViewTemplate(contentViewTemplate);
    }

    /**
     * Stores the layout and also pushes it into the builder, which already took the default in
     * Initialize.
     */
    public void setContentViewTemplate(int ResourceLayout) {
        contentViewTemplate = ResourceLayout;
        nativeVideoAdLoader.setContentViewTemplate(contentViewTemplate);
    }

    public void setAutoStartVideoOnScreenEnabled(boolean on) {
        nativeVideoAdLoader.setAutoStartVideoOnScreenEnabled(on);
    }

    public void setFullscreenBtnEnabled(boolean on) {
        nativeVideoAdLoader.setFullscreenBtnEnabled(on);
    }

    public void setMuteVideoBtnEnabled(boolean on) {
        nativeVideoAdLoader.setMuteVideoBtnEnabled(on);
    }

    public void setMuteVideo(boolean on) {
        nativeVideoAdLoader.setMuteVideo(on);
    }

    /**
     * Each call builds a new listener; results arrive later through it, not as a return value.
     */
    public void loadAd(String zoneId) {

        nativeVideoAdLoader.loadAd(mBa.activity, zoneId, new TapsellNativeVideoAdLoadListener() {
            @Override
            public void onRequestFilled(TapsellNativeVideoAd tapsellNativeVideoAd) {

                // Raised, in code order, before the completion listener is set and the ad is added
                // to adContainer.
                if (mBa.subExists(mEventName + "_onrequestfilled")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName+ "_onrequestfilled", false, null);
                }

                // Set on each filled ad so that its end of playback raises
                // <event>_onadshowfinished; the zone id argument is not passed on to the sub.
                tapsellNativeVideoAd.setCompletionListener(new TapsellNativeVideoAdCompletionListener() {
                    @Override
                    public void onAdShowFinished(String zoneId) {

                        if (mBa.subExists(mEventName + "_onadshowfinished")) {
                            mBa.raiseEventFromDifferentThread(this, null, 0, mEventName+ "_onadshowfinished", false, null);
                        }

                    }
                });

                // Attaches the ad's view to the container kept from Initialize.
                tapsellNativeVideoAd.addToParentView(adContainer);

            }

            @Override
            public void onNoNetwork() {
                if (mBa.subExists(mEventName + "_onnonetwork")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName+ "_onnonetwork", false, null);
                }
            }

            @Override
            public void onNoAdAvailable() {
                if (mBa.subExists(mEventName + "_onnoadavailable")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName+ "_onnoadavailable", false, null);
                }
            }

            @Override
            public void onError(String s) {
                if (mBa.subExists(mEventName + "_onerror")) {
                    // The loader's error text becomes the sub's only argument.
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName+ "_onerror", false, new Object[]{s});
                }
            }
        });


    }

    public static void DebugMode(BA ba, boolean show_debug_log) {
        Tapsell.setDebugMode(ba.activity, show_debug_log);
    }
}
