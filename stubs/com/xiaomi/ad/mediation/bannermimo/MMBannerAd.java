/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandIn;

public class MMBannerAd {
    private final ViewGroup container;
    private View placeholder;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    /**
     * Adds a close button instead of a rendered ad; onAdClicked and onAdRenderFail are never
     * called here.
     */
    public void show(AdBannerActionListener listener) {
        placeholder = StandIn.closeButton(container.getContext(), v -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(placeholder);
    }

    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdClicked();

        void onAdShow();

        void onAdRenderFail(int code, String error);
    }
}
