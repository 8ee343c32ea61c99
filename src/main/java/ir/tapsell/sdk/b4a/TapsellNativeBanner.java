/*
 * Shows one native banner ad inside a B4A layout in two steps. requestAd asks the ad service for
 * ad ids for a zone and reports back through the <event>_onresponse or <event>_onerror sub. showAd
 * then inflates the content template into the container given to Initialize and binds the first
 * returned id to it. Initialize must run first, since every other instance method uses the BA or
 * the builder it sets.
 */
package ir.tapsell.sdk.b4a;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

@BA.ShortName("JK_Tapsell_NativeBanner")
@BA.ActivityObject
public class TapsellNativeBanner {


    private String zoneid;
    private String [] adId;
    private BA mBa;
    private String mEventName;
    /**
     * Default layout; setContentViewTemplate replaces it and also pushes the new value into the
     * builder.
     */
    private int contentViewTemplate = R.layout.tapsell_content_banner_ad_template;

    private TapsellNativeBannerManager.Builder nativeBannerViewManager;



    public void Initialize(BA ba, String EventName, ViewGroup adContainer){
        mBa=ba;
        // Lowercased once, so with "Banner" the composed subs are "banner_onresponse" and
        // "banner_onerror".
        mEventName =EventName.toLowerCase();
        nativeBannerViewManager = new TapsellNativeBannerManager.Builder().setParentView(adContainer).setContentViewTemplate(contentViewTemplate);


    }

    public void setContentViewTemplate(int ResourceLayout) {
        contentViewTemplate = ResourceLayout;
        nativeBannerViewManager.setContentViewTemplate(contentViewTemplate);
    }


    public void requestAd(String zoneId) {
        zoneid =zoneId;

        TapsellNativeBannerManager.getAd(mBa.activity, zoneId, new AdRequestCallback() {
            @Override
            public void onFailed(String message) {
                if (mBa.subExists(mEventName + "_onerror")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName + "_onerror", false, new Object[]{message});
                }
            }

            @Override
            public void onResponse(String[] ids) {

                adId=ids;
                if (mBa.subExists(mEventName + "_onresponse")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName + "_onresponse", false, null);
                }
            }
        });
    }

    public void showAd() {
        // Only ids[0] of the response is bound, and adId stays null until onResponse has run.
        TapsellNativeBannerManager.bindAd(mBa.activity, nativeBannerViewManager.inflateTemplate(mBa.activity),zoneid, adId[0]);
    }


    public static void DebugMode(BA ba, boolean show_debug_log) {
        Tapsell.setDebugMode(ba.activity, show_debug_log);
    }


}
