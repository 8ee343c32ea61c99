/*
 * Stand-in for the Tapsell ad service's banner view: once created it requests an ad for its zone and
 * shows the ad's id (an empty zone gets onError); hiding and showing change its visibility.
 */
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ir.tapsell.sdk.Tapsell;

public class TapsellBannerView extends TextView {
    private final TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId,
                             final TapsellBannerViewEventListener listener) {
        super(context);
        this.listener = listener;
        final String adId = Tapsell.newAdId(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null) {
                listener.onError("zone id is empty");
            } else {
                setText(adId);
                listener.onRequestFilled();
            }
        });
    }

    public void hideBannerView() {
        setVisibility(View.GONE);
        listener.onHideBannerView();
    }

    public void showBannerView() {
        setVisibility(View.VISIBLE);
    }
}
