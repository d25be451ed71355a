/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.ad.mediation.StandIn;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog placeholder;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports no video completion, skip or click, all of which the SDK's ad can report; a render
     * fails only when a test asked for it.
     */
    public void showAd(Activity activity) {
        if (StandIn.renderFails()) {
            listener.onAdRenderFail(this, -1, "render failed");
            return;
        }
        placeholder = StandIn.show(activity, () -> listener.onAdClosed(this));
        listener.onAdShown(this);
    }

    public void onDestroy() {
        StandIn.remove(placeholder);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }
}
