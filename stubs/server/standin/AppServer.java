/*
 * Stand-in for the app's own server, which can't be had here. It listens on this machine at the
 * port of the app's server_url setting and answers from the values its starter sets:
 *   GET /reward?mode=N  {"reward_coin": {"reward_coin": "<coins of mode N>"}}, or 404 for an unknown mode
 *   GET /config         {"upgrade": "<label>", "version": {"down_url": "<url>", "to_package_name": "<package>"}},
 *                       with no "version" while no apk is set
 *   GET /files/<name>   the update's apk bytes
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class AppServer {

    public static final int PORT = 18423;

    public final Map<Integer, String> rewards = new HashMap<>();
    public String upgrade = "Update now";
    public String toPackage = "com.example.update";
    /** The update's apk; while null, the config carries no version. */
    public byte[] apk;

    private final HttpServer server;

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/reward", this::reward);
        server.createContext("/config", this::config);
        server.createContext("/files/", this::file);
        server.start();
    }

    public String downUrl() {
        return "http://127.0.0.1:" + PORT + "/files/update.apk";
    }

    public void stop() {
        server.stop(0);
    }

    private void reward(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String coins = null;
        if (query != null && query.startsWith("mode=")) {
            try {
                coins = rewards.get(Integer.parseInt(query.substring(5)));
            } catch (NumberFormatException e) {
                coins = null;
            }
        }
        if (coins == null) {
            send(exchange, 404, new byte[0]);
            return;
        }
        sendJson(exchange, Map.of("reward_coin", Map.of("reward_coin", coins)));
    }

    private void config(HttpExchange exchange) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("upgrade", upgrade);
        if (apk != null) {
            body.put("version", Map.of("down_url", downUrl(), "to_package_name", toPackage));
        }
        sendJson(exchange, body);
    }

    private void file(HttpExchange exchange) throws IOException {
        if (apk == null || !downUrl().endsWith(exchange.getRequestURI().getPath())) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        send(exchange, 200, apk);
    }

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
