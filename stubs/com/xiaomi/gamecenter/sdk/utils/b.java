/* Stand-in for the store's game-center SDK (a sign-in service, not rebuilt here). */
package com.xiaomi.gamecenter.sdk.utils;

public class b {
    /** Values of the two extra request parameters; unset by default. */
    public static String q;
    public static String r;
}
