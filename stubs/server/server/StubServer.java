package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.brinetra.yiyi.utils.SecurityUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend, which can't be had here: one HTTP server on 127.0.0.1 that
 * answers the REST paths (under /client/api/ and /cpap_client/djm/api/), serves the web pages
 * and keeps the uploaded files of the UFile object store. Its state lives in memory, seeded from
 * data.json beside it; each *Routes class adds the paths of one part of the app.
 */
public class StubServer {
    public static final String DATA_FILE = "stubs/server/data.json";
    private static final String[] API_PREFIXES = {"/client/api/", "/cpap_client/djm/api/"};

    /**
     * What a path answers: a Reply, a Page, or any other object as the data of a successful reply.
     */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    public JSONObject data;
    public final Map<String, byte[]> files = new HashMap<>();

    public StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        LoginRoutes.register(this);
        UFileRoutes.register(this);
        HomeRoutes.register(this);
        FollowRoutes.register(this);
        MedPointRoutes.register(this);
        MyRoutes.register(this);
        AgentRoutes.register(this);
        http.start();
    }

    /**
     * Starts on a free port and points the app at it through Contacts' "yiyi.server" setting.
     */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(0);
        System.setProperty("yiyi.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Back to the seeded state: what requests stored is forgotten.
     */
    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
        files.clear();
        JSONObject seeded = data.getJSONObject("files");
        for (String key : seeded.keySet()) {
            files.put(key, Base64.getDecoder().decode(seeded.getString(key)));
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public JSONArray table(String name) {
        return data.getJSONArray(name);
    }

    /**
     * The first row of the table whose field has the value, compared as text, or null.
     */
    public JSONObject find(String table, String field, Object value) {
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (value != null && String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange, this);
            String path = exchange.getRequestURI().getPath();
            for (String prefix : API_PREFIXES) {
                if (path.startsWith(prefix)) {
                    path = path.substring(prefix.length());
                }
            }
            Route route = routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> entry : routes.entrySet()) {
                    if (entry.getKey().endsWith("*") && path.startsWith(entry.getKey().substring(0, entry.getKey().length() - 1))) {
                        route = entry.getValue();
                    }
                }
            }
            Object answer;
            if (route == null) {
                answer = new Page(404, "text/plain", "no such path: " + path);
            } else if (request.has("sign") && !request.signValid()) {
                answer = Reply.fail(401, "签名错误");
            } else {
                answer = route.answer(request);
            }
            if (answer instanceof Page) {
                ((Page) answer).send(exchange);
            } else {
                Reply reply = answer instanceof Reply ? (Reply) answer : Reply.ok(answer);
                new Page(200, "application/json;charset=utf-8", reply.toJson()).send(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new Page(500, "text/plain", String.valueOf(e)).send(exchange);
        } finally {
            exchange.close();
        }
    }

    /**
     * The reply every REST path gives: {"result":int,"desc":String,"data":...}.
     */
    public static class Reply {
        final int result;
        final String desc;
        final Object data;

        Reply(int result, String desc, Object data) {
            this.result = result;
            this.desc = desc;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(0, "成功", data);
        }

        public static Reply fail(int result, String desc) {
            return new Reply(result, desc, null);
        }

        /**
         * The reply to a request whose token names no patient.
         */
        public static Reply loggedOut() {
            return fail(3, "登录已失效，请重新登录");
        }

        String toJson() {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("result", result);
            body.put("desc", desc);
            body.put("data", data);
            return JSON.toJSONString(body, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        }
    }

    /**
     * A reply that is not the REST wrapper: a web page, a file, an error.
     */
    public static class Page {
        final int status;
        final String type;
        final byte[] body;

        public Page(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Page(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Page html(String title, String body) {
            return new Page(200, "text/html;charset=utf-8",
                    "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
        }

        void send(HttpExchange exchange) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * One request: its method, the fields of its query and form or multipart body, its files, and
     * the patient its token names.
     */
    public static class Request {
        public final String method;
        public final String path;
        public final byte[] body;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        private final StubServer server;

        Request(HttpExchange exchange, StubServer server) throws IOException {
            this.server = server;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            body = readAll(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            }
        }

        public boolean has(String name) {
            return fields.containsKey(name);
        }

        public String get(String name) {
            return fields.get(name);
        }

        public int getInt(String name, int defaultValue) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        }

        /**
         * The patient whose token the request carries, or null.
         */
        public JSONObject patient() {
            String token = fields.get("token");
            return token == null || token.isEmpty() ? null : server.find("patients", "token", token);
        }

        /**
         * The sign the app makes: over every field but sign, token and sendTime, sorted by name.
         */
        boolean signValid() {
            TreeMap<String, String> signed = new TreeMap<>(fields);
            signed.remove("sign");
            signed.remove("token");
            signed.remove("sendTime");
            return SecurityUtils.buildSign(signed, fields.get("sendTime")).equals(fields.get("sign"));
        }

        private void parseForm(String text) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void parseMultipart(String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
