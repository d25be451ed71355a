/*
 * Stand-in for the store's game-center SDK (a sign-in service, not rebuilt here). Init answers
 * -2001 when the app info has an id and a key, else -2002 with what is missing.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        if (TextUtils.isEmpty(appInfo.getAppId())) {
            listener.finishInitProcess(-2002, "app id missing");
        } else if (TextUtils.isEmpty(appInfo.getAppKey())) {
            listener.finishInitProcess(-2002, "app key missing");
        } else {
            listener.finishInitProcess(-2001, "init success");
        }
    }
}
