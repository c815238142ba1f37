package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;

/**
 * The user's pre-orders ("pre_orders"): reservations of a pre-sale variant, as createPreOrder makes
 * them (goods_id, pre_id, the goods' title and thumb, item_name, unit price, deposit "dingjin" per
 * item, num). cancel_status 1 is active, 2 cancelled; pay_status 0 deposit unpaid, 2 balance unpaid,
 * 3 done.
 */
public class PreRoutes {
    /** The app's WeChat and Alipay app ids and this backend's merchant id and signing key. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_MCH_ID = "1900000109";
    private static final String ALI_APP_ID = "2021000000000000";
    private static final String KEY = "lexun-stub-pay-key";
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubBackend b) {
        b.route("preOrderList", r -> {
            int type = r.i("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.owned("pre_orders", r.user())) {
                JsonObject pre = e.getAsJsonObject();
                boolean active = pre.get("cancel_status").getAsInt() == 1;
                int pay = pre.get("pay_status").getAsInt();
                if (type == 1 || type == 2 && active && pay == 0 || type == 3 && active && pay == 2 || type == 4 && !active) {
                    rows.add(pre);
                }
            }
            rows.sort(Comparator.comparing((JsonObject p) -> p.get("created_at").getAsString())
                    .thenComparing(p -> p.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject pre : rows) {
                JsonObject row = shown(pre);
                row.add("id", pre.get("id"));
                row.add("pay_status", pre.get("pay_status"));
                row.add("cancel_status", pre.get("cancel_status"));
                row.add("created_at", pre.get("created_at"));
                row.addProperty("total_price", due(pre).toPlainString());
                out.add(row);
            }
            return out;
        });
        b.route("preOrderDetail", r -> shown(b.ownedRow("pre_orders", r.user(), r.i("id"))));
        b.route("prePayDepositWx", r -> {
            JsonObject pre = startDeposit(b, r);
            JsonObject config = new JsonObject();
            config.addProperty("appid", WX_APP_ID);
            config.addProperty("partnerid", WX_MCH_ID);
            config.addProperty("prepayid", "wx" + hex(16));
            config.addProperty("noncestr", hex(16));
            config.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (String f : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                signed.append(f).append('=').append(f.equals("package") ? "Sign=WXPay" : config.get(f).getAsString()).append('&');
            }
            config.addProperty("sign", digest("MD5", signed + "key=" + KEY).toUpperCase());
            pre.addProperty("prepay_id", config.get("prepayid").getAsString());
            JsonObject out = new JsonObject();
            out.add("config", config);
            return out;
        });
        b.route("prePayDepositAli", r -> {
            JsonObject pre = startDeposit(b, r);
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", pre.get("trade_no").getAsString());
            biz.addProperty("total_amount", due(pre).toPlainString());
            biz.addProperty("subject", pre.get("title").getAsString() + " 定金");
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String content = "app_id=" + ALI_APP_ID + "&biz_content=" + StubBackend.GSON.toJson(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
            return content + "&sign=" + URLEncoder.encode(digest("SHA-256", content + KEY), StandardCharsets.UTF_8);
        });
    }

    /**
     * The payment provider's notice that the pre-order's deposit payment went through: the
     * balance is due from then on. Only a deposit payment the user started can be paid.
     */
    public static void depositPaid(StubBackend b, int id) {
        synchronized (b) {
            JsonObject pre = b.find("pre_orders", id);
            if (!pre.has("trade_no") || pre.get("pay_status").getAsInt() != 0) {
                throw new IllegalStateException("no deposit payment pending for pre-order " + id);
            }
            pre.addProperty("pay_status", 2);
            pre.remove("trade_no");
        }
    }

    /** Starts paying the deposit of the user's pre-order, which must still be waiting for it. */
    private static JsonObject startDeposit(StubBackend b, StubBackend.Request r) {
        JsonObject pre = b.ownedRow("pre_orders", r.user(), r.i("id"));
        if (pre.get("cancel_status").getAsInt() != 1 || pre.get("pay_status").getAsInt() != 0) {
            throw new StubBackend.Fail("该订单无需支付定金");
        }
        pre.addProperty("trade_no", "PRE" + pre.get("id").getAsInt() + "T" + System.currentTimeMillis());
        pre.addProperty("pay_type", r.i("payType"));
        return pre;
    }

    /** What both screens show of a pre-order: goods, variant, unit price, deposit and count. */
    private static JsonObject shown(JsonObject pre) {
        JsonObject goods = new JsonObject();
        goods.add("thumb", pre.get("thumb"));
        goods.add("title", pre.get("title"));
        JsonObject row = new JsonObject();
        row.add("goods_base", goods);
        row.add("item_name", pre.get("item_name"));
        row.add("price", pre.get("price"));
        row.add("dingjin", pre.get("dingjin"));
        row.add("num", pre.get("num"));
        return row;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String digest(String algorithm, String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The amount due at the pre-order's stage: the deposits, then the balance; else the whole. */
    static BigDecimal due(JsonObject pre) {
        BigDecimal num = new BigDecimal(pre.get("num").getAsInt());
        BigDecimal deposit = new BigDecimal(pre.get("dingjin").getAsString()).multiply(num);
        BigDecimal whole = new BigDecimal(pre.get("price").getAsString()).multiply(num);
        if (pre.get("cancel_status").getAsInt() == 1) {
            int pay = pre.get("pay_status").getAsInt();
            if (pay == 0) {
                return deposit;
            }
            if (pay == 2) {
                return whole.subtract(deposit);
            }
        }
        return whole;
    }
}
