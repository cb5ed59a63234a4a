// Stands in for the app's backend (the hosts behind ApiEndpoints and the H5 pages), which can't be
// had. A JDK HttpServer on 127.0.0.1; runs and tests point the app at url() through the system
// property "huiyi.server", so that https://<host>/<path> arrives here as /<host>/<path>.
// Each area adds its endpoints in its own class in this package whose name ends in "Endpoints",
// with a static register() method that calls on(...); start() finds and registers them all.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Server {

    /** Answers one request; the returned object is written as JSON unless it is a Reply. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A response with its own status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        final Map<String, String> headers = new LinkedHashMap<>();

        public static Reply text(int status, String type, String body) {
            return new Reply(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        /** An answer written as JSON, to which headers can be added. */
        public static Reply json(Object answer) {
            return text(200, "application/json", GSON.toJson(answer));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Static files: www/<host>/<path>, else www/<path>. */
    public static final File WWW = new File("stubs/standin/server/www");

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static final Map<String, Object> store = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);
    private static HttpServer server;

    private Server() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", Server::serve);
        server.start();
        for (String name : endpointClasses()) {
            Class.forName("standin.server." + name).getMethod("register").invoke(null);
        }
        log("server at " + url());
    }

    /** Forgets all data and endpoints and registers them afresh, as at start. */
    public static synchronized void reset() throws Exception {
        routes.clear();
        store.clear();
        ids.set(1000);
        for (String name : endpointClasses()) {
            Class.forName("standin.server." + name).getMethod("register").invoke(null);
        }
    }

    /** Base URL without a trailing '/', e.g. http://127.0.0.1:40123. */
    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the server and forgets its endpoints and data; the next start() begins afresh. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        routes.clear();
        store.clear();
    }

    /** Prints a line of the server's own output, e.g. what an SMS gateway would send. */
    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** Adds an endpoint for any host; a path ending in '*' matches every path it begins. */
    public static void on(String method, String path, Handler handler) {
        on(method, "*", path, handler);
    }

    /** Adds an endpoint for one host (without port), e.g. "s.medapp.example". */
    public static void on(String method, String host, String path, Handler handler) {
        routes.put(method.toUpperCase() + " " + host + "/" + trim(path), handler);
    }

    /** Serves fixed content at a path, e.g. a test page written as a string. */
    public static void file(String host, String path, String type, String content) {
        Reply reply = Reply.text(200, type, content);
        on("GET", host, path, request -> reply);
    }

    // ---- in-memory data, shared by all endpoints ----

    /** A named list, made empty on first use. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> list(String name) {
        return (List<T>) store.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** A named map, made empty on first use. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> map(String name) {
        return (Map<K, V>) store.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    public static long nextId() {
        return ids.incrementAndGet();
    }

    // ---- the app's JSON envelope (com.ralvolin.network.response.ApiResponse) ----

    /** A success: resultCode 100 with the data. */
    public static Object ok(Object data) {
        return envelope(true, 100, "", data);
    }

    /** A refusal with the app's result code and message. */
    public static Object fail(int code, String msg) {
        return envelope(false, code, msg, null);
    }

    static Object envelope(boolean success, int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("resultCode", code);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }

    // ---- serving ----

    private static void serve(HttpExchange exchange) {
        String status = "";
        try {
            Request request = new Request(exchange);
            Handler handler = find(request.method, request.host, request.path);
            if (handler == null && "HEAD".equals(request.method)) handler = find("GET", request.host, request.path);
            Object answer = handler != null ? handler.handle(request) : staticFile(request);
            Reply reply = answer instanceof Reply ? (Reply) answer : Reply.json(answer);
            status = String.valueOf(reply.status);
            write(exchange, reply);
            log(request.method + " " + request.host + "/" + request.path + " " + status);
        } catch (Throwable e) {
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " failed: " + e);
            e.printStackTrace(System.out);
            try {
                write(exchange, Reply.text(500, "text/plain", String.valueOf(e)));
            } catch (Exception ignored) {
                // the client went away
            }
        } finally {
            exchange.close();
        }
    }

    private static Handler find(String method, String host, String path) {
        String exact = method + " " + host + "/" + path;
        String any = method + " */" + path;
        Handler handler = routes.containsKey(exact) ? routes.get(exact) : routes.get(any);
        if (handler != null) return handler;
        String best = "";
        for (String key : routes.keySet()) {
            String prefix = key.substring(0, key.length() - 1);
            if (key.endsWith("*") && prefix.length() > best.length()
                    && (exact.startsWith(prefix) || any.startsWith(prefix))) best = prefix;
        }
        return best.isEmpty() ? null : routes.get(best + "*");
    }

    private static Reply staticFile(Request request) throws Exception {
        for (File file : new File[] {new File(WWW, request.host + "/" + request.path), new File(WWW, request.path)}) {
            if (("GET".equals(request.method) || "HEAD".equals(request.method)) && file.isFile()) {
                return new Reply(200, type(file.getName()), Files.readAllBytes(file.toPath()));
            }
        }
        return Reply.text(404, "text/plain", "no endpoint for " + request.method + " " + request.host + "/" + request.path);
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "html": case "htm": return "text/html; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "css": return "text/css; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "png": case "gif": return "image/" + ext;
            case "jpg": case "jpeg": return "image/jpeg";
            case "svg": return "image/svg+xml";
            case "pdf": return "application/pdf";
            default: return "application/octet-stream";
        }
    }

    private static void write(HttpExchange exchange, Reply reply) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        // a HEAD answer tells the length the GET would send (a download's client sizes the file by it)
        if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(reply.body);
        }
    }

    static String trim(String path) {
        String p = path.replaceAll("/+", "/");
        return p.startsWith("/") ? p.substring(1) : p;
    }

    /** The classes of this package whose names end in "Endpoints", found next to this class. */
    private static List<String> endpointClasses() throws Exception {
        List<String> names = new ArrayList<>();
        URL self = Server.class.getResource("Server.class");
        File[] files = new File(self.toURI()).getParentFile().listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (name.endsWith("Endpoints.class")) names.add(name.substring(0, name.length() - 6));
        }
        Collections.sort(names);
        return names;
    }
}
