// Stand-in for the wallpaper server, which can't be had here: a small HTTP server on this
// machine that serves each category's wallpaper list, page by page, from the image files in a
// folder (one sub-folder a category), and the images themselves.
//
//   GET /wallpapers?category=ID&page=N   a JSON array of the page's image addresses
//   GET /images/ID/FILE                  the image
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WallpaperServer {
    public static final int PAGE_SIZE = 10;

    private final File folder;
    private final HttpServer server;

    /** Serves the images under folder on the given port of localhost (0: a free one). */
    public WallpaperServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/wallpapers", this::list);
        server.createContext("/images/", this::image);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to point the app's wallpaper list at. */
    public String uri() {
        return "http://localhost:" + port() + "/wallpapers";
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        String category = query.get("category");
        int page;
        try {
            page = Integer.parseInt(query.get("page"));
        } catch (NumberFormatException e) {
            page = -1;
        }
        if (category == null || !category.matches("[A-Za-z0-9_-]+") || page < 0) {
            send(exchange, 400, "text/plain", "expected ?category=ID&page=N".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] names = new File(folder, category).list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        String host = exchange.getRequestHeaders().getFirst("Host");
        StringBuilder json = new StringBuilder("[");
        for (int i = page * PAGE_SIZE; i < Math.min(names.length, (page + 1) * PAGE_SIZE); i++) {
            json.append(json.length() > 1 ? "," : "")
                    .append("\"http://").append(host).append("/images/").append(category).append('/').append(names[i]).append('"');
        }
        send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/images/".length());
        File file = new File(folder, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
