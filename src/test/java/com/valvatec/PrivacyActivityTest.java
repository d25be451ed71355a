/*
 * Checks the consent flow that PrivacyActivity runs at launch: the tips dialog and its styled,
 * clickable key phrase, the enter and exit buttons, the stored flag that skips the dialog on later
 * launches, the full-screen policy view, and the helper that reads asset text. Acceptance lives in
 * the SharedPreferences file Par_Data under hasShow_pri, where 1 means accepted and a missing key
 * means nothing was stored.
 */
package com.valvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.gp.runrich.mi.R;
import com.ixdafen.MainActivity;
import com.utility.cfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private PrivacyActivity launch() {
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    private int storedFlag(PrivacyActivity activity) {
        // Mode 0 is MODE_PRIVATE, and a missing key reads as 0.
        return activity.getSharedPreferences("Par_Data", 0).getInt("hasShow_pri", 0);
    }

    @Test
    public void firstLaunchShowsTheTipsWithTheKeyPhraseAsALink() {
        PrivacyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is already showing after setup(), with no click or idle needed.
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        String appName = activity.getString(R.string.app_name);
        // A limit of -1 keeps trailing empty parts, so the number of parts minus one counts the
        // occurrences: "a X b X".split("X", -1) gives three parts, so X occurs twice. appName is
        // read as a regular expression, so the count holds only while the name has no regex
        // metacharacters.
        assertEquals(2, tips.toString().split(appName, -1).length - 1);
        String key = activity.getString(R.string.privacy_tips_key1);
        // indexOf finds the first occurrence of the key phrase, and the spans are expected there.
        int start = tips.toString().indexOf(key);
        int end = start + key.length();

        // getSpans returns the spans that overlap the range and [0] takes the first one, so the
        // phrase must carry a colour, a size and a click. getDip() being true means the 18 is in
        // dip, not px.
        ForegroundColorSpan color = tips.getSpans(start, end, ForegroundColorSpan.class)[0];
        assertEquals(activity.getColor(R.color.colorBlue), color.getForegroundColor());
        AbsoluteSizeSpan size = tips.getSpans(start, end, AbsoluteSizeSpan.class)[0];
        assertEquals(18, size.getSize());
        assertTrue(size.getDip());
        ClickableSpan link = tips.getSpans(start, end, ClickableSpan.class)[0];
        // The link must cover exactly the key phrase, neither more nor less.
        assertEquals(start, tips.getSpanStart(link));
        assertEquals(end, tips.getSpanEnd(link));

        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The window is 80% of the screen width, truncated: a 1081 px screen gives 864.8, stored
        // as 864.
        assertEquals((int) (screenWidth * 0.8), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void enterOpensMainActivityAndLaterLaunchesSkipTheDialog() {
        PrivacyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_enter).performClick();

        assertFalse(dialog.isShowing());
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity hands it out once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, storedFlag(activity));

        // A second launch in the same test sees the stored flag: it starts MainActivity at once,
        // and the count of shown dialogs stays at the one from the first launch.
        PrivacyActivity again = launch();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exitFinishesAndStoresNothing() {
        PrivacyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_exit).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Exit writes nothing: the key is absent, which is different from a stored 0.
        assertFalse(activity.getSharedPreferences("Par_Data", 0).contains("hasShow_pri"));
    }

    @Test
    public void tappingTheKeyPhraseOpensThePolicyFullScreen() {
        PrivacyActivity activity = launch();
        TextView tipsView = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned tips = (Spanned) tipsView.getText();
        // Calls the first clickable span's onClick directly, bypassing the TextView's touch
        // handling.
        tips.getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tipsView);

        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertEquals(cfg.privacyTitle(), ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        assertSame(cfg.privacyText, ((TextView) policy.findViewById(R.id.tv_content)).getText().toString());
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams attributes = policy.getWindow().getAttributes();
        // The policy window covers the full display metrics in both directions, unlike the 80%
        // wide tips dialog.
        assertEquals(metrics.widthPixels, attributes.width);
        assertEquals(metrics.heightPixels, attributes.height);
    }

    @Test
    public void assetTextIsReadLineByLine() {
        byte[] bytes = "first line\r\nsecond\u00e9".getBytes(StandardCharsets.UTF_8);
        // The text is read line by line and every line ends with \n, so \r\n becomes \n and a last
        // line without a break gets one. The bytes are decoded as UTF-8, as the é shows.
        assertEquals("first line\nsecond\u00e9\n", PrivacyActivity.getString(new ByteArrayInputStream(bytes)));
        // An asset that cannot be opened gives null instead of throwing.
        assertNull(launch().initAssets("no-such-asset.txt"));
    }
}
