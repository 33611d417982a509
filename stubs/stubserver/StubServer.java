/**
 * Stand-in for the app's backend server (the real one can't be had): a small working replacement on
 * 127.0.0.1, written from the app's calls. Port from the system property kouyu.stub.port (default 8731),
 * data from stubs/stubserver/data.json (read relative to the project root). It keeps real state in
 * memory: users and their sids, SMS codes (written to its log instead of sent, usable once), chosen
 * categories, each user's product list, statistics and question results.
 *
 * Replies are {code, message, obj} or {code, message, data}: code 0 success, 9708 an unknown or ended
 * sid, and the other codes the app knows (AppUtils.getErrorMessage) where their case arises.
 * Parameters are read from the query string and from a form body alike.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public final class StubServer {

    private static final Logger LOG = Logger.getLogger("stubserver");

    static {
        // One line per event: "stubserver: <message>".
        java.util.logging.Handler h = new java.util.logging.ConsoleHandler();
        h.setFormatter(new java.util.logging.Formatter() {
            @Override
            public String format(java.util.logging.LogRecord r) {
                return "stubserver: " + r.getMessage() + System.lineSeparator();
            }
        });
        LOG.addHandler(h);
        LOG.setUseParentHandlers(false);
    }
    private static final String DATA_FILE = "stubs/stubserver/data.json";
    private static final int DEFAULT_PORT = 8731;

    /** The SMS uses the app sends: 1 reset password, 3 bind phone, 4 register, 5 log in by code. */
    static final int USE_RESET = 1;
    static final int USE_BIND = 3;
    static final int USE_REGISTER = 4;
    static final int USE_LOGIN = 5;

    private static StubServer running;
    /**
     * Set when the port is served by another copy of this class: Robolectric loads the class again in
     * its own class loader, so one JVM can hold two copies; the second talks to the first over HTTP.
     */
    private static boolean external;

    private final int port;
    private final String base;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    // ---- state (guarded by this) ----
    private JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> sids = new HashMap<>();          // sid -> userId
    private final Map<String, String> smsCodes = new HashMap<>();      // mobile|use -> code
    private final Map<String, String> lastSms = new HashMap<>();       // mobile -> last code sent
    private final List<JsonObject> questionResults = new ArrayList<>();
    private final Map<String, List<JsonObject>> statistics = new LinkedHashMap<>();
    private int nextUserId = 5001;

    private StubServer(int port) {
        this.port = port;
        this.base = "http://127.0.0.1:" + port + "/";
    }

    // ------------------------------------------------------------------ start

    /**
     * Starts the server once (later calls do nothing); tests and the start command call it. When another
     * copy of the stand-in already serves the port, that one is used.
     */
    public static synchronized void ensureStarted() {
        if (running != null || external) {
            return;
        }
        StubServer server = new StubServer(Integer.getInteger("kouyu.stub.port", DEFAULT_PORT));
        try {
            server.start();
            running = server;
        } catch (BindException e) {
            external = answers("/stub/ping").contains("stubserver");
            if (!external) {
                throw new IllegalStateException("port " + server.port + " is taken by something other than the stand-in server", e);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + server.port, e);
        }
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        if (external) {
            System.err.println("Another stand-in server already listens on port " + Integer.getInteger("kouyu.stub.port", DEFAULT_PORT));
            System.exit(1);
        }
        System.out.println("stand-in server listening on " + running.base + " (stop with Ctrl-C)");
        Thread.currentThread().join();
    }

    /** The last SMS code the server made for this mobile (it writes codes to its log instead of sending them), or null. */
    public static synchronized String lastSmsCode(String mobile) {
        if (running == null) {
            JsonElement code = JsonParser.parseString(answers("/stub/sms-log?mobile=" + mobile)).getAsJsonObject().get("obj");
            return code == null || code.isJsonNull() ? null : code.getAsString();
        }
        synchronized (running) {
            return running.lastSms.get(mobile);
        }
    }

    /** The reply of the server on the port to a GET of path, or "" when none comes. */
    private static String answers(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                    + Integer.getInteger("kouyu.stub.port", DEFAULT_PORT) + path).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            return "";
        }
    }

    private void start() throws IOException {
        load();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        LOG.info("stand-in server listening on " + base);
    }

    private synchronized void load() throws IOException {
        Path file = Paths.get(DATA_FILE);
        if (!Files.exists(file)) {
            throw new IOException("data file " + file.toAbsolutePath() + " not found (run from the project root)");
        }
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{base}", base);
        data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.add(u.getAsJsonObject().deepCopy());
        }
    }

    // ------------------------------------------------------------------ HTTP

    /** Thrown by a handler to answer with an error reply. */
    private static final class Refusal extends RuntimeException {
        final JsonObject reply;

        Refusal(int code, String message) {
            super(message, null, false, false);
            reply = result(code, message);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Map<String, String> p = params(ex);
            if (StubFiles.isFile(path)) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, StubFiles.contentType(name), StubFiles.make(name));
                return;
            }
            if (path.startsWith("/h5/")) {
                servePage(ex, path.substring(4));
                return;
            }
            LOG.info(ex.getRequestMethod() + " " + path + " " + p);
            JsonObject reply;
            synchronized (this) {
                try {
                    reply = route(path, p);
                } catch (Refusal r) {
                    reply = r.reply;
                }
            }
            sendJson(ex, reply == null ? 404 : 200, reply == null ? result(404, "no such endpoint: " + path) : reply);
        } catch (RuntimeException e) {
            LOG.warning("failed: " + e);
            sendJson(ex, 200, result(9999, "系统内部错误"));
        } finally {
            ex.close();
        }
    }

    /** The query string's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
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

    private void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void servePage(HttpExchange ex, String name) throws IOException {
        String key = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
        JsonElement page = data.getAsJsonObject("pages").get(key);
        if (page == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + key + "</title></head><body>"
                + page.getAsString() + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ routing

    private JsonObject route(String path, Map<String, String> p) {
        switch (path) {
            case "/stub/ping":
                return ok("stubserver");
            case "/stub/sms-log":
                return ok(lastSms.get(p.get("mobile")));
            default:
                break;
        }
        checkApp(p);
        switch (path) {
            // -------- account (no sid needed)
            case "/common/baselogin":
                return login(p);
            case "/b2b/common/app/register-send-vcode":
                return registerCheck(p);
            case "/common/send_vcode":
                return sendCode(p);
            case "/common/verify_code":
                return verifyCode(p);
            case "/ci/quick_register":
                return quickRegister(p);
            case "/ci/quick_login":
                return quickLogin(p);
            case "/ci/user/basemobile":
                return resetPassword(p);
            case "/b2b/common/app/version":
                return version(p);
            default:
                break;
        }
        // -------- everything else needs a valid sid
        JsonObject user = userOf(p.get("sid"));
        if (user == null) {
            return result(9708, "sid 无效");
        }
        switch (path) {
            case "/b2b/common/app/verify-library":
                return verifyLibrary(user);
            case "/b2b/common/app/register-bind-library":
                return bindLibrary(user, p);
            case "/b2b/oral/first":
                return ok(user.get("firstDone").getAsBoolean());
            case "/common/updateBindMobile":
                return bindMobile(user, p);
            case "/ci/user/updatepwd":
                return changePassword(user, p);
            case "/common/logout":
                sids.remove(p.get("sid"));
                return ok(null);
            // -------- training
            case "/b2b/oral/user-first-add":
                return firstAdd(user, p);
            case "/b2b/common/app/carouse-pap":
                return ok(data.getAsJsonArray("banners"));
            case "/b2b/oral/user-category-config-list":
                return categoryList(user);
            case "/b2b/oral/user-category-config-add":
                return categoryAdd(user, p);
            case "/b2b/oral/product/list-tag":
                return productsByTag(p);
            case "/b2b/oral/activity-recommend-product-list":
                return recommended();
            case "/b2b/oral/product/structure-info":
                return structureInfo(p);
            case "/b2b/oral/product/tree":
                return productTree(p);
            case "/b2b/oral/pcenter-product-add":
                return pcenterAdd(user, p);
            case "/b2b/oral/pcenter-product-list":
                return pcenterList(user, p);
            case "/b2b/oral/pcenter-product-del":
                return pcenterDel(user, p);
            case "/b2b/oral/courseware/summary":
                return unitPart(p, "summary");
            case "/b2b/oral/courseware/practice":
                return practice(p);
            case "/b2b/oral/courseware/attempt":
                return unitPart(p, "attempts");
            // -------- statistics
            case "/b2b/oral/statistics/start-up":
            case "/b2b/oral/statistics/dau":
            case "/b2b/oral/statistics/duration":
            case "/b2b/oral/statistics/user-action":
                return statistic(user, path.substring(path.lastIndexOf('/') + 1), p);
            case "/b2b/oral/statistics/question-train-result":
                return questionResult(user, p);
            case "/b2b/oral/statistics/best-history":
                return bestHistory(user, p);
            case "/b2b/oral/top-category-id":
                return topCategory(p);
            // -------- course
            case "/b2b/oral/get-category-select":
                return categorySelect();
            case "/b2b/oral/special-column":
                return ok(data.getAsJsonArray("specialColumns"));
            case "/b2b/oral/category/category-list":
                return subCategories(p);
            case "/b2b/oral/category/category-product-list":
                return categoryProducts(p);
            case "/b2b/oral/category/sub-category-product-list":
                return subCategoryProducts(p);
            case "/b2b/oral/category/categorytree-product-list":
                return categoryTreeProducts(p);
            case "/b2b/oral/product/ysky-tag-product":
                return tagProducts(p);
            case "/b2b/oral/product/knowledge-mp4url":
                return knowledgeVideo(p);
            case "/b2b/oral/product/base-info":
                return productInfo(p);
            case "/b2b/oral/product/desc":
                return productDesc(p);
            case "/b2b/oral/product/teacher-list":
                return teachers(p);
            case "/b2b/oral/product/find":
                return find(p);
            default:
                return null;
        }
    }

    /** app_id must be one the data file knows, and a sign, when sent, must be the one NetworkManager makes. */
    private void checkApp(Map<String, String> p) {
        String appId = p.get("app_id");
        if (appId == null || appId.isEmpty()) {
            return;
        }
        JsonElement secret = data.getAsJsonObject("apps").get(appId);
        if (secret == null) {
            throw new Refusal(9701, "根据appid查找secretkey失败");
        }
        String sign = p.get("sign");
        if (sign != null && !sign.equalsIgnoreCase(sign(p, secret.getAsString()))) {
            LOG.warning("sign mismatch for " + p);
            throw new Refusal(9802, "请求参数非法");
        }
    }

    /** name=value of every parameter but sign, in String order, values cut to 50 characters, then the secret; MD5 in hex. */
    static String sign(Map<String, String> p, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            sb.append(e.getKey()).append('=');
            String v = e.getValue();
            if (v != null && !v.isEmpty()) {
                sb.append(v.length() > 50 ? v.substring(0, 50) : v);
            }
        }
        sb.append(secret);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ replies

    private static JsonObject result(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("obj", JsonNull.INSTANCE);
        return r;
    }

    private JsonObject ok(Object obj) {
        JsonObject r = result(0, "成功");
        r.add("obj", obj instanceof JsonElement ? (JsonElement) obj : gson.toJsonTree(obj));
        return r;
    }

    /** The {code, message, data} form the library calls read. */
    private JsonObject okData(JsonElement payload) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("message", "成功");
        r.add("data", payload);
        return r;
    }

    // ------------------------------------------------------------------ account

    private JsonObject login(Map<String, String> p) {
        String name = p.get("username");
        JsonObject byMobile = findUser("mobile", name);
        JsonObject user = byMobile != null ? byMobile : findUser("userName", name);
        if (user == null) {
            return result(9702, "用户不存在");
        }
        if (str(user, "password").isEmpty() || !str(user, "password").equals(decodePassword(p.get("password")))) {
            return result(9706, "账号或密码错误");
        }
        return loginReply(user);
    }

    /** The login reply (LoginInfo): code and message with the user's new sid beside them. */
    private JsonObject loginReply(JsonObject user) {
        JsonObject r = result(0, "成功");
        r.remove("obj");
        r.addProperty("sid", newSid(user));
        r.addProperty("userId", str(user, "userId"));
        r.addProperty("userName", str(user, "userName"));
        r.addProperty("mobile_number", str(user, "mobile"));
        return r;
    }

    /** The app sends passwords Base64-encoded (PasswordEncoder); a value that is not Base64 counts as sent plain. */
    static String decodePassword(String sent) {
        if (sent == null) {
            return "";
        }
        try {
            return new String(Base64.getMimeDecoder().decode(sent.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return sent;
        }
    }

    private JsonObject checkPassword(String password) {
        if (password.length() < 6 || password.length() > 16) {
            return result(9740, "密码必须在6-16个字之间");
        }
        for (char c : password.toCharArray()) {
            if (c <= ' ' || c > '~') {
                return result(9739, "密码中有非法字符");
            }
        }
        return null;
    }

    private String newSid(JsonObject user) {
        String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sids.put(sid, str(user, "userId"));
        return sid;
    }

    private JsonObject userOf(String sid) {
        return findUser("userId", sid == null ? null : sids.get(sid));
    }

    /** The user whose field key holds value (not empty), or null. */
    private JsonObject findUser(String key, String value) {
        for (JsonObject u : users) {
            if (value != null && !value.isEmpty() && value.equals(str(u, key))) {
                return u;
            }
        }
        return null;
    }

    /** The entry of the data file's array with this id, or null. */
    private JsonObject byId(String array, int id) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject library(int id) {
        return byId("libraries", id);
    }

    private JsonObject libraryInfo(JsonObject lib) {
        JsonObject info = new JsonObject();
        info.add("id", lib.get("id"));
        info.add("showName", lib.get("showName"));
        info.add("clientName", lib.get("clientName"));
        info.add("type", lib.get("type"));
        return info;
    }

    private JsonObject registerCheck(Map<String, String> p) {
        String code = p.getOrDefault("libraryName", "");
        String mobile = p.getOrDefault("mobile", "");
        if (code.isEmpty() || mobile.isEmpty()) {
            return result(9801, "请求参数为空");
        }
        for (JsonElement l : data.getAsJsonArray("libraries")) {
            JsonObject lib = l.getAsJsonObject();
            if (code.equalsIgnoreCase(str(lib, "registrationCode"))) {
                if (expired(lib)) {
                    return result(9762, "账户组过期");
                }
                JsonObject d = new JsonObject();
                d.add("libraryId", lib.get("id"));
                d.addProperty("use", findUser("mobile", mobile) == null ? USE_REGISTER : USE_LOGIN);
                return okData(d);
            }
        }
        return result(9760, "注册码不存在");
    }

    private static boolean expired(JsonObject lib) {
        return lib.has("expires") && LocalDate.parse(str(lib, "expires")).isBefore(LocalDate.now());
    }

    private JsonObject sendCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        int use = toInt(p.get("use"));
        if (!mobile.matches("1\\d{10}")) {
            return result(9802, "请求参数非法");
        }
        JsonObject owner = findUser("mobile", mobile);
        if ((use == USE_RESET || use == USE_LOGIN) && owner == null) {
            return result(9717, "手机号不存在");
        }
        if (use == USE_REGISTER && owner != null) {
            return result(9707, "用户已经存在");
        }
        if (use == USE_BIND && owner != null) {
            return result(9716, "该号码已绑定");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + use, code);
        lastSms.put(mobile, code);
        LOG.info("SMS to " + mobile + " (use " + use + "): verification code " + code);
        return ok(null);
    }

    private boolean codeMatches(String mobile, int use, String code) {
        String expected = smsCodes.get(mobile + "|" + use);
        return expected != null && expected.equals(code);
    }

    /** A code is usable once: the action it was sent for takes it. */
    private boolean takeCode(String mobile, int use, String code) {
        if (!codeMatches(mobile, use, code)) {
            return false;
        }
        smsCodes.remove(mobile + "|" + use);
        return true;
    }

    private JsonObject verifyCode(Map<String, String> p) {
        if (!codeMatches(p.getOrDefault("mobile", ""), toInt(p.get("use")), p.get("verify_code"))) {
            return result(9709, "手机验证码错误");
        }
        return ok(null);
    }

    private JsonObject userInfo(JsonObject user, String sid) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", str(user, "userId"));
        o.addProperty("user_name", str(user, "userName"));
        o.addProperty("real_name", str(user, "realName"));
        o.addProperty("binding_mobile", str(user, "mobile"));
        o.addProperty("sex", str(user, "sex"));
        o.addProperty("sid", sid);
        return o;
    }

    private JsonObject quickRegister(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (findUser("mobile", mobile) != null) {
            return result(9707, "用户已经存在");
        }
        if (!takeCode(mobile, USE_REGISTER, p.get("verifyCode"))) {
            return result(9709, "手机验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(nextUserId++));
        user.addProperty("userName", "u" + mobile);
        user.addProperty("realName", "");
        user.addProperty("mobile", mobile);
        user.addProperty("password", "");
        user.addProperty("sex", "");
        user.addProperty("libraryId", 0);
        user.addProperty("firstDone", false);
        user.add("categories", new JsonArray());
        user.add("products", new JsonArray());
        users.add(user);
        LOG.info("registered user " + str(user, "userId") + " with mobile " + mobile);
        return ok(userInfo(user, newSid(user)));
    }

    private JsonObject quickLogin(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        JsonObject user = findUser("mobile", mobile);
        if (user == null) {
            return result(9717, "手机号不存在");
        }
        if (!takeCode(mobile, USE_LOGIN, p.get("verifyCode"))) {
            return result(9709, "手机验证码错误");
        }
        return ok(userInfo(user, newSid(user)));
    }

    private JsonObject bindLibrary(JsonObject user, Map<String, String> p) {
        JsonObject lib = library(toInt(p.get("libraryId")));
        if (lib == null) {
            return result(9802, "请求参数非法");
        }
        if (expired(lib)) {
            return result(9762, "账户组过期");
        }
        user.add("libraryId", lib.get("id"));
        return okData(libraryInfo(lib));
    }

    private JsonObject verifyLibrary(JsonObject user) {
        JsonObject lib = library(user.get("libraryId").getAsInt());
        if (lib == null) {
            return result(9714, "账户未绑定");
        }
        if (expired(lib)) {
            return result(9762, "账户组过期");
        }
        return okData(libraryInfo(lib));
    }

    private JsonObject resetPassword(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        JsonObject user = findUser("mobile", mobile);
        if (user == null) {
            return result(9717, "手机号不存在");
        }
        String password = decodePassword(p.get("password"));
        JsonObject bad = checkPassword(password);
        if (bad != null) {
            return bad;
        }
        if (!takeCode(mobile, USE_RESET, p.get("verify_code"))) {
            return result(9709, "手机验证码错误");
        }
        user.addProperty("password", password);
        endSids(user);
        return ok(null);
    }

    private JsonObject bindMobile(JsonObject user, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String old = p.getOrDefault("oldMobile", "");
        JsonObject owner = findUser("mobile", mobile);
        if (owner != null && owner != user) {
            return result(9716, "该号码已绑定");
        }
        if (!str(user, "mobile").isEmpty() && !old.isEmpty() && !old.equals(str(user, "mobile"))) {
            return result(9710, "未绑定该手机");
        }
        if (!takeCode(mobile, USE_BIND, p.get("verify_code"))) {
            return result(9709, "手机验证码错误");
        }
        user.addProperty("mobile", mobile);
        return ok(null);
    }

    private JsonObject changePassword(JsonObject user, Map<String, String> p) {
        String old = decodePassword(p.get("oldPassword"));
        String now = decodePassword(p.get("newPassword"));
        if (!str(user, "password").isEmpty() && !str(user, "password").equals(old)) {
            return result(9713, "旧密码错误");
        }
        JsonObject bad = checkPassword(now);
        if (bad != null) {
            return bad;
        }
        user.addProperty("password", now);
        endSids(user);
        return loginReply(user);
    }

    private void endSids(JsonObject user) {
        sids.values().removeIf(id -> id.equals(str(user, "userId")));
    }

    private JsonObject version(Map<String, String> p) {
        JsonObject v = data.getAsJsonObject("appVersion");
        String client = p.get("version");
        boolean newer = client == null || client.isEmpty() || compareVersions(str(v, "lastVersion"), client) > 0;
        JsonObject o = new JsonObject();
        o.add("lastVersion", v.get("lastVersion"));
        o.add("description", v.get("description"));
        o.add("forceUpdateStatus", v.get("forceUpdateStatus"));
        o.addProperty("downloadPath", base + "files/" + str(v, "file"));
        o.addProperty("status", newer ? "2" : "0");
        return ok(o);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? toInt(x[i]) : 0) - (i < y.length ? toInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ training

    private JsonObject firstAdd(JsonObject user, Map<String, String> p) {
        JsonElement preset = data.getAsJsonObject("firstAddPresets").get(p.getOrDefault("serviceType", ""));
        if (preset == null) {
            return result(9802, "请求参数非法");
        }
        user.add("categories", preset.deepCopy());
        user.addProperty("firstDone", true);
        return ok(null);
    }

    private JsonObject categoryList(JsonObject user) {
        JsonArray chosen = user.getAsJsonArray("categories");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = c.deepCopy();
            o.addProperty("libraryId", str(user, "libraryId"));
            o.addProperty("userId", str(user, "userId"));
            o.addProperty("userAdd", chosen.contains(c.get("serviceValue")) ? 1 : 0);
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject categoryAdd(JsonObject user, Map<String, String> p) {
        JsonArray chosen = new JsonArray();
        for (String v : p.getOrDefault("serviceValue", "").split(",")) {
            if (v.trim().isEmpty()) {
                continue;
            }
            boolean known = false;
            for (JsonElement c : data.getAsJsonArray("categories")) {
                known |= str(c.getAsJsonObject(), "serviceValue").equals(v.trim());
            }
            if (!known) {
                return result(9802, "请求参数非法");
            }
            chosen.add(toInt(v.trim()));
        }
        user.add("categories", chosen);
        user.addProperty("firstDone", true);
        return ok(null);
    }

    private JsonObject product(int id) {
        return byId("products", id);
    }

    /** The product the request names (productId); refused when there is none. */
    private JsonObject requestedProduct(Map<String, String> p) {
        JsonObject prod = product(toInt(p.get("productId")));
        if (prod == null) {
            throw new Refusal(9723, "产品不存在");
        }
        return prod;
    }

    /** A product as the lists read it (ProductEntity, the course list items). */
    private static JsonObject productItem(JsonObject prod) {
        JsonObject o = new JsonObject();
        o.add("id", prod.get("id"));
        o.add("name", prod.get("name"));
        o.add("listStyle", prod.get("listStyle"));
        o.add("serviceId", prod.get("serviceId"));
        o.add("lessonAmount", prod.get("lessonAmount"));
        o.add("mobileFile", prod.get("mobileFile"));
        o.add("teacherName", prod.get("teacherName"));
        return o;
    }

    private JsonObject productsByTag(Map<String, String> p) {
        JsonElement tag = new JsonPrimitive(toInt(p.get("tagId")));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().getAsJsonArray("tags").contains(tag)) {
                list.add(productItem(e.getAsJsonObject()));
            }
        }
        return ok(list);
    }

    private JsonObject recommended() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject prod = e.getAsJsonObject();
            if (prod.has("recommend") && prod.get("recommend").getAsBoolean()) {
                list.add(productItem(prod));
            }
        }
        return ok(list);
    }

    private JsonObject structureInfo(Map<String, String> p) {
        JsonElement groups = data.getAsJsonObject("pronunciations").get(String.valueOf(toInt(p.get("tagId"))));
        return ok(groups == null ? new JsonArray() : groups);
    }

    /** A product's tree; pId of each node is filled in from its parent. */
    private JsonObject productTree(Map<String, String> p) {
        JsonObject prod = requestedProduct(p);
        JsonArray tree = prod.getAsJsonArray("tree").deepCopy();
        fillParents(tree, 0);
        return ok(tree);
    }

    private static void fillParents(JsonArray nodes, int parent) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            n.addProperty("pId", parent);
            if (!n.has("klId")) {
                n.addProperty("klId", 0);
            }
            if (!n.has("children")) {
                n.add("children", new JsonArray());
            }
            fillParents(n.getAsJsonArray("children"), n.get("id").getAsInt());
        }
    }

    private JsonObject pcenterAdd(JsonObject user, Map<String, String> p) {
        JsonObject prod = requestedProduct(p);
        JsonArray mine = user.getAsJsonArray("products");
        if (!mine.contains(prod.get("id"))) {
            mine.add(prod.get("id"));
        }
        return ok(null);
    }

    /** courseType 1 lists the user's courses (listStyle 7), 2 his training products (the others). */
    private JsonObject pcenterList(JsonObject user, Map<String, String> p) {
        String type = p.getOrDefault("courseType", "");
        JsonArray list = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("products")) {
            JsonObject prod = product(id.getAsInt());
            if (prod == null) {
                continue;
            }
            boolean course = prod.get("listStyle").getAsInt() == 7;
            if (type.isEmpty() || ("1".equals(type) == course)) {
                list.add(productItem(prod));
            }
        }
        return ok(list);
    }

    private JsonObject pcenterDel(JsonObject user, Map<String, String> p) {
        JsonArray mine = user.getAsJsonArray("products");
        JsonElement id = new JsonPrimitive(toInt(p.get("productId")));
        if (!mine.remove(id)) {
            return result(9719, "删除失败");
        }
        return ok(null);
    }

    /** The unit the request names (unitId); refused when there is none. */
    private JsonObject unit(Map<String, String> p) {
        JsonElement u = data.getAsJsonObject("units").get(String.valueOf(toInt(p.get("unitId"))));
        if (u == null) {
            throw new Refusal(9723, "产品不存在");
        }
        return u.getAsJsonObject();
    }

    private JsonObject unitPart(Map<String, String> p, String part) {
        JsonObject u = unit(p);
        JsonArray list = u.getAsJsonArray(part).deepCopy();
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("unitId", toInt(p.get("unitId")));
        }
        return ok(list);
    }

    private JsonObject practice(Map<String, String> p) {
        JsonObject u = unit(p);
        JsonObject src = u.getAsJsonObject("practice");
        JsonObject o = new JsonObject();
        o.addProperty("id", toInt(p.get("unitId")));
        o.addProperty("unitId", toInt(p.get("unitId")));
        o.add("courseType", src.get("courseType"));
        JsonArray sentences = src.getAsJsonArray("sentences").deepCopy();
        int order = 1;
        for (JsonElement e : sentences) {
            e.getAsJsonObject().addProperty("unitId", toInt(p.get("unitId")));
            e.getAsJsonObject().addProperty("showOrder", order++);
        }
        o.add("sentenceList", sentences);
        return ok(o);
    }

    // ------------------------------------------------------------------ statistics

    private JsonObject statistic(JsonObject user, String kind, Map<String, String> p) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", str(user, "userId"));
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().equals("sid")) {
                record.addProperty(e.getKey(), e.getValue());
            }
        }
        statistics.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
        return ok(null);
    }

    private JsonObject questionResult(JsonObject user, Map<String, String> p) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", toInt(str(user, "userId")));
        r.addProperty("libraryId", toInt(p.get("libraryId")));
        r.addProperty("productId", toInt(p.get("productId")));
        r.addProperty("attemptId", toInt(p.get("attemptId")));
        r.addProperty("unitId", toInt(p.get("unitId")));
        r.addProperty("accurate", toInt(p.get("accurate")));
        r.addProperty("complete", toInt(p.get("complete")));
        r.addProperty("fluent", toInt(p.get("fluent")));
        r.addProperty("totalScore", toInt(p.get("totalScore")));
        questionResults.add(r);
        return ok(null);
    }

    /** The user's best stored result (highest total score, the earlier one on a tie) for the attempt of the unit, or null. */
    private JsonObject bestHistory(JsonObject user, Map<String, String> p) {
        int userId = toInt(str(user, "userId"));
        int attemptId = toInt(p.get("attemptId"));
        int unitId = toInt(p.get("unitId"));
        JsonObject best = null;
        for (JsonObject r : questionResults) {
            if (r.get("userId").getAsInt() == userId && r.get("attemptId").getAsInt() == attemptId
                    && r.get("unitId").getAsInt() == unitId
                    && (best == null || r.get("totalScore").getAsInt() > best.get("totalScore").getAsInt())) {
                best = r;
            }
        }
        if (best == null) {
            return ok(null);
        }
        JsonObject o = best.deepCopy();
        o.remove("productId");
        return ok(o);
    }

    /** The top course category of a product as a string; a product in no course category answers with its training tag. */
    private JsonObject topCategory(Map<String, String> p) {
        JsonObject prod = requestedProduct(p);
        JsonArray cats = prod.getAsJsonArray("courseCategories");
        if (cats.size() > 0) {
            JsonObject c = courseCategory(cats.get(0).getAsInt());
            while (c != null && c.get("parentId").getAsInt() != 0) {
                c = courseCategory(c.get("parentId").getAsInt());
            }
            if (c != null) {
                return ok(str(c, "id"));
            }
        }
        return ok(str(prod, "serviceId"));
    }

    // ------------------------------------------------------------------ course

    private JsonObject courseCategory(int id) {
        return byId("courseCategories", id);
    }

    /** The id of the course category the request names (categoryId); refused when there is none. */
    private int requestedCategory(Map<String, String> p) {
        int id = toInt(p.get("categoryId"));
        if (courseCategory(id) == null) {
            throw new Refusal(9802, "请求参数非法");
        }
        return id;
    }

    private List<JsonObject> childCategories(int parent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("courseCategories")) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == parent) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Whether the category is the given one or lies below it. */
    private boolean within(int category, int root) {
        JsonObject c = courseCategory(category);
        while (c != null) {
            if (c.get("id").getAsInt() == root) {
                return true;
            }
            c = courseCategory(c.get("parentId").getAsInt());
        }
        return false;
    }

    /** Products in the category or below it. */
    private List<JsonObject> productsIn(int category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("courseCategories")) {
                if (within(c.getAsInt(), category)) {
                    list.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return list;
    }

    private JsonObject categorySelect() {
        JsonArray list = new JsonArray();
        for (JsonObject c : childCategories(0)) {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            o.add("serviceId", c.get("id"));
            o.addProperty("serviceType", 1);
            o.add("serviceValue", c.get("serviceValue"));
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject subCategories(Map<String, String> p) {
        int id = requestedCategory(p);
        JsonArray list = new JsonArray();
        for (JsonObject c : childCategories(id)) {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            list.add(o);
        }
        return ok(list);
    }

    private static JsonArray items(List<JsonObject> products) {
        JsonArray list = new JsonArray();
        for (JsonObject prod : products) {
            JsonObject o = productItem(prod);
            o.addProperty("id", str(prod, "id"));
            list.add(o);
        }
        return list;
    }

    private JsonObject categoryProducts(Map<String, String> p) {
        int id = requestedCategory(p);
        return ok(items(productsIn(id)));
    }

    private JsonObject subCategoryProducts(Map<String, String> p) {
        int id = requestedCategory(p);
        JsonArray list = new JsonArray();
        for (JsonObject c : childCategories(id)) {
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            o.add("productList", items(productsIn(c.get("id").getAsInt())));
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject categoryTreeProducts(Map<String, String> p) {
        int id = requestedCategory(p);
        JsonArray list = new JsonArray();
        for (JsonObject prod : productsIn(id)) {
            JsonObject o = new JsonObject();
            o.add("id", prod.get("id"));
            o.add("name", prod.get("name"));
            JsonArray tree = prod.getAsJsonArray("tree").deepCopy();
            fillParents(tree, 0);
            o.add("structure", tree.size() > 0 ? tree.get(0).getAsJsonObject().getAsJsonArray("children") : new JsonArray());
            list.add(o);
        }
        return ok(list);
    }

    /** The products of the category grouped by their tags. */
    private JsonObject tagProducts(Map<String, String> p) {
        int id = requestedCategory(p);
        List<JsonObject> products = productsIn(id);
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("tags")) {
            JsonObject tag = t.getAsJsonObject();
            List<JsonObject> tagged = new ArrayList<>();
            for (JsonObject prod : products) {
                if (prod.getAsJsonArray("tags").contains(tag.get("id"))) {
                    tagged.add(prod);
                }
            }
            if (!tagged.isEmpty()) {
                JsonObject o = new JsonObject();
                o.add("id", tag.get("id"));
                o.add("name", tag.get("name"));
                o.add("productList", items(tagged));
                list.add(o);
            }
        }
        return ok(list);
    }

    private JsonObject knowledgeVideo(Map<String, String> p) {
        JsonElement video = data.getAsJsonObject("knowledge").get(String.valueOf(toInt(p.get("knowledgeId"))));
        if (video == null) {
            return result(9711, "视频不存在");
        }
        return ok(video.getAsString());
    }

    private JsonObject productInfo(Map<String, String> p) {
        JsonObject prod = requestedProduct(p);
        return ok(productItem(prod));
    }

    private JsonObject productDesc(Map<String, String> p) {
        JsonObject prod = requestedProduct(p);
        JsonObject o = new JsonObject();
        o.add("crowd", prod.get("crowd"));
        o.add("introduction", prod.get("introduction"));
        o.add("objectives", prod.get("objectives"));
        return ok(o);
    }

    private JsonObject teachers(Map<String, String> p) {
        JsonObject prod = requestedProduct(p);
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("teachers")) {
            if (prod.getAsJsonArray("teachers").contains(t.getAsJsonObject().get("id"))) {
                list.add(t);
            }
        }
        return ok(list);
    }

    private JsonObject find(Map<String, String> p) {
        String key = p.getOrDefault("keywords", "").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonElement e : data.getAsJsonArray("products")) {
                if (str(e.getAsJsonObject(), "name").toLowerCase().contains(key)) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        return ok(items(found));
    }

    // ------------------------------------------------------------------ helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
