/*
 * Shows a single banner ad at the bottom of the current Unity activity and keeps replacing it.
 * fetchAd builds a fresh container and banner loader, then load attaches the container and
 * requests an ad on the UI thread. A successful load shows the first returned ad through showAd. A
 * load error schedules fetchAd again after 10 seconds, and a dismissed banner schedules it after
 * 30 seconds, both on one shared Timer, so the fetch, load and show cycle repeats.
 */
package com.demo;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerActivity {
    /**
     * Shared instance that getInstance creates on its first call and returns on every later one.
     */
    public static BannerActivity instance = null;
    public static final String TAG = "AD-BannerActivity";

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    /**
     * One Timer per instance; the retry tasks from load errors and dismissals all run on its
     * background thread.
     */
    private Timer timer = new Timer();

    /**
     * A new RelativeLayout is assigned on every fetchAd, which takes the previous one off the
     * activity, so load() needs fetchAd to have run first.
     */
    private ViewGroup mContainer;

    public BannerActivity() {

    }

    public static BannerActivity getInstance() {
        if (instance == null) {
            instance = new BannerActivity();
        }
        return instance;
    }

    /**
     * The banner takes the full display width, and its height is one 6.4th of that width plus 50
     * px. For a 1080 px wide display, 1080 / 6.4 = 168.75 rounds to 169, giving a height of 219
     * px, anchored at the bottom centre.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        WindowManager wm = getCurrentActivity().getWindowManager();
        Point outPoint = new Point();
        wm.getDefaultDisplay().getSize(outPoint);

        int height = Math.round(outPoint.x / 6.4f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(outPoint.x, height + 50);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        return layoutParams;
    }

    private static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";

    public void load() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroys the previously shown banner ad, if there is one, before the container
                // is reused.
                destroyBanner();

                // mContainer must already have been set by fetchAd; clearing it leaves it empty
                // for the new ad's views.
                mContainer.removeAllViews();
                FrameLayout.LayoutParams layoutParams = getUnifiedBannerLayoutParams();
                getCurrentActivity().addContentView(mContainer, layoutParams);


                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.imageWidth = 640;
                adConfig.imageHeight = 320;
                adConfig.viewWidth = 600;
                adConfig.viewHeight = 90;
                adConfig.setBannerContainer(mContainer);
                adConfig.setBannerActivity(getCurrentActivity());
                mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
                    @Override
                    public void onBannerAdLoaded(List<MMBannerAd> ads) {
                        // Only the first ad of the list is used; a null or empty list leaves
                        // mBannerAd unchanged and schedules no retry.
                        if (ads != null && ads.size() > 0) {
                            mBannerAd = ads.get(0);
                            showAd();
                        }
                    }

                    @Override
                    public void onBannerAdLoadError(MMAdError error) {
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                fetchAd();
                            }
                        };
                        // Retries the whole fetchAd sequence after 10 seconds, so a fresh
                        // container and loader are built instead of reusing these.
                        timer.schedule(task, 10 * 1000);
                    }
                });
            }
        });
    }

    /**
     * Needs mBannerAd to be set; it is called from the load callback right after an ad is stored.
     */
    public void showAd() {
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {

            @Override
            public void onAdDismissed() {
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        fetchAd();
                    }
                };
                // After a dismissal, a new banner is fetched 30 seconds later.
                timer.schedule(task, 30 * 1000);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdRenderFail(int i, String error) {

            }
        });
    }

    public void fetchAd() {
        // Captured before mContainer is replaced, so the queued removal targets the old container
        // even though the field has changed by the time it runs.
        final ViewGroup oldContainer = mContainer;
        if (oldContainer != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (oldContainer.getParent() != null) {
                        ((ViewGroup) oldContainer.getParent()).removeView(oldContainer);
                    }
                }
            });
        }
        mContainer = new RelativeLayout(getCurrentActivity());
        mAdBanner = new MMAdBanner(getCurrentActivity(), BANNER_POS_ID);
        mAdBanner.onCreate();
        // load posts its work after the removal above, so on the UI thread the old container
        // leaves the activity before the new one is added.
        load();
    }


    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    public void destroyBanner() {
        if (mBannerAd != null) {
            MLog.d(TAG, "onDestroy");
            mBannerAd.destroy();
        }
    }
}
