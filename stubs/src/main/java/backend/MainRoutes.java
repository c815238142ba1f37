package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * The app as a whole: the splash advert ("loadings"), app versions ("versions"), sign-in through a
 * third party and binding a phone to it, the user's profile and settings (levels from "levels"),
 * stores ("stores", nearest first) and their staff ("staff"), the user's chosen store and staff,
 * and the user's latest order.
 */
public class MainRoutes {

    static void register(StubBackend b) {
        b.route("loadingList", r -> {
            JsonArray ads = b.table("loadings");
            if (ads.isEmpty()) {
                throw new StubBackend.Fail("暂无广告");
            }
            JsonObject ad = ads.get(ads.size() - 1).getAsJsonObject();
            return pick(ad, "img_url", "seconds");
        });
        b.route("versionControl", r -> {
            JsonObject latest = null;
            for (JsonElement e : b.table("versions")) {
                if (e.getAsJsonObject().get("type").getAsInt() == r.i("type")) {
                    latest = e.getAsJsonObject();
                }
            }
            return latest == null ? null : pick(latest, "version", "address", "content", "status");
        });
        b.route("bindDevice", r -> {
            JsonObject user = r.user();
            user.addProperty("device_type", r.i("type"));
            user.addProperty("device_token", r.s("device_token"));
            return "";
        });
        b.route("retailAliLogin", r -> {
            JsonObject auth = null;
            for (JsonElement e : b.table("alipay_auths")) {
                if (e.getAsJsonObject().get("auth_code").getAsString().equals(r.s("auth_code"))) {
                    auth = e.getAsJsonObject();
                }
            }
            if (auth == null) {
                throw new StubBackend.Fail("支付宝授权无效");
            }
            JsonObject user = byField(b, "ali_id", auth.get("ali_id").getAsString());
            if (user == null) {
                // Not bound to an account yet: the app asks for a phone on an empty message.
                throw new StubBackend.Fail("");
            }
            user.addProperty("token", UUID.randomUUID().toString());
            return user;
        });
        b.route("retailBindPhone", r -> {
            String third = r.s("third_id");
            if (third == null || third.isEmpty()) {
                throw new StubBackend.Fail("缺少第三方账号");
            }
            LoginRoutes.checkCode(b, r.s("phone"), r.s("code"));
            JsonObject user = LoginRoutes.userByPhone(b, r.s("phone"));
            if ("0".equals(r.s("type"))) {
                user.addProperty("wx_id", third);
                user.addProperty("union_id", r.s("union_id"));
            } else {
                user.addProperty("ali_id", third);
            }
            user.addProperty("token", UUID.randomUUID().toString());
            return user;
        });
        b.route("getUserInfo", r -> profile(b, r.user()));
        b.route("changeName", r -> {
            String name = r.s("name");
            if (name == null || name.trim().isEmpty()) {
                throw new StubBackend.Fail("昵称不能为空");
            }
            r.user().addProperty("name", name.trim());
            return "";
        });
        b.route("changeAvatar", r -> {
            String thumb = r.s("thumb");
            if (thumb == null || thumb.isEmpty()) {
                throw new StubBackend.Fail("请先上传头像");
            }
            r.user().addProperty("thumb", thumb);
            return "";
        });
        b.route("changePhone", r -> {
            JsonObject user = r.user();
            String phone = r.s("phone");
            LoginRoutes.checkCode(b, phone, r.s("code"));
            JsonObject other = byField(b, "phone", phone);
            if (other != null && other != user) {
                throw new StubBackend.Fail("该手机号已注册");
            }
            user.addProperty("phone", phone);
            return "";
        });
        b.route("logoff", r -> {
            JsonObject user = r.user();
            b.table("users").remove(user);
            return new StubBackend.Reply("您的账号已注销", "");
        });
        b.route("mineOrder", r -> {
            JsonObject latest = null;
            for (JsonElement e : b.owned("orders", r.user())) {
                JsonObject o = e.getAsJsonObject();
                // Pre-orders count once paid in full, as in the order list.
                if (!PreRoutes.pending(o) && (latest == null || o.get("created_at").getAsString().compareTo(latest.get("created_at").getAsString()) > 0)) {
                    latest = o;
                }
            }
            JsonObject out = new JsonObject();
            if (latest == null) {
                out.add("model", JsonNull.INSTANCE);
                return out;
            }
            JsonArray lines = OrderRoutes.lines(b, latest);
            JsonObject first = lines.get(0).getAsJsonObject();
            JsonObject model = new JsonObject();
            model.add("id", latest.get("id"));
            model.add("showThumb", first.get("goods_thumb"));
            model.add("showKeyWord", first.get("goods_title"));
            JsonArray goods = new JsonArray();
            for (JsonElement line : lines) {
                goods.add(pick(line.getAsJsonObject(), "item_name"));
            }
            model.add("order_goods", goods);
            out.add("model", model);
            return out;
        });
        b.route("storeList", r -> {
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement e : b.table("stores")) {
                stores.add(e.getAsJsonObject());
            }
            String lat = r.s("lat");
            String lng = r.s("lng");
            if (lat != null && lng != null) {
                double la = Double.parseDouble(lat);
                double lo = Double.parseDouble(lng);
                stores.sort(Comparator.comparingDouble(s -> distance(la, lo,
                        s.get("lat").getAsDouble(), s.get("lng").getAsDouble())));
            }
            JsonArray out = new JsonArray();
            stores.forEach(out::add);
            return out;
        });
        b.route("staffList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("staff")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("store_id").getAsInt() == r.i("store_id")) {
                    JsonObject row = pick(s, "id", "name", "thumb", "phone");
                    row.addProperty("score", s.has("score") ? s.get("score").getAsInt() : 5);
                    out.add(row);
                }
            }
            return out;
        });
        b.route("selectStaff", r -> {
            JsonObject user = r.user();
            JsonObject staff = b.find("staff", r.i("staff_id"));
            if (staff == null || staff.get("store_id").getAsInt() != r.i("store_id")) {
                throw new StubBackend.Fail("请选择该门店的店员");
            }
            user.addProperty("store_id", r.i("store_id"));
            user.addProperty("staff_id", r.i("staff_id"));
            return new StubBackend.Reply("设置成功", "");
        });
    }

    /** The user as getUserInfo shows it: with the promotion code and the member level. */
    static JsonObject profile(StubBackend b, JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("token");
        if (!out.has("extendCode")) {
            out.addProperty("extendCode", "");
        }
        JsonObject level = b.find("levels", user.has("level_id") ? user.get("level_id").getAsInt() : 1);
        out.add("level", pick(level, "id", "name"));
        for (String f : new String[]{"store_id", "staff_id", "im_username", "im_pwd"}) {
            if (!out.has(f)) {
                out.add(f, JsonNull.INSTANCE);
            }
        }
        return out;
    }

    /** Alipay grants an auth code for an Alipay account (done in the Alipay app). */
    public static void alipayAuthorizes(StubBackend b, String authCode, String aliId) {
        synchronized (b) {
            JsonObject auth = new JsonObject();
            auth.addProperty("id", b.nextId("alipay_auths"));
            auth.addProperty("auth_code", authCode);
            auth.addProperty("ali_id", aliId);
            b.table("alipay_auths").add(auth);
        }
    }

    /** A new app version is released (outside the app); status 1 makes it a forced update. */
    public static void releaseVersion(StubBackend b, String version, int status) {
        synchronized (b) {
            JsonObject v = new JsonObject();
            v.addProperty("id", b.nextId("versions"));
            v.addProperty("type", 2);
            v.addProperty("version", version);
            v.addProperty("address", "/androidApp/app_user.apk");
            v.addProperty("content", "修复已知问题");
            v.addProperty("status", status);
            b.table("versions").add(v);
        }
    }

    static JsonObject byField(StubBackend b, String field, String value) {
        for (JsonElement e : b.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(field) && !u.get(field).isJsonNull() && u.get(field).getAsString().equals(value)) {
                return u;
            }
        }
        return null;
    }

    static JsonObject pick(JsonObject from, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            out.add(f, from.has(f) ? from.get(f).deepCopy() : JsonNull.INSTANCE);
        }
        return out;
    }

    /** Great-circle distance in km; an impossible latitude puts the point out of reach. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (Math.abs(lat1) > 90) {
            return Double.MAX_VALUE;
        }
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
