/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
