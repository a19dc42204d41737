// Stand-in for the shop's web API server, which can't be had here. It answers the URLs that
// ApiConfig builds from one JSON data file of shop 878, kept in memory while it runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ShopApiServer {
    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Answers one request: a String is sent as is, byte[] as a PNG, anything else as JSON. */
    public interface Handler {
        Object handle(ApiRequest request) throws Exception;
    }

    /** Thrown by a handler to answer with an HTTP error status. */
    public static final class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its path, its query and form parameters, and the groups of a pattern route. */
    public static final class ApiRequest {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public Matcher match;

        /** A query or form parameter, null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        /** A pattern route's group. */
        public String group(int i) {
            return match.group(i);
        }
    }

    private static final class Route {
        String method;
        String prefix;
        Pattern pattern;
        Handler handler;
    }

    /** The data of the shop, loaded at start; posts change it here only. */
    public final JsonObject data;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private ShopApiServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static ShopApiServer start(int port) throws IOException {
        String file = System.getProperty("stub.data", "stubs/shop878.json");
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ShopApiServer s = new ShopApiServer(http, data);
        s.route("GET", "^/img/(.+)$", r -> picture(s, r.group(1)));
        // Each part of the app adds its routes here.
        CoreRoutes.register(s);
        HomeRoutes.register(s);
        SplashRoutes.register(s);
        SearchRoutes.register(s);
        MemberRoutes.register(s);
        NotifyRoutes.register(s);
        StoresRoutes.register(s);
        RewardsRoutes.register(s);
        SideBarRoutes.register(s);
        http.createContext("/", s::serve);
        http.start();
        return s;
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a route. The path is exact, a prefix when it ends with "*", or a regular expression
     * over the whole path when it starts with "^" (its groups are in the request).
     */
    public void route(String method, String pathPrefixOrPattern, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.handler = handler;
        if (pathPrefixOrPattern.startsWith("^")) {
            r.pattern = Pattern.compile(pathPrefixOrPattern);
        } else if (pathPrefixOrPattern.endsWith("*")) {
            r.prefix = pathPrefixOrPattern.substring(0, pathPrefixOrPattern.length() - 1);
        } else {
            r.pattern = Pattern.compile(Pattern.quote(pathPrefixOrPattern));
        }
        routes.add(r);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            ApiRequest req = new ApiRequest();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), req.params);
            }
            Route found = null;
            for (Route r : routes) {
                if (!r.method.equalsIgnoreCase(req.method)) {
                    continue;
                }
                if (r.prefix != null) {
                    if (req.path.startsWith(r.prefix)) {
                        found = r;
                        break;
                    }
                } else {
                    req.match = r.pattern.matcher(req.path);
                    if (req.match.matches()) {
                        found = r;
                        break;
                    }
                }
            }
            if (found == null) {
                send(ex, 404, "text/plain", ("Not found: " + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            try {
                answer = found.handler.handle(req);
            } catch (HttpError e) {
                send(ex, e.status, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
                return;
            } catch (Exception e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                send(ex, 500, "text/plain", (e + "\n" + trace).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else {
                String text = answer instanceof String ? (String) answer : gson.toJson(answer);
                text = text.replace("{host}", address());
                send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds the pairs of a query string or url-encoded form (UTF-8). */
    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A 1x1 PNG of a colour made from the name of a picture the data holds; else 404. */
    static byte[] picture(ShopApiServer s, String name) throws IOException {
        if (!s.data.toString().contains("/img/" + name + "\"")) {
            throw new HttpError(404, "No picture " + name);
        }
        int rgb = name.hashCode() * 0x9e3779b9;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(1);
        d.writeInt(1);
        d.write(new byte[] {8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(new byte[] {0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(png);
        d.writeInt(body.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.write(name);
        d.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        d.writeInt((int) crc.getValue());
    }

    public static void main(String[] args) throws IOException {
        ShopApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8878);
        System.out.println(s.address());
    }
}
