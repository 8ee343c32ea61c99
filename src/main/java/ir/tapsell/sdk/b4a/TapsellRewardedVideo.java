/*
 * Requests and shows a full-screen rewarded video ad from B4A. Initialize creates one
 * request-options object and one show-options object. The Set methods change those objects, so
 * they must follow Initialize. requestAd records the zone and ad id from the latest success in
 * shared fields. showAd plays that stored ad and raises the opened, closed, rewarded and error
 * subs.
 */
package ir.tapsell.sdk.b4a;

import anywheresoftware.b4a.BA;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.models.b;

@BA.ShortName("JK_Tapsell_RewardedVideo")
@BA.ActivityObject
public class TapsellRewardedVideo {

    private TapsellAdRequestOptions options;
    private TapsellShowOptions showOptions;
    private BA mBa;
    private String mEventName;
    private String zoneid;
    /**
     * Null until an ad is available; each later success overwrites it, and zoneid with it.
     */
    private String adid;

    public void Initialize(BA ba, String EventName) {
        mBa = ba;
        mEventName = EventName.toLowerCase();
        options = new TapsellAdRequestOptions();
        showOptions = new TapsellShowOptions();
    }

    /**
     * The value comes from CacheType(), whose methods return TapsellAdRequestOptions constants.
     */
    public void SetCacheType(b cacheType) {
        options.setCacheType(cacheType);
    }

    /**
     * Returns a new helper on each call; the helper only exposes constants for SetCacheType.
     */
    public CacheTypes CacheType() {

        return new CacheTypes();
    }

    public void SetBackDisabled(boolean backDisabled) {
        showOptions.setBackDisabled(backDisabled);
    }


    public void SetImmersiveMode(boolean immersiveMode) {
        showOptions.setImmersiveMode(immersiveMode);
    }

    public void SetShowDialog(boolean showDialog) {
        showOptions.setShowDialog(showDialog);
    }

    /**
     * Takes one of the ints returned by RotationMode() and passes it on unchanged.
     */
    public void SetRotationMode(int rotationMode) {
        showOptions.setRotationMode(rotationMode);
    }
    public RotationModes RotationMode() {
        return new RotationModes();
    }


    public void requestAd(String zoneId) {
        // The listener captures this call's zoneId argument, so the zone recorded on success is
        // the one this request used, even if another requestAd ran in between.
        Tapsell.requestAd(mBa.activity, zoneId, options, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String id) {
                // showAd uses this id with the zone it came from; calling showAd before the first
                // onAdAvailable passes a null ad id.
                zoneid = zoneId;
                adid = id;
                if (mBa.subExists(mEventName + "_onresponse")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName + "_onresponse", false, null);
                }
            }

            @Override
            public void onError(String s) {
                if (mBa.subExists(mEventName + "_onerror")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName + "_onerror", false, new Object[]{s});
                }
            }
        });
    }


    public void showAd() {

        // Reads zoneid and adid at call time, so it shows the ad from the most recent
        // onAdAvailable.
        Tapsell.showAd(mBa.activity, zoneid, adid, showOptions, new TapsellAdShowListener() {
            @Override
            public void onOpened() {
                if (mBa.subExists(mEventName + "_onopened")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName + "_onopened", false, null);
                }
            }

            @Override
            public void onClosed() {
                if (mBa.subExists(mEventName + "_onclosed")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName + "_onclosed", false, null);
                }
            }

            @Override
            public void onRewarded(boolean completed) {
                if (mBa.subExists(mEventName + "_onrewarded")) {
                    // The completed flag from the ad service is the sub's single argument.
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName + "_onrewarded", false, new Object[]{completed});
                }
            }

            @Override
            public void onError(String error) {
                if (mBa.subExists(mEventName + "_onerror")) {
                    mBa.raiseEventFromDifferentThread(this, null, 0, mEventName + "_onerror", false, new Object[]{error});
                }
            }
        });
    }


    /**
     * Exposes the ints that SetRotationMode passes to the show options; each RotationMode() call
     * returns a new instance.
     */
    public class RotationModes {

        public int ROTATION_LOCKED_PORTRAIT() {
            return 1;
        }

        public int ROTATION_LOCKED_LANDSCAPE() {
            return 2;
        }

        public int ROTATION_UNLOCKED() {
            return 3;
        }

        public int ROTATION_LOCKED_REVERSED_PORTRAIT() {
            return 5;
        }

        public int ROTATION_LOCKED_REVERSED_LANDSCAPE() {
            return 4;
        }
    }

    public class CacheTypes {

        public b CACHE_TYPE_STREAMED() {
            return TapsellAdRequestOptions.CACHE_TYPE_STREAMED;
        }


        public b CACHE_TYPE_CACHED() {
            return TapsellAdRequestOptions.CACHE_TYPE_CACHED;
        }
    }


    /**
     * Static, so it can be called before any instance is initialized; it needs only the BA's
     * activity.
     */
    public static void DebugMode(BA ba, boolean show_debug_log) {
        Tapsell.setDebugMode(ba.activity, show_debug_log);
    }

}
