package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The user's chat account and conversations with store staff ("chat_lists", one per staff member)
 * and their messages ("chat_messages": type 1 the user's, 2 the staff's, 3 a tip).
 */
public class MsgRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubBackend b) {
        b.route("initIm", r -> {
            JsonObject user = r.user();
            if (!user.has("im_username") || user.get("im_username").isJsonNull()) {
                user.addProperty("im_username", "member" + user.get("id").getAsInt());
                user.addProperty("im_pwd", String.format("%08x", RANDOM.nextInt()));
            }
            if (!user.has("staff_id") || user.get("staff_id").isJsonNull()) {
                JsonObject staff = storeStaff(b, user);
                user.addProperty("store_id", staff.get("store_id").getAsInt());
                user.addProperty("staff_id", staff.get("id").getAsInt());
            }
            JsonObject out = new JsonObject();
            out.add("im_username", user.get("im_username"));
            out.add("im_pwd", user.get("im_pwd"));
            return out;
        });
        b.route("imList", r -> {
            List<JsonObject> lists = new ArrayList<>();
            for (JsonElement e : b.owned("chat_lists", r.user())) {
                lists.add(e.getAsJsonObject());
            }
            lists.sort(Comparator.comparing((JsonObject c) -> c.get("updated_at").getAsString())
                    .thenComparing(c -> c.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject c : lists) {
                List<JsonObject> messages = messages(b, c.get("id").getAsInt());
                JsonObject staff = b.find("staff", c.get("staff_id").getAsInt());
                JsonObject toStaff = new JsonObject();
                for (String f : new String[]{"im_username", "name", "thumb"}) {
                    toStaff.add(f, staff.get(f));
                }
                JsonObject last = new JsonObject();
                last.addProperty("chat_list_id", c.get("id").getAsInt());
                last.addProperty("content", messages.isEmpty() ? "" : messages.get(messages.size() - 1).get("content").getAsString());
                last.add("to_staff", toStaff);
                JsonObject row = new JsonObject();
                row.add("lastMag", last);
                row.add("updated_at", c.get("updated_at"));
                row.add("notReadNum", c.get("not_read_num"));
                out.add(row);
            }
            return out;
        });
        b.route("createIm", r -> {
            JsonObject user = r.user();
            if (!user.has("staff_id") || user.get("staff_id").isJsonNull()) {
                throw new StubBackend.Fail("暂无服务人员");
            }
            JsonObject staff = b.find("staff", user.get("staff_id").getAsInt());
            JsonObject chat = null;
            for (JsonElement e : b.owned("chat_lists", user)) {
                if (e.getAsJsonObject().get("staff_id").getAsInt() == staff.get("id").getAsInt()) {
                    chat = e.getAsJsonObject();
                }
            }
            if (chat == null) {
                chat = new JsonObject();
                chat.addProperty("id", b.nextId("chat_lists"));
                chat.addProperty("member_id", user.get("id").getAsInt());
                chat.addProperty("staff_id", staff.get("id").getAsInt());
                chat.addProperty("updated_at", now());
                chat.addProperty("not_read_num", 0);
                b.table("chat_lists").add(chat);
            }
            JsonObject msgList = new JsonObject();
            msgList.addProperty("idX", chat.get("id").getAsInt());
            JsonObject out = new JsonObject();
            out.add("im_username", staff.get("im_username"));
            out.add("msgList", msgList);
            return out;
        });
        b.route("chatList", r -> {
            JsonObject chat = b.ownedRow("chat_lists", r.user(), r.i("chat_list_id"));
            chat.addProperty("not_read_num", 0);
            List<JsonObject> messages = messages(b, chat.get("id").getAsInt());
            int size = Math.max(r.i("size"), 1);
            int from = Math.max(r.i("page") - 1, 0) * size;
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(from + size, messages.size()); i++) {
                out.add(messages.get(i));
            }
            return out;
        });
        b.route("imReplay", r -> {
            JsonObject chat = b.ownedRow("chat_lists", r.user(), r.i("chat_list_id"));
            String content = r.s("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubBackend.Fail("请输入聊天内容");
            }
            add(b, chat, 1, content);
            return "";
        });
    }

    /** The staff member answers in the conversation (from the staff's app); it counts as unread. */
    public static void staffReplies(StubBackend b, int chatListId, String content) {
        synchronized (b) {
            JsonObject chat = b.find("chat_lists", chatListId);
            add(b, chat, 2, content);
            chat.addProperty("not_read_num", chat.get("not_read_num").getAsInt() + 1);
        }
    }

    private static void add(StubBackend b, JsonObject chat, int type, String content) {
        String now = now();
        JsonObject m = new JsonObject();
        m.addProperty("id", b.nextId("chat_messages"));
        m.addProperty("chat_list_id", chat.get("id").getAsInt());
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("created_at", now);
        b.table("chat_messages").add(m);
        chat.addProperty("updated_at", now);
    }

    /** The conversation's messages, oldest first. */
    private static List<JsonObject> messages(StubBackend b, int chatListId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("chat_messages")) {
            if (e.getAsJsonObject().get("chat_list_id").getAsInt() == chatListId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparing((JsonObject m) -> m.get("created_at").getAsString())
                .thenComparing(m -> m.get("id").getAsInt()));
        return out;
    }

    /** The staff of the user's store, or of the first store when the user has none: the first one. */
    static JsonObject storeStaff(StubBackend b, JsonObject user) {
        for (JsonElement e : b.table("staff")) {
            JsonObject s = e.getAsJsonObject();
            if (!user.has("store_id") || user.get("store_id").isJsonNull()
                    || s.get("store_id").getAsInt() == user.get("store_id").getAsInt()) {
                return s;
            }
        }
        throw new StubBackend.Fail("暂无服务人员");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
