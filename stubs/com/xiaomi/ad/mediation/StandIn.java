/*
 * Stand-in for the store's ad SDK (an ad service, not rebuilt here): how its loaders answer and
 * how its ads show. A load is filled with one ad, unless a test's own call asked for an error or
 * for no ad on the next load. Loaders answer on the main thread, as the SDK does. A shown ad is a
 * plain placeholder with a "close" button (id android.R.id.closeButton), unless a test asked that
 * the next full-screen interstitial fail to render.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.util.function.Consumer;

public final class StandIn {
    private static Integer nextError;
    private static boolean nextNoAd;
    private static boolean nextRenderFail;

    private StandIn() {
    }

    /** For tests only: the next load answers with this error code. */
    public static synchronized void failNextLoad(int errorCode) {
        nextError = errorCode;
    }

    /** For tests only: the next load answers with no ad (null, or an empty list). */
    public static synchronized void noAdOnNextLoad() {
        nextNoAd = true;
    }

    /** For tests only: the next full-screen interstitial shown fails to render. */
    public static synchronized void failNextRender() {
        nextRenderFail = true;
    }

    /** Whether this show fails to render, as a test asked; the request is used up. */
    public static synchronized boolean renderFails() {
        boolean fails = nextRenderFail;
        nextRenderFail = false;
        return fails;
    }

    /** Answers one load on the main thread: with its error, or with whether an ad was filled. */
    public static void answer(Consumer<MMAdError> onError, Consumer<Boolean> onLoaded) {
        // The requests are taken when a load is called, not when its answer is delivered, so a
        // failNextLoad made after a load affects only the next load.
        Integer error;
        boolean filled;
        synchronized (StandIn.class) {
            error = nextError;
            filled = !nextNoAd;
            nextError = null;
            nextNoAd = false;
        }
        // Every load is answered one main-looper turn later, with no network wait, so one idle()
        // in a test delivers it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                onError.accept(new MMAdError(error));
            } else {
                onLoaded.accept(filled);
            }
        });
    }

    /** The placeholder's "close" button. */
    public static Button closeButton(Context context, View.OnClickListener onClick) {
        Button button = new Button(context);
        button.setId(android.R.id.closeButton);
        button.setText("close");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setOnClickListener(onClick);
        return button;
    }

    /** Shows a placeholder dialog over the activity; closing it runs onClosed. */
    public static Dialog show(Activity activity, Runnable onClosed) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(closeButton(activity, v -> {
            dialog.dismiss();
            onClosed.run();
        }));
        dialog.show();
        return dialog;
    }

    /** Removes a placeholder dialog without reporting it closed. */
    public static void remove(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
