package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Trade-in of used phones, and the goods catalogue it shares with repair: brands ("goods_brands"),
 * categories ("goods_categories", parent_id 0 at the top), models ("old_goods", kind 0 trade-in,
 * 1 repair) and the valuation questionnaire (per-model "old_goods_specs", common
 * "old_goods_conditions"). A request ("old_assessments") has status 0 cancelled, 1 in progress,
 * 2 finished, and bigStatus, the list tab: "1" unpriced, "2" priced or accepted, "3" finished,
 * "4" cancelled. Accepting a quote makes an "old_goods_orders" row (status 1 awaiting the
 * hand-over, 2 received). Payout accounts are "member_accounts" (type 1 Alipay, 2 WeChat). The
 * store's steps (pricing, receiving, paying out) are the public static methods.
 *
 * uploadImage, which keeps any uploaded file, serves the other areas too.
 */
public class OldPhoneRoutes {
    private static final String OTHER = "其他异常";
    private static final Map<StubBackend, Map<String, byte[]>> UPLOADS = new HashMap<>();

    static void register(StubBackend b) {
        Map<String, byte[]> uploads = new HashMap<>();
        UPLOADS.put(b, uploads);
        b.route("searchInfo", r -> {
            JsonObject info = new JsonObject();
            info.add("goodsBrand", b.table("goods_brands"));
            return info;
        });
        b.route("goodsTopList", r -> topList(b));
        b.route("goodsChildList", r -> childList(b, r.i("id"), r.i("kind"), r.s("key")));
        b.route("oldGoodsInfoDetail", r -> questionnaire(b, r.i("id")));
        b.route("uploadImage", r -> {
            String name = r.s("imgFile");
            byte[] file = r.files().get("imgFile");
            if (file == null || file.length == 0) {
                throw new StubBackend.Fail("请选择图片");
            }
            String url = "/upload/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            uploads.put(url, file);
            JsonObject out = new JsonObject();
            out.addProperty("url", url);
            return out;
        });
        b.route("submitOldGoodsInfo", r -> {
            submit(b, r.user(), r.i("goods_id"), r.list("attr_ids"), r.list("item_ids"), r.list("images"));
            return "";
        });
        b.route("oldPhoneList", r -> {
            String key = r.s("key") == null ? "" : r.s("key").trim();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.owned("old_assessments", r.user())) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("bigStatus").getAsString().equals(String.valueOf(r.i("type")))
                        && a.get("goods_title").getAsString().contains(key)) {
                    rows.add(0, a);
                }
            }
            int size = r.i("size") > 0 ? r.i("size") : 20;
            int from = Math.max(r.i("page") - 1, 0) * size;
            return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
        });
        b.route("cancelAssess", r -> {
            JsonObject a = b.ownedRow("old_assessments", r.user(), r.i("id"));
            if (a.get("status").getAsInt() != 1 || a.get("is_accept").getAsInt() != 0) {
                throw new StubBackend.Fail("该评估已不能取消");
            }
            a.addProperty("status", 0);
            a.addProperty("bigStatus", "4");
            return "";
        });
        b.route("assessDetail", r -> detail(b, r.user(), r.i("id")));
        b.route("findMemberAccount", r -> accounts(b, r.user()));
        b.route("addMemberAccount", r -> {
            JsonObject user = r.user();
            int type = r.i("type");
            String num = r.s("num") == null ? "" : r.s("num").trim();
            String name = r.s("name") == null ? "" : r.s("name").trim();
            if (type != 1 && type != 2) {
                throw new StubBackend.Fail("请选择收款方式");
            }
            if (num.isEmpty() || name.isEmpty()) {
                throw new StubBackend.Fail("请填写完整的收款账户");
            }
            JsonObject account = account(b, user, type);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("id", b.nextId("member_accounts"));
                account.addProperty("member_id", user.get("id").getAsInt());
                account.addProperty("type", type);
                b.table("member_accounts").add(account);
            }
            account.addProperty("num", num);
            account.addProperty("name", name);
            for (JsonElement e : b.owned("member_accounts", user)) {
                e.getAsJsonObject().addProperty("is_default", e == account ? 1 : 0);
            }
            return "";
        });
        b.route("submitOldOrder", r -> {
            acceptQuote(b, r);
            return new JsonArray();
        });
        b.route("oldSetPayType", r -> {
            JsonObject user = r.user();
            JsonObject order = b.ownedRow("old_goods_orders", user, r.i("id"));
            if (order.get("status").getAsInt() != 1) {
                throw new StubBackend.Fail("订单已完成，不能修改收款方式");
            }
            JsonObject account = account(b, user, r.i("type"));
            if (account == null) {
                throw new StubBackend.Fail("请先添加该收款账户");
            }
            payTo(order, account);
            return "";
        });
    }

    /** The top-level categories, each with its subcategories as "children". */
    static JsonArray topList(StubBackend b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("goods_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parent_id").getAsInt() == 0) {
                JsonObject top = c.deepCopy();
                JsonArray children = new JsonArray();
                for (JsonElement child : b.table("goods_categories")) {
                    if (child.getAsJsonObject().get("parent_id").getAsInt() == c.get("id").getAsInt()) {
                        children.add(child);
                    }
                }
                top.add("children", children);
                out.add(top);
            }
        }
        return out;
    }

    /** The models of a kind under a category or any of its subcategories, by title when key is given. */
    static JsonArray childList(StubBackend b, int categoryId, int kind, String key) {
        Set<Integer> categories = new HashSet<>();
        categories.add(categoryId);
        for (JsonElement e : b.table("goods_categories")) {
            if (e.getAsJsonObject().get("parent_id").getAsInt() == categoryId) {
                categories.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        String k = key == null ? "" : key.trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("old_goods")) {
            JsonObject g = e.getAsJsonObject();
            if (categories.contains(g.get("category_id").getAsInt()) && g.get("kind").getAsInt() == kind
                    && g.get("title").getAsString().toLowerCase().contains(k)) {
                out.add(g);
            }
        }
        return out;
    }

    /** The questionnaire of a trade-in model: its spec groups and the common condition groups. */
    static JsonObject questionnaire(StubBackend b, int goodsId) {
        JsonObject goods = tradeInGoods(b, goodsId);
        Map<String, JsonArray> conditions = new LinkedHashMap<>();
        for (JsonElement e : b.table("old_goods_conditions")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("val", c.get("val"));
            conditions.computeIfAbsent(c.get("name").getAsString(), x -> new JsonArray()).add(item);
        }
        JsonObject out = new JsonObject();
        out.add("goodsName", goods.get("title"));
        out.add("cateSpecList", specGroups(b, goodsId));
        out.add("attrItemArr", groups(conditions));
        return out;
    }

    /** A model's spec options, a group per spec; repair shows them too. */
    static JsonArray specGroups(StubBackend b, int goodsId) {
        Map<String, JsonArray> specs = new LinkedHashMap<>();
        for (JsonElement e : b.table("old_goods_specs")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("goods_id").getAsInt() == goodsId) {
                JsonObject item = new JsonObject();
                item.add("id", s.get("id"));
                item.add("item", s.get("item"));
                specs.computeIfAbsent(s.get("name").getAsString(), x -> new JsonArray()).add(item);
            }
        }
        return groups(specs);
    }

    private static JsonArray groups(Map<String, JsonArray> groups) {
        JsonArray out = new JsonArray();
        groups.forEach((name, items) -> {
            JsonObject group = new JsonObject();
            group.addProperty("name", name);
            group.add("itemArr", items);
            out.add(group);
        });
        return out;
    }

    private static JsonObject tradeInGoods(StubBackend b, int goodsId) {
        JsonObject goods = b.find("old_goods", goodsId);
        if (goods == null || goods.get("kind").getAsInt() != 0) {
            throw new StubBackend.Fail("该机型不存在");
        }
        return goods;
    }

    /**
     * A new valuation request: one answer for each spec group and each condition group (any number
     * in 其他异常), and at least one photo.
     */
    static JsonObject submit(StubBackend b, JsonObject user, int goodsId, List<String> specIds, List<String> itemIds, List<String> images) {
        JsonObject goods = tradeInGoods(b, goodsId);
        JsonArray attrs = new JsonArray();
        List<String> names = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        Set<String> answered = new HashSet<>();
        for (JsonElement e : b.table("old_goods_specs")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("goods_id").getAsInt() == goodsId) {
                group(groups, s.get("name").getAsString());
                answer(s.get("name").getAsString(), s.get("item").getAsString(), specIds.contains(s.get("id").getAsString()), answered, attrs, names);
            }
        }
        for (JsonElement e : b.table("old_goods_conditions")) {
            JsonObject c = e.getAsJsonObject();
            group(groups, c.get("name").getAsString());
            answer(c.get("name").getAsString(), c.get("val").getAsString(), itemIds.contains(c.get("id").getAsString()), answered, attrs, names);
        }
        for (String g : groups) {
            if (!answered.contains(g)) {
                throw new StubBackend.Fail("请选择" + g);
            }
        }
        if (images.isEmpty()) {
            throw new StubBackend.Fail("请上传手机照片");
        }
        JsonArray thumbs = new JsonArray();
        images.forEach(thumbs::add);
        JsonObject a = new JsonObject();
        a.addProperty("id", b.nextId("old_assessments"));
        a.addProperty("member_id", user.get("id").getAsInt());
        a.addProperty("goods_id", goodsId);
        a.add("goods_title", goods.get("title"));
        a.add("assess_attr", attrs);
        a.addProperty("item_name", String.join("_", names));
        a.add("thumbArr", thumbs);
        a.addProperty("status", 1);
        a.addProperty("bigStatus", "1");
        a.addProperty("is_accept", 0);
        a.add("pre_price", JsonNull.INSTANCE);
        a.add("pre_remark", JsonNull.INSTANCE);
        a.addProperty("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + a.get("id").getAsInt());
        a.addProperty("created_at", now());
        a.addProperty("staff_id", staff(b, user).get("id").getAsInt());
        b.table("old_assessments").add(a);
        return a;
    }

    /** Records a chosen answer; the first of a single-choice group that is not chosen fails. */
    private static void answer(String group, String text, boolean chosen, Set<String> answered, JsonArray attrs, List<String> names) {
        if (chosen) {
            if (!answered.add(group) && !group.equals(OTHER)) {
                throw new StubBackend.Fail(group + "只能选择一项");
            }
            JsonObject attr = new JsonObject();
            attr.addProperty("attr", group);
            attr.addProperty("val", text);
            attrs.add(attr);
            names.add(text);
        }
    }

    /** Notes a group that needs an answer: every one but 其他异常. */
    private static void group(List<String> groups, String name) {
        if (!groups.contains(name) && !name.equals(OTHER)) {
            groups.add(name);
        }
    }

    /** The request with its member, the staff handling it with their store, and its order. */
    static JsonObject detail(StubBackend b, JsonObject user, int id) {
        JsonObject out = b.ownedRow("old_assessments", user, id).deepCopy();
        JsonObject member = new JsonObject();
        member.add("name", user.get("name"));
        member.add("phone", user.get("phone"));
        // address_id is the address text the member last handed over at, else their default one's.
        JsonElement address = user.get("address_id");
        for (JsonElement e : b.owned("addresses", user)) {
            if (address == null && e.getAsJsonObject().get("is_default").getAsInt() == 1) {
                address = e.getAsJsonObject().get("address");
            }
        }
        member.add("address_id", address == null ? new JsonPrimitive("") : address);
        out.add("member", member);
        JsonObject staff = b.find("staff", out.get("staff_id").getAsInt()).deepCopy();
        staff.add("store", b.find("stores", staff.get("store_id").getAsInt()));
        out.add("staff", staff);
        out.add("old_goods_order", order(b, id));
        return out;
    }

    private static JsonObject order(StubBackend b, int assessId) {
        for (JsonElement e : b.table("old_goods_orders")) {
            if (e.getAsJsonObject().get("assess_id").getAsInt() == assessId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member's payout accounts, the default first. */
    static JsonArray accounts(StubBackend b, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.owned("member_accounts", user)) {
            if (e.getAsJsonObject().get("is_default").getAsInt() == 1) {
                out.add(e);
            }
        }
        for (JsonElement e : b.owned("member_accounts", user)) {
            if (e.getAsJsonObject().get("is_default").getAsInt() != 1) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject account(StubBackend b, JsonObject user, int type) {
        for (JsonElement e : b.owned("member_accounts", user)) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void payTo(JsonObject order, JsonObject account) {
        order.add("pay_type", account.get("type"));
        order.add("pay_num", account.get("num"));
        order.add("pay_name", account.get("name"));
    }

    /**
     * Accepting a quote: the hand-over by pick-up at one of the member's addresses (1), by express
     * (2) or at the store (3), paid out to the member's account of the chosen type (0: none yet).
     */
    private static void acceptQuote(StubBackend b, StubBackend.Request r) {
        JsonObject user = r.user();
        JsonObject a = b.ownedRow("old_assessments", user, r.i("id"));
        if (a.get("status").getAsInt() != 1 || a.get("pre_price").isJsonNull() || a.get("is_accept").getAsInt() != 0) {
            throw new StubBackend.Fail("该评估不能成交");
        }
        int type = r.i("send_type");
        JsonObject order = new JsonObject();
        order.addProperty("id", b.nextId("old_goods_orders"));
        order.addProperty("member_id", user.get("id").getAsInt());
        order.addProperty("assess_id", a.get("id").getAsInt());
        order.addProperty("status", 1);
        order.addProperty("delivery_type", type);
        order.add("pay_at", JsonNull.INSTANCE);
        order.addProperty("pay_type", 0);
        order.addProperty("pay_num", "");
        order.addProperty("pay_name", "");
        if (type == 1) {
            order.addProperty("user_address", required(r, "address_id", "请选择地址"));
            user.add("address_id", order.get("user_address"));
            order.addProperty("user_name", required(r, "name", "请输入您的姓名"));
            order.addProperty("user_phone", required(r, "phone", "请输入您的电话"));
        } else if (type == 2) {
            order.addProperty("express_name", required(r, "express_name", "请输入快递名称"));
            order.addProperty("express_code", required(r, "express_code", "请输入快递编号"));
        } else if (type != 3) {
            throw new StubBackend.Fail("请选择回收方式");
        }
        if (r.i("pay_type") != 0) {
            JsonObject account = account(b, user, r.i("pay_type"));
            if (account == null) {
                throw new StubBackend.Fail("请先添加该收款账户");
            }
            payTo(order, account);
        }
        order.add("total_price", a.get("pre_price"));
        b.table("old_goods_orders").add(order);
        a.addProperty("is_accept", 1);
    }

    static String required(StubBackend.Request r, String field, String msg) {
        String v = r.s(field);
        if (v == null || v.trim().isEmpty()) {
            throw new StubBackend.Fail(msg);
        }
        return v.trim();
    }

    /** The staff the member chose, or the first one. */
    private static JsonObject staff(StubBackend b, JsonObject user) {
        if (user.has("staff_id") && !user.get("staff_id").isJsonNull() && b.find("staff", user.get("staff_id").getAsInt()) != null) {
            return b.find("staff", user.get("staff_id").getAsInt());
        }
        return b.table("staff").get(0).getAsJsonObject();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The store prices an unpriced request; it moves to the 已评估 tab. */
    public static void price(StubBackend b, int assessId, String price, String remark) {
        synchronized (b) {
            JsonObject a = b.find("old_assessments", assessId);
            if (a.get("status").getAsInt() != 1 || !a.get("pre_price").isJsonNull()) {
                throw new IllegalStateException("not awaiting a price: " + assessId);
            }
            a.addProperty("pre_price", price);
            a.addProperty("pre_remark", remark);
            a.addProperty("bigStatus", "2");
        }
    }

    /** The store receives the phone of an accepted request, which is then finished. */
    public static void receive(StubBackend b, int assessId) {
        synchronized (b) {
            JsonObject order = order(b, assessId);
            if (order == null || order.get("status").getAsInt() != 1) {
                throw new IllegalStateException("not awaiting the phone: " + assessId);
            }
            order.addProperty("status", 2);
            JsonObject a = b.find("old_assessments", assessId);
            a.addProperty("status", 2);
            a.addProperty("bigStatus", "3");
        }
    }

    /** The store pays out a received phone to the order's account. */
    public static void payOut(StubBackend b, int assessId) {
        synchronized (b) {
            JsonObject order = order(b, assessId);
            if (order == null || order.get("status").getAsInt() != 2 || order.get("pay_type").getAsInt() == 0) {
                throw new IllegalStateException("not payable: " + assessId);
            }
            order.addProperty("pay_at", now());
        }
    }

    /** The file uploaded under the url uploadImage answered, or null. */
    public static byte[] uploaded(StubBackend b, String url) {
        return UPLOADS.get(b).get(url);
    }
}
