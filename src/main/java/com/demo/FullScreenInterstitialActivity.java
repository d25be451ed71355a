/*
 * Keeps one full-screen interstitial ad loaded for the Unity game and shows it on request. fetchAd
 * clears isReady, destroys the held ad, installs a fresh load listener and starts LoadAd. A loaded
 * ad is stored in mAd and sets isReady, while a null ad or a load error schedules fetchAd again
 * after 3 seconds. ShowAd shows a ready ad on the UI thread, and closing it or a render failure
 * tells Unity through "_InterstitialComplete" and starts the next fetchAd, so each shown ad is
 * followed by a new load.
 */
package com.demo;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton. isReady gates ShowAd and is true only between a successful load and the ad being
 * shown, the next fetchAd or a load error.
 */
public class FullScreenInterstitialActivity {
    public static final String TAG = "FullScreenInterstitialActivity";

    public static FullScreenInterstitialActivity instance = null;
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial;

    /**
     * Holds the most recently loaded ad, which ShowAd shows and destroy releases.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd;
    private MutableLiveData<MMAdError> mAdError;
    /**
     * Built anew in each fetchAd; LoadAd passes whatever listener is current, so fetchAd has to
     * run before LoadAd.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener;
    public boolean isReady = false;

    private Timer timer = new Timer();

    public static FullScreenInterstitialActivity getInstance() {
        if (instance == null) {
            instance = new FullScreenInterstitialActivity();
        }
        return instance;
    }

    public FullScreenInterstitialActivity() {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        // The id is picked once per instance: floor(random * 10) yields 0 to 9, values 0 through 8
        // choose the first position id and only 9 picks the second, giving nine chances in ten for
        // the first.
        double randomNum = Math.floor(Math.random() * 10);
        String fullScreenInterstitialPosId = "";
        if (randomNum <= 8) {
            fullScreenInterstitialPosId = "YOUR_FULLSCREEN_INTERSTITIAL_POS_ID";
        } else {
            fullScreenInterstitialPosId = "YOUR_INTERSTITIAL_POS_ID";
        }
        // The loader is created once here and reused by every fetchAd, which calls its onCreate
        // again each time.
        mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(getCurrentActivity(), fullScreenInterstitialPosId);
    }

    public void LoadAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(getCurrentActivity());
        mAdFullScreenInterstitial.load(adConfig, mFullScreenInterstitialAdListener);
    }

    public void ShowAd() {
        // Does nothing when no ad is ready, so a call made between loads is dropped rather than
        // queued.
        if (isReady) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        // Clearing isReady once the ad is shown stops a second ShowAd from showing
                        // the same ad again.
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            // 全屏插屏广告展示成功回调
                            isReady = false;
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        // Closing ends the interstitial for Unity and starts loading the next ad.
                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            SendMessageToUnity("_InterstitialComplete", "");
                            fetchAd();
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                            // An ad that fails to render ends as a closed one does.
                            SendMessageToUnity("_InterstitialComplete", "");
                            fetchAd();
                        }
                    });
                    // The interaction listener is attached before showAd so the shown, closed and
                    // render-fail callbacks reach it.
                    mAd.getValue().showAd(getCurrentActivity());
                }
            });
        }
    }

    public void fetchAd() {
        // Cleared first so that ShowAd ignores requests while the replacement ad loads.
        isReady = false;
        destroy();
        mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A null ad is treated like a load error with code -100, which also triggers the
                // delayed retry.
                if (mmFullScreenInterstitialAd == null) {
                    MMAdError adError = new MMAdError(-100);
                    mAdError.setValue(adError);
                    onInsertAdLoadErr(adError);
                } else {
                    mAd.setValue(mmFullScreenInterstitialAd);
                    onInsertAdLoadedSucceed();
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                onInsertAdLoadErr(mmAdError);
            }
        };
        // onCreate runs on the same loader on each fetch, before LoadAd starts the request.
        mAdFullScreenInterstitial.onCreate();
        LoadAd();
    }

    /**
     * Calls the given method on the Unity GameObject named "SDKProxy" with one string argument.
     */
    private static void SendMessageToUnity(String method, String param) {
        UnityPlayer.UnitySendMessage("SDKProxy", method, param);
    }

    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    protected void showTip(String msg) {
        Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private void onInsertAdLoadedSucceed() {
        isReady = true;
    }

    private void onInsertAdLoadErr(MMAdError adError) {
        isReady = false;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                fetchAd();
            }
        };
        // Retries through fetchAd after 3 seconds on the Timer thread, so each attempt destroys
        // the held ad and builds a new listener.
        timer.schedule(task, 3 * 1000);
    }

    /**
     * Releases the held ad if one was loaded; fetchAd calls this before each new load.
     */
    public void destroy() {
        if (mAd != null && mAd.getValue() != null) {
            mAd.getValue().onDestroy();
        }
    }
}
