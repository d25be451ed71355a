/*
 * Checks what starts before any test code runs: Robolectric creates the manifest's application,
 * which keeps itself in MyApplication.miApp, holds the game center's app id and key, and logs
 * "Init success" under the Demo tag.
 */
package com.ixdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationKeepsItselfAndStartsTheGameCenter() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.miApp);
        assertEquals("YOUR_MI_APP_ID", MyApplication.appInfo.getAppId());
        assertEquals("YOUR_MI_APP_KEY", MyApplication.appInfo.getAppKey());
        assertTrue(ShadowLog.getLogsForTag("Demo").stream().anyMatch(log -> log.msg.equals("Init success")));
    }

    @Test
    public void mainActivityBecomesUnitysCurrentActivity() {
        // Building MainActivity is enough here, because the Unity player created in its onCreate
        // sets currentActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, UnityPlayer.currentActivity);
    }
}
