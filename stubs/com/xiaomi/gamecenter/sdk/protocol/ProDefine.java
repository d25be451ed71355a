/* Stand-in for the store's game-center SDK (a sign-in service, not rebuilt here). */
package com.xiaomi.gamecenter.sdk.protocol;

public class ProDefine {
    /** Name of the extra request parameter whose value is utils.b.q. */
    public static final String bh = "extraParamQ";
    /** Name of the extra request parameter whose value is utils.b.r. */
    public static final String bi = "extraParamR";
}
