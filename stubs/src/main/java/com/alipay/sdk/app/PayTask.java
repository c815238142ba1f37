package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask): payment is a
 * billing service outside this machine. payV2 reads the order string the backend signed and
 * answers as Alipay does when its payment page closes. Nobody can pay here, so it answers 6001
 * (the user left without paying) unless a test has called {@link #userPaysNext()}, standing for a
 * user who pays; then it answers 9000 with the trade's number and amount.
 */
public class PayTask {
    private static final Pattern FIELD = Pattern.compile("\"(out_trade_no|total_amount)\"\\s*:\\s*\"([^\"]*)\"");
    private static boolean paysNext;

    /** The next payV2 call ends with the user having paid. */
    public static synchronized void userPaysNext() {
        paysNext = true;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks as the real one does, so callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean pays;
        synchronized (PayTask.class) {
            pays = paysNext;
            paysNext = false;
        }
        Map<String, String> trade = new HashMap<>();
        for (String pair : (orderInfo == null ? "" : orderInfo).split("&")) {
            int eq = pair.indexOf('=');
            // Only biz_content is read, so the order's sign and its other parameters go unchecked
            // here, while Alipay's service refuses an order string whose signature does not
            // verify.
            if (eq > 0 && pair.substring(0, eq).equals("biz_content")) {
                Matcher m = FIELD.matcher(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                while (m.find()) {
                    trade.put(m.group(1), m.group(2));
                }
            }
        }
        Map<String, String> result = new HashMap<>();
        if (!trade.containsKey("out_trade_no")) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息有误");
            result.put("result", "");
        } else if (pays) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            // The real result also carries Alipay's sign and sign_type beside this response, which
            // the stub leaves out.
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                    + trade.get("out_trade_no") + "\",\"total_amount\":\"" + trade.get("total_amount") + "\"}}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
