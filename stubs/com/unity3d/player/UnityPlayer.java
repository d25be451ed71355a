/*
 * Stand-in for the Unity engine's player (Unity is not rebuilt here). A plain view that makes its
 * activity the current one; messages meant for the scene are logged under the tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity's own call delivers the message to that GameObject's method in the running scene.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
