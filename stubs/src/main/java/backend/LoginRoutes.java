package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in by phone and SMS code. The SMS is a device: the code is printed, and tests read it with
 * {@link #lastCode}.
 */
public class LoginRoutes {
    private static final long CODE_MILLIS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<StubBackend, Map<String, String[]>> CODES = new HashMap<>();

    static void register(StubBackend b) {
        Map<String, String[]> codes = new HashMap<>();
        CODES.put(b, codes);
        b.route("sendCode", r -> {
            String phone = r.s("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubBackend.Fail("手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
            System.out.println("SMS to " + phone + ": " + code);
            return new StubBackend.Reply("验证码已发送，有效期五分钟", "");
        });
        b.route("loginByCode", r -> {
            String phone = r.s("phone");
            checkCode(codes, phone, r.s("code"));
            JsonObject user = userByPhone(b, phone);
            user.addProperty("token", UUID.randomUUID().toString());
            return user;
        });
    }

    /** The SMS code last sent to the phone, as the user would read it. */
    public static String lastCode(StubBackend b, String phone) {
        String[] sent = CODES.get(b).get(phone);
        return sent == null ? null : sent[0];
    }

    /** Checks and uses up the code last sent to the phone, for the other routes that take one. */
    static void checkCode(StubBackend b, String phone, String code) {
        checkCode(CODES.get(b), phone, code);
    }

    static void checkCode(Map<String, String[]> codes, String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(code)) {
            throw new StubBackend.Fail("验证码错误");
        }
        codes.remove(phone);
    }

    /** The user with the phone, made when there is none: there is no other sign-up. */
    static JsonObject userByPhone(StubBackend b, String phone) {
        for (JsonElement e : b.table("users")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", b.nextId("users"));
        user.addProperty("phone", phone);
        user.addProperty("name", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("thumb", "");
        b.table("users").add(user);
        return user;
    }
}
