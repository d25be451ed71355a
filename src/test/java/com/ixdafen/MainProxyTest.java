/*
 * Checks MainProxy and the four ad classes through the ad SDK's classes and the Unity log, with a
 * fresh MainActivity for each test. Singletons are cleared before each test so that no ad state
 * carries over. Loads answer on the main looper, so each call that loads or shows is followed by
 * idle() before its outcome is read. Retry timers are swapped by reflection for a RecordingTimer,
 * so a test can see a retry's delay and run the retry by hand instead of waiting.
 */
package com.ixdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.demo.BannerActivity;
import com.demo.FullScreenInterstitialActivity;
import com.demo.RewardVideoDemoActivity;
import com.demo.VerticalInterstitialActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainProxyTest {
    private MainActivity activity;

    /** Takes the place of an ad class's retry Timer: keeps the task and its delay, runs nothing. */
    static class RecordingTimer extends Timer {
        TimerTask task;
        long delay;

        RecordingTimer() {
            // A daemon timer, so its thread, which never gets a task, cannot keep the JVM running.
            super(true);
        }

        /**
         * Only this overload is overridden. If an ad class scheduled through another overload,
         * task would stay null and the retry tests would fail. Each call replaces the previous
         * task, so only the latest retry is kept.
         */
        @Override
        public void schedule(TimerTask task, long delay) {
            this.task = task;
            this.delay = delay;
        }
    }

    /**
     * Each ad class must declare a field named timer itself; getDeclaredField does not search
     * superclasses and throws NoSuchFieldException when the field is absent.
     */
    static Field timerOf(Object adClass) throws ReflectiveOperationException {
        Field field = adClass.getClass().getDeclaredField("timer");
        field.setAccessible(true);
        return field;
    }

    static RecordingTimer recordRetries(Object adClass) throws ReflectiveOperationException {
        ((Timer) timerOf(adClass).get(adClass)).cancel();
        RecordingTimer timer = new RecordingTimer();
        timerOf(adClass).set(adClass, timer);
        return timer;
    }

    /** A load error, then a null ad, each fetch again 3 s later; the third load fills the ad. */
    static void assertRetriesAfterAnErrorAndANullAd(Object adClass, Runnable fetchAd, BooleanSupplier isReady)
            throws ReflectiveOperationException {
        RecordingTimer timer = recordRetries(adClass);
        // The first load fails with error code 3, so the class must stay not ready and schedule a
        // fetch 3000 ms later.
        StandIn.failNextLoad(3);
        fetchAd.run();
        idle();
        assertFalse(isReady.getAsBoolean());
        assertEquals(3000, timer.delay);

        StandIn.noAdOnNextLoad();
        timer.task.run();
        // Clearing task before the retry's answer arrives proves that a fresh schedule happens.
        // Without a new schedule, the run at the next step would throw NullPointerException; the
        // delay check alone could pass on the old value.
        timer.task = null;
        idle();
        assertFalse(isReady.getAsBoolean());
        assertEquals(3000, timer.delay);

        // No request is armed for this third load, so it fills an ad and the class becomes ready.
        timer.task.run();
        idle();
        assertTrue(isReady.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Messages sent to Unity, in the order they were sent.
     */
    static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * The click dismisses the placeholder dialog and runs the ad's close callback within the click
     * itself, so its effects are visible without idling.
     */
    static void close(Dialog ad) {
        ad.findViewById(android.R.id.closeButton).performClick();
    }

    @Before
    public void startUnitysActivity() {
        // These are static singletons that outlive a test, so each is nulled; the getInstance()
        // calls below then build fresh objects with no ad or retry state.
        MainProxy.instance = null;
        BannerActivity.instance = null;
        FullScreenInterstitialActivity.instance = null;
        RewardVideoDemoActivity.instance = null;
        VerticalInterstitialActivity.instance = null;
        // setup() runs create, start and resume, and the Unity player made in onCreate sets
        // UnityPlayer.currentActivity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Assumes that the banner container is the last view added to the content frame.
     */
    private ViewGroup lastContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initStartsAnalyticsAndFetchesTheFullScreenAds() {
        MainProxy.getInstance()._Init();
        idle();
        // A log line under the UMConfigure tag that begins with "common version" is taken as proof
        // that _Init initialised analytics.
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").stream().anyMatch(log -> log.msg.startsWith("common version")));
        assertEquals(MobclickAgent.PageMode.AUTO, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        // _Init fetches both full-screen ads in advance, and one idle() delivers both loads.
        assertTrue(FullScreenInterstitialActivity.getInstance().isReady);
        assertTrue(RewardVideoDemoActivity.getInstance().isReady);
    }

    @Test
    public void bannerShowsAtTheBottomFullWidth() {
        MainProxy.getInstance().showBannerAd();
        idle();
        ViewGroup container = lastContainer();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width, params.width);
        // Height is width/6.4, rounded, plus 50 px: a 1080 px screen gives 169 + 50 = 219.
        assertEquals(Math.round(width / 6.4f) + 50, params.height);
        // BOTTOM | CENTER equals BOTTOM | CENTER_HORIZONTAL (0x51), because CENTER's vertical bit
        // is already part of BOTTOM.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
        assertNotNull(container.findViewById(android.R.id.closeButton));

        // destroyBanner must take the ad out of the container but leave the container in place.
        BannerActivity.getInstance().destroyBanner();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialTellsUnityOnCloseOrRenderFailAndFetchesTheNext() {
        MainProxy.getInstance()._Init();
        idle();
        MainProxy.getInstance().ShowInterstitialAd();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Nothing reaches Unity when the ad shows; the interstitial reports only on close or on a
        // render failure.
        assertFalse(unityMessages().contains("SDKProxy._InterstitialComplete()"));
        // A second show while the first ad is still up must not open another dialog.
        MainProxy.getInstance().ShowInterstitialAd();
        idle();
        assertSame(ad, ShadowDialog.getLatestDialog());

        close(ad);
        // The close callback runs inside the click, so the message and the cleared ready flag are
        // visible at once; the refetch's answer needs idle().
        assertEquals(List.of("SDKProxy._InterstitialComplete()"), unityMessages());
        assertFalse(FullScreenInterstitialActivity.getInstance().isReady);
        idle();
        assertTrue(FullScreenInterstitialActivity.getInstance().isReady);

        StandIn.failNextRender();
        MainProxy.getInstance().ShowInterstitialAd();
        // A render failure is handled synchronously during the show: Unity gets a second message
        // at once and a new fetch starts.
        assertEquals(2, unityMessages().size());
        assertFalse(FullScreenInterstitialActivity.getInstance().isReady);
        idle();
        assertTrue(FullScreenInterstitialActivity.getInstance().isReady);
    }

    @Test
    public void rewardedVideoTellsUnityOnRewardAndFetchesAgainOnClose() {
        MainProxy.getInstance()._Init();
        idle();
        MainProxy.getInstance().ShowRewardedVideo();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Unity already has the reward message while the ad is still showing, before any close.
        assertEquals(List.of("SDKProxy._rewardVideoComplete()"), unityMessages());

        close(ad);
        // Only the close starts the next fetch, so ready stays false until idle() delivers that
        // fetch's answer.
        assertFalse(RewardVideoDemoActivity.getInstance().isReady);
        idle();
        assertTrue(RewardVideoDemoActivity.getInstance().isReady);
    }

    @Test
    public void verticalInterstitialShowsOnLoad() {
        // There is no show call here: the vertical interstitial puts its ad up as soon as the load
        // arrives, and getAd().getValue() holds the loaded ad.
        VerticalInterstitialActivity.getInstance().fetchAd();
        idle();
        assertNotNull(VerticalInterstitialActivity.getInstance().getAd().getValue());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsBeforeAnyAdIsReadyDoNothing() {
        // Without _Init nothing has loaded, so both shows return without opening a dialog, even
        // after idling.
        MainProxy.getInstance().ShowInterstitialAd();
        MainProxy.getInstance().ShowRewardedVideo();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialRetriesAfterALoadErrorOrANullAd() throws Exception {
        FullScreenInterstitialActivity interstitial = FullScreenInterstitialActivity.getInstance();
        assertRetriesAfterAnErrorAndANullAd(interstitial, interstitial::fetchAd, () -> interstitial.isReady);
    }

    @Test
    public void rewardedVideoRetriesWithTheSameLoader() throws Exception {
        RewardVideoDemoActivity reward = RewardVideoDemoActivity.getInstance();
        Field loader = RewardVideoDemoActivity.class.getDeclaredField("mAdRewardVideo");
        loader.setAccessible(true);
        // An array, because the lambda can capture only effectively final locals. It records the
        // loader right after the first fetch, and the retries, run from timer.task, must leave
        // that same object in place.
        Object[] first = new Object[1];
        assertRetriesAfterAnErrorAndANullAd(reward, () -> {
            reward.fetchAd();
            try {
                first[0] = loader.get(reward);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, () -> reward.isReady);
        assertSame(first[0], loader.get(reward));
    }

    @Test
    public void bannerFetchesAgainInItsOnePlaceAfterALoadErrorAndAfterItIsDismissed() throws Exception {
        RecordingTimer timer = recordRetries(BannerActivity.getInstance());
        // With error 3 on the first load, the container stays empty and a retry is scheduled 10000
        // ms later, not the 3000 ms that the full-screen ads use.
        StandIn.failNextLoad(3);
        MainProxy.getInstance().showBannerAd();
        idle();
        assertEquals(0, lastContainer().getChildCount());
        // The content children are counted once the first container exists, so the last check can
        // prove that the refetch added no second container.
        int views = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
        assertEquals(10000, timer.delay);

        timer.task.run();
        idle();
        ViewGroup container = lastContainer();
        container.findViewById(android.R.id.closeButton).performClick();
        assertEquals(0, container.getChildCount());
        // Dismissing through the close button empties the container and schedules a refetch 30000
        // ms later.
        assertEquals(30000, timer.delay);

        timer.task.run();
        idle();
        assertNotNull(lastContainer().findViewById(android.R.id.closeButton));
        // The refetched banner lands in the same container, so the number of content children is
        // unchanged.
        assertEquals(views, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void verticalInterstitialKeepsItsErrorsWithoutRetrying() {
        VerticalInterstitialActivity vertical = VerticalInterstitialActivity.getInstance();
        // Each failure replaces the stored error. A load with no ad gives code -100, a load error
        // keeps its own code, 7 here, and no dialog opens.
        StandIn.noAdOnNextLoad();
        vertical.fetchAd();
        idle();
        assertEquals(-100, vertical.getAdError().getValue().errorCode);

        StandIn.failNextLoad(7);
        vertical.fetchAd();
        idle();
        assertEquals(7, vertical.getAdError().getValue().errorCode);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
