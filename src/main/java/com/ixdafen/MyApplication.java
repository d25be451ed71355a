/*
 * An Application subclass that runs when the process starts. It stores itself and a Xiaomi app
 * info object in static fields and starts Xiaomi SDK initialisation, whose result arrives later in
 * a callback that only logs it. It then enables Umeng logging and pre-initialises Umeng, so
 * MainProxy._Init can finish the full Umeng setup later.
 */
package com.ixdafen;

import android.app.Application;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MyApplication  extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Static so other code can reach the configured app info after onCreate has run.
     */
    public static MiAppInfo appInfo;
    public static MyApplication miApp;

    @Override
    public void onCreate() {
        super.onCreate();
        miApp = this;
        appInfo = new MiAppInfo();

        //公共参数
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        // The init result comes back through finishInitProcess; a failing code is only logged, and
        // nothing retries or stops startup.
        MiCommplatform.Init(this,
                appInfo,
                new OnInitProcessListener() {

                    @Override
                    public void finishInitProcess(int code, String message) {
                        // -2001 is the code reported on a successful init
                        if (code != -2001) {
                            Log.i("Demo", "Init failed:" + message);
                        } else {
                            Log.i("Demo", "Init success");
                        }
                    }
                });
        UMConfigure.setLogEnabled(true);
        // Uses the same app key and "MI" channel that MainProxy passes to UMConfigure.init.
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","MI");
    }

}
