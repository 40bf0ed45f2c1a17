// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers every call of api.ApiService from its data file wallpapers.json, and serves the images, thumbs and privacy page it links to.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Loads the data file once at start and answers each GET from it: the list endpoints sort a copy
 * of the wallpapers and return 10 per 1-based page, so a page below 1 or one that does not parse
 * gives status false and no data. A click raises a wallpaper's popularity, which changes later
 * /popular order, and the wallpaper list is locked on each read or change. Image paths yield a
 * generated single-colour JPEG, 180x320 for thumbs and 720x1280 otherwise. Other methods get 405,
 * unknown paths 404, and runtime errors 500. Each request's URI is recorded first, and for a
 * repeated query key the first value wins.
 */
public final class WallpaperServer {

    static final int PAGE_SIZE = 10;
    static final int DEFAULT_PORT = 8089;

    /** One row of the data file; popularity grows with each click report. */
    static final class Wall {
        String id;
        String tags;
        int popularity;
        String date;
        String colour;
    }

    /** Each request's path and query as sent (e.g. "/latest?type=all&app_version=54&page=1"). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    public final JsonObject apps;
    private final List<Wall> walls = new ArrayList<>();
    private final Gson gson = new Gson();

    private WallpaperServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.apps = data.getAsJsonObject("apps");
        for (JsonElement e : data.getAsJsonArray("wallpapers")) {
            walls.add(gson.fromJson(e, Wall.class));
        }
    }

    /** Binds 127.0.0.1 on the port (0 picks a free one) and starts answering. */
    public static WallpaperServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        WallpaperServer s = new WallpaperServer(http, loadData());
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Port from args[0], else from WALLPAPER_BASE_URL, else 8089; runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String env = System.getenv("WALLPAPER_BASE_URL");
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (env != null && !env.isEmpty() && URI.create(env).getPort() > 0) {
            port = URI.create(env).getPort();
        }
        System.out.println("Backend listening on " + start(port).baseUrl());
    }

    /** The data file from the class path, or (when run as a single source file) from stubs/backend/. */
    private static JsonObject loadData() throws IOException {
        InputStream in = WallpaperServer.class.getResourceAsStream("wallpapers.json");
        if (in == null) {
            in = Files.newInputStream(Path.of("stubs", "backend", "wallpapers.json"));
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            requests.add(ex.getRequestURI().toString());
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            switch (path) {
                case "/app_details" -> json(ex, appDetails(q.get("package_name")));
                case "/latest" -> json(ex, page(q.get("page"), Comparator.comparing((Wall w) -> w.date)
                        .thenComparing(w -> Integer.parseInt(w.id)).reversed()));
                case "/popular" -> json(ex, page(q.get("page"), Comparator.comparing((Wall w) -> -w.popularity)
                        .thenComparing(w -> Integer.parseInt(w.id))));
                case "/search" -> json(ex, search(q.get("tag")));
                case "/click" -> json(ex, click(q.get("id")));
                case "/privacy" -> send(ex, 200, "text/html; charset=utf-8", privacyPage().getBytes(StandardCharsets.UTF_8));
                default -> {
                    Wall w = null;
                    boolean thumb = path.startsWith("/thumbs/");
                    if ((thumb || path.startsWith("/images/")) && path.endsWith(".jpg")) {
                        w = find(path.substring(8, path.length() - 4));
                    }
                    if (w == null) {
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "image/jpeg", jpeg(w.colour, thumb ? 180 : 720, thumb ? 320 : 1280));
                    }
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject appDetails(String packageName) {
        JsonObject out = new JsonObject();
        JsonObject app = packageName == null ? null : apps.getAsJsonObject(packageName);
        out.addProperty("status", app != null);
        if (app != null) {
            JsonObject d = app.deepCopy();
            d.addProperty("package_name", packageName);
            d.addProperty("privacy_policy_link", baseUrl() + "privacy");
            out.add("data", d);
        }
        return out;
    }

    /** One 1-based page of all wallpapers in the given order; a page past the end is empty. */
    private JsonObject page(String pageParam, Comparator<Wall> order) {
        int page;
        try {
            page = Integer.parseInt(pageParam);
        } catch (NumberFormatException e) {
            page = 0;
        }
        List<Wall> sorted;
        synchronized (walls) {
            sorted = new ArrayList<>(walls);
            sorted.sort(order);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", page >= 1);
        out.addProperty("total_count", sorted.size());
        int from = page >= 1 ? Math.min((page - 1) * PAGE_SIZE, sorted.size()) : 0;
        int to = page >= 1 ? Math.min(from + PAGE_SIZE, sorted.size()) : 0;
        out.add("data", items(sorted.subList(from, to)));
        return out;
    }

    /** Wallpapers having the tag (case-insensitive, exact on any one of the comma-separated tags). */
    private JsonObject search(String tag) {
        List<Wall> hits = new ArrayList<>();
        String t = tag == null ? "" : tag.trim().toLowerCase(Locale.ROOT);
        synchronized (walls) {
            for (Wall w : walls) {
                for (String x : w.tags.split(",")) {
                    if (!t.isEmpty() && x.trim().toLowerCase(Locale.ROOT).equals(t)) {
                        hits.add(w);
                        break;
                    }
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", !hits.isEmpty());
        out.addProperty("total_count", hits.size());
        out.add("data", items(hits));
        return out;
    }

    private JsonObject click(String id) {
        JsonObject out = new JsonObject();
        synchronized (walls) {
            Wall w = find(id);
            if (w != null) {
                w.popularity++;
            }
            out.addProperty("status", w != null);
        }
        return out;
    }

    private JsonArray items(List<Wall> list) {
        JsonArray a = new JsonArray();
        for (Wall w : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", w.id);
            o.addProperty("image", baseUrl() + "images/" + w.id + ".jpg");
            o.addProperty("thumb", baseUrl() + "thumbs/" + w.id + ".jpg");
            o.addProperty("tag", w.tags);
            a.add(o);
        }
        return a;
    }

    private Wall find(String id) {
        synchronized (walls) {
            for (Wall w : walls) {
                if (w.id.equals(id)) {
                    return w;
                }
            }
        }
        return null;
    }

    private String privacyPage() {
        JsonObject app = apps.entrySet().isEmpty() ? null : apps.entrySet().iterator().next().getValue().getAsJsonObject();
        String title = app != null && app.has("title") ? app.get("title").getAsString() : "Wallpapers";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy Policy</title></head><body>"
                + "<h1>Privacy Policy</h1><p>" + title + " shows wallpapers from this server. It sends the"
                + " wallpaper id when you open one, to count its popularity, and keeps no personal data.</p>"
                + "</body></html>";
    }

    /** A solid-colour JPEG of the given size. */
    static byte[] jpeg(String colour, int width, int height) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(colour).getRGB();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bytes);
        return bytes.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
