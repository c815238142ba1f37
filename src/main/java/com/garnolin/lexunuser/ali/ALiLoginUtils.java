/*
 * Runs Alipay's AuthTask.authV2 on a worker thread, then back on the main thread checks the
 * answer. On success it stores user_id and hands auth_code to the listener; otherwise it passes
 * Alipay's memo to onFild. Call setOnSuccess before authV2, because both outcomes call the
 * listener.
 */
package com.garnolin.lexunuser.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.garnolin.lexunuser.util.SharedPreferenceUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Alipay sign-in: asks Alipay for an auth code on a worker thread and reports it on the main
 * thread. On success the Alipay user id is kept as setting "ali", which the login screen sends on.
 */
public class ALiLoginUtils {
    /**
     * The fixed request text handed unchanged to AuthTask.authV2 on every sign-in.
     */
    private static final String AUTH_INFO = "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice"
            + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT";

    /**
     * Held weakly so a pending sign-in does not keep a closed screen alive; if the screen is
     * already gone when the thread starts, nothing is reported.
     */
    private final WeakReference<Activity> activity;
    private OnSuccessListener onSuccess;

    public ALiLoginUtils(WeakReference<Activity> activity) {
        this.activity = activity;
    }

    public ALiLoginUtils setOnSuccess(OnSuccessListener onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public void authV2() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Activity a = activity.get();
            if (a == null) {
                return;
            }
            // authV2 is a synchronous call that waits for the user in Alipay, which is why it runs
            // on its own thread.
            Map<String, String> result = new AuthTask(a).authV2(AUTH_INFO, true);
            main.post(() -> {
                Map<String, String> fields = fields(result.get("result"));
                // Both checks must pass. With resultStatus 9000 and result_code 200 it succeeds;
                // with resultStatus 9000 and no result text, fields() gives an empty map and the
                // call goes to onFild.
                if ("9000".equals(result.get("resultStatus")) && "200".equals(fields.get("result_code"))) {
                    SharedPreferenceUtil.addContent(a, "ali", fields.get("user_id"));
                    onSuccess.onSuccess(fields.get("auth_code"));
                } else {
                    onSuccess.onFild(result.get("memo"));
                }
            });
        }).start();
    }

    /** The "key=value&..." pairs of Alipay's result text. */
    private static Map<String, String> fields(String text) {
        Map<String, String> out = new java.util.HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    // Splits at the first '=' only and strips double quotes, so user_id="a=b"
                    // gives a=b. Pairs with no key (eq 0) or no '=' are dropped, and a repeated
                    // key keeps its last value.
                    out.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
                }
            }
        }
        return out;
    }

    public interface OnSuccessListener {
        void onSuccess(String authCode);

        void onFild(String message);
    }
}
