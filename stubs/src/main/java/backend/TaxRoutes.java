package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The user's invoice titles.
 */
public class TaxRoutes {
    private static final String[] FIELDS = {"buyer_name", "buyer_tax", "buyer_address", "buyer_phone", "buyer_bank", "buyer_bank_account"};

    static void register(StubBackend b) {
        b.route("listTax", r -> b.owned("taxes", r.user()));
        b.route("createTax", r -> {
            JsonObject user = r.user();
            JsonObject tax = new JsonObject();
            tax.addProperty("id", b.nextId("taxes"));
            tax.addProperty("member_id", user.get("id").getAsInt());
            fill(tax, r);
            tax.addProperty("is_default", b.owned("taxes", user).size() == 0 ? 1 : 0);
            b.table("taxes").add(tax);
            return "";
        });
        b.route("editTax", r -> {
            fill(b.ownedRow("taxes", r.user(), r.i("id")), r);
            return "";
        });
        b.route("deleteTax", r -> {
            b.table("taxes").remove(b.ownedRow("taxes", r.user(), r.i("id")));
            return "";
        });
        b.route("defaultTax", r -> {
            JsonObject chosen = b.ownedRow("taxes", r.user(), r.i("id"));
            for (JsonElement e : b.owned("taxes", r.user())) {
                e.getAsJsonObject().addProperty("is_default", e == chosen ? 1 : 0);
            }
            return "";
        });
    }

    private static void fill(JsonObject tax, StubBackend.Request r) {
        for (String f : FIELDS) {
            String v = r.s(f);
            if (v == null || v.trim().isEmpty()) {
                throw new StubBackend.Fail("请填写完整的发票信息");
            }
            tax.addProperty(f, v.trim());
        }
    }
}
