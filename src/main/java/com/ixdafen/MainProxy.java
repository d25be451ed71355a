/*
 * Bridges a Unity game to Android ad and analytics code through one lazily created shared
 * instance. _Init sets up Umeng analytics against the Activity Unity currently holds, then calls
 * init, which prefetches the interstitial and rewarded ads. The show methods post the matching ad
 * call onto that Activity's UI thread. The banner is fetched only when showBannerAd runs.
 */
package com.ixdafen;

import android.app.Activity;

import com.demo.BannerActivity;
import com.demo.FullScreenInterstitialActivity;
import com.demo.RewardVideoDemoActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

public class MainProxy{
    public static MainProxy instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MainProxy getInstance(){
        if(instance == null)
            instance = new MainProxy();
        return instance;
    }

    public  void  init(){
        FullScreenInterstitialActivity.getInstance().fetchAd();
        RewardVideoDemoActivity.getInstance().fetchAd();
    }
    public void _Init(){
        // Uses UnityPlayer.currentActivity as the context, so Unity must have set its Activity
        // before _Init runs.
        UMConfigure.init(getCurrentActivity(),"YOUR_UMENG_APP_KEY","MI",UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        init();
    }

    private static void SendMessageToUnity(String methodName, String message){
        // Delivers message to the method named methodName on the Unity GameObject called
        // "SDKProxy".
        UnityPlayer.UnitySendMessage("SDKProxy", methodName, message);
    }
    public void showBannerAd() {
        // runOnUiThread runs the Runnable at once if already on the UI thread, otherwise queues it
        // there.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerActivity.getInstance().fetchAd();
            };
        });
    }
    public Activity getCurrentActivity(){
        return UnityPlayer.currentActivity;
    }

    public void ShowRewardedVideo(){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoDemoActivity.getInstance().showAd();
            }
        });
    }

    public void ShowInterstitialAd(){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FullScreenInterstitialActivity.getInstance().ShowAd();
            }
        });
    }

}
