/*
 * Wraps R.layout.dialog_privacy in a plain Dialog; its caller wires the enter and exit buttons and
 * shows it.
 */
package com.valvatec;

import android.app.Dialog;
import android.content.Context;

import com.gp.runrich.mi.R;

/**
 * The consent dialog. Its layout is set here, so PrivacyActivity can look its views up before
 * show().
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
    }
}
