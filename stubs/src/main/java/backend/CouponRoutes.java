package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Coupons. "coupons" holds the coupons the centre offers; "member_coupons" the ones users have
 * claimed (coupon_id, used 0/1, and the validity valide_begin/valide_end copied from the coupon
 * when claimed). Dates are "yyyy.MM.dd", so they compare as text.
 */
public class CouponRoutes {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    static void register(StubBackend b) {
        b.route("getCouponList", r -> {
            String type = String.valueOf(r.i("type"));
            JsonArray out = new JsonArray();
            for (JsonElement e : b.owned("member_coupons", r.user())) {
                JsonObject mine = e.getAsJsonObject();
                if (state(mine).equals(type)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", mine.get("id").getAsInt());
                    row.addProperty("bigStatus", type);
                    row.add("coupon", coupon(b, mine));
                    out.add(row);
                }
            }
            return out;
        });
        b.route("centerList", r -> {
            // Guests may look; get_status is 0 for the coupons this user already holds.
            JsonObject user = b.userByToken(r.s("token"));
            JsonArray open = new JsonArray();
            for (JsonElement e : b.table("coupons")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (!expired(row)) {
                    row.addProperty("get_status", user != null && claimed(b, user, row.get("id").getAsInt()) ? 0 : 1);
                    open.add(row);
                }
            }
            int size = r.i("size");
            JsonArray page = new JsonArray();
            for (int i = (Math.max(r.i("page"), 1) - 1) * size; i < open.size() && page.size() < size; i++) {
                page.add(open.get(i));
            }
            JsonObject res = new JsonObject();
            res.add("list", page);
            return res;
        });
        b.route("getCoupon", r -> {
            JsonObject user = r.user();
            JsonObject coupon = b.find("coupons", r.i("id"));
            if (coupon == null || expired(coupon)) {
                throw new StubBackend.Fail("优惠券已失效");
            }
            if (claimed(b, user, coupon.get("id").getAsInt())) {
                throw new StubBackend.Fail("您已经领取过了");
            }
            JsonObject mine = new JsonObject();
            mine.addProperty("id", b.nextId("member_coupons"));
            mine.addProperty("member_id", user.get("id").getAsInt());
            mine.addProperty("coupon_id", coupon.get("id").getAsInt());
            mine.addProperty("used", 0);
            mine.add("valide_begin", coupon.get("valide_begin"));
            mine.add("valide_end", coupon.get("valide_end"));
            b.table("member_coupons").add(mine);
            return "";
        });
    }

    /** A user's coupon's state as the tabs number it: "1" usable, "2" used, "3" expired. */
    static String state(JsonObject mine) {
        if (mine.get("used").getAsInt() == 1) {
            return "2";
        }
        return expired(mine) ? "3" : "1";
    }

    static boolean expired(JsonObject dated) {
        return dated.get("valide_end").getAsString().compareTo(LocalDate.now().format(DAY)) < 0;
    }

    static boolean claimed(StubBackend b, JsonObject user, int couponId) {
        for (JsonElement e : b.owned("member_coupons", user)) {
            if (e.getAsJsonObject().get("coupon_id").getAsInt() == couponId) {
                return true;
            }
        }
        return false;
    }

    /** The coupon behind a user's coupon, with the validity of the user's coupon. */
    static JsonObject coupon(StubBackend b, JsonObject mine) {
        JsonObject coupon = b.find("coupons", mine.get("coupon_id").getAsInt()).deepCopy();
        coupon.add("valide_begin", mine.get("valide_begin"));
        coupon.add("valide_end", mine.get("valide_end"));
        return coupon;
    }
}
