package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static backend.MainRoutes.pick;

/**
 * Goods and where they show: the home feed ("banners", "brands", goods flagged new or recommended,
 * "presales"), the category tree ("categories", parent_id 0 at the top), the goods search with its
 * filters, a goods' detail with its spec combinations ("specs" of the goods) and reviews
 * ("goods_comments"), and the pre-sale goods of a store.
 */
public class GoodsRoutes {

    static void register(StubBackend b) {
        b.route("homeInfo", r -> {
            JsonObject out = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonElement e : b.table("banners")) {
                banners.add(pick(e.getAsJsonObject(), "id", "type", "goods_id", "thumb"));
            }
            out.add("bannerList", banners);
            JsonArray presales = new JsonArray();
            for (JsonElement e : b.table("presales")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject goods = b.find("goods", p.get("goods_id").getAsInt());
                JsonObject row = pick(p, "id", "title");
                row.add("goods_name", goods.get("title"));
                row.add("goods_base", pick(goods, "thumb"));
                presales.add(row);
            }
            out.add("presaleList", presales);
            JsonArray news = new JsonArray();
            JsonArray recommends = new JsonArray();
            for (JsonElement e : b.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (flag(g, "is_new")) {
                    JsonObject row = pick(g, "id", "title", "thumb");
                    JsonArray prices = new JsonArray();
                    for (JsonElement s : specs(b, g)) {
                        prices.add(pick(s.getAsJsonObject(), "member_price"));
                    }
                    row.add("goods_spec_price_main", prices);
                    news.add(row);
                }
                if (flag(g, "is_recommend")) {
                    recommends.add(pick(g, "id", "title", "thumb"));
                }
            }
            out.add("newList", news);
            out.add("recommendList", recommends);
            JsonArray brands = new JsonArray();
            for (JsonElement e : b.table("brands")) {
                brands.add(pick(e.getAsJsonObject(), "id", "name", "icon"));
            }
            out.add("brandList", brands);
            return out;
        });
        b.route("homeSearchInfo", r -> children(b, 0));
        b.route("homeGoodsList", r -> {
            if (r.s("store_id") != null) {
                // The home tab: the store's goods (every goods for no store), at most size of them.
                JsonArray out = new JsonArray();
                for (JsonElement e : b.table("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (out.size() < r.i("size") && (r.i("store_id") <= 0 || inStore(g, r.i("store_id")))) {
                        JsonObject row = pick(g, "id", "thumb", "keyword", "title");
                        row.addProperty("price", lowestPrice(b, g));
                        out.add(row);
                    }
                }
                return out;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (matches(b, g, r)) {
                    found.add(g);
                }
            }
            int size = Math.max(r.i("size"), 1);
            int from = Math.max(r.i("page") - 1, 0) * size;
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(from + size, found.size()); i++) {
                JsonObject g = found.get(i);
                JsonObject row = pick(g, "id", "thumb", "title", "keyword");
                row.addProperty("price", lowestPrice(b, g));
                JsonArray goodsSpec = new JsonArray();
                for (JsonElement group : specGroups(g)) {
                    JsonArray items = new JsonArray();
                    for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                        JsonObject one = new JsonObject();
                        one.add("item", item.getAsJsonObject().get("little_item_name"));
                        items.add(one);
                    }
                    JsonObject spec = new JsonObject();
                    spec.add("cate_spec_item", items);
                    goodsSpec.add(spec);
                }
                row.add("goodsSpec", goodsSpec);
                out.add(row);
            }
            return out;
        });
        b.route("goodsDetail", r -> {
            JsonObject g = goods(b, r.i("goods_id"));
            JsonObject out = pick(g, "id", "title", "thumb", "content", "album", "serviceArr", "goods_attr");
            out.add("standardSpecData", specGroups(g));
            JsonArray combos = new JsonArray();
            for (JsonElement s : specs(b, g)) {
                combos.add(pick(s.getAsJsonObject(), "item_id", "item_name", "member_price", "sale_num"));
            }
            out.add("goods_spec_price_store", combos);
            JsonArray quan = new JsonArray();
            for (JsonElement id : array(g, "coupon_ids")) {
                quan.add(pick(b.find("coupons", id.getAsInt()), "id", "name", "price", "desc", "threshold_money"));
            }
            out.add("quanList", quan);
            out.add("showVirtualGoods", services(b, g));
            return out;
        });
        b.route("goodsComment", r -> {
            goods(b, r.i("goods_id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("goods_comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("goods_id").getAsInt() == r.i("goods_id")) {
                    JsonObject row = pick(c, "remark", "created_at", "star_order");
                    JsonObject member = b.find("users", c.get("member_id").getAsInt());
                    row.add("member", member == null ? null : pick(member, "thumb", "name"));
                    list.add(row);
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        b.route("preList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("presales")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject g = b.find("goods", p.get("goods_id").getAsInt());
                if (r.i("store_id") > 0 && !inStore(g, r.i("store_id"))) {
                    continue;
                }
                JsonObject row = pick(p, "id", "buy_count", "start_time", "end_time");
                row.add("goods_base", pick(g, "title", "thumb"));
                JsonArray items = new JsonArray();
                double low = Double.MAX_VALUE;
                for (JsonElement item : p.getAsJsonArray("items")) {
                    items.add(pick(item.getAsJsonObject(), "item_name"));
                    low = Math.min(low, item.getAsJsonObject().get("money").getAsDouble());
                }
                row.add("goods", items);
                row.addProperty("low_price", String.format("%.2f", low));
                out.add(row);
            }
            return out;
        });
        b.route("addShopCar", r -> {
            JsonObject user = r.user();
            JsonObject line = orderLine(b, r, r.i("num"));
            for (JsonElement e : b.owned("carts", user)) {
                JsonObject cart = e.getAsJsonObject();
                if (cart.get("goods_id").equals(line.get("goods_id")) && cart.get("item_id").equals(line.get("item_id"))
                        && cart.get("virtual_ids").equals(line.get("virtual_ids"))) {
                    cart.addProperty("num", cart.get("num").getAsInt() + r.i("num"));
                    return OrderRoutes.carts(b, user);
                }
            }
            line.addProperty("id", b.nextId("carts"));
            line.addProperty("member_id", user.get("id").getAsInt());
            b.table("carts").add(line);
            return OrderRoutes.carts(b, user);
        });
        b.route("buyNow", r -> {
            JsonObject user = r.user();
            JsonArray lines = new JsonArray();
            lines.add(orderLine(b, r, r.i("num")));
            return String.valueOf(OrderRoutes.newOrder(b, user, lines).get("id").getAsInt());
        });
        b.route("createPreOrder", r -> {
            // A reservation is an order with the deposit per item ("dingjin") whose line costs the
            // balance per item; its deposit is paid first (PreRoutes), then the balance at checkout.
            JsonObject user = r.user();
            JsonObject p = presale(b, r.i("id"));
            JsonObject item = null;
            for (JsonElement e : p.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("id").getAsInt() == r.i("pre_id")) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                throw new StubBackend.Fail("请选择预售规格");
            }
            if (r.i("num") < 1 || r.i("num") > item.get("sale_num").getAsInt()) {
                throw new StubBackend.Fail("预约数量不正确");
            }
            JsonObject spec = spec(b, goods(b, p.get("goods_id").getAsInt()), item.get("item_id").getAsString());
            BigDecimal deposit = new BigDecimal(item.get("money").getAsString());
            JsonObject line = new JsonObject();
            line.add("goods_id", p.get("goods_id"));
            line.add("item_id", spec.get("item_id"));
            line.addProperty("num", r.i("num"));
            line.add("virtual_ids", new JsonArray());
            line.addProperty("price", OrderRoutes.money(new BigDecimal(spec.get("member_price").getAsString()).subtract(deposit)));
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject order = OrderRoutes.newOrder(b, user, lines);
            order.addProperty("big_status", "1");
            order.addProperty("dingjin", OrderRoutes.money(deposit));
            p.addProperty("buy_count", p.get("buy_count").getAsInt() + 1);
            return String.valueOf(order.get("id").getAsInt());
        });
        b.route("preGoodsDetail", r -> {
            JsonObject p = presale(b, r.i("id"));
            JsonObject g = b.find("goods", p.get("goods_id").getAsInt());
            JsonObject out = new JsonObject();
            out.add("goods_name", g.get("title"));
            out.add("standardSpecData", specGroups(g));
            out.add("goods_base", pick(g, "album", "content", "thumb", "goods_attr"));
            JsonArray items = new JsonArray();
            for (JsonElement item : p.getAsJsonArray("items")) {
                items.add(pick(item.getAsJsonObject(), "id", "item_id", "item_name", "money", "sale_num"));
            }
            out.add("goods", items);
            return out;
        });
    }

    /** A cart or order line for the goods, spec ("_a_b_" in any order) and services sent. */
    private static JsonObject orderLine(StubBackend b, StubBackend.Request r, int num) {
        JsonObject g = goods(b, Integer.parseInt(r.s("goods_id")));
        JsonObject spec = spec(b, g, r.s("item_id"));
        if (spec == null) {
            throw new StubBackend.Fail("请选择商品规格");
        }
        if (num < 1 || num > spec.get("sale_num").getAsInt()) {
            throw new StubBackend.Fail("库存不足");
        }
        JsonArray services = new JsonArray();
        for (String id : r.list("virtual_ids[]")) {
            services.add(Integer.parseInt(id));
        }
        JsonObject line = new JsonObject();
        line.add("goods_id", g.get("id"));
        line.add("item_id", spec.get("item_id"));
        line.addProperty("num", num);
        line.add("virtual_ids", services);
        return line;
    }

    /** Store staff put a goods on sale in every store (done in the shop's own system). */
    public static int addGoods(StubBackend b, String title, String price, int cateId, int brandId) {
        synchronized (b) {
            JsonObject g = new JsonObject();
            int id = b.nextId("goods");
            g.addProperty("id", id);
            g.addProperty("title", title);
            g.addProperty("thumb", "/goods/" + id + ".png");
            g.addProperty("keyword", title);
            g.addProperty("cate_id", cateId);
            g.addProperty("brand_id", brandId);
            g.addProperty("content", "<p>" + title + "</p>");
            b.table("goods").add(g);
            JsonObject spec = new JsonObject();
            spec.addProperty("id", b.nextId("goods_specs"));
            spec.addProperty("goods_id", id);
            spec.addProperty("item_id", "");
            spec.addProperty("item_name", "");
            spec.addProperty("member_price", price);
            spec.addProperty("sale_num", 10);
            b.table("goods_specs").add(spec);
            return id;
        }
    }

    static JsonObject goods(StubBackend b, int id) {
        JsonObject g = b.find("goods", id);
        if (g == null) {
            throw new StubBackend.Fail("商品不存在");
        }
        return g;
    }

    static JsonObject presale(StubBackend b, int id) {
        JsonObject p = b.find("presales", id);
        if (p == null) {
            throw new StubBackend.Fail("预售商品不存在");
        }
        return p;
    }

    /** The goods' spec combinations ("goods_specs"), each priced and stocked. */
    static JsonArray specs(StubBackend b, JsonObject g) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("goods_specs")) {
            if (e.getAsJsonObject().get("goods_id").getAsInt() == g.get("id").getAsInt()) {
                out.add(e);
            }
        }
        return out;
    }

    /** The goods' spec combination for the option ids sent as "_a_b_" in any order, or null. */
    static JsonObject spec(StubBackend b, JsonObject g, String itemIds) {
        Set<String> wanted = ids(itemIds);
        for (JsonElement e : specs(b, g)) {
            if (ids(e.getAsJsonObject().get("item_id").getAsString()).equals(wanted)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<String> ids(String itemIds) {
        Set<String> out = new TreeSet<>();
        for (String id : (itemIds == null ? "" : itemIds).split("_")) {
            if (!id.isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    /** The paid services offered with the goods ("virtual_goods"), grouped by their title. */
    private static JsonArray services(StubBackend b, JsonObject g) {
        JsonArray out = new JsonArray();
        for (JsonElement id : array(g, "virtual_ids")) {
            JsonObject v = b.find("virtual_goods", id.getAsInt());
            JsonObject group = null;
            for (JsonElement e : out) {
                if (e.getAsJsonObject().get("virtual_goods_title").equals(v.get("virtual_goods_title"))) {
                    group = e.getAsJsonObject();
                }
            }
            if (group == null) {
                group = pick(v, "virtual_goods_title");
                group.add("items", new JsonArray());
                out.add(group);
            }
            group.getAsJsonArray("items").add(pick(v, "id", "item_name", "price"));
        }
        return out;
    }

    static JsonArray specGroups(JsonObject g) {
        return array(g, "spec_groups");
    }

    static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static boolean flag(JsonObject o, String field) {
        return o.has(field) && o.get(field).getAsInt() == 1;
    }

    private static boolean inStore(JsonObject g, int storeId) {
        JsonArray stores = array(g, "store_ids");
        return stores.isEmpty() || stores.contains(new com.google.gson.JsonPrimitive(storeId));
    }

    static String lowestPrice(StubBackend b, JsonObject g) {
        double low = Double.MAX_VALUE;
        for (JsonElement s : specs(b, g)) {
            low = Math.min(low, s.getAsJsonObject().get("member_price").getAsDouble());
        }
        return low == Double.MAX_VALUE ? "0.00" : String.format("%.2f", low);
    }

    /** Filters of the goods search: a keyword in the title, brands, categories and a price range. */
    private static boolean matches(StubBackend b, JsonObject g, StubBackend.Request r) {
        String keyword = r.s("keyword");
        if (keyword != null && !keyword.isEmpty() && !g.get("title").getAsString().contains(keyword)) {
            return false;
        }
        List<String> brands = r.list("brand[]");
        if (!brands.isEmpty() && !brands.contains(String.valueOf(g.get("brand_id")))) {
            return false;
        }
        List<String> types = r.list("types[]");
        if (!types.isEmpty() && !types.contains(String.valueOf(g.get("cate_id")))) {
            return false;
        }
        double price = Double.parseDouble(lowestPrice(b, g));
        String low = r.s("low_price");
        String high = r.s("high_price");
        return (low == null || low.isEmpty() || price >= Double.parseDouble(low))
                && (high == null || high.isEmpty() || price <= Double.parseDouble(high));
    }

    /** The categories under a parent, each with its own children; leaves carry their image. */
    private static JsonArray children(StubBackend b, int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parent_id").getAsInt() == parentId) {
                JsonObject row = pick(c, "id", "title");
                JsonArray kids = children(b, c.get("id").getAsInt());
                row.add("children", kids);
                row.add("model", pick(c, "thumb"));
                out.add(row);
            }
        }
        return out;
    }
}
