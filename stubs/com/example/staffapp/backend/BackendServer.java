// Stand-in for the app's backend, which can't be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver that keeps its data in memory, seeded from backend-data.json beside it. It issues and
// checks SMS codes, signs users in and out, and serves what the app asks for; it echoes web pages'
// requests, keeps uploaded files and serves them back under /files/, keeps light apps' push aliases and
// groups, and binds staff to marketing lead ids. Every answer is
// {"code":"0","msg":..,"data":..}; a request without a valid session gets HTTP 401.
package com.example.staffapp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public interface Route {
        JsonElement handle(Request request) throws Failure;
    }

    /** A request as a route sees it: its path, its parameters (query and form) and its signed-in user. */
    public static class Request {
        public String path;
        public String method;
        public Map<String, String> params = new HashMap<>();
        public JsonObject user;
        public byte[] body;
        public String host;
        public String contentType;
        public Map<String, Upload> files = new LinkedHashMap<>();

        public String param(String name) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure("400", "缺少参数 " + name);
            }
            return value;
        }
    }

    /** A file sent in a multipart form. */
    public static class Upload {
        public final String name;
        public final byte[] bytes;

        public Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public static class Failure extends Exception {
        public final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static BackendServer running;

    public final JsonObject data;
    public final Map<String, Route> publicRoutes = new HashMap<>();
    public final Map<String, Route> routes = new HashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    public final Set<String> readMessages = new HashSet<>();
    /** Uploaded files by id, served at /files/<id>/<name>. */
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** Marketing bindings by staff code: the lead id and whether the agreement is signed. */
    public final Map<String, JsonObject> marketingBindings = new ConcurrentHashMap<>();
    /** Light apps' push registrations by user and app. */
    public final Map<String, JsonObject> fastAppDevices = new ConcurrentHashMap<>();
    public final WorkbenchBackend workbench;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The latest version's package, served where appConfig's androidUrl points.
        uploads.put("release", new Upload("staffapp.apk", data.get("appConfig").toString().getBytes(StandardCharsets.UTF_8)));
        // The seed data's banner pictures and attachment, kept beside it.
        for (String file : new String[]{"banner1.png", "banner2.png", "upgrade.pdf"}) {
            try (InputStream in = BackendServer.class.getResourceAsStream(file)) {
                uploads.put(file.substring(0, file.indexOf('.')), new Upload(file, in.readAllBytes()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        publicRoutes.put("/propertyApp/v1/auth/smsCode", this::sendSmsCode);
        publicRoutes.put("/propertyApp/v1/auth/login", this::login);
        publicRoutes.put("/propertyApp/v1/index/serverTime", request -> new JsonPrimitive(System.currentTimeMillis()));
        publicRoutes.put("/propertyApp/v1/index/getAppConfig", request -> data.get("appConfig"));
        routes.put("/propertyApp/v1/auth/logout", this::logout);
        routes.put("/propertyApp/v1/index/user", request -> request.user);
        routes.put("/propertyApp/v1/index/buttons", request -> data.get("buttons"));
        routes.put("/propertyApp/v1/index/apps", request -> data.get("apps"));
        routes.put("/propertyApp/v1/notice/popup", this::popupAnnouncements);
        routes.put("/propertyApp/v1/message/read", this::markRead);
        routes.put("/propertyApp/v1/marketing/checkBinding", this::checkBinding);
        routes.put("/propertyApp/v1/marketing/silentBind", this::silentBind);
        publicRoutes.put("/attach/resource/upload", this::upload);
        routes.put("/h5/echo", this::echo);
        routes.put("/h5/upload", this::uploadFiles);
        routes.put("/maia/fastApp/device", this::fastAppDevice);
        workbench = new WorkbenchBackend(this);
    }

    /**
     * Where the server bound to the port is kept for the whole JVM: each Robolectric sandbox (one per
     * graphics mode) loads this class anew, and a restart in one must free the port another bound.
     */
    private static final String BOUND_SERVER = "staffapp.backend.server";

    /** Starts the backend once on the port, or returns the one already running. */
    public static synchronized BackendServer start(int port) throws IOException {
        if (running == null) {
            BackendServer backend = new BackendServer();
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            backend.server.createContext("/", backend::serve);
            backend.server.createContext("/files/", backend::serveFile);
            backend.server.start();
            running = backend;
            System.getProperties().put(BOUND_SERVER, backend.server);
        }
        return running;
    }

    /** Stops the running backend, if any, and starts one on its seed data again. */
    public static synchronized BackendServer restart(int port) throws IOException {
        Object bound = System.getProperties().remove(BOUND_SERVER);
        if (bound instanceof HttpServer) {
            ((HttpServer) bound).stop(0);
        }
        running = null;
        return start(port);
    }

    public static synchronized BackendServer get() {
        return running;
    }

    /** The last SMS code sent to the phone, as its owner would read it. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public JsonObject findUser(String phone) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (phone.equals(user.getAsJsonObject().get("phone").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement sendSmsCode(Request request) throws Failure {
        String phone = request.param("phone");
        if (findUser(phone) == null) {
            throw new Failure("1001", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": " + code);
        return new JsonPrimitive("ok");
    }

    private JsonElement login(Request request) throws Failure {
        String phone = request.param("phone");
        String code = request.param("code");
        if (!code.equals(smsCodes.get(phone))) {
            throw new Failure("1002", "验证码错误");
        }
        smsCodes.remove(phone);
        String token = UUID.randomUUID().toString();
        sessions.put(token, findUser(phone));
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("ssoToken", UUID.randomUUID().toString());
        result.addProperty("phone", phone);
        result.addProperty("advancedUser", false);
        return result;
    }

    private JsonElement logout(Request request) {
        sessions.values().remove(request.user);
        return new JsonPrimitive("ok");
    }

    private JsonElement popupAnnouncements(Request request) {
        JsonArray unread = new JsonArray();
        for (JsonElement announcement : data.getAsJsonArray("announcements")) {
            if (!readMessages.contains(key(request.user, announcement.getAsJsonObject().get("id").getAsString()))) {
                unread.add(announcement);
            }
        }
        return unread;
    }

    private JsonElement markRead(Request request) throws Failure {
        if (Boolean.parseBoolean(request.params.get("isAllRead"))) {
            for (JsonElement announcement : data.getAsJsonArray("announcements")) {
                readMessages.add(key(request.user, announcement.getAsJsonObject().get("id").getAsString()));
            }
        } else {
            readMessages.add(key(request.user, request.param("backLogId")));
        }
        return new JsonPrimitive("ok");
    }

    /** Keeps a file and answers the path it is served at. */
    public String store(Upload file) {
        String id = UUID.randomUUID().toString().replace("-", "");
        uploads.put(id, file);
        return "/files/" + id + "/" + URLEncoder.encode(file.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** Keeps the form's "file" and answers the address it is served at. */
    private JsonElement upload(Request request) throws Failure {
        Upload file = request.files.get("file");
        if (file == null) {
            throw new Failure("400", "缺少文件");
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", request.host + store(file));
        return result;
    }

    /** A web page's request as the server got it: method, parameters and the signed-in user's name. */
    private JsonElement echo(Request request) {
        JsonObject echo = new JsonObject();
        echo.addProperty("method", request.method);
        echo.add("params", new Gson().toJsonTree(request.params));
        echo.addProperty("user", request.user.get("name").getAsString());
        return echo;
    }

    /** Keeps each file of a web page's multipart upload and answers the paths they are served at, with the form's other fields. */
    private JsonElement uploadFiles(Request request) throws Failure {
        if (request.contentType == null || !request.contentType.startsWith("multipart/form-data")) {
            throw new Failure("400", "需要 multipart/form-data");
        }
        JsonArray stored = new JsonArray();
        for (Map.Entry<String, Upload> entry : request.files.entrySet()) {
            JsonObject file = new JsonObject();
            file.addProperty("formName", entry.getKey());
            file.addProperty("fileName", entry.getValue().name);
            file.addProperty("size", entry.getValue().bytes.length);
            file.addProperty("url", store(entry.getValue()));
            stored.add(file);
        }
        JsonObject result = new JsonObject();
        result.add("files", stored);
        result.add("params", new Gson().toJsonTree(request.params));
        return result;
    }

    /** Whether a path that store answered still serves its file. */
    public boolean stored(String path) {
        String[] parts = java.net.URI.create(path).getPath().split("/");
        return parts.length > 2 && uploads.containsKey(parts[2]);
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Upload file = path.length > 2 ? uploads.get(path[2]) : null;
        byte[] body = file == null ? new byte[0] : file.bytes;
        exchange.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A staff member may bind only as the signed-in user. */
    private JsonElement checkBinding(Request request) throws Failure {
        String staffCode = request.param("staffCode");
        JsonObject binding = marketingBindings.get(staffCode);
        JsonObject result = new JsonObject();
        result.addProperty("lmid", binding == null ? "" : binding.get("lmid").getAsString());
        result.addProperty("isSignAgreement", binding != null && binding.get("signed").getAsBoolean());
        boolean canBind = staffCode.equals(request.user.get("oaAccount").getAsString());
        result.addProperty("isCanBind", canBind);
        result.addProperty("canBindMsg", canBind ? "" : "员工信息不符，无法绑定");
        return result;
    }

    private JsonElement silentBind(Request request) throws Failure {
        String staffCode = request.param("staffCode");
        if (!"1".equals(request.params.get("agreeFlag"))) {
            throw new Failure("400", "未同意授权协议");
        }
        if (!staffCode.equals(request.user.get("oaAccount").getAsString())) {
            throw new Failure("403", "员工信息不符，无法绑定");
        }
        JsonObject binding = marketingBindings.computeIfAbsent(staffCode, code -> {
            JsonObject created = new JsonObject();
            created.addProperty("lmid", "LM" + String.format("%08d", random.nextInt(100000000)));
            return created;
        });
        binding.addProperty("signed", true);
        JsonObject result = new JsonObject();
        result.addProperty("lmid", binding.get("lmid").getAsString());
        return result;
    }

    /** Registers or deletes this user's push alias and groups for a light app; answers the registration after. */
    private JsonElement fastAppDevice(Request request) throws Failure {
        String appKey = request.param("appKey");
        String action = request.param("action");
        JsonObject device = fastAppDevices.computeIfAbsent(key(request.user, appKey), k -> new JsonObject());
        device.addProperty("appKey", appKey);
        Set<String> groups = new LinkedHashSet<>();
        if (device.has("groups")) {
            device.getAsJsonArray("groups").forEach(group -> groups.add(group.getAsString()));
        }
        switch (action) {
            case "registerAlias":
                device.addProperty("alias", request.param("alias"));
                break;
            case "registerGroups":
                groups.addAll(Arrays.asList(request.param("groups").split(",")));
                break;
            case "deleteAlias":
                device.remove("alias");
                break;
            case "deleteGroups":
                groups.removeAll(Arrays.asList(request.param("groups").split(",")));
                break;
            case "deleteAliasAndGroups":
                groups.removeAll(Arrays.asList(request.param("groups").split(",")));
                device.remove("alias");
                break;
            case "deleteAllGroups":
                groups.clear();
                break;
            case "deleteAliasAndAllGroups":
                groups.clear();
                device.remove("alias");
                break;
            default:
                throw new Failure("400", "未知操作 " + action);
        }
        device.add("groups", new Gson().toJsonTree(groups));
        return device;
    }

    private static String key(JsonObject user, String id) {
        return user.get("id").getAsString() + ":" + id;
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            Request request = read(exchange);
            Route route = publicRoutes.get(request.path);
            if (route == null) {
                route = routes.get(request.path);
                // A path with values in it (/a/b/{x}/{y}) goes to the route of its longest known head.
                for (String head = request.path; route == null && head.lastIndexOf('/') > 0; ) {
                    head = head.substring(0, head.lastIndexOf('/'));
                    route = routes.get(head);
                }
                if (route == null) {
                    throw new Failure("404", "接口不存在");
                }
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                request.user = auth == null ? null : sessions.get(auth.replaceFirst("^Bearer ", ""));
                if (request.user == null) {
                    status = 401;
                    throw new Failure("401", "登录已失效，请重新登录");
                }
            }
            answer.addProperty("code", "0");
            answer.addProperty("msg", "ok");
            answer.add("data", route.handle(request));
        } catch (Failure failure) {
            answer.addProperty("code", failure.code);
            answer.addProperty("msg", failure.getMessage());
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getPath();
        request.method = exchange.getRequestMethod();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        request.body = body.toByteArray();
        request.host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.contentType;
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(request, type.substring(type.indexOf("boundary=") + 9));
        }
        return request;
    }

    /** Form fields go to params, files (parts with a filename) to files. */
    private static void parseMultipart(Request request, String boundary) {
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || part.length() < headerEnd + 6) {
                continue;
            }
            String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (fileName.find()) {
                request.files.put(name.group(1), new Upload(fileName.group(1), content));
            } else {
                request.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
