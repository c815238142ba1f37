package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Repair. The models are the "old_goods" of kind 1, their spec options their "old_goods_specs"
 * (both shared with trade-in); the fault groups, common to all models, are "repair_faults". A
 * repair order ("fix_orders") moves: submitted (status 0, fix_price "0.00", bigStatus "0") →
 * priced by the store (status 1, bigStatus "1") → accepted with a hand-over mode (is_accept 1,
 * bigStatus "2", member_goods_status 0) → phone received (member_goods_status 1) → repaired
 * (status 3, member_goods_status 2) → paid (pay_status 3, bigStatus "3"). A cancelled or refused
 * order gets is_del 1, status 4 and bigStatus "4". The list's tabs: 1 bigStatus "0"/"1", 2 "2",
 * 3 "3", 4 "4". An invoice is the order's orderBill: is_lssue 0 under review, 1 issued. The
 * store's and the payment providers' steps are the public static methods.
 */
public class RepairRoutes {
    private static final String[] TABS = {"", "01", "2", "3", "4"};

    static void register(StubBackend b) {
        b.route("repairInfoList", r -> info(b, r.i("id")));
        b.route("submitFixOrder", r -> {
            submit(b, r);
            return "";
        });
        b.route("fixOrderList", r -> {
            int type = r.i("type");
            String key = r.s("keyword") == null ? "" : r.s("keyword").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : b.owned("fix_orders", r.user())) {
                JsonObject o = e.getAsJsonObject();
                if (type >= 1 && type < TABS.length && TABS[type].contains(o.get("bigStatus").getAsString())
                        && (o.get("goods_title").getAsString().contains(key) || o.get("order_sn").getAsString().contains(key))) {
                    out.add(o);
                }
            }
            return reversed(out);
        });
        b.route("fixOrderDetail", r -> detail(b, b.ownedRow("fix_orders", r.user(), r.i("id"))));
        b.route("cancelFixOrder", r -> {
            JsonObject o = b.ownedRow("fix_orders", r.user(), r.i("id"));
            if (o.get("is_del").getAsInt() == 1) {
                throw new StubBackend.Fail("订单已取消");
            }
            if (o.get("pay_status").getAsInt() >= 3) {
                throw new StubBackend.Fail("订单已完成，不能取消");
            }
            cancel(o);
            return "";
        });
        b.route("acceptFixOrder", r -> {
            JsonObject user = r.user();
            JsonObject o = quoted(b.ownedRow("fix_orders", user, r.i("id")));
            int sendType = r.i("send_type");
            if (sendType == 1) {
                b.ownedRow("addresses", user, r.i("address_id"));
                o.addProperty("address_id", r.i("address_id"));
                o.addProperty("name", OldPhoneRoutes.required(r, "name", "请输入您的姓名"));
                o.addProperty("phone", OldPhoneRoutes.required(r, "phone", "请输入您的电话"));
            } else if (sendType == 2) {
                o.addProperty("express_name", OldPhoneRoutes.required(r, "express_name", "请输入快递名称"));
                o.addProperty("express_code", OldPhoneRoutes.required(r, "express_code", "请输入快递编号"));
            } else if (sendType != 3) {
                throw new StubBackend.Fail("请选择送修方式");
            }
            o.addProperty("send_type", sendType);
            o.addProperty("is_accept", 1);
            o.addProperty("member_goods_status", 0);
            o.addProperty("bigStatus", "2");
            return "";
        });
        b.route("rejectFixOrder", r -> {
            cancel(quoted(b.ownedRow("fix_orders", r.user(), r.i("id"))));
            return "";
        });
        b.route("payFixOrderWX", r -> {
            JsonObject o = payable(b.ownedRow("fix_orders", r.user(), r.i("id")), r.i("type"), 1);
            // The app-payment parameters built here have no package field, which WeChat Pay's own
            // APP payment parameters carry as Sign=WXPay. The prepayid is this order's pay_no, not
            // a prepay id returned by WeChat Pay's unified order call.
            Map<String, String> config = new LinkedHashMap<>();
            config.put("appid", "YOUR_WX_APP_ID");
            config.put("partnerid", "1900000109");
            config.put("prepayid", o.get("pay_no").getAsString());
            config.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            config.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            config.put("sign", sign(config));
            JsonObject out = new JsonObject();
            out.add("config", StubBackend.GSON.toJsonTree(config));
            return out;
        });
        b.route("payFixOrderAli", r -> {
            JsonObject o = payable(b.ownedRow("fix_orders", r.user(), r.i("id")), r.i("type"), 2);
            JsonObject biz = new JsonObject();
            biz.add("out_trade_no", o.get("pay_no"));
            biz.add("total_amount", o.get("fix_price"));
            biz.addProperty("subject", o.get("goods_title").getAsString() + "维修");
            // Only app_id, method, biz_content and sign are put in this order string, and it is
            // signed with MD5. Alipay's own app payment string also needs charset, sign_type,
            // timestamp and version, and is signed with RSA or RSA2 using the app's private key.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("app_id", "2021000000000000");
            params.put("method", "alipay.trade.app.pay");
            params.put("biz_content", biz.toString());
            params.put("sign", sign(params));
            List<String> pairs = new ArrayList<>();
            params.forEach((k, v) -> pairs.add(k + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8)));
            return String.join("&", pairs);
        });
        b.route("submitFixOderComment", r -> {
            JsonObject o = b.ownedRow("fix_orders", r.user(), r.i("id"));
            if (o.get("is_del").getAsInt() == 1 || o.get("pay_status").getAsInt() < 3) {
                throw new StubBackend.Fail("订单未完成，不能评价");
            }
            if (!o.get("order_sn").getAsString().equals(r.s("order_sn"))) {
                throw new StubBackend.Fail("订单编号不符");
            }
            if (o.has("comment")) {
                throw new StubBackend.Fail("该订单已评价");
            }
            int star = r.i("star");
            if (star < 1 || star > 5) {
                throw new StubBackend.Fail("请选择评分");
            }
            if (r.list("tags").isEmpty()) {
                throw new StubBackend.Fail("请至少选择一个标签");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("star", star);
            comment.add("tags", StubBackend.GSON.toJsonTree(r.list("tags")));
            comment.addProperty("content", OldPhoneRoutes.required(r, "content", "请输入评价内容"));
            comment.addProperty("created_at", OldPhoneRoutes.now());
            o.add("comment", comment);
            return "";
        });
        b.route("fixCreateTax", r -> {
            JsonObject user = r.user();
            JsonObject o = b.ownedRow("fix_orders", user, r.i("id"));
            if (o.get("is_del").getAsInt() == 1 || o.get("pay_status").getAsInt() < 3) {
                throw new StubBackend.Fail("订单未完成，不能开票");
            }
            if (!o.get("orderBill").isJsonNull()) {
                throw new StubBackend.Fail("该订单已申请开票");
            }
            int billClass = r.i("bill_class");
            int billType = r.i("bill_type");
            int takeType = billClass == 2 ? r.i("take_type") : 0;
            if (billClass != 1 && billClass != 2 || billType != 1 && billType != 2) {
                throw new StubBackend.Fail("请选择发票类型");
            }
            if (billClass == 2 && billType != 2) {
                throw new StubBackend.Fail("专用发票的抬头须是单位");
            }
            if (billType == 2 && r.i("tax_id") == 0) {
                throw new StubBackend.Fail("请选择发票抬头");
            }
            if (billType == 2) {
                b.ownedRow("taxes", user, r.i("tax_id"));
            }
            if (takeType == 1 && r.i("address_id") == 0) {
                throw new StubBackend.Fail("请选择收票地址");
            }
            if (takeType == 1) {
                b.ownedRow("addresses", user, r.i("address_id"));
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("bill_class", billClass);
            bill.addProperty("bill_type", billType);
            bill.addProperty("tax_id", billType == 2 ? r.i("tax_id") : 0);
            bill.addProperty("take_type", takeType);
            bill.addProperty("address_id", takeType == 1 ? r.i("address_id") : 0);
            bill.addProperty("is_lssue", 0);
            bill.addProperty("dz_thumb", "");
            bill.addProperty("logistics_name", "");
            bill.addProperty("logistics_home", "");
            o.add("orderBill", bill);
            return "";
        });
    }

    /** A repair model's spec options, a group per spec, and the fault groups. */
    static JsonObject info(StubBackend b, int goodsId) {
        JsonObject goods = repairGoods(b, goodsId);
        JsonArray groups = new JsonArray();
        Map<String, JsonArray> faults = new LinkedHashMap<>();
        for (JsonElement e : b.table("repair_faults")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject fault = new JsonObject();
            fault.add("id", f.get("id"));
            fault.add("name", f.get("name"));
            faults.computeIfAbsent(f.get("group").getAsString(), name -> {
                JsonObject group = new JsonObject();
                group.addProperty("name", name);
                group.add("fault", new JsonArray());
                groups.add(group);
                return group.getAsJsonArray("fault");
            }).add(fault);
        }
        JsonObject out = new JsonObject();
        out.add("goodsName", goods.get("title"));
        out.add("cateSpecList", OldPhoneRoutes.specGroups(b, goodsId));
        out.add("fixFaultArr", groups);
        return out;
    }

    private static JsonObject repairGoods(StubBackend b, int goodsId) {
        JsonObject goods = b.find("old_goods", goodsId);
        if (goods == null || goods.get("kind").getAsInt() != 1) {
            throw new StubBackend.Fail("该机型不存在");
        }
        return goods;
    }

    /**
     * A new order: one option of each of the model's specs, at least one known fault, and photos
     * that were uploaded.
     */
    private static void submit(StubBackend b, StubBackend.Request r) {
        JsonObject user = r.user();
        JsonObject goods = repairGoods(b, r.i("goods_id"));
        Map<String, String> chosen = new LinkedHashMap<>();
        Set<String> specNames = new HashSet<>();
        for (JsonElement e : b.table("old_goods_specs")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("goods_id").getAsInt() == goods.get("id").getAsInt()) {
                specNames.add(s.get("name").getAsString());
                if (r.list("cate_ids").contains(s.get("id").getAsString()) && chosen.put(s.get("name").getAsString(), s.get("item").getAsString()) != null) {
                    throw new StubBackend.Fail("每项规格只能选择一个");
                }
            }
        }
        if (!chosen.keySet().equals(specNames) || chosen.size() != r.list("cate_ids").size()) {
            throw new StubBackend.Fail("请选择机型规格");
        }
        JsonArray faultIds = new JsonArray();
        for (String id : r.list("fault_ids")) {
            if (b.find("repair_faults", Integer.parseInt(id)) == null) {
                throw new StubBackend.Fail("故障不存在");
            }
            faultIds.add(Integer.parseInt(id));
        }
        if (faultIds.size() == 0) {
            throw new StubBackend.Fail("请选择故障");
        }
        JsonArray thumbs = new JsonArray();
        for (String url : r.list("images")) {
            if (OldPhoneRoutes.uploaded(b, url) == null) {
                throw new StubBackend.Fail("图片不存在");
            }
            thumbs.add(url);
        }
        if (thumbs.size() == 0) {
            thumbs.add(goods.get("thumb"));
        }
        int id = b.nextId("fix_orders");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("member_id", user.get("id").getAsInt());
        o.add("goods_id", goods.get("id"));
        o.add("goods_title", goods.get("title"));
        o.addProperty("item_name", String.join("_", chosen.values()));
        o.add("fault_ids", faultIds);
        o.add("thumbArr", thumbs);
        o.addProperty("remark", r.s("remark") == null ? "" : r.s("remark").trim());
        o.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", id));
        o.addProperty("created_at", OldPhoneRoutes.now());
        o.addProperty("fix_price", "0.00");
        o.addProperty("status", 0);
        o.addProperty("is_accept", 0);
        o.addProperty("member_goods_status", 0);
        o.addProperty("pay_status", 0);
        o.addProperty("is_del", 0);
        o.addProperty("bigStatus", "0");
        o.add("staff_id", JsonNull.INSTANCE);
        o.add("orderBill", JsonNull.INSTANCE);
        b.table("fix_orders").add(o);
    }

    /** An order with its faults, its staff and the staff's store (where invoices are collected). */
    static JsonObject detail(StubBackend b, JsonObject o) {
        JsonObject out = o.deepCopy();
        JsonArray faults = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("fault_ids")) {
            JsonObject fault = new JsonObject();
            fault.add("fault", b.find("repair_faults", id.getAsInt()));
            faults.add(fault);
        }
        out.add("faults", faults);
        JsonObject staff = o.get("staff_id").isJsonNull() ? null : b.find("staff", o.get("staff_id").getAsInt());
        out.add("staff", staff);
        out.add("store", staff == null ? null : b.find("stores", staff.get("store_id").getAsInt()));
        return out;
    }

    private static JsonArray reversed(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static void cancel(JsonObject o) {
        o.addProperty("is_del", 1);
        o.addProperty("status", 4);
        o.addProperty("bigStatus", "4");
    }

    /** An order whose price awaits the user's answer. */
    private static JsonObject quoted(JsonObject o) {
        if (o.get("status").getAsInt() != 1 || o.get("is_accept").getAsInt() != 0 || o.get("is_del").getAsInt() == 1) {
            throw new StubBackend.Fail("该订单当前不能确认报价");
        }
        return o;
    }

    /** A repaired, unpaid order, for which a payment by the given way is started. */
    private static JsonObject payable(JsonObject o, int type, int way) {
        if (o.get("is_del").getAsInt() == 1 || o.get("status").getAsInt() != 3 || o.get("pay_status").getAsInt() >= 3) {
            throw new StubBackend.Fail("订单当前不能支付");
        }
        if (type != way) {
            throw new StubBackend.Fail("请选择支付方式");
        }
        o.addProperty("pay_type", way);
        o.addProperty("pay_no", "FIX" + o.get("order_sn").getAsString() + System.nanoTime() % 100000);
        return o;
    }

    /** A payment request's signature: MD5 of the sorted key=value pairs, upper case. */
    private static String sign(Map<String, String> params) {
        List<String> pairs = new ArrayList<>();
        // Unlike WeChat Pay's MD5 signature, no merchant key is appended as &key= before hashing.
        // Pairs with empty values are kept here, whereas WeChat Pay leaves them out of the signed
        // string.
        new TreeMap<>(params).forEach((k, v) -> pairs.add(k + "=" + v));
        return OrderRoutes.md5(String.join("&", pairs)).toUpperCase();
    }

    /** A live order in the state a step of the store's needs. */
    private static JsonObject order(StubBackend b, int orderId, String state, Predicate<JsonObject> ok) {
        JsonObject o = b.find("fix_orders", orderId);
        if (o == null || o.get("is_del").getAsInt() == 1 || !ok.test(o)) {
            throw new IllegalStateException("not " + state + ": " + orderId);
        }
        return o;
    }

    /** The store prices a submitted order; the staff member is the one who will repair it. */
    public static void quote(StubBackend b, int orderId, String price, int staffId) {
        synchronized (b) {
            JsonObject o = order(b, orderId, "awaiting a price", x -> x.get("status").getAsInt() == 0);
            o.addProperty("fix_price", new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
            o.addProperty("status", 1);
            o.addProperty("bigStatus", "1");
            o.addProperty("staff_id", staffId);
        }
    }

    /** The store receives the phone of an accepted order and starts the repair. */
    public static void receivePhone(StubBackend b, int orderId) {
        synchronized (b) {
            order(b, orderId, "awaiting the phone", x -> x.get("is_accept").getAsInt() == 1
                    && x.get("member_goods_status").getAsInt() == 0).addProperty("member_goods_status", 1);
        }
    }

    /** The store finishes the repair; the order awaits payment. */
    public static void finishRepair(StubBackend b, int orderId) {
        synchronized (b) {
            JsonObject o = order(b, orderId, "in repair", x -> x.get("member_goods_status").getAsInt() == 1);
            o.addProperty("member_goods_status", 2);
            o.addProperty("status", 3);
        }
    }

    /** The payment provider's notice that the payment last started for the order was made. */
    public static void confirmPayment(StubBackend b, int orderId) {
        synchronized (b) {
            JsonObject o = order(b, orderId, "paying", x -> x.has("pay_no") && x.get("pay_status").getAsInt() < 3);
            o.addProperty("pay_status", 3);
            o.addProperty("bigStatus", "3");
        }
    }

    /**
     * The store issues the invoice requested: an electronic one with its download address, a paper
     * one to collect at the store (download null).
     */
    public static void issueInvoice(StubBackend b, int orderId, String download) {
        synchronized (b) {
            JsonObject bill = bill(b, orderId);
            if (bill.get("bill_class").getAsInt() == 1) {
                bill.addProperty("dz_thumb", download);
            }
            bill.addProperty("is_lssue", 1);
        }
    }

    /** The store issues a paper invoice and sends it by courier. */
    public static void mailInvoice(StubBackend b, int orderId, String courier, String number) {
        synchronized (b) {
            JsonObject bill = bill(b, orderId);
            if (bill.get("take_type").getAsInt() != 1) {
                throw new IllegalStateException("not to be mailed: " + orderId);
            }
            bill.addProperty("logistics_name", courier);
            bill.addProperty("logistics_home", number);
            bill.addProperty("is_lssue", 1);
        }
    }

    private static JsonObject bill(StubBackend b, int orderId) {
        return order(b, orderId, "awaiting an invoice", x -> !x.get("orderBill").isJsonNull()
                && x.getAsJsonObject("orderBill").get("is_lssue").getAsInt() == 0).getAsJsonObject("orderBill");
    }
}
