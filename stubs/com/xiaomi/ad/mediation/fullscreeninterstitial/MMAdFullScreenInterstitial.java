/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdFullScreenInterstitial {

    public MMAdFullScreenInterstitial(Context context, String posId) {
    }

    public void onCreate() {
    }

    /**
     * Ignores the config, whose settings the SDK's loader applies to its request.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        StandIn.answer(listener::onFullScreenInterstitialAdLoadError,
                filled -> listener.onFullScreenInterstitialAdLoaded(filled ? new MMFullScreenInterstitialAd() : null));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
