/*
 * Stub HTTP server for tests and local starts of the flower wallpapers app. It stands in for
 * three outside servers: the wallpapers API (previews and images), the ad configuration server
 * and the promoted apps list server. It listens on the loopback address (127.0.0.1) only, and
 * every answer is computed from the request and the data files in the data directory
 * (system property "stubs.data", default "stubs/server/data"): previews.json, adconfig.json,
 * promo.json.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final Pattern IMAGE = Pattern.compile("/scripts/([A-Za-z0-9_]+)/(\\d+)\\.png");
    private static final Pattern ICON = Pattern.compile("/promo/icons/(\\d+)\\.png");
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new Gson();
    private static StubServer instance;

    private final HttpServer server;
    private final List<String> paths = new ArrayList<>();
    private volatile boolean failing;

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        // Started from a daemon thread so the dispatcher thread is a daemon too and never keeps a JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start", e);
            }
        }
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public int requests(String pathPrefix) {
        synchronized (paths) {
            return (int) paths.stream().filter(p -> p.startsWith(pathPrefix)).count();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        synchronized (StubServer.class) {
            instance = new StubServer(port);
        }
        System.out.println(instance.url(""));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain; charset=utf-8", ("bad number: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", ("stub error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (paths) {
            paths.add(path);
        }
        if (failing) {
            send(ex, 500, "text/plain; charset=utf-8", "stub failing".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!"GET".equals(ex.getRequestMethod())) {
            notFound(ex);
            return;
        }
        Matcher image = IMAGE.matcher(path);
        Matcher icon = ICON.matcher(path);
        if (path.equals("/scripts/api_flowers.php")) {
            previews(ex, query(ex.getRequestURI().getRawQuery()));
        } else if (image.matches()) {
            int id = Integer.parseInt(image.group(2));
            if (!allIds(null).contains(id)) {
                notFound(ex);
            } else if (image.group(1).equals("ico_v")) {
                send(ex, 200, "image/png", png(90, 160, id));
            } else {
                send(ex, 200, "image/png", png(360, 640, id));
            }
        } else if (path.equals("/flowers/raw/")) {
            send(ex, 200, JSON, Files.readAllBytes(data("adconfig.json")));
        } else if (path.equals("/promo/apps.json")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : readArray("promo.json")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject app = new JsonObject();
                app.addProperty("name", in.get("name").getAsString());
                app.addProperty("icon", url("promo/" + in.get("icon").getAsString()));
                app.addProperty("packageName", in.get("packageName").getAsString());
                out.add(app);
            }
            sendJson(ex, out);
        } else if (icon.matches()) {
            send(ex, 200, "image/png", png(48, 48, Integer.parseInt(icon.group(1))));
        } else {
            notFound(ex);
        }
    }

    private void previews(HttpExchange ex, Map<String, String> q) throws IOException {
        String type = q.getOrDefault("type", "ico_v");
        if (!"previews".equals(q.get("action")) || !type.matches("[A-Za-z0-9_]+")) {
            send(ex, 400, "text/plain; charset=utf-8", "bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int limit = Integer.parseInt(q.getOrDefault("limit", "24"));
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        String category = q.get("category");
        List<Integer> ids = allIds(category == null || category.isEmpty() ? null : Integer.valueOf(category));
        int from = (page - 1) * limit;
        JsonArray previews = new JsonArray();
        for (int i = Math.max(from, 0); page >= 1 && limit > 0 && i < Math.min(from + limit, ids.size()); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", ids.get(i));
            p.addProperty("url", url("scripts/" + type + "/" + ids.get(i) + ".png"));
            previews.add(p);
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("next", limit > 0 && (long) page * limit < ids.size() ? String.valueOf(page + 1) : "");
        paging.addProperty("prev", page <= 1 ? "" : String.valueOf(page - 1));
        JsonObject out = new JsonObject();
        out.addProperty("count", ids.size());
        out.add("paging", paging);
        out.add("previews", previews);
        sendJson(ex, out);
    }

    /** Ids from previews.json, ascending, of one category or (category null) of all. */
    private List<Integer> allIds(Integer category) throws IOException {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : readArray("previews.json")) {
            JsonObject range = e.getAsJsonObject();
            if (category == null || range.get("category").getAsInt() == category) {
                for (int id = range.get("from").getAsInt(); id <= range.get("to").getAsInt(); id++) {
                    ids.add(id);
                }
            }
        }
        ids.sort(null);
        return ids;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static byte[] png(int width, int height, int n) throws IOException {
        int rgb = Color.HSBtoRGB((n * 0.618034f) % 1f, 0.55f + (n % 3) * 0.15f, 0.95f - (n % 4) * 0.1f);
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Path data(String name) {
        return Paths.get(System.getProperty("stubs.data", "stubs/server/data")).toAbsolutePath().resolve(name);
    }

    private static JsonArray readArray(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data(name), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private static void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
