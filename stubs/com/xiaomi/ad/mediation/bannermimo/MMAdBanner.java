/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {

    /**
     * Ignores the context and the position id, which the SDK's banner uses to request ads for that
     * placement.
     */
    public MMAdBanner(Context context, String posId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        StandIn.answer(listener::onBannerAdLoadError, filled -> {
            List<MMBannerAd> ads = new ArrayList<>();
            if (filled) {
                ads.add(new MMBannerAd(config.bannerContainer));
            }
            listener.onBannerAdLoaded(ads);
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }
}
