/*
 * Gates app launch behind a privacy consent. On create it reads a flag from the "Par_Data"
 * preferences and either starts MainActivity at once or shows a consent dialog. In that dialog the
 * privacy title phrase is coloured, enlarged and made clickable, and a click opens a full-screen
 * dialog with the policy text from cfg. Accepting starts MainActivity and stores the flag so later
 * launches skip the dialog, while exiting finishes the activity. initAssets and getString read an
 * asset file into a string.
 */
package com.valvatec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gp.runrich.mi.R;
import com.ixdafen.MainActivity;
import com.utility.cfg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PrivacyActivity extends Activity {


    PrivacyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any stored value above 0 counts as accepted; a missing key reads as 0, so a first launch
        // shows the dialog.
        if (getStoreInfo() > 0) {
            jumpToMainActivity();
        } else {
            showPrivacy();
        }
    }

    private int getStoreInfo() {
        SharedPreferences preferences = this.getSharedPreferences("Par_Data", MODE_PRIVATE);
        return preferences.getInt("hasShow_pri", 0);
    }

    public void jumpToMainActivity() {
        Intent intent = new Intent(PrivacyActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void showPrivacy() {

        PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String appName = getResources().getString(R.string.app_name);
        String key1 = getResources().getString(R.string.privacy_tips);
        // privacy_tips is a format string with two placeholders, and both are filled with the app
        // name.
        String content = String.format(key1, appName, appName);

        tv_privacy_tips.setText(content);

        String keyTitle1 = getResources().getString(R.string.privacy_tips_key1);

        // The formatted text must contain privacy_tips_key1; otherwise indexOf gives -1 and the
        // setSpan calls below throw for the negative start.
        int start = content.indexOf(keyTitle1);

        SpannableString spanStr = new SpannableString(content);
        ForegroundColorSpan foreSpanTitle1 = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        // The span covers [start, start + length); for example, a phrase found at 10 with length 6
        // covers characters 10 to 15.
        spanStr.setSpan(foreSpanTitle1, start, start + keyTitle1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second argument true makes 18 a size in density-independent pixels rather than raw
        // pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
        spanStr.setSpan(absoluteSizeSpan, start, start + keyTitle1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan titleClick1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacyText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super leaves out ClickableSpan's default link colour, so the blue
                // from the foreground span stays visible.
                ds.setUnderlineText(false);// 去掉下划线
            }
        };
        spanStr.setSpan(titleClick1, start, start + keyTitle1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod highlights a pressed link; a transparent highlight hides that flash.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan's
        // onClick.
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spanStr);
        Display d = PrivacyActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Takes 80% of the display width, for example 1080 px becomes 864 px. It is applied after
        // show, so it resizes the window already on screen.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p); //设置生效

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refers to the local dialog captured from showPrivacy.
                dialog.dismiss();
                PrivacyActivity.this.finish();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                jumpToMainActivity();
                // The flag is written only on accept, so pressing exit leaves it at 0 and the
                // dialog returns on the next launch.
                saveStoreInfo();

            }
        });

    }

    private void saveStoreInfo() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("Par_Data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("hasShow_pri", 1);
        // commit writes synchronously and returns a success boolean, which is ignored here.
        editor.commit();
    }


    public String initAssets(String name) {
        String res = null;
        // try-with-resources closes the asset stream; on an IOException the method returns null.
        try (InputStream inputStream = this.getAssets().open(name)) {
            res = getString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    // 流转成字符串
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch does not run in
            // practice.
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // readLine strips line terminators and a newline is appended after each line, so
            // "a\r\nb" becomes "a\nb\n". The stream is not closed here; the caller owns it.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public void showPrivacyText() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(cfg.privacyTitle());
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(cfg.privacyText);
        // The dialog is shown first so its window exists before the width and height are changed.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;
        dialog.getWindow().setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }



}
