/*
 * Keeps a rewarded video ad loaded for the Unity game and reports earned rewards to it. fetchAd
 * clears isReady, destroys the held ad, creates a new loader and load listener, and calls
 * requestAd. A loaded ad is stored in mAd and sets isReady, while a null ad or a load error
 * schedules requestAd again after 3 seconds with the same loader and listener. showAd shows a
 * ready ad, sends "_rewardVideoComplete" to Unity when the reward is granted, and starts a new
 * fetchAd when the ad closes.
 */
package com.demo;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

public class RewardVideoDemoActivity {
    public static RewardVideoDemoActivity instance = null;
    private MMAdRewardVideo mAdRewardVideo;
    /**
     * Set by fetchAd together with mAdRewardVideo; requestAd uses both, so fetchAd must run first.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;
    private MutableLiveData<MMRewardVideoAd> mAd;
    private MutableLiveData<MMAdError> mAdError;
    private Timer timer = new Timer();

    public boolean isReady = false;

    public static RewardVideoDemoActivity getInstance() {
        if (instance == null) {
            instance = new RewardVideoDemoActivity();
        }
        return instance;
    }

    public RewardVideoDemoActivity() {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // The reward amount and name are sent with the request, along with a fixed user id.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(getCurrentActivity());
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    public void showAd() {
        // Only a ready ad is shown. This runs on the calling thread, and isReady stays true until
        // the next fetchAd or load error.
        if (isReady) {
            mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    // Unity is told when the reward callback fires, not when the ad closes.
                    SendMessageToUnity("_rewardVideoComplete", "");
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    // Closing starts a new fetch, which builds a new loader instance.
                    fetchAd();
                }
            });
            mAd.getValue().showAd(getCurrentActivity());
        }
    }

    public void fetchAd() {
        isReady = false;
        destroy();
        // A new loader is built on every fetch, so a retry scheduled by requestAd uses the loader
        // of the fetch that started it.
        mAdRewardVideo = new MMAdRewardVideo(getCurrentActivity(), "YOUR_REWARD_VIDEO_POS_ID");
        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd != null) {
                    mAd.setValue(mmRewardVideoAd);
                    // Clears any earlier error once an ad loads.
                    mAdError.setValue(null);
                    onRewardVideoAdLoadSucc();
                } else {
                    // A null ad counts as a load error with code -100 and is retried.
                    MMAdError adError = new MMAdError(-100);
                    mAdError.setValue(adError);
                    onRewardVideoAdLoadErr(adError);
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                onRewardVideoAdLoadErr(mmAdError);
            }
        };
        mAdRewardVideo.onCreate();
        requestAd();
    }

    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    private static void SendMessageToUnity(String method, String param) {
        UnityPlayer.UnitySendMessage("SDKProxy", method, param);
    }

    protected void showTip(String msg) {
        Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    private void onRewardVideoAdLoadSucc() {
        isReady = true;
    }

    private void onRewardVideoAdLoadErr(MMAdError adError) {
        isReady = false;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Retries only the request, reusing the current loader and listener without
                // destroying or recreating them.
                requestAd();
            }
        };
        timer.schedule(task, 3 * 1000);
    }

    /**
     * Releases the held ad, if any; fetchAd calls this before replacing the loader.
     */
    public void destroy() {
        if (mAd != null && mAd.getValue() != null) {
            mAd.getValue().destroy();
        }
    }
}
