/*
 * Fills a TextView with the consent sentence shown beside an agreement checkbox. Tapping the
 * lead-in text toggles the checkbox, and each bracketed document title opens its page through
 * ARouterManager.startWebView, with the title as the second argument.
 */
package com.lanroza.tuhu.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanroza.lib_base.R;
import com.lanroza.lib_base.utils.SpannableStringUtils;
import com.lanroza.tuhu.common.manager.ARouterManager;

public class PrivacyUtil {
    /**
     * 阅读隐私政策
     */
    public static void readPrivacyAndPolicy(CheckBox checkbox, TextView tv, Context context) {
        int privacyBaseColor = ContextCompat.getColor(context, R.color.c_ff333333);
        int privacyClickColor = ContextCompat.getColor(context, R.color.c_ff216fff);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpans, so
        // none of the three taps would fire.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        tv.setText(SpannableStringUtils.getBuilder("我已阅读并同意")
                .setForegroundColor(privacyBaseColor)
                .setClickSpan(new SpannableStringUtils.MyClickableSpan(privacyBaseColor, false).setOnClick(view -> checkbox.setChecked(!checkbox.isChecked())))
                .append("《用户授权协议》").setClickSpan(new SpannableStringUtils.MyClickableSpan(privacyClickColor, false).setOnClick(view -> ARouterManager.startWebView("http://docs.example/UserAgreement.html", "用户授权协议"))).append("和").setForegroundColor(privacyBaseColor)
                .append("《隐私政策》").setClickSpan(new SpannableStringUtils.MyClickableSpan(privacyClickColor, false).setOnClick(view -> ARouterManager.startWebView("http://docs.example/secret.html", "隐私政策"))).setForegroundColor(privacyClickColor).create());
        // Stops the TextView from drawing a tinted background over a span while it is pressed.
        tv.setHighlightColor(Color.TRANSPARENT);
    }
}
