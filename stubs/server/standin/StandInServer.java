// Stand-in for the SDK's servers (api, stat, GM and account hosts), which can't be had here.
// The code's URLs stay as written: the hosts file given to the JVM (stubs/server/hosts) points the
// placeholder hosts at this machine, where this server speaks HTTPS on port 443 with the key store
// that stubs/server/tls.sh makes. Routes are found by path; each group of routes is its own class
// that registers itself here. What it answers is computed from the request and the state it keeps
// while it runs; every request is kept and logged.
//
// Run it alone with main, or call start() from a test (once per JVM).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** One request as a route sees it: form body and query parameters together, in order. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Request(String method, String host, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    /** What a route answers. */
    public static final class Response {
        public final int code;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final int PORT = 443;

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Route> PREFIX_ROUTES = new ConcurrentHashMap<>();
    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static HttpsServer server;

    private StandInServer() {
    }

    /** Answers requests to exactly this path. */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Answers requests to every path that starts with this prefix (when no exact route matches). */
    public static void routePrefix(String prefix, Route route) {
        PREFIX_ROUTES.put(prefix, route);
    }

    /** Every request answered so far, oldest first. */
    public static List<Request> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The requests to one path, oldest first. */
    public static List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Starts the server with every route group, once per JVM. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        ChannelRoutes.register();
        ConfigRoutes.register();
        AccountRoutes.register();
        ProfileRoutes.register();
        DnsRoutes.register();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        char[] password = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/tls/server.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", StandInServer::serve);
        https.start();
        server = https;
        log("listening on " + https.getAddress());
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), params, headers);
            REQUESTS.add(request);
            log(request.toString());
            Response response;
            Route route = find(request.path);
            if (route == null) {
                response = new Response(404, "text/plain", ("no route " + request.path).getBytes(StandardCharsets.UTF_8));
            } else {
                response = route.handle(request);
            }
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        } catch (Exception e) {
            log("error: " + e);
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static Route find(String path) {
        Route route = ROUTES.get(path);
        if (route != null) {
            return route;
        }
        for (Map.Entry<String, Route> entry : PREFIX_ROUTES.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            // a value sent unencoded (a '%' of its own) is kept as it came
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String message) {
        System.out.println("[stand-in server] " + message);
    }

    public static void main(String[] args) throws Exception {
        start();
    }
}
