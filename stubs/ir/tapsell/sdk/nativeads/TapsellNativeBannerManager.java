/*
 * Stand-in for the Tapsell ad service's native banner manager: getAd answers with ad ids made from
 * the zone (an empty zone fails); the builder inflates the template layout into its parent, and
 * bindAd writes the ad into the template's title and description views.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.tapsell.sdk.AdRequestCallback;
import ir.tapsell.sdk.Tapsell;

public class TapsellNativeBannerManager {

    public static class Builder {
        private ViewGroup parent;
        private int template;

        public Builder setParentView(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setContentViewTemplate(int layout) {
            this.template = layout;
            return this;
        }

        public View inflateTemplate(Context context) {
            View view = LayoutInflater.from(context).inflate(template, parent, false);
            parent.addView(view);
            return view;
        }
    }

    public static void getAd(Context context, String zoneId, final AdRequestCallback callback) {
        final String adId = Tapsell.newAdId(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null) {
                callback.onFailed("zone id is empty");
            } else {
                callback.onResponse(new String[]{adId});
            }
        });
    }

    public static void bindAd(Context context, View template, String zoneId, String adId) {
        setText(template, "tapsell_nativead_title", adId);
        setText(template, "tapsell_nativead_description", zoneId);
    }

    static void setText(View template, String idName, String text) {
        int id = template.getResources().getIdentifier(idName, "id", template.getContext().getPackageName());
        View view = template.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
