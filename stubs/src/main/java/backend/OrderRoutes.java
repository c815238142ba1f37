/*
 * Serves the app's cart, checkout, order list, review and invoice calls from in-memory JSON tables
 * held by StubBackend. Rows are changed in place. goSettle moves the chosen cart lines into a new
 * unpaid order. Either submit route records the pay way, address and coupons and returns a locally
 * built payment request. paid, ship and confirmOrder then move the order on. Prices are never
 * stored on a line: line, goodsTotal and view reprice from the specs and services on each read, so
 * a change to a spec's price changes unpaid and paid orders alike.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Cart, checkout, payment and the user's orders.
 *
 * Tables: "goods" and their "goods_specs" (a spec's item_id, item_name, member_price and sale_num,
 * the stock); "virtual_goods", paid services added to a goods line; "carts" (goods_id, item_id,
 * num, virtual_ids); "orders", whose order_goods lines have the same four fields and whose
 * big_status is "2" unpaid, "0" paid, "3" shipped, "4" received, "5" cancelled; "comment_tags"
 * and the goods' reviews, "goods_comments". An order's store and sales staff are those of
 * "stores" and "staff". Prices are looked up from the specs and services; an order's amount is its
 * lines less its coupons (the user's member_coupons, see CouponRoutes).
 *
 * The steps outside the app are {@link #paid} (the payment provider's notice), {@link #ship} and
 * {@link #issueBill} (store staff).
 */
public class OrderRoutes {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static JsonArray regions;

    static void register(StubBackend b) {
        b.route("shopCarList", r -> carts(b, r.user()));
        b.route("editShopCarNum", r -> {
            JsonObject user = r.user();
            JsonObject cart = b.ownedRow("carts", user, r.i("id"));
            int num = r.i("num");
            if (num < 0) {
                throw new StubBackend.Fail("数量不正确");
            }
            if (num == 0) {
                b.table("carts").remove(cart);
            } else if (num > spec(b, cart).get("sale_num").getAsInt()) {
                throw new StubBackend.Fail("库存不足");
            } else {
                cart.addProperty("num", num);
            }
            return carts(b, user);
        });
        b.route("goSettle", r -> {
            JsonObject user = r.user();
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : r.list("ids[]")) {
                chosen.add(b.ownedRow("carts", user, Integer.parseInt(id)));
            }
            if (chosen.isEmpty()) {
                throw new StubBackend.Fail("请选择商品");
            }
            JsonArray lines = new JsonArray();
            for (JsonObject cart : chosen) {
                JsonObject line = new JsonObject();
                for (String f : new String[]{"goods_id", "item_id", "num", "virtual_ids"}) {
                    line.add(f, cart.get(f).deepCopy());
                }
                lines.add(line);
                b.table("carts").remove(cart);
            }
            return String.valueOf(newOrder(b, user, lines).get("id").getAsInt());
        });
        b.route("getConfirmOrderDetail", r -> {
            JsonObject user = r.user();
            JsonObject order = unpaid(b, user, r.i("order_id"));
            JsonObject res = new JsonObject();
            res.add("order_goods", lines(b, order));
            // The member's default address first, else their first one; none sends the user to
            // make one.
            JsonObject first = null;
            JsonObject chosen = null;
            for (JsonElement e : b.owned("addresses", user)) {
                JsonObject a = e.getAsJsonObject();
                first = first == null ? a : first;
                chosen = a.get("is_default").getAsInt() == 1 ? a : chosen;
            }
            res.add("defaultMemberAddress", chosen);
            res.add("default_address", chosen == null ? first : null);
            // member stays empty while no default invoice name is set, so the screen keeps asking.
            JsonObject member = null;
            if (user.has("person_bill_name")) {
                member = new JsonObject();
                member.add("person_bill_name", user.get("person_bill_name"));
            }
            res.add("member", member);
            res.addProperty("kaiBillName", "开票姓名");
            return res;
        });
        b.route("searchCouponToOrder", r -> {
            JsonObject user = r.user();
            JsonObject order = unpaid(b, user, r.i("order_id"));
            BigDecimal goods = goodsTotal(b, order);
            JsonArray out = new JsonArray();
            // The user's coupons still to be used, and those this order holds from an earlier
            // submit; isUseFul 0 when the order does not reach a coupon's threshold.
            for (JsonElement e : b.owned("member_coupons", user)) {
                JsonObject mine = e.getAsJsonObject();
                if (!CouponRoutes.state(mine).equals("1") && !holds(order, mine)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", mine.get("id").getAsInt());
                row.addProperty("isUseFul", usable(b, order, mine, goods) ? 1 : 0);
                row.add("coupon", CouponRoutes.coupon(b, mine));
                out.add(row);
            }
            return out;
        });
        b.route("couponToOrder", r -> {
            JsonObject user = r.user();
            JsonObject order = unpaid(b, user, r.i("order_id"));
            BigDecimal goods = goodsTotal(b, order);
            return money(goods.subtract(couponTotal(b, user, order, r.list("coupon_ids[]"), goods)).max(BigDecimal.ZERO));
        });
        b.route("wxsureOrder", r -> {
            JsonObject order = submit(b, r, 1, 3);
            return wxPay("wx" + order.get("order_sn").getAsString() + order.get("pay_times").getAsInt());
        });
        b.route("sureOrder", r -> {
            JsonObject order = submit(b, r, 2, 2);
            return aliPay(order.get("order_sn").getAsString(), view(b, order).get("total_price").getAsString(), "乐讯商城订单");
        });
        b.route("changeTax", r -> {
            JsonObject user = r.user();
            String name = r.s("name") == null ? "" : r.s("name").trim();
            if (name.isEmpty() || name.equals("修改")) {
                throw new StubBackend.Fail("请输入开票姓名");
            }
            user.addProperty("person_bill_name", name);
            return "";
        });
        b.route("orderList", r -> {
            int type = r.i("type");
            String key = r.s("key") == null ? "" : r.s("key").trim();
            JsonArray list = new JsonArray();
            List<JsonElement> mine = new ArrayList<>();
            b.owned("orders", r.user()).forEach(mine::add);
            // Newest first.
            mine.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("created_at").getAsString())
                    .thenComparing(e -> e.getAsJsonObject().get("id").getAsInt()).reversed());
            for (JsonElement e : mine) {
                JsonObject order = view(b, e.getAsJsonObject());
                String status = order.get("big_status").getAsString();
                // The tabs: 1 all, 2 unpaid, 3 on the way (paid or shipped), 4 received, 5 cancelled.
                boolean inTab = type == 1 || (type == 3 ? status.equals("0") || status.equals("3") : status.equals(String.valueOf(type)));
                // Pre-orders are listed with the pre-orders until they are paid in full.
                if (inTab && !PreRoutes.pending(order) && (key.isEmpty() || matches(order, key))) {
                    list.add(order);
                }
            }
            JsonObject res = new JsonObject();
            res.add("list", list);
            return res;
        });
        b.route("cancelOrder", r -> {
            JsonObject order = b.ownedRow("orders", r.user(), r.i("order_id"));
            String status = order.get("big_status").getAsString();
            if (!status.equals("2") && !status.equals("3")) {
                throw new StubBackend.Fail("订单当前状态不能取消");
            }
            if (status.equals("2")) {
                release(b, order);
            }
            order.addProperty("big_status", "5");
            return "";
        });
        b.route("confirmOrder", r -> {
            JsonObject order = b.ownedRow("orders", r.user(), r.i("order_id"));
            if (!order.get("big_status").getAsString().equals("3")) {
                throw new StubBackend.Fail("订单未发货");
            }
            order.addProperty("big_status", "4");
            return "";
        });
        b.route("getOrderDetail", r -> view(b, b.ownedRow("orders", r.user(), r.i("order_id"))));
        b.route("commentTagList", r -> {
            r.user();
            return b.table("comment_tags");
        });
        b.route("submitOrderComment", r -> {
            JsonObject user = r.user();
            JsonObject order = received(b, user, r.i("order_id"));
            if (present(order, "comment")) {
                throw new StubBackend.Fail("订单已评价");
            }
            String content = r.s("content") == null ? "" : r.s("content").trim();
            int star = r.i("star");
            if (content.isEmpty() || r.list("tags[]").isEmpty() || star < 1 || star > 5) {
                throw new StubBackend.Fail("请填写完整的评价");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("star_order", star);
            comment.addProperty("remark", content);
            JsonArray tags = new JsonArray();
            r.list("tags[]").forEach(tags::add);
            comment.add("tags", tags);
            comment.addProperty("created_at", now());
            // Each goods of the order gets the review, for its review list.
            for (JsonElement e : order.getAsJsonArray("order_goods")) {
                JsonObject review = comment.deepCopy();
                review.addProperty("id", b.nextId("goods_comments"));
                review.addProperty("member_id", user.get("id").getAsInt());
                review.addProperty("order_id", order.get("id").getAsInt());
                review.add("goods_id", e.getAsJsonObject().get("goods_id"));
                b.table("goods_comments").add(review);
            }
            order.add("comment", comment);
            order.addProperty("comment_status", 1);
            return "";
        });
        b.route("orderCreateTax", r -> {
            JsonObject user = r.user();
            JsonObject order = received(b, user, r.i("order_id"));
            if (present(order, "orderBill")) {
                throw new StubBackend.Fail("该订单已申请开票");
            }
            int billClass = r.i("bill_class");
            int billType = r.i("bill_type");
            int takeType = billClass == 2 ? r.i("take_type") : 0;
            String title;
            if (billType == 2) {
                if (r.i("tax_id") == 0) {
                    throw new StubBackend.Fail("请选择发票抬头");
                }
                title = b.ownedRow("taxes", user, r.i("tax_id")).get("buyer_name").getAsString();
            } else if (billClass == 2) {
                throw new StubBackend.Fail("专用发票须开给单位");
            } else {
                title = user.has("person_bill_name") ? user.get("person_bill_name").getAsString() : user.get("name").getAsString();
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("bill_class", billClass);
            bill.addProperty("bill_type", billType);
            bill.addProperty("buyer_name", title);
            bill.addProperty("take_type", takeType);
            if (takeType == 1) {
                if (r.i("address_id") == 0) {
                    throw new StubBackend.Fail("请选择邮寄地址");
                }
                bill.addProperty("address_id", b.ownedRow("addresses", user, r.i("address_id")).get("id").getAsInt());
            }
            bill.addProperty("is_lssue", 0);
            bill.addProperty("dz_thumb", "");
            bill.addProperty("logistics_name", "");
            bill.addProperty("logistics_home", "");
            order.add("orderBill", bill);
            return "";
        });
        b.route("changeExtend", r -> {
            JsonObject user = r.user();
            String code = r.s("code") == null ? "" : r.s("code").trim();
            if (code.isEmpty()) {
                throw new StubBackend.Fail("请输入推广码");
            }
            if (user.has("extendCode") && !user.get("extendCode").getAsString().isEmpty()) {
                throw new StubBackend.Fail("已经设置过推广码,无法再次设置");
            }
            user.addProperty("extendCode", code);
            return "";
        });
    }

    /** The payment provider's notice that a submitted order's amount has been paid. */
    public static void paid(StubBackend b, int orderId) {
        synchronized (b) {
            JsonObject order = b.find("orders", orderId);
            if (!order.get("big_status").getAsString().equals("2") || order.get("pay_way").getAsInt() == 0) {
                throw new IllegalStateException("order " + orderId + " is not waiting for payment");
            }
            markPaid(b, order);
        }
    }

    /** Store staff hand a paid order to the courier. */
    public static void ship(StubBackend b, int orderId, String courier, String trackingNo) {
        synchronized (b) {
            JsonObject order = b.find("orders", orderId);
            if (!order.get("big_status").getAsString().equals("0")) {
                throw new IllegalStateException("order " + orderId + " is not paid");
            }
            order.addProperty("big_status", "3");
            order.addProperty("ps_staff_id", 0);
            order.addProperty("logistics_name", courier);
            order.addProperty("logistics_home", trackingNo);
        }
    }

    /**
     * Store staff issue a requested invoice: an electronic one gets its download path, a posted
     * one the courier's name and number.
     */
    public static void issueBill(StubBackend b, int orderId, String courier, String trackingNo) {
        synchronized (b) {
            JsonObject bill = b.find("orders", orderId).getAsJsonObject("orderBill");
            bill.addProperty("is_lssue", 1);
            if (bill.get("bill_class").getAsInt() == 1) {
                bill.addProperty("dz_thumb", "/bill/" + b.find("orders", orderId).get("order_sn").getAsString() + ".pdf");
            } else if (bill.get("take_type").getAsInt() == 1) {
                bill.addProperty("logistics_name", courier);
                bill.addProperty("logistics_home", trackingNo);
            }
        }
    }

    static JsonObject newOrder(StubBackend b, JsonObject user, JsonArray lines) {
        JsonObject order = new JsonObject();
        int id = b.nextId("orders");
        LocalDateTime now = LocalDateTime.now();
        order.addProperty("id", id);
        order.addProperty("member_id", user.get("id").getAsInt());
        order.addProperty("order_sn", "LX" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", id));
        order.addProperty("big_status", "2");
        order.addProperty("created_at", now.format(TIME));
        order.addProperty("store_id", 1);
        order.addProperty("pay_way", 0);
        order.addProperty("pay_times", 0);
        order.add("coupon_ids", new JsonArray());
        order.add("order_goods", lines);
        b.table("orders").add(order);
        return order;
    }

    /**
     * Checkout's submit: the pay way, address, delivery, coupons and remark for an unpaid order.
     * When the coupons leave nothing to pay the order is paid at once, and the answer is the
     * failure "支付成功", which the app reads as paid.
     */
    static JsonObject submit(StubBackend b, StubBackend.Request r, int payWay, int otherPayWay) {
        JsonObject user = r.user();
        JsonObject order = unpaid(b, user, r.i("order_id"));
        int payType = r.i("pay_type");
        if (payType != payWay && payType != otherPayWay) {
            throw new StubBackend.Fail("不支持的支付方式");
        }
        JsonObject address = b.find("addresses", r.i("address_id"));
        if (address == null || address.get("member_id").getAsInt() != user.get("id").getAsInt()) {
            throw new StubBackend.Fail("请选择地址");
        }
        BigDecimal goods = goodsTotal(b, order);
        List<String> coupons = r.list("coupon_ids[]");
        BigDecimal off = couponTotal(b, user, order, coupons, goods);
        release(b, order);
        JsonArray used = new JsonArray();
        for (String id : coupons) {
            b.find("member_coupons", Integer.parseInt(id)).addProperty("used", 1);
            used.add(Integer.parseInt(id));
        }
        order.add("coupon_ids", used);
        order.addProperty("preferential", money(off.min(goods)));
        order.addProperty("pay_way", payType);
        order.addProperty("delivery_type", r.i("type") == 1 ? 1 : 0);
        order.addProperty("address_id", address.get("id").getAsInt());
        order.addProperty("remark", r.s("remark") == null ? "" : r.s("remark"));
        order.addProperty("pay_times", order.get("pay_times").getAsInt() + 1);
        if (off.compareTo(goods) >= 0) {
            markPaid(b, order);
            throw new StubBackend.Fail("支付成功");
        }
        return order;
    }

    static void markPaid(StubBackend b, JsonObject order) {
        order.addProperty("big_status", "0");
        order.addProperty("pay_at", now());
        order.addProperty("pay_price", view(b, order).get("total_price").getAsString());
    }

    /** Gives an unpaid order's coupons back to the user. */
    static void release(StubBackend b, JsonObject order) {
        for (JsonElement id : order.getAsJsonArray("coupon_ids")) {
            b.find("member_coupons", id.getAsInt()).addProperty("used", 0);
        }
        order.add("coupon_ids", new JsonArray());
    }

    /**
     * The sum of the chosen coupons, each the user's, in date, unused or held by this order, and
     * under the order's amount of goods.
     */
    static BigDecimal couponTotal(StubBackend b, JsonObject user, JsonObject order, List<String> ids, BigDecimal goods) {
        BigDecimal sum = BigDecimal.ZERO;
        Set<String> seen = new HashSet<>();
        for (String id : ids) {
            JsonObject mine = b.ownedRow("member_coupons", user, Integer.parseInt(id));
            if (!seen.add(id) || !usable(b, order, mine, goods)) {
                throw new StubBackend.Fail("优惠券不可用");
            }
            sum = sum.add(new BigDecimal(CouponRoutes.coupon(b, mine).get("price").getAsString()));
        }
        return sum;
    }

    static boolean usable(StubBackend b, JsonObject order, JsonObject mine, BigDecimal goods) {
        return (CouponRoutes.state(mine).equals("1") || holds(order, mine) && !CouponRoutes.expired(mine))
                && goods.compareTo(new BigDecimal(CouponRoutes.coupon(b, mine).get("threshold_money").getAsString())) >= 0;
    }

    static boolean present(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull();
    }

    static boolean holds(JsonObject order, JsonObject mine) {
        return order.getAsJsonArray("coupon_ids").contains(mine.get("id"));
    }

    static JsonObject unpaid(StubBackend b, JsonObject user, int id) {
        JsonObject order = b.ownedRow("orders", user, id);
        if (!order.get("big_status").getAsString().equals("2")) {
            throw new StubBackend.Fail("订单不是待付款状态");
        }
        return order;
    }

    static JsonObject received(StubBackend b, JsonObject user, int id) {
        JsonObject order = b.ownedRow("orders", user, id);
        if (!order.get("big_status").getAsString().equals("4")) {
            throw new StubBackend.Fail("订单未完成");
        }
        return order;
    }

    /** An order as the app reads it: lines priced, amounts summed, its address, store and bill. */
    static JsonObject view(StubBackend b, JsonObject order) {
        JsonObject v = order.deepCopy();
        JsonArray lines = lines(b, order);
        for (JsonElement e : lines) {
            e.getAsJsonObject().add("order_sn", order.get("order_sn"));
        }
        v.add("order_goods", lines);
        for (String f : new String[]{"comment", "orderBill", "pay_at", "pay_price", "ps_staff"}) {
            if (!v.has(f)) {
                v.add(f, JsonNull.INSTANCE);
            }
        }
        for (String f : new String[]{"comment_status", "delivery_type", "ps_staff_id", "shouhou_status"}) {
            if (!v.has(f)) {
                v.addProperty(f, 0);
            }
        }
        BigDecimal off = new BigDecimal(v.has("preferential") ? v.get("preferential").getAsString() : "0");
        v.addProperty("preferential", money(off));
        v.addProperty("store_discount", "0.00");
        v.addProperty("total_price", money(goodsTotal(b, order).subtract(off).max(BigDecimal.ZERO)));
        v.add("store", b.find("stores", order.get("store_id").getAsInt()));
        // The sales staff is the store's first.
        for (JsonElement e : b.table("staff")) {
            if (!v.has("out_staff") && e.getAsJsonObject().get("store_id").equals(order.get("store_id"))) {
                v.add("out_staff", e.getAsJsonObject().get("name"));
            }
        }
        JsonObject address = v.has("address_id") ? b.find("addresses", v.get("address_id").getAsInt()) : null;
        if (address != null) {
            v.add("person", address.get("name"));
            v.add("phone", address.get("phone"));
            v.add("address", addressDetail(address));
        } else if (!v.has("address")) {
            v.add("address", JsonNull.INSTANCE);
        }
        return v;
    }

    /** An address as the order detail reads it: region names and the street address. */
    static JsonObject addressDetail(JsonObject address) {
        JsonObject v = new JsonObject();
        String[][] levels = {{"province", "province_id"}, {"city", "city_id"}, {"area", "area_id"}};
        JsonArray regions = regions();
        for (String[] level : levels) {
            JsonObject region = null;
            for (JsonElement e : regions) {
                if (e.getAsJsonObject().get("id").equals(address.get(level[1]))) {
                    region = e.getAsJsonObject();
                }
            }
            JsonObject area = new JsonObject();
            area.add("areaname", region == null ? null : region.get("name"));
            v.add(level[0], area);
            regions = region == null || !region.has("cityList") ? new JsonArray() : region.getAsJsonArray("cityList");
        }
        v.add("address", address.get("address"));
        return v;
    }

    /** The region tree whose ids addresses use: the app's own asset. */
    static synchronized JsonArray regions() {
        if (regions == null) {
            try {
                regions = JsonParser.parseString(Files.readString(Paths.get("src/main/assets/china_city_data.json"), StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return regions;
    }

    static boolean matches(JsonObject order, String key) {
        if (order.get("order_sn").getAsString().contains(key)) {
            return true;
        }
        for (JsonElement e : order.getAsJsonArray("order_goods")) {
            if (e.getAsJsonObject().get("goods_title").getAsString().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** The user's cart lines, as the cart shows them. */
    static JsonArray carts(StubBackend b, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.owned("carts", user)) {
            JsonObject v = line(b, e.getAsJsonObject());
            v.add("id", e.getAsJsonObject().get("id"));
            JsonObject goods = new JsonObject();
            goods.add("title", v.get("goods_title"));
            goods.add("thumb", v.get("goods_thumb"));
            v.add("goods", goods);
            v.add("member_carts_virtual", v.get("order_goods_virtual"));
            out.add(v);
        }
        return out;
    }

    static JsonArray lines(StubBackend b, JsonObject order) {
        JsonArray out = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("order_goods")) {
            out.add(line(b, e.getAsJsonObject()));
        }
        return out;
    }

    static BigDecimal goodsTotal(StubBackend b, JsonObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : lines(b, order)) {
            sum = sum.add(new BigDecimal(e.getAsJsonObject().get("total_price").getAsString()));
        }
        return sum;
    }

    /**
     * A cart or order line priced: its goods and spec, unit price, services (each counted as
     * many times as the line), their unit price and the line's total.
     */
    static JsonObject line(StubBackend b, JsonObject row) {
        JsonObject goods = b.find("goods", row.get("goods_id").getAsInt());
        JsonObject spec = spec(b, row);
        int num = row.get("num").getAsInt();
        // A pre-order's line carries its own price, the balance (see PreRoutes).
        BigDecimal price = new BigDecimal((row.has("price") ? row.get("price") : spec.get("member_price")).getAsString());
        BigDecimal services = BigDecimal.ZERO;
        JsonArray virtual = new JsonArray();
        for (JsonElement id : row.getAsJsonArray("virtual_ids")) {
            JsonObject service = b.find("virtual_goods", id.getAsInt());
            JsonObject s = new JsonObject();
            s.add("virtual_goods_title", service.get("virtual_goods_title"));
            s.add("item_name", service.get("item_name"));
            s.add("member_price", service.get("price"));
            JsonObject v = new JsonObject();
            v.addProperty("num", num);
            v.add("price", service.get("price"));
            v.add("virtual_goods_spec", s);
            virtual.add(v);
            services = services.add(new BigDecimal(service.get("price").getAsString()));
        }
        JsonObject line = new JsonObject();
        line.add("goods_id", goods.get("id"));
        line.add("item_id", spec.get("item_id"));
        line.add("goods_title", goods.get("title"));
        line.add("goods_thumb", goods.get("thumb"));
        JsonObject base = new JsonObject();
        base.add("title", goods.get("title"));
        line.add("goods_base", base);
        line.add("item_name", spec.get("item_name"));
        line.addProperty("num", num);
        line.addProperty("price", money(price));
        line.addProperty("virtual_price", money(services));
        line.addProperty("total_price", money(price.add(services).multiply(BigDecimal.valueOf(num))));
        line.add("order_goods_virtual", virtual);
        return line;
    }

    static JsonObject spec(StubBackend b, JsonObject row) {
        for (JsonElement e : b.table("goods_specs")) {
            JsonObject spec = e.getAsJsonObject();
            if (spec.get("goods_id").equals(row.get("goods_id")) && spec.get("item_id").equals(row.get("item_id"))) {
                return spec;
            }
        }
        throw new StubBackend.Fail("商品规格不存在");
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** WeChat Pay's signed app-pay request for a prepay id, as the app hands it to WeChat. */
    static JsonObject wxPay(String prepayId) {
        JsonObject config = new JsonObject();
        config.addProperty("appid", "wx_lexun_stub");
        config.addProperty("partnerid", "1900000109");
        config.addProperty("prepayid", prepayId);
        config.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        config.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "partnerid", "prepayid", "timestamp"}) {
            signed.append(k).append('=').append(config.get(k).getAsString()).append('&');
        }
        config.addProperty("sign", md5(signed + "package=Sign=WXPay").toUpperCase());
        JsonObject res = new JsonObject();
        res.add("config", config);
        return res;
    }

    /** Alipay's signed app-pay order string for a trade, as the app hands it to PayTask.payV2. */
    static String aliPay(String outTradeNo, String amount, String subject) {
        String biz = "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject + "\"}";
        String info = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + URLEncoder.encode(now(), StandardCharsets.UTF_8);
        return info + "&sign=" + md5(info);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
