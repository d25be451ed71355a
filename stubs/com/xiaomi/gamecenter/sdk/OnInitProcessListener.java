/* Stand-in for the store's game-center SDK (a sign-in service, not rebuilt here). */
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
    void finishInitProcess(int code, String message);
}
