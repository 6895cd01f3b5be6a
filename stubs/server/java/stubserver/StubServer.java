/*
 * Stand-in for the driver app's backend, which can't be had: the POST endpoints of
 * app/api/DriverApiService.kt (a BaseRequest {id, params, token, user_agent} in, a BaseResponse
 * {id, code, msg, timestamp, data} out; code 200 success, 101 invalid token) and the image host of
 * app/api/ImageUploadApi.kt (multipart upload, files served back on GET), plus the web pages the
 * public config links to. The older Java version's requests (a BaseRequest {id, session_id, params,
 * user_agent} posted to task/HttpContants' paths) are answered by OldApi from the same state. It
 * serves on a loopback port and keeps its state in memory, starting from data.json. SMS codes it "sends" are printed to stdout, as an SMS gateway would deliver them.
 * Payments through WeChat Pay, Alipay or a bank are billing: they stay unpaid here. WeChat sign-in is
 * a sign-in service: the code WeChat hands over names one of the WeChat users in data.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** An answer with a code other than 200; msg is what the app shows. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    interface Api {
        Object run(Call c);
    }

    /** One API call: its params, the signed-in driver (if its token is valid) and the reply's message. */
    static final class Call {
        final StubServer srv;
        final Store db;
        final JsonObject p;
        final String token;
        final JsonObject driver;
        String msg = "成功";

        Call(StubServer srv, JsonObject p, String token) {
            this.srv = srv;
            this.db = srv.db;
            this.p = p;
            this.token = token;
            Long id = token == null ? null : srv.sessions.get(token);
            this.driver = id == null ? null : db.find("drivers", "u_sid", id);
        }

        /** The signed-in driver; without a valid token the call is refused with 101. */
        JsonObject me() {
            if (driver == null) throw new Fail(101, "登录已失效，请重新登录");
            return driver;
        }

        long myId() {
            return Store.l(me(), "u_sid");
        }

        String str(String k) {
            String v = Store.s(p, k);
            return v == null ? null : v.trim();
        }

        String need(String k, String msg) {
            String v = str(k);
            if (v == null || v.isEmpty()) throw fail(msg);
            return v;
        }

        long lng(String k) {
            return Store.l(p, k);
        }

        int num(String k) {
            return Store.i(p, k);
        }

        boolean has(String k) {
            return p.has(k) && !p.get(k).isJsonNull();
        }

        boolean bool(String k) {
            return Store.b(p, k);
        }

        JsonObject objParam(String k) {
            return p.has(k) && p.get(k).isJsonObject() ? p.getAsJsonObject(k) : new JsonObject();
        }

        Object ok(String message, Object data) {
            msg = message;
            return data == null ? new JsonObject() : data;
        }

        /** One page of items, as BaseListResponse {list, page {cur_page, limit, count}}. */
        JsonObject page(List<JsonObject> items) {
            int page = Math.max(1, has("page") ? num("page") : 1);
            int limit = has("limit") && num("limit") > 0 ? num("limit") : 10;
            int from = Math.min(items.size(), (page - 1) * limit);
            int to = Math.min(items.size(), from + limit);
            return Store.of("list", Store.pubAll(items.subList(from, to)),
                    "page", Store.of("cur_page", page, "limit", limit, "count", items.size()));
        }

        /** All items, as BaseListResponse without paging. */
        JsonObject all(List<JsonObject> items) {
            return Store.of("list", Store.pubAll(items),
                    "page", Store.of("cur_page", 1, "limit", Math.max(items.size(), 1), "count", items.size()));
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();
    static final Gson GSON = new Gson();

    final Store db;
    final Map<String, Api> routes = new HashMap<>();
    /** The older version's endpoints (OldApi): the same paths in part, another envelope and answers. */
    final Map<String, Api> oldRoutes = new HashMap<>();
    /** Session token -> driver id; one session per driver. */
    final Map<String, Long> sessions = new HashMap<>();
    /** Uploaded files by their code (the path under the image host). */
    final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer http;

    private StubServer(Store db, int port) throws IOException {
        this.db = db;
        UserApi.register(this);
        DeliveryApi.register(this);
        CardApi.register(this);
        WalletApi.register(this);
        SocialApi.register(this);
        OldApi.register(this);
        OldReportApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with the state of data.json on a free loopback port. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(Store.load("/data.json"), port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's API base URL (the setting lmps.base_url), e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Where images are uploaded to and served from (the public config's oss_img_upload_url). */
    public String imageHost() {
        return baseUrl() + "img";
    }

    /** The last SMS code sent to phone, as the SMS gateway delivered it (also printed), for tests that play the driver. */
    public String lastSmsCode(String phone) {
        synchronized (db) {
            return Store.s(db.obj("_sms_last"), phone);
        }
    }

    /** The last position that the driver with this phone reported on the older version's protocol ("latitude,longitude"), or null. */
    public String lastPosition(String phone) {
        synchronized (db) {
            return OldReportApi.position(db.find("drivers", "u_account", phone));
        }
    }

    /** The back-haul last reported for the truck with this plate on the older version's protocol (its request's fields, the time as stored), or null. */
    public JsonObject backhaul(String plate) {
        synchronized (db) {
            JsonObject t = db.find("trucks", "t_front_plate", plate);
            return t == null || !t.has("_backhaul") ? null : t.getAsJsonObject("_backhaul").deepCopy();
        }
    }

    /** The text of the captcha image issued with token (also printed). */
    public String captchaText(String token) {
        synchronized (db) {
            return Store.s(db.obj("_captcha"), token);
        }
    }

    /** Back to the state of data.json (sessions and uploads too), as a freshly started server would be. */
    public void reset() {
        synchronized (db) {
            Store fresh = Store.load("/data.json");
            for (String key : new java.util.ArrayList<>(db.root.keySet())) db.root.remove(key);
            fresh.root.entrySet().forEach(e -> db.root.add(e.getKey(), e.getValue()));
            sessions.clear();
            files.clear();
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.println("[stub] backend up; run the app with -Dlmps.base_url=" + server.baseUrl());
    }

    /** An endpoint for a signed-in driver: without a valid token the call is refused with 101. */
    void route(String path, Api api) {
        routes.put(path.toLowerCase(), c -> {
            c.me();
            return api.run(c);
        });
    }

    /** An endpoint that answers without a session too. */
    void open(String path, Api api) {
        routes.put(path.toLowerCase(), api);
    }

    static String randomToken(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/img") && method.equals("POST")) {
                upload(ex);
            } else if (path.startsWith("/img/") && method.equals("GET")) {
                byte[] f = files.get(path.substring(5));
                // The pictures data.json names (samples, adverts, icons) are plain placeholders; uploads are served as sent.
                if (f == null && !path.startsWith("/img/upload/")) f = placeholder();
                send(ex, f == null ? 404 : 200, "image/jpeg", f == null ? new byte[0] : f);
            } else if ((path.startsWith("/Misc/Image/") || path.startsWith("/image/Avatar/get")) && method.equals("GET")) {
                // The older version asks at /image/Avatar/getuser, getCompany and gettruck.
                String kind = path.startsWith("/Misc/Image/") ? path.substring(12) : path.substring(17).replace("Company", "logistics");
                byte[] f;
                synchronized (db) {
                    f = files.get(String.valueOf(SocialApi.imageCode(this, kind, query(ex).get("id"))));
                }
                send(ex, f == null ? 404 : 200, "image/jpeg", f == null ? new byte[0] : f);
            } else if (path.startsWith("/h5/") || path.equals("/help/license.html")) {
                String html;
                // The older version's licence and service agreement (LicenseActivity) is the user service agreement's page.
                String name = path.startsWith("/h5/") ? path.substring(4) : "service_agreement";
                synchronized (db) {
                    html = UserApi.page(this, name, method.equals("POST") ? form(read(ex)) : query(ex));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "Not found" : html).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST")) {
                api(ex, path);
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(read(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            req = new JsonObject();
        }
        boolean old = OldApi.isOld(req);
        Api api = (old ? oldRoutes : routes).get(path.replaceAll("^/+", "").toLowerCase());
        if (api == null) {
            send(ex, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject params = req.has("params") && req.get("params").isJsonObject() ? req.getAsJsonObject("params") : new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("id", req.has("id") ? req.get("id") : JsonNull.INSTANCE);
        synchronized (db) {
            Call c = new Call(this, params, Store.s(req, old ? "session_id" : "token"));
            try {
                Object data = api.run(c);
                Store.put(reply, "code", 200, "msg", c.msg);
                reply.add("data", data instanceof JsonElement ? Store.pub((JsonElement) data) : GSON.toJsonTree(data));
            } catch (Fail f) {
                Store.put(reply, "code", f.code, "msg", f.getMessage());
                reply.add("data", JsonNull.INSTANCE);
            }
        }
        reply.addProperty("timestamp", Store.now());
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Multipart upload of a "file" part with the "token" field from Misc/Oss/getimagetoken (or a session_id): answers BaseImgResponse. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex);
        Map<String, byte[]> parts = Multipart.parse(type, body);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8).trim() : null;
        // The older version's uploads carry its session_id instead of an image token.
        String session = parts.containsKey("session_id") ? new String(parts.get("session_id"), StandardCharsets.UTF_8).trim() : null;
        byte[] file = parts.get("file");
        JsonObject reply = new JsonObject();
        synchronized (db) {
            if (file != null && file.length > 0 && (token != null && UserApi.useImageToken(this, token) || sessions.containsKey(session))) {
                String code = "upload/" + randomToken(8) + ".jpg";
                files.put(code, file);
                Store.put(reply, "code", code, "file_url", imageHost() + "/" + code);
            } else {
                reply.add("code", JsonNull.INSTANCE);
                reply.add("file_url", JsonNull.INSTANCE);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] placeholderPng;

    /** A plain grey picture, as PNG. */
    private static synchronized byte[] placeholder() throws IOException {
        if (placeholderPng == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, 0xCCCCCC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return form(q == null ? new byte[0] : q.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Reads the parts of a multipart/form-data body by name. */
    static final class Multipart {
        static Map<String, byte[]> parse(String contentType, byte[] body) {
            Map<String, byte[]> parts = new HashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) return parts;
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int nameAt = head.indexOf("name=\"");
                if (nameAt >= 0) {
                    String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
                    int end = next - 2; // the CRLF before the delimiter
                    byte[] value = new byte[Math.max(0, end - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, value, 0, value.length);
                    parts.put(name, value);
                }
                pos = next;
            }
            return parts;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
