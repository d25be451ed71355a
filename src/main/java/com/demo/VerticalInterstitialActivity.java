/*
 * Loads an interstitial ad for the current Unity activity and shows it as soon as it arrives.
 * fetchAd calls onCreate on the loader made in the constructor and then LoadAd. The load listener
 * stores the first returned ad in mAd and immediately calls ShowAd. An empty result or a load
 * error only records an MMAdError in mAdError, and no retry is scheduled; both values are exposed
 * through getters for observers.
 */
package com.demo;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

public class VerticalInterstitialActivity {
    public static final String TAG = "VerticalInterstitialActivity";

    public static VerticalInterstitialActivity instance = null;
    private MMAdInterstitial mInterstitialAd;
    private MutableLiveData<MMInterstitialAd> mAd;
    private MutableLiveData<MMAdError> mAdError;

    public MutableLiveData<MMInterstitialAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    /**
     * Created with the object, before the constructor body runs, but it only reads mAd and
     * mAdError inside callbacks, which come after both are set.
     */
    private MMAdInterstitial.InsertAdListener mInsertAdListener = new MMAdInterstitial.InsertAdListener() {
        @Override
        public void onInsertAdLoaded(List<MMInterstitialAd> insertAdList) {
            // Only the first ad of a non-empty list is used; a null or empty list yields an error
            // with code -100.
            if (insertAdList != null && insertAdList.size() > 0) {
                mAd.setValue(insertAdList.get(0));
                ShowAd();
            } else {
                mAdError.setValue(new MMAdError(-100));
            }
        }

        @Override
        public void onInsertAdLoadError(MMAdError adError) {
            mAdError.setValue(adError);
        }
    };

    public static VerticalInterstitialActivity getInstance() {
        if (instance == null) {
            instance = new VerticalInterstitialActivity();
        }
        return instance;
    }

    public VerticalInterstitialActivity() {
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        mInterstitialAd = new MMAdInterstitial(getCurrentActivity(), "YOUR_INTERSTITIAL_POS_ID");
    }

    public void LoadAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // The ad view is requested at 450 by 300, smaller than the 1080 by 1920 image size.
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        adConfig.setInsertActivity(getCurrentActivity());
        mInterstitialAd.load(adConfig, mInsertAdListener);
    }

    public void ShowAd() {
        // Reads whatever ad mAd holds, so it needs an earlier successful load; the load listener
        // calls it right after storing one.
        mAd.getValue().show(new MMInterstitialAd.AdInsertActionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdRenderFail(int i, String s) {

            }
        });
    }

    public void fetchAd() {
        // onCreate is called on every fetch, on the same loader.
        mInterstitialAd.onCreate();
        LoadAd();
    }

    /**
     * Every method goes through this static Unity field, so the activity used can change between
     * calls.
     */
    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    protected void showTip(String msg) {
        Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
