// Stand-in for the app's backend (a fleet server that commands GPS devices, which cannot be had here).
// A small HTTP server on 127.0.0.1 that the tests and the README's start command run in-process. Its
// records live in memory, seeded from stubs/server/seed.json, their dates moved to lie around the day
// it starts; what the app adds, edits or deletes is what it lists next. Answers have the shape of the
// app's response classes: {"code":200,"msg":..,"data":..}.
// The gateway prefix "admin/" that the app adds to each path (HeaderInterceptor) is taken off.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanroza.lib_base.utils.AesEncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The day that the seed's records are dated around. */
    private static final LocalDate SEEDED_DAY = LocalDate.of(2026, 12, 17);

    /** The address the app is pointed at: the system property the app reads (AppConstants.SERVER_URL). */
    public static final String URL_PROPERTY = "tuhu.server";

    public interface Handler {
        JsonElement handle(Call call) throws ApiError;
    }

    /** An answer other than success: the HTTP status and the body's code and message. */
    public static class ApiError extends Exception {
        final int status;
        final int code;

        public ApiError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: its query and form fields, its JSON body, and the account its token names. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public JsonElement body;
        public JsonObject account;
        /** The body as sent, and its type (multipart uploads); an answer of raw bytes, if the handler sets one. */
        public byte[] raw;
        public String contentType;
        public byte[] rawAnswer;

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null && body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                value = body.getAsJsonObject().get(name).getAsString();
            }
            return value;
        }

        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /** A whole-number parameter, or the fallback when it is not sent. */
        public int number(String name, int fallback) {
            String value = param(name);
            return value == null || value.trim().isEmpty() ? fallback : Integer.parseInt(value.trim());
        }
    }

    /** The rows on one page, pages counted from 1; none on a page below 1 or past the last. */
    public static <T> List<T> pageRows(List<T> rows, int page, int size) {
        int from = (page - 1) * size;
        return page < 1 || from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), page * size));
    }

    private static StubServer running;

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    /** The records, by collection name, as the seed file gives them. */
    final JsonObject data;
    /** token -> phone of its account; tokens taken over by a later login of the same account. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<String, String> replacedTokens = new ConcurrentHashMap<>();
    /** phone -> the last SMS code issued to it. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> openRoutes = new LinkedHashMap<>();
    private HttpServer http;

    public StubServer(JsonObject seed) {
        this.data = seed;
        AccountApi.register(this);
        HomeApi.register(this);
        VehicleScreensApi.register(this);
        ReportsApi.register(this);
        MineApi.register(this);
        MineAccountApi.register(this);
        MineSettingsApi.register(this);
        RegistersApi.register(this);
        ServicesApi.register(this);
        NewsApi.register(this);
        HomeTabApi.register(this);
        VehicleUseApi.register(this);
        TransportApi.register(this);
    }

    /** Starts the stand-in once per process at the given port and points the app at it. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            StubServer server = new StubServer(loadSeed());
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.http.createContext("/", server::serve);
            server.http.start();
            running = server;
        }
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        return running;
    }

    /**
     * The seed's records, each date in them moved by the whole days from the day they are dated
     * around (SEEDED_DAY) to today, so that they lie around the day the stand-in starts.
     */
    public static JsonObject loadSeed() throws IOException {
        Path seed = Path.of("stubs/server/seed.json");
        long days = ChronoUnit.DAYS.between(SEEDED_DAY, LocalDate.now());
        Matcher date = Pattern.compile("(?<!\\d)\\d{4}-\\d{2}-\\d{2}(?!\\d)").matcher(Files.readString(seed));
        StringBuilder moved = new StringBuilder();
        while (date.find()) {
            date.appendReplacement(moved, LocalDate.parse(date.group()).plusDays(days).toString());
        }
        date.appendTail(moved);
        return JsonParser.parseString(moved.toString()).getAsJsonObject();
    }

    /** A route that needs a valid token. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** A route that goes without a token (as the app sends it). */
    public void openRoute(String method, String path, Handler handler) {
        openRoutes.put(method + " " + path, handler);
    }

    public JsonArray records(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    /** The SMS code last sent to a phone: what the phone's owner reads. */
    public String smsCodeOf(String phone) {
        return smsCodes.get(phone);
    }

    /** Ends every session, as a server whose tokens ran out. */
    public void expireTokens() {
        tokens.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^admin/", "");
        Call call = new Call(exchange.getRequestMethod(), path);
        parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] raw = readAll(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        call.raw = raw;
        call.contentType = type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(text, call.params);
        } else if (type.startsWith("application/json") && !text.isEmpty()) {
            call.body = JsonParser.parseString(text);
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            String key = call.method + " " + path;
            Handler handler = openRoutes.get(key);
            if (handler == null) {
                handler = routes.get(key);
                if (handler == null) {
                    throw new ApiError(404, 404, "No such resource: " + path);
                }
                call.account = authorize(exchange.getRequestHeaders().getFirst("Authorization"));
            }
            JsonElement result = handler.handle(call);
            if (call.rawAnswer != null) {
                exchange.sendResponseHeaders(200, call.rawAnswer.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(call.rawAnswer);
                }
                return;
            }
            if (result != null && result.isJsonObject() && result.getAsJsonObject().has("code")) {
                answer = result.getAsJsonObject();
            } else {
                answer.addProperty("code", 200);
                answer.addProperty("msg", "success");
                answer.add("data", result);
            }
        } catch (ApiError e) {
            status = e.status;
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject authorize(String header) throws ApiError {
        String token = header == null ? "" : header.replaceFirst("(?i)^bearer\\s+", "").trim();
        if (replacedTokens.containsKey(token)) {
            throw new ApiError(424, 424, "当前账号在其他地方登录！");
        }
        String phone = tokens.get(token);
        if (phone == null) {
            throw new ApiError(424, 424, "用户凭证已过期");
        }
        return AccountApi.find(this, phone);
    }

    /** Issues a new token for an account; the account's earlier tokens now answer "logged in elsewhere". */
    String issueToken(String phone) {
        tokens.entrySet().removeIf(e -> {
            if (e.getValue().equals(phone)) {
                replacedTokens.put(e.getKey(), phone);
                return true;
            }
            return false;
        });
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), phone);
        return token.toString();
    }

    /** The text the app sent AES-encrypted (AesEncryptUtil), or null if it was not. */
    static String decrypt(String value) {
        try {
            return value == null ? null : AesEncryptUtil.desEncrypt(value);
        } catch (Exception e) {
            return null;
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
