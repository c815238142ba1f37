package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The user's shipping addresses: at most one is the default.
 */
public class AddressRoutes {
    private static final String[] TEXTS = {"name", "phone", "address"};
    private static final String[] REGION = {"province_id", "city_id", "area_id"};

    static void register(StubBackend b) {
        b.route("addressList", r -> b.owned("addresses", r.user()));
        b.route("createAddress", r -> {
            JsonObject user = r.user();
            JsonObject address = new JsonObject();
            address.addProperty("id", b.nextId("addresses"));
            address.addProperty("member_id", user.get("id").getAsInt());
            fill(b, user, address, r);
            b.table("addresses").add(address);
            return "";
        });
        b.route("editAddress", r -> {
            JsonObject user = r.user();
            fill(b, user, b.ownedRow("addresses", user, r.i("id")), r);
            return "";
        });
    }

    private static void fill(StubBackend b, JsonObject user, JsonObject address, StubBackend.Request r) {
        for (String f : TEXTS) {
            String v = r.s(f);
            if (v == null || v.trim().isEmpty()) {
                throw new StubBackend.Fail("请填写完整的地址信息");
            }
        }
        for (String f : REGION) {
            if (r.i(f) <= 0) {
                throw new StubBackend.Fail("请选择地区");
            }
        }
        for (String f : TEXTS) {
            address.addProperty(f, r.s(f).trim());
        }
        for (String f : REGION) {
            address.addProperty(f, r.i(f));
        }
        int isDefault = r.i("is_default") == 1 ? 1 : 0;
        if (isDefault == 1) {
            for (JsonElement e : b.owned("addresses", user)) {
                e.getAsJsonObject().addProperty("is_default", 0);
            }
        }
        address.addProperty("is_default", isDefault);
    }
}
