/*
 * Stand-in for the servers the app talks to, which can't be had here: the app's backend, the
 * celebrity API and image host, the asset server and the face search service. It answers from the
 * data files under stubs/data, computing each answer from the request and the data.
 *
 * Start: javac -d target/stub-server $(find stubs/server -name '*.java') stubs/java/com/google/mlkit/vision/face/SkinRegion.java && java -cp target/stub-server stubserver.ContentServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContentServer {
    /** The port that the app's settings (res/values/settings.xml) point at. */
    public static final int DEFAULT_PORT = 8088;

    public static final Path DATA = Path.of(System.getProperty("stubs.data", "stubs/data"));

    private static HttpServer running;

    /** Starts the server once per process; a port already in use means it runs elsewhere. */
    public static synchronized void ensureStarted() {
        if (running != null) return;
        try {
            running = start(DEFAULT_PORT);
        } catch (IOException alreadyRunning) {
            System.err.println("content server: port " + DEFAULT_PORT + " in use, using that one");
        }
    }

    /** Stops the server that ensureStarted started, so that a test sees the app without its backend. */
    public static synchronized void stop() {
        if (running != null) running.stop(0);
        running = null;
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/static/", ContentServer::serveStatic);
        // Each area of the app registers its own endpoints here.
        BmiRoutes.register(server);
        CelebRoutes.register(server);
        CropperRoutes.register(server);
        EditorRoutes.register(server);
        server.setExecutor(null);
        server.start();
        return server;
    }

    /** Files under stubs/data/static, by path. */
    private static void serveStatic(HttpExchange ex) throws IOException {
        Path file = DATA.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(DATA.resolve("static")) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return out;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The base URL that links in answers point at: the host and port the request came to. */
    public static String baseUrl(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("content server on http://localhost:" + port + "/ serving " + DATA.toAbsolutePath());
    }
}
