package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server that answers the
 * app's calls (POST /api/NAME, form fields) with the {code, msg, result} envelope, keeping its
 * state in memory, seeded from stubs/seed.json. Steps that happen outside the app (store staff,
 * payment notices) are methods of the route classes that only tests and tries call.
 *
 * Run standalone: mvn -q compile exec:java -Dexec.mainClass=backend.StubBackend [-Dexec.arguments=PORT]
 */
public class StubBackend {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A route's answer that is not a success: sent as code 400 with this text. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** A route's success answer with a message of its own (else the message is "success"). */
    public static class Reply {
        final String msg;
        final Object result;

        public Reply(String msg, Object result) {
            this.msg = msg;
            this.result = result;
        }
    }

    public interface Route {
        Object call(Request r);
    }

    /** One call: its form fields and uploaded files, and the user its token names. */
    public class Request {
        final Map<String, List<String>> fields;
        final Map<String, byte[]> files;

        Request(Map<String, List<String>> fields, Map<String, byte[]> files) {
            this.fields = fields;
            this.files = files;
        }

        public String s(String name) {
            List<String> v = fields.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public List<String> list(String name) {
            return fields.getOrDefault(name, new ArrayList<>());
        }

        public int i(String name) {
            String v = s(name);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        }

        public Map<String, byte[]> files() {
            return files;
        }

        /** The user the "token" field names; a missing or unknown token fails with 请先登录. */
        public JsonObject user() {
            JsonObject user = userByToken(s("token"));
            if (user == null) {
                throw new Fail("请先登录");
            }
            return user;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject data;
    private HttpServer server;

    public StubBackend(Path seed) throws IOException {
        data = JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        LoginRoutes.register(this);
        TaxRoutes.register(this);
        CouponRoutes.register(this);
        AddressRoutes.register(this);
        MsgRoutes.register(this);
        MainRoutes.register(this);
        GoodsRoutes.register(this);
        OldPhoneRoutes.register(this);
        OrderRoutes.register(this);
        AfterSalesRoutes.register(this);
        RepairRoutes.register(this);
        ArrearsRoutes.register(this);
        PreRoutes.register(this);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** A collection of the seed data, made empty when the seed has none. */
    public synchronized JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public synchronized int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    public synchronized JsonObject find(String table, int id) {
        for (JsonElement e : table(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of a table that belong to the user. */
    public synchronized JsonArray owned(String table, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == user.get("id").getAsInt()) {
                out.add(e);
            }
        }
        return out;
    }

    /** The user's row of a table by id, or a failure when it is not theirs. */
    public synchronized JsonObject ownedRow(String table, JsonObject user, int id) {
        JsonObject row = find(table, id);
        if (row == null || row.get("member_id").getAsInt() != user.get("id").getAsInt()) {
            throw new Fail("记录不存在");
        }
        return row;
    }

    public synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("token") && token.equals(u.get("token").getAsString())) {
                return u;
            }
        }
        return null;
    }

    public StubBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, List<String>> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()), fields, files);
        } else {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), fields);
        }
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), fields);
        }
        JsonObject res = new JsonObject();
        Route route = routes.get(name);
        try {
            if (route == null) {
                throw new Fail("未知接口 " + name);
            }
            Object result;
            synchronized (this) {
                result = route.call(new Request(fields, files));
            }
            res.addProperty("code", 200);
            res.addProperty("msg", result instanceof Reply ? ((Reply) result).msg : "success");
            res.add("result", GSON.toJsonTree(result instanceof Reply ? ((Reply) result).result : result));
        } catch (Fail f) {
            res.addProperty("code", 400);
            res.addProperty("msg", f.getMessage());
            res.add("result", null);
        }
        byte[] out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, List<String>> fields) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /**
     * A multipart body: a plain part is a field; a file part is a field whose value is the file's
     * name, with its bytes under the same name in files.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> fields, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0 && !text.startsWith("--", start + delimiter.length())) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + delimiter, headersEnd);
            String headers = text.substring(start, headersEnd);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            String value = text.substring(headersEnd + 4, end);
            if (fileName == null) {
                fields.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                fields.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            }
            start = end + 2;
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubBackend b = new StubBackend(Paths.get("stubs/seed.json")).start(port);
        System.out.println("stub backend on http://127.0.0.1:" + b.port() + "/api/");
    }
}
