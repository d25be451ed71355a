/*
 * Builds each activity from the intent that leads to it, so the classes that open are the
 * manifest's launcher and whatever the consent button starts. Ad loads and shows answer through
 * the main looper, so each proxy call is followed by idling it before results are read. Nothing is
 * asserted: results are printed, and the Demo and Unity log tags are read back at the start and at
 * the end.
 */
package com.ixdafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.demo.VerticalInterstitialActivity;
import com.gp.runrich.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not a test: Robolectric, Android's stand-in here, launches the manifest's
 * launcher as a new user's first launch, the consent is accepted, and the Unity scene's calls
 * follow. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * An intent with no explicit component fails with NullPointerException, and a class that is
     * not an Activity fails with ClassCastException; setup() runs create, start and resume.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Activity opened: " + type.getName());
        return activity;
    }

    /** Lets the main thread answer, then closes the ad on show as a user would. */
    private static void closeShownAd() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The latest dialog may be the dismissed consent dialog or an ad that is already closed;
        // checking isShowing keeps the click off a view that is not there.
        if (ad != null && ad.isShowing()) {
            ad.findViewById(android.R.id.closeButton).performClick();
            System.out.println("Ad shown, then closed");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLog.getLogsForTag("Demo").forEach(log -> System.out.println("Game center: " + log.msg));
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("Consent dialog: " + ((TextView) consent.findViewById(R.id.tv_privacy_tips)).getText());
        consent.findViewById(R.id.btn_enter).performClick();
        Activity unity = start(shadowOf(launcher).getNextStartedActivity());

        // _Init must run first: it fetches the interstitial and the rewarded video, and a show
        // made before its ad is ready does nothing.
        MainProxy proxy = MainProxy.getInstance();
        proxy._Init();
        shadowOf(Looper.getMainLooper()).idle();
        proxy.showBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = unity.findViewById(android.R.id.content);
        // The banner container is the content view's last child. Its size is the screen width by
        // width/6.4, rounded, plus 50 px; a 480 px wide screen gives 75 + 50 = 125.
        ViewGroup.LayoutParams banner = content.getChildAt(content.getChildCount() - 1).getLayoutParams();
        System.out.println("Banner: " + banner.width + " x " + banner.height + " px at the bottom");
        proxy.ShowInterstitialAd();
        closeShownAd();
        proxy.ShowRewardedVideo();
        closeShownAd();
        // This ad is fetched directly, not through the proxy, and shows itself once its load
        // arrives, so closeShownAd finds it after idling.
        VerticalInterstitialActivity.getInstance().fetchAd();
        closeShownAd();

        ShadowLog.getLogsForTag("Unity").forEach(log -> System.out.println("To Unity: " + log.msg));
    }
}
