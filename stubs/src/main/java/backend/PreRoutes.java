package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The user's pre-orders: reservations of a pre-sale goods' spec, kept in "orders" (see
 * OrderRoutes) so that paying the balance is checkout of the same order. A pre-order is an order
 * with "dingjin", the deposit per item, and one line (goods_id, item_id, num, no services) whose
 * "price" is the balance per item; createPreOrder makes them so. Its big_status is "1" while the
 * deposit is unpaid, then "2" until the balance is paid ("0", "3", "4"), or "5" when cancelled.
 * The app numbers these stages pay_status 0, 2 and 3, and cancel_status 1 active, 2 cancelled.
 */
public class PreRoutes {

    static void register(StubBackend b) {
        b.route("preOrderList", r -> {
            int type = r.i("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.owned("orders", r.user())) {
                JsonObject pre = e.getAsJsonObject();
                String status = pre.get("big_status").getAsString();
                // The tabs: 1 all, 2 deposit unpaid, 3 balance unpaid, 4 cancelled.
                String tab = type == 2 ? "1" : type == 3 ? "2" : type == 4 ? "5" : null;
                if (pre.has("dingjin") && (type == 1 || status.equals(tab))) {
                    rows.add(pre);
                }
            }
            rows.sort(Comparator.comparing((JsonObject p) -> p.get("created_at").getAsString())
                    .thenComparing(p -> p.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject pre : rows) {
                JsonObject row = shown(b, pre);
                String status = pre.get("big_status").getAsString();
                row.add("id", pre.get("id"));
                row.addProperty("cancel_status", status.equals("5") ? 2 : 1);
                row.addProperty("pay_status", status.equals("1") || status.equals("5") ? 0 : status.equals("2") ? 2 : 3);
                row.add("created_at", pre.get("created_at"));
                // What is due at the stage: the deposits, the balance (the order's amount), else the whole.
                row.addProperty("total_price", status.equals("1") ? deposits(pre) : status.equals("2")
                        ? OrderRoutes.view(b, pre).get("total_price").getAsString()
                        : OrderRoutes.money(new BigDecimal(row.get("price").getAsString()).multiply(BigDecimal.valueOf(row.get("num").getAsInt()))));
                out.add(row);
            }
            return out;
        });
        b.route("preOrderDetail", r -> shown(b, preOrder(b, r)));
        b.route("prePayDepositWx", r -> OrderRoutes.wxPay("wx" + startDeposit(b, r).get("trade_no").getAsString()));
        b.route("prePayDepositAli", r -> {
            JsonObject pre = startDeposit(b, r);
            return OrderRoutes.aliPay(pre.get("trade_no").getAsString(), deposits(pre), "乐讯预售定金");
        });
    }

    /** An order that is still the pre-orders' business: a pre-order not yet paid in full. */
    static boolean pending(JsonObject order) {
        String status = order.get("big_status").getAsString();
        return order.has("dingjin") && (status.equals("1") || status.equals("2") || status.equals("5"));
    }

    /**
     * The payment provider's notice that the deposits of a pre-order have been paid: the balance
     * is due from then on. Only a deposit payment the user started can be paid.
     */
    public static void depositPaid(StubBackend b, int id) {
        synchronized (b) {
            JsonObject pre = b.find("orders", id);
            if (!pre.has("trade_no") || !pre.get("big_status").getAsString().equals("1")) {
                throw new IllegalStateException("pre-order " + id + " is not waiting for its deposit");
            }
            pre.addProperty("big_status", "2");
            pre.addProperty("deposit_paid_at", OrderRoutes.now());
        }
    }

    private static JsonObject preOrder(StubBackend b, StubBackend.Request r) {
        JsonObject pre = b.ownedRow("orders", r.user(), r.i("id"));
        if (!pre.has("dingjin")) {
            throw new StubBackend.Fail("记录不存在");
        }
        return pre;
    }

    /** Starts paying the deposits of the user's pre-order, which must still be waiting for them. */
    private static JsonObject startDeposit(StubBackend b, StubBackend.Request r) {
        JsonObject pre = preOrder(b, r);
        if (!pre.get("big_status").getAsString().equals("1")) {
            throw new StubBackend.Fail("该订单无需支付定金");
        }
        pre.addProperty("deposit_pay_way", r.i("pay_type"));
        pre.addProperty("trade_no", pre.get("order_sn").getAsString() + "D" + System.currentTimeMillis());
        return pre;
    }

    private static String deposits(JsonObject pre) {
        int num = pre.getAsJsonArray("order_goods").get(0).getAsJsonObject().get("num").getAsInt();
        return OrderRoutes.money(new BigDecimal(pre.get("dingjin").getAsString()).multiply(BigDecimal.valueOf(num)));
    }

    /**
     * What both screens show of a pre-order: the goods, its spec, the unit price (balance and
     * deposit), the deposit per item and the count.
     */
    private static JsonObject shown(StubBackend b, JsonObject pre) {
        JsonObject line = OrderRoutes.line(b, pre.getAsJsonArray("order_goods").get(0).getAsJsonObject());
        JsonObject goods = new JsonObject();
        goods.add("thumb", line.get("goods_thumb"));
        goods.add("title", line.get("goods_title"));
        JsonObject row = new JsonObject();
        row.add("goods_base", goods);
        row.add("item_name", line.get("item_name"));
        row.addProperty("price", OrderRoutes.money(new BigDecimal(line.get("price").getAsString())
                .add(new BigDecimal(pre.get("dingjin").getAsString()))));
        row.add("dingjin", pre.get("dingjin"));
        row.add("num", line.get("num"));
        return row;
    }
}
