// Stand-in for the app's REST server (ApiInterface), which cannot be had: a small working replacement on
// the JDK's HTTP server, listening on 127.0.0.1, its data in memory and seeded from stubs/data/seed.json.
// Each endpoint is a form (or multipart) POST to the path of the ApiInterface method's name; every answer
// carries the response_header that RetrofitHandler reads ("200" success, anything else a failure).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Runs an HTTP server on loopback whose endpoints, registered by name through on(), are found from
 * the request path once leading slashes and an "api/" prefix are dropped. A request is parsed from
 * a url-encoded form plus query string, or a multipart body, into fields, files and the token and
 * language headers, then handled while holding this object's lock, so endpoints run one at a time.
 * The store is one JSON object reloaded from /seed.json by reset(). Answers go out with HTTP
 * status 200, and their response_header carries "200" with the registered message, a Refusal's
 * code, or "500" for other runtime exceptions.
 */
public class Backend {

    /** The token that the app sends for a visitor who has not signed in. */
    public static final String GUEST_TOKEN = "YOUR_GUEST_TOKEN";

    /** An endpoint's work: reads the request, changes the store, returns the answer's data. */
    public interface Endpoint {
        JsonElement handle(Request request) throws Refusal;
    }

    /** A refused request: answered with the failure header and this message. */
    public static class Refusal extends Exception {
        final String code;
        /** Data that the failure answer carries (a fee due...), or null. */
        final JsonElement data;

        public Refusal(String message) {
            this("400", message);
        }

        public Refusal(String code, String message) {
            this(code, message, null);
        }

        public Refusal(String code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> messages = new HashMap<>();
    private JsonObject store;

    public Backend(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        BrowseApi.register(this);
        CouponsApi.register(this);
        SecurityApi.register(this);
        StaffApi.register(this);
        ProductsApi.register(this);
        OrdersApi.register(this);
        BookingApi.register(this);
        ShopsApi.register(this);
        server.start();
    }

    /** The base URL that ApiClient points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets every change and loads the seed again. */
    public synchronized void reset() {
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        store = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers an endpoint under its ApiInterface method name, with the message of its success. */
    public void on(String name, String successMessage, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        messages.put(name, successMessage);
    }

    // ---- The store ----

    public synchronized JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** The settings object of the seed (fees, rules). */
    public synchronized JsonObject settings() {
        return store.getAsJsonObject("settings");
    }

    public synchronized JsonObject find(String table, String id) {
        for (JsonElement e : table(table)) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject require(String table, String id, String what) throws Refusal {
        JsonObject row = find(table, id);
        if (row == null) {
            throw new Refusal("404", what + " not found");
        }
        return row;
    }

    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** Adds the row under a new id and returns that id. */
    public synchronized String insert(String table, JsonObject row) {
        int max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
                // Ids of the seed that are not numbers take no part.
            }
        }
        String id = String.valueOf(max + 1);
        row.addProperty("id", id);
        table(table).add(row);
        return id;
    }

    public synchronized boolean delete(String table, String id) {
        JsonArray rows = table(table);
        for (int i = 0; i < rows.size(); i++) {
            if (id != null && id.equals(str(rows.get(i).getAsJsonObject(), "id"))) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The page of the rows that a list endpoint answers: total_pages and the list itself. */
    public static JsonObject page(List<JsonObject> rows, int perPage, int page) {
        int size = perPage > 0 ? perPage : 10;
        int total = (rows.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(rows.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_pages", total);
        data.addProperty("current_page", Math.max(page, 1));
        data.add("list", list);
        return data;
    }

    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- HTTP ----

    /** One request: its fields, uploaded files and the signed-in user its token names. */
    public class Request {
        public final String endpoint;
        private final Map<String, String> fields;
        public final Map<String, List<byte[]>> files;
        private final Map<String, String> headers;

        Request(String endpoint, Map<String, String> fields, Map<String, List<byte[]>> files, Map<String, String> headers) {
            this.endpoint = endpoint;
            this.fields = fields;
            this.files = files;
            this.headers = headers;
        }

        /** The field, or "" when it was not sent. */
        public String param(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        public String required(String name) throws Refusal {
            String value = param(name).trim();
            if (value.isEmpty()) {
                throw new Refusal(name + " is required");
            }
            return value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public boolean has(String name) {
            return !param(name).trim().isEmpty();
        }

        /** The account that the token (field, or header for the header client) belongs to. */
        public JsonObject user() throws Refusal {
            JsonObject user = userOrGuest();
            if (user == null) {
                throw new Refusal("401", "Please sign in");
            }
            return user;
        }

        /** The account of the token, or null for the guest token. */
        public JsonObject userOrGuest() throws Refusal {
            String token = has("token") ? param("token") : headers.getOrDefault("token", "");
            if (GUEST_TOKEN.equals(token)) {
                return null;
            }
            for (JsonObject user : rows("users")) {
                if (token.equals(str(user, "token"))) {
                    return user;
                }
            }
            throw new Refusal("401", "Invalid token");
        }

        /** The signed-in account, which must be a provider (USER_TYPE 1). */
        public JsonObject provider() throws Refusal {
            JsonObject user = user();
            if (!"1".equals(str(user, "type"))) {
                throw new Refusal("403", "Only providers can do this");
            }
            return user;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("^api/", "");
        JsonObject answer = new JsonObject();
        JsonObject header = new JsonObject();
        try {
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                throw new Refusal("404", "Unknown endpoint " + name);
            }
            Request request = parse(name, exchange);
            JsonElement data;
            synchronized (this) {
                data = endpoint.handle(request);
            }
            header.addProperty("response_code", "200");
            header.addProperty("response_message", messages.get(name));
            answer.add("response_header", header);
            if (data != null) {
                answer.add("data", data);
            }
        } catch (Refusal refusal) {
            header.addProperty("response_code", refusal.code);
            header.addProperty("response_message", refusal.getMessage());
            answer.add("response_header", header);
            if (refusal.data != null) {
                answer.add("data", refusal.data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            header.addProperty("response_code", "500");
            header.addProperty("response_message", "Server error: " + e);
            answer.add("response_header", header);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Request parse(String name, HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, List<byte[]>> files = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields, files);
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(body, StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.put(key, value);
            }
        }
        Map<String, String> headers = new HashMap<>();
        for (String header : new String[]{"token", "language"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value != null) {
                headers.put(header, value);
            }
        }
        return new Request(name, fields, files, headers);
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, List<byte[]>> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String partName = between(head, "name=\"", "\"");
            if (partName == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                files.computeIfAbsent(partName, k -> new ArrayList<>()).add(bytes);
            } else {
                fields.put(partName, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
