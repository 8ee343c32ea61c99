/*
 * Stand-in for the Tapsell ad service's native video loader: loadAd fills the request with an ad id
 * made from the zone (an empty zone gets onError), on the main looper.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.Tapsell;

public class TapsellNativeVideoAdLoader {

    public static class Builder {
        private int template;
        private boolean autoStart = true;
        private boolean fullscreenButton = true;
        private boolean muteButton = true;
        private boolean muted;

        public Builder setContentViewTemplate(int layout) {
            this.template = layout;
            return this;
        }

        public Builder setAutoStartVideoOnScreenEnabled(boolean on) {
            this.autoStart = on;
            return this;
        }

        public Builder setFullscreenBtnEnabled(boolean on) {
            this.fullscreenButton = on;
            return this;
        }

        public Builder setMuteVideoBtnEnabled(boolean on) {
            this.muteButton = on;
            return this;
        }

        public Builder setMuteVideo(boolean on) {
            this.muted = on;
            return this;
        }

        public void loadAd(final Context context, final String zoneId, final TapsellNativeVideoAdLoadListener listener) {
            final String adId = Tapsell.newAdId(zoneId);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adId == null) {
                    listener.onError("zone id is empty");
                } else {
                    listener.onRequestFilled(new TapsellNativeVideoAd(context, template, zoneId, adId, autoStart));
                }
            });
        }
    }
}
