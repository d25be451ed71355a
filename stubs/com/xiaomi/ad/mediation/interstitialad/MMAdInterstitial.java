/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.ArrayList;
import java.util.List;

public class MMAdInterstitial {

    public MMAdInterstitial(Context context, String posId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, InsertAdListener listener) {
        // Unlike the real SDK, this load contacts no ad network; StandIn.answer drives the
        // listener.
        StandIn.answer(listener::onInsertAdLoadError, filled -> {
            List<MMInterstitialAd> ads = new ArrayList<>();
            if (filled) {
                ads.add(new MMInterstitialAd(config.insertActivity));
            }
            listener.onInsertAdLoaded(ads);
        });
    }

    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> ads);

        void onInsertAdLoadError(MMAdError error);
    }
}
