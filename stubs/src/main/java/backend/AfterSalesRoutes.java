package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * After-sales: the user's return (order_type 1) and exchange (order_type 2) requests ("after_sales")
 * for chosen lines of a completed order. A request keeps a copy of its lines as the order had
 * them; opening one marks the order's shouhou_status. Reviewing and finishing a request are the
 * store's steps, the public static methods.
 */
public class AfterSalesRoutes {
    static final String[] LIST_FIELDS = {"id", "order_type", "review_status", "status", "created_at", "reason", "remark", "order_goods"};

    static void register(StubBackend b) {
        b.route("returnGoods", r -> apply(b, r, 1));
        b.route("exchangeGoods", r -> apply(b, r, 2));
        b.route("serviceList", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.owned("after_sales", r.user())) {
                mine.add(e.getAsJsonObject());
            }
            mine.sort(Comparator.comparing((JsonObject a) -> a.get("created_at").getAsString())
                    .thenComparing(a -> a.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject a : mine) {
                JsonObject row = new JsonObject();
                for (String f : LIST_FIELDS) {
                    row.add(f, a.get(f));
                }
                out.add(row);
            }
            return out;
        });
        b.route("serviceDetail", r -> {
            JsonObject a = b.ownedRow("after_sales", r.user(), r.i("id"));
            if (a.get("order_type").getAsInt() != r.i("type")) {
                throw new StubBackend.Fail("记录不存在");
            }
            JsonObject out = new JsonObject();
            if (r.i("type") == 1) {
                out.add("return_order_goods", a.get("order_goods"));
            } else {
                out.add("return_order_goods", new JsonArray());
                out.add("change_order_goods", a.get("order_goods"));
            }
            for (String f : new String[]{"photo", "remark", "return_money", "return_order_sn", "created_at", "updated_at", "review_status", "status"}) {
                out.add(f, a.get(f));
            }
            return out;
        });
    }

    /** A request for the chosen lines ("goods": [{goods_id, item_id, num}]) of a completed order. */
    private static Object apply(StubBackend b, StubBackend.Request r, int type) {
        JsonObject user = r.user();
        JsonObject order = OrderRoutes.received(b, user, r.i("order_id"));
        if (order.has("shouhou_status") && order.get("shouhou_status").getAsInt() != 0) {
            throw new StubBackend.Fail("该订单已申请售后");
        }
        String reason = r.s("reason");
        if (reason == null || reason.trim().isEmpty()) {
            throw new StubBackend.Fail("请填写原因");
        }
        JsonArray lines = new JsonArray();
        BigDecimal money = BigDecimal.ZERO;
        for (JsonElement e : JsonParser.parseString(r.s("goods")).getAsJsonArray()) {
            JsonObject chosen = e.getAsJsonObject();
            JsonObject line = orderLine(b, order, chosen.get("goods_id").getAsString(), chosen.get("item_id").getAsString());
            int num = chosen.get("num").getAsInt();
            if (line == null || num < 1 || num > line.get("num").getAsInt()) {
                throw new StubBackend.Fail("商品不在订单中");
            }
            lines.add(copy(line, num));
            BigDecimal unit = new BigDecimal(line.get("price").getAsString()).add(new BigDecimal(line.get("virtual_price").getAsString()));
            money = money.add(unit.multiply(BigDecimal.valueOf(num)));
        }
        if (lines.size() == 0) {
            throw new StubBackend.Fail("请选择需要退换货的商品");
        }
        String now = OrderRoutes.now();
        JsonObject a = new JsonObject();
        a.addProperty("id", b.nextId("after_sales"));
        a.addProperty("member_id", user.get("id").getAsInt());
        a.addProperty("order_id", order.get("id").getAsInt());
        a.addProperty("order_type", type);
        a.addProperty("review_status", 0);
        a.addProperty("status", 0);
        a.addProperty("reason", reason.trim());
        a.addProperty("remark", r.s("remark") == null ? "" : r.s("remark"));
        a.addProperty("photo", String.join(",", r.list("photo")));
        a.addProperty("return_money", type == 1 ? OrderRoutes.money(money) : "0.00");
        a.addProperty("return_order_sn", (type == 1 ? "TH" : "HH") + now.replaceAll("\\D", "") + a.get("id").getAsInt());
        a.addProperty("created_at", now);
        a.addProperty("updated_at", now);
        a.add("order_goods", lines);
        b.table("after_sales").add(a);
        order.addProperty("shouhou_status", 1);
        return "";
    }

    /** The order's line, priced as the order shows it, for the goods and spec the app sends. */
    private static JsonObject orderLine(StubBackend b, JsonObject order, String goodsId, String itemId) {
        for (JsonElement e : OrderRoutes.lines(b, order)) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("goods_id").getAsString().equals(goodsId) && line.get("item_id").getAsString().equals(itemId)) {
                return line;
            }
        }
        return null;
    }

    /** A request's line as the after-sale screens read it: goods, spec, price, count and service. */
    private static JsonObject copy(JsonObject line, int num) {
        JsonObject out = new JsonObject();
        JsonObject base = new JsonObject();
        base.add("thumb", line.get("goods_thumb"));
        base.add("title", line.get("goods_title"));
        out.add("goods_base", base);
        out.add("item_name", line.get("item_name"));
        out.add("price", line.get("price"));
        out.addProperty("num", num);
        JsonArray services = line.getAsJsonArray("order_goods_virtual");
        if (services.size() > 0) {
            JsonObject service = services.get(0).getAsJsonObject().deepCopy();
            service.addProperty("num", num);
            out.add("virtual_goods", service);
        } else {
            out.add("virtual_goods", JsonNull.INSTANCE);
        }
        return out;
    }

    /** The store reviews a waiting request: passed, or refused. */
    public static void review(StubBackend b, int id, boolean pass) {
        synchronized (b) {
            JsonObject a = b.find("after_sales", id);
            if (a.get("review_status").getAsInt() != 0) {
                throw new StubBackend.Fail("已审核");
            }
            a.addProperty("review_status", pass ? 1 : 2);
            a.addProperty("updated_at", OrderRoutes.now());
        }
    }

    /** The store finishes a passed request: the money is refunded, or the new goods handed over. */
    public static void finish(StubBackend b, int id) {
        synchronized (b) {
            JsonObject a = b.find("after_sales", id);
            if (a.get("review_status").getAsInt() != 1 || a.get("status").getAsInt() != 0) {
                throw new StubBackend.Fail("售后单不能完成");
            }
            a.addProperty("status", 1);
            a.addProperty("updated_at", OrderRoutes.now());
        }
    }

}
