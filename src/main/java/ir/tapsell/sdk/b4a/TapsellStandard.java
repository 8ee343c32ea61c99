/*
 * Wraps a Tapsell banner view as a B4A view object. Initialize builds the banner for a zone and
 * size, and turns each banner listener callback into a B4A event named from the event prefix. Each
 * event is raised only if the app defines a matching sub. HideBannerView and ShowBannerView act on
 * the wrapped view, so they rely on Initialize having been called first.
 */
package ir.tapsell.sdk.b4a;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;

@BA.Author("Sample Author")
@BA.ShortName("JK_Tapsell_Standard")
@BA.ActivityObject
public class TapsellStandard extends ViewWrapper<TapsellBannerView> {
	
	private BA mBa;
	private String mEventName;

	public void Initialize(final BA ba, String EventName, String zoneId, TapsellBannerType tapsellBannerType) {
		this.mBa = ba;
		// Event names are the lowercased prefix plus a fixed suffix, so a prefix of "Banner" gives
		// "banner_onerror".
		this.mEventName = EventName.toLowerCase();
		TapsellBannerView tapsellBannerView = new TapsellBannerView(
				mBa.context, tapsellBannerType, zoneId,
				new TapsellBannerViewEventListener() {
					public void onRequestFilled() {
						if (mBa
								.subExists(mEventName + "_onrequestfilled")) {
							// The sender is the anonymous listener rather than this wrapper, and
							// no arguments are passed.
							mBa.raiseEventFromDifferentThread(this,
									null, 0, mEventName + "_onrequestfilled", false, null);
						}
					}

					public void onNoNetwork() {
						if (mBa
								.subExists(mEventName + "_onnonetwork")) {
							mBa.raiseEventFromDifferentThread(this,
									null, 0, mEventName + "_onnonetwork", false, null);
						}
					}

					public void onNoAdAvailable() {
						if (mBa
								.subExists(mEventName + "_onnoadavailable")) {
							mBa.raiseEventFromDifferentThread(this,
									null, 0, mEventName + "_onnoadavailable", false, null);
						}
					}

					public void onHideBannerView() {
						if (mBa.subExists(mEventName
								+ "_onhidebannerview")) {
							mBa.raiseEventFromDifferentThread(this,
									null, 0, mEventName + "_onhidebannerview", false, null);
						}
					}

					public void onError(final String message) {
						if (mBa.subExists(mEventName
								+ "_onerror")) {
							// The error message becomes the single argument of the app's onerror
							// sub.
							mBa.raiseEventFromDifferentThread(this,
									null, 0, mEventName + "_onerror", false, new Object[] { message });
						}
					}

				});
		// Stores the view so that getObject in HideBannerView and ShowBannerView returns it.
		setObject(tapsellBannerView);
	}
	
	/**
	 * Returns a new holder on each call, and its methods only hand back the SDK's banner size
	 * constants.
	 */
	public BannerTypes BannerType() {
		return new BannerTypes();
	}
	
	public class BannerTypes {
		public TapsellBannerType BANNER_320x50() {
			return TapsellBannerType.BANNER_320x50;
		}
		
		public TapsellBannerType BANNER_320x100() {
			return TapsellBannerType.BANNER_320x100;
		}

		public TapsellBannerType BANNER_250x250() {
			return TapsellBannerType.BANNER_250x250;
		}

		public TapsellBannerType BANNER_300x250() {
			return TapsellBannerType.BANNER_300x250;
		}
	}
	
	public void HideBannerView() {
		this.getObject().hideBannerView();
	}

	public void ShowBannerView() {
		this.getObject().showBannerView();
	}
	
	/**
	 * Static, and it uses ba.activity, so it needs an activity context.
	 */
	public static void DebugMode(BA ba, boolean debug) {
		Tapsell.setDebugMode(ba.activity, debug);
	}
}
