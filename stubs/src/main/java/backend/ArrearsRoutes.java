package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Arrears: credit sales in the store that the member still owes ("arrears": money, status 0
 * outstanding or 3 settled, the sale's order with its goods and delivery address, the signature
 * and ID card images taken in the store), their repayments online ("arrears_payments", one trade
 * per payment started, state 0 open, 1 paid or 2 closed) and the store's receiving accounts
 * ("store_accounts", kind bank or wx_ali).
 * A sale is made in the store and a payment is confirmed by the provider's notice: both are steps
 * outside the app, {@link #creditSale} and {@link #confirmRepayment}.
 */
public class ArrearsRoutes {
    static final int OUTSTANDING = 0;
    static final int SETTLED = 3;
    private static final int OPEN = 0;
    private static final int PAID = 1;
    private static final int CLOSED = 2;

    static void register(StubBackend b) {
        b.route("arrearsList", r -> {
            JsonObject user = r.user();
            boolean settled = r.i("type") == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.owned("arrears", user)) {
                if ((e.getAsJsonObject().get("status").getAsInt() == SETTLED) == settled) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort(Comparator.comparing((JsonObject a) -> a.get("created_at").getAsString())
                    .thenComparing(a -> a.get("id").getAsInt()).reversed());
            int size = Math.max(r.i("size"), 1);
            int from = Math.max(r.i("page") - 1, 0) * size;
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(from + size, rows.size()); i++) {
                out.add(shown(b, user, rows.get(i)));
            }
            return out;
        });
        b.route("arrearsDetail", r -> {
            JsonObject user = r.user();
            return shown(b, user, b.ownedRow("arrears", user, r.i("id")));
        });
        b.route("arrearsPayWx", r -> OrderRoutes.wxPay("wx" + trade(b, r).get("out_trade_no").getAsString()));
        b.route("arrearsPayAli", r -> {
            JsonObject trade = trade(b, r);
            return OrderRoutes.aliPay(trade.get("out_trade_no").getAsString(), trade.get("total_amount").getAsString(), "欠款单还款");
        });
        b.route("accountList", r -> {
            JsonObject user = r.user();
            JsonArray bank = new JsonArray();
            JsonArray wxAli = new JsonArray();
            for (JsonElement e : b.table("store_accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (user.has("store_id") && !user.get("store_id").isJsonNull()
                        && a.get("store_id").getAsInt() == user.get("store_id").getAsInt()) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"id", "name", "num"}) {
                        row.add(f, a.get(f));
                    }
                    ("bank".equals(a.get("kind").getAsString()) ? bank : wxAli).add(row);
                }
            }
            JsonObject out = new JsonObject();
            out.add("bank_account", bank);
            out.add("wx_ali_account", wxAli);
            return out;
        });
    }

    /**
     * A sale on credit in the store (the staff's app): one line of goods for the member with the
     * phone, sold by the member's staff, delivered to their default address or picked up in the
     * store. Answers the new record's id.
     */
    public static int creditSale(StubBackend b, String phone, String title, String itemName, String price, int num) {
        synchronized (b) {
            JsonObject user = LoginRoutes.userByPhone(b, phone);
            JsonObject staff = staff(b, user);
            int id = b.nextId("arrears");
            String now = OrderRoutes.now();
            JsonObject goods = new JsonObject();
            goods.addProperty("goods_thumb", "/goods/" + id + ".png");
            goods.addProperty("goods_title", title);
            goods.addProperty("item_name", itemName);
            goods.addProperty("price", price);
            goods.addProperty("num", num);
            JsonArray lines = new JsonArray();
            lines.add(goods);
            JsonObject order = new JsonObject();
            order.addProperty("order_sn", "LX" + now.replaceAll("\\D", "") + id);
            order.add("address", deliveryAddress(b, user));
            order.add("order_goods", lines);
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("member_id", user.get("id").getAsInt());
            row.addProperty("store_id", staff.get("store_id").getAsInt());
            row.addProperty("staff_id", staff.get("id").getAsInt());
            row.addProperty("money", new BigDecimal(price).multiply(BigDecimal.valueOf(num)).setScale(2).toPlainString());
            row.addProperty("status", OUTSTANDING);
            row.addProperty("created_at", now);
            row.addProperty("updated_at", now);
            row.addProperty("thumb_name", "/sign/" + id + ".png");
            row.addProperty("card_num", "/idcard/" + id + "_1.png,/idcard/" + id + "_2.png");
            row.add("order", order);
            b.table("arrears").add(row);
            return id;
        }
    }

    /**
     * The payment provider's notice that the open trade of the record was paid: the record is
     * settled. There is no such notice for a record with no open trade.
     */
    public static void confirmRepayment(StubBackend b, int arrearsId) {
        synchronized (b) {
            JsonObject open = null;
            for (JsonElement e : b.table("arrears_payments")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("arrears_id").getAsInt() == arrearsId && t.get("state").getAsInt() == OPEN) {
                    open = t;
                }
            }
            if (open == null) {
                throw new IllegalStateException("arrears " + arrearsId + " has no open trade");
            }
            open.addProperty("state", PAID);
            JsonObject row = b.find("arrears", arrearsId);
            row.addProperty("status", SETTLED);
            row.addProperty("updated_at", OrderRoutes.now());
        }
    }

    /** A new trade for repaying the user's outstanding record in full. */
    private static JsonObject trade(StubBackend b, StubBackend.Request r) {
        JsonObject row = b.ownedRow("arrears", r.user(), r.i("id"));
        if (row.get("status").getAsInt() == SETTLED) {
            throw new StubBackend.Fail("该欠款单已结清");
        }
        // A new trade closes the record's earlier unpaid ones, so at most one can still be paid.
        for (JsonElement e : b.table("arrears_payments")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("arrears_id").getAsInt() == row.get("id").getAsInt() && t.get("state").getAsInt() == OPEN) {
                t.addProperty("state", CLOSED);
            }
        }
        int id = b.nextId("arrears_payments");
        JsonObject trade = new JsonObject();
        trade.addProperty("id", id);
        trade.add("arrears_id", row.get("id"));
        trade.add("member_id", row.get("member_id"));
        trade.addProperty("pay_type", r.i("pay_type"));
        trade.addProperty("out_trade_no", "AR" + OrderRoutes.now().replaceAll("\\D", "") + id);
        trade.add("total_amount", row.get("money"));
        trade.addProperty("state", OPEN);
        b.table("arrears_payments").add(trade);
        return trade;
    }

    /** A record as the app reads it: with the member and the staff who sold. */
    private static JsonObject shown(StubBackend b, JsonObject user, JsonObject row) {
        JsonObject out = row.deepCopy();
        JsonObject member = new JsonObject();
        for (String f : new String[]{"thumb", "name", "phone"}) {
            member.add(f, user.get(f));
        }
        JsonObject staff = new JsonObject();
        staff.add("name", b.find("staff", row.get("staff_id").getAsInt()).get("name"));
        out.add("member", member);
        out.add("staff", staff);
        return out;
    }

    /** The member's staff, else the staff of their store as chat assigns one. */
    private static JsonObject staff(StubBackend b, JsonObject user) {
        if (user.has("staff_id") && !user.get("staff_id").isJsonNull()) {
            return b.find("staff", user.get("staff_id").getAsInt());
        }
        return MsgRoutes.storeStaff(b, user);
    }

    /** The member's default address as the order keeps it, or the text 门店自提 for pick-up. */
    private static JsonElement deliveryAddress(StubBackend b, JsonObject user) {
        for (JsonElement e : b.owned("addresses", user)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("is_default").getAsInt() == 1) {
                JsonObject out = new JsonObject();
                for (String f : new String[]{"name", "phone", "address"}) {
                    out.add(f, a.get(f));
                }
                return out;
            }
        }
        return new JsonPrimitive("门店自提");
    }
}
