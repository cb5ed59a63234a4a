// Stands in for the app's backend (see Server): one request to the stand-in server, with helpers
// to read its query, form or JSON body.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String method;
    /** The original host, without port, e.g. "s.medapp.example". */
    public final String host;
    /** The path on that host, without a leading '/', e.g. "api/user/login". */
    public final String path;
    public final Map<String, String> query;
    public final byte[] body;
    private final HttpExchange exchange;
    private Map<String, String> form;
    private JsonObject json;

    Request(HttpExchange exchange) throws Exception {
        this.exchange = exchange;
        method = exchange.getRequestMethod().toUpperCase();
        String full = Server.trim(exchange.getRequestURI().getRawPath());
        int slash = full.indexOf('/');
        String first = slash < 0 ? full : full.substring(0, slash);
        host = first.replaceFirst(":\\d+$", "");
        path = decode(slash < 0 ? "" : full.substring(slash + 1));
        query = parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            body = out.toByteArray();
        }
    }

    /** The address the request came from, e.g. "127.0.0.1". */
    public String remoteAddress() {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A cookie the request carries; null when it has none of that name. */
    public String cookie(String name) {
        for (String line : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String pair : line.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The url-encoded form fields of the body. */
    public Map<String, String> form() {
        if (form == null) form = parse(text());
        return form;
    }

    /** The body as a JSON object (empty when the body is not one). */
    public JsonObject json() {
        if (json == null) {
            JsonElement element = body.length == 0 ? null : JsonParser.parseString(text());
            json = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
        return json;
    }

    /** The body read into a class with Gson. */
    public <T> T body(Class<T> type) {
        return Server.GSON.fromJson(text(), type);
    }

    /** A value from the query, else the form, else the JSON body; null when none has it. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) return form().get(name);
        if (type != null && type.contains("json")) {
            JsonElement value = json().get(name);
            return value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return null;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(s, e);
        }
    }
}
