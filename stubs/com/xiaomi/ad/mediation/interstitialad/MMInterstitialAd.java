/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.mediation.interstitialad;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandIn;

public class MMInterstitialAd {
    private final Activity activity;

    MMInterstitialAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * This stub only ever calls onAdShow and onAdDismissed; onAdClicked and onAdRenderFail, which
     * the listener declares for clicks and render failures, are never called here.
     */
    public void show(AdInsertActionListener listener) {
        StandIn.show(activity, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
