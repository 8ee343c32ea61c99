/*
 * Plays IMA VAST ads around content shown in a VideoView. Initialize wires an ads loader; when a
 * manager loads, it starts the ads on LOADED, pauses or resumes the content when IMA asks, and
 * destroys itself when all ads complete. requestAd then sends the Tapsell VAST tag for a zone,
 * with a progress provider that reads the video position. Errors from both the loader and the
 * manager raise the same onaderror event.
 */
package ir.tapsell.sdk.b4a;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import anywheresoftware.b4a.BA;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import ir.tapsell.sdk.Tapsell;

@BA.Author("Sample Author")
@BA.ShortName("JK_Tapsell_Vast")
@BA.ActivityObject
public class TapsellVast {
	
	private BA mBa;
	/**
	 * True between CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED, and while it is true the
	 * progress provider reports that content time is not ready.
	 */
	public boolean isAdDisplayed;
	private String mEventName;
	private VideoView videoView;

	private AdsLoader adsLoader;
	/**
	 * Null until a manager loads and again after ALL_ADS_COMPLETED, which is why resume and pause
	 * check it first.
	 */
	public AdsManager adsManager;
	private ImaSdkFactory imaSdkFactory;
	
	public void Initialize(final BA ba, String EventName, ViewGroup adUiContainer, VideoView videoView) {
		this.mBa = ba;
		this.mEventName = EventName.toLowerCase();
		this.videoView = videoView;
		
		imaSdkFactory = ImaSdkFactory.getInstance();
		// Ads play in an SDK-owned player inside adUiContainer, separate from the content
		// VideoView.
		AdDisplayContainer adDisplayContainer = ImaSdkFactory
				.createAdDisplayContainer(adUiContainer,
						ImaSdkFactory.createSdkOwnedPlayer(mBa.context, adUiContainer));

		ImaSdkSettings settings = imaSdkFactory.createImaSdkSettings();
		settings.setLanguage("fa");

		adsLoader = imaSdkFactory.createAdsLoader(mBa.context, settings, adDisplayContainer);
		// This listener covers failures that happen before any manager exists.
		adsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
			@Override
			public void onAdError(AdErrorEvent adErrorEvent) {
				if (mBa.subExists(mEventName + "_onaderror")) {
					mBa.raiseEventFromDifferentThread(
							this, null, 0, mEventName + "_onaderror", false, new Object[] { adErrorEvent.getError().getMessage() });
				}
			}
		});

		adsLoader.addAdsLoadedListener(new AdsLoader.AdsLoadedListener() {
			@Override
			public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
				// Each load replaces the field, so a later requestAd overwrites the reference to
				// an earlier manager.
				adsManager = adsManagerLoadedEvent.getAdsManager();
				adsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
					@Override
					public void onAdError(AdErrorEvent adErrorEvent) {
						if (mBa.subExists(mEventName + "_onaderror")) {
							mBa.raiseEventFromDifferentThread(this, null, 0, 
									mEventName + "_onaderror", false, new Object[] { adErrorEvent.getError().getMessage() });
						}
					}
				});
				adsManager.addAdEventListener(new AdEvent.AdEventListener() {
					@Override
					public void onAdEvent(AdEvent adEvent) {
						switch (adEvent.getType()) {
							case LOADED:
								// The LOADED event follows the init call below, so start runs only
								// once the ads are ready.
								adsManager.start();
								break;
							case CONTENT_PAUSE_REQUESTED:
								isAdDisplayed = true;
								videoView.pause();
								break;
							case CONTENT_RESUME_REQUESTED:
								isAdDisplayed = false;
								videoView.start();
								break;
							case ALL_ADS_COMPLETED:
								// The null check means that a repeated ALL_ADS_COMPLETED neither
								// destroys the manager twice nor raises onadcompleted twice.
								if (adsManager != null) {
									adsManager.destroy();
									adsManager = null;
									if (mBa.subExists(mEventName + "_onadcompleted")) {
										mBa.raiseEventFromDifferentThread(this, null, 0, 
												mEventName + "_onadcompleted", false, null);
									}
								}
								break;
							default:
								break;
						}
					}
				});
				adsManager.init();
			}
		});
		
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				// Resets the player and reattaches the surface so the VideoView can be reused.
				// contentComplete then tells IMA the content has ended, so any post-roll ads can
				// play.
				mediaPlayer.reset();
				mediaPlayer.setDisplay(videoView.getHolder());
				if (adsLoader != null) {
					adsLoader.contentComplete();
				}
			}
		});
	}
	
	/**
	 * Needs Initialize first, because imaSdkFactory and adsLoader are set there.
	 */
	public void requestAd(String zoneId) {
		AdsRequest request = imaSdkFactory.createAdsRequest();
		request.setAdTagUrl(Tapsell.getVastTag(zoneId));
		
		request.setContentProgressProvider(new ContentProgressProvider() {
			@Override
			public VideoProgressUpdate getContentProgress() {
				// Before the media is prepared the duration is 0 or less, so the provider reports
				// not ready; otherwise it reports, for example, 5000 ms of 60000.
				if (isAdDisplayed || videoView == null || videoView.getDuration() <= 0) {
					return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
				}
				return new VideoProgressUpdate(videoView.getCurrentPosition(), videoView.getDuration());
			}
		});

		adsLoader.requestAds(request);
	}
	
	/**
	 * Forwards an activity resume to the current manager, if there is one.
	 */
	public void resume() {
		if (adsManager != null) {
			adsManager.resume();
		}
	}
	
	public void pause() {
		if (adsManager != null) {
			adsManager.pause();
		}
	}
	
	public static void DebugMode(BA ba, boolean debug) {
		Tapsell.setDebugMode(ba.activity, debug);
	}
}
