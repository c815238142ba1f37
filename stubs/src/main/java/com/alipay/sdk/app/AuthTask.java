package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's sign-in (its service can't be had here): a sign-in service that
 * refuses, answering every request with Alipay's "system busy" status 4000 and no auth code.
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Both arguments are ignored and no sign-in is shown; the real authV2 lets the user sign in
     * with Alipay and answers 9000 with an auth code on success.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝授权服务不可用");
        result.put("result", "");
        return result;
    }
}
