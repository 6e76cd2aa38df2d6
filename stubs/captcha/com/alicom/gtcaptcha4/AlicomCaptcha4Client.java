// Stand-in for the Alicom/GeeTest captcha 4 client (not served by any registry here). It shows no
// puzzle: verifyWithCaptcha passes at once and hands the success listeners (true, a result JSON
// with captcha_id, lot_number, captcha_output, pass_token and gen_time, made fresh for each
// check) so the sign-in flow goes on. Before init(captchaId) it fails with "captcha id not set".
// A check answers the listener added last: screens that share one client add theirs as they show.
package com.alicom.gtcaptcha4;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AlicomCaptcha4Client {

    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private String captchaId;

    private AlicomCaptcha4Client() {
    }

    public static AlicomCaptcha4Client getClient(Context context) {
        return new AlicomCaptcha4Client();
    }

    public AlicomCaptcha4Client init(String captchaId) {
        this.captchaId = captchaId;
        return this;
    }

    public AlicomCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListeners.add(listener);
        return this;
    }

    public AlicomCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public void verifyWithCaptcha() {
        if (captchaId == null) {
            for (OnFailureListener l : new ArrayList<>(failureListeners)) l.onFailure("captcha id not set");
            return;
        }
        String result;
        try {
            result = new JSONObject()
                    .put("captcha_id", captchaId)
                    .put("lot_number", UUID.randomUUID().toString().replace("-", ""))
                    .put("captcha_output", UUID.randomUUID().toString())
                    .put("pass_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("gen_time", String.valueOf(System.currentTimeMillis() / 1000))
                    .toString();
        } catch (JSONException e) {
            for (OnFailureListener l : new ArrayList<>(failureListeners)) l.onFailure(e.getMessage());
            return;
        }
        if (!successListeners.isEmpty()) successListeners.get(successListeners.size() - 1).onSuccess(true, result);
    }
}
