package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server: a small HTTP server on 127.0.0.1 (JDK httpserver + Gson) that
 * answers the app's /Service/... endpoints from tables kept in memory ({@link Db}), serves the
 * pictures of its data folder under /img/ and files uploaded to it under /upload/.
 * <p>
 * Tests: {@code StubServer s = StubServer.start(18080); ... StubServer.db() ...; s.stop();}
 * Each start loads the seed data afresh.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18080;

    private static volatile StubServer current;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Db db;
    private final File uploadDir;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final int port;
    /** Print each request line (and codes such as issued SMS codes) to stdout. */
    public volatile boolean verbose = true;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        db = new Db();
        db.setBaseUrl("http://127.0.0.1:" + this.port);
        uploadDir = Files.createTempDirectory("stubserver-upload").toFile();
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        StartEndpoints.register(this);
        HomeEndpoints.register(this);
        UserEndpoints.register(this);
        SchoolEndpoints.register(this);
        SearchEndpoints.register(this);
        OrderEndpoints.register(this);
        ExpertEndpoints.register(this);
        ReadingEndpoints.register(this);
        CircleEndpoints.register(this);
        ClockEndpoints.register(this);
        GameEndpoints.register(this);
        PageEndpoints.register(this);
        TestPageEndpoints.register(this);
    }

    /**
     * Starts a fresh server (seed data loaded anew) on 127.0.0.1:port; port 0 picks a free port.
     * A server still running from an earlier start is stopped first.
     */
    public static synchronized StubServer start(int port) {
        if (current != null) {
            current.stop();
        }
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            current = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    /** Stops the server and removes the uploaded files. */
    public synchronized void stop() {
        http.stop(0);
        executor.shutdownNow();
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
        if (current == this) {
            current = null;
        }
    }

    /** The server started last (and not stopped), or null. */
    public static StubServer current() {
        return current;
    }

    /** The tables of the running server. */
    public static Db db() {
        StubServer s = current;
        if (s == null) {
            throw new IllegalStateException("the stub server is not running");
        }
        return s.db;
    }

    /** The settings of the running server (e.g. {@code settings().isUpdate = "1"}). */
    public static Db.Settings settings() {
        return db().settings;
    }

    public Db tables() {
        return db;
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return db.baseUrl();
    }

    /** Registers an endpoint under its path, e.g. "/Service/ashx/FirstMessage.ashx". */
    void on(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
    }

    void log(String line) {
        if (verbose) {
            System.out.println("[stubserver] " + line);
        }
    }

    private static String normalize(String path) {
        String p = path.trim();
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase(Locale.ROOT);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = FormParser.decode(rawPath == null ? "/" : rawPath).trim();
            HttpReq req = new HttpReq(ex.getRequestMethod().toUpperCase(Locale.ROOT), path);
            FormParser.parseUrlEncoded(ex.getRequestURI().getRawQuery(), req);
            readBody(ex, req);
            log(req.method + " " + path + " " + req.fields + (req.uploads.isEmpty() ? "" : " files=" + req.uploads.size()));

            Endpoint ep = endpoints.get(normalize(path));
            if (ep != null) {
                Object reply;
                try {
                    synchronized (db) {
                        reply = ep.handle(req);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendJson(ex, 500, J.fail("-21", "服务器错误: " + e));
                    return;
                }
                if (reply instanceof Page) {
                    send(ex, 200, "text/html; charset=utf-8", ((Page) reply).html.getBytes(StandardCharsets.UTF_8));
                } else {
                    sendJson(ex, 200, reply);
                }
                return;
            }
            if ("GET".equals(req.method) || "HEAD".equals(req.method)) {
                if (serveFile(ex, path)) {
                    return;
                }
            }
            send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void readBody(HttpExchange ex, HttpReq req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            String boundary = FormParser.boundary(type);
            if (boundary != null) {
                FormParser.parseMultipart(body, boundary, req, uploadDir, "/upload/");
            }
        } else if (lower.contains("json")) {
            JsonElement el = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    req.fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            FormParser.parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req);
        }
    }

    /** Serves /img/... and /media/... from the data folder and /upload/... from the upload folder. */
    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        if (path.contains("..") || path.contains("\\")) {
            return false;
        }
        byte[] data = null;
        if (path.startsWith("/img/") || path.startsWith("/media/")) {
            InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubserver" + path);
            if (in != null) {
                try {
                    data = readAll(in);
                } finally {
                    in.close();
                }
            }
        } else if (path.startsWith("/upload/")) {
            File f = new File(uploadDir, path.substring("/upload/".length()));
            if (f.isFile()) {
                data = Files.readAllBytes(f.toPath());
            }
        }
        if (data == null) {
            return false;
        }
        // "Range: bytes=start-[end]" (resumed downloads) answers 206 with that slice
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null
                : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches()) {
            long start = Long.parseLong(m.group(1));
            long end = m.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(m.group(2)));
            if (start >= data.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, "text/plain; charset=utf-8", new byte[0]);
                return true;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            send(ex, 206, contentType(path), java.util.Arrays.copyOfRange(data, (int) start, (int) end + 1));
            return true;
        }
        send(ex, 200, contentType(path), data);
        return true;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (p.endsWith(".amr")) {
            return "audio/amr";
        }
        if (p.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private static void sendJson(HttpExchange ex, int code, Object reply) throws IOException {
        String text = reply instanceof JsonElement ? J.GSON.toJson((JsonElement) reply)
                : reply == null ? J.GSON.toJson(new JsonObject()) : J.GSON.toJson(J.value(reply));
        send(ex, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || data.length == 0 ? -1 : data.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server alone: {@code StubServer [port]} (default 18080); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = DEFAULT_PORT;
        if (args.length > 0 && !args[0].trim().isEmpty()) {
            port = Integer.parseInt(args[0].trim());
        }
        final StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stubserver] listening on " + s.baseUrl() + " (" + s.endpoints.size() + " endpoints)");
        Thread.currentThread().join();
    }
}
