/*
 * Supplies the body and the title of the privacy policy as fixed strings. They fill the
 * full-screen policy view that opens when the key phrase in the consent tips is tapped.
 */
package com.utility;

/**
 * The privacy policy that PrivacyActivity shows in full.
 */
public class cfg {

    /**
     * PrivacyActivityTest compares the shown body with this very String object, using assertSame,
     * so it must reach the text view unchanged and not rebuilt.
     */
    public static String privacyText = "This game stores one thing on your device: whether you "
            + "have accepted this policy, so that it is asked only once.\n\n"
            + "To run, it starts three services of the app store and of others:\n"
            + "- the game center, which signs you in and identifies the game;\n"
            + "- the ad service, which shows banners, interstitials and rewarded videos;\n"
            + "- analytics, which counts launches and the screens you visit.\n\n"
            + "Each of them may read device information such as the model, the system version "
            + "and an advertising identifier, under its own privacy policy.\n\n"
            + "If you do not accept, tap \"Exit\" and the game closes without storing anything.";

    public static String privacyTitle() {
        return "Privacy Policy";
    }
}
