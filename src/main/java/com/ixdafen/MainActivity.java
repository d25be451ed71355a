package com.ixdafen;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity's activity for this game: Unity's player makes it UnityPlayer.currentActivity.
 */
public class MainActivity extends UnityPlayerActivity {
}
