package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The user's pre-orders ("pre_orders"): reservations of a pre-sale variant, as createPreOrder makes
 * them (goods_id, pre_id, the goods' title and thumb, item_name, unit price, deposit "dingjin" per
 * item, num). cancel_status 1 is active, 2 cancelled; pay_status 0 deposit unpaid, 2 balance unpaid,
 * 3 done.
 */
public class PreRoutes {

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
