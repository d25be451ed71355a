/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
