// Stand-in for the app's backend and for the public-IP service (servers): one small HTTP server
// on 127.0.0.1. POST <base>api/applications/details?id=.. answers the details stored under that
// application id in a JSON data file (an object keyed by id; unknown id: 404), read anew on each
// request so that a run can replace it. GET <base>ip answers the caller's address as plain text.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class BackendServer {

    private final HttpServer server;
    private volatile Path detailsFile;

    public BackendServer(Path detailsFile) throws IOException {
        this.detailsFile = detailsFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/applications/details", this::details);
        server.createContext("/ip", this::ip);
        server.start();
    }

    public void setDetailsFile(Path detailsFile) {
        this.detailsFile = detailsFile;
    }

    /** Points the app's settings (read where each URL is defined) at this server. */
    public void pointAppHere() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("backend.url", base + "api/applications/");
        System.setProperty("ip.url", base + "ip");
    }

    public void stop() {
        server.stop(0);
    }

    private void details(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        String id = queryParameter(exchange.getRequestURI().getRawQuery(), "id");
        JsonElement details = null;
        try (Reader reader = Files.newBufferedReader(detailsFile, StandardCharsets.UTF_8)) {
            JsonObject applications = new JsonParser().parse(reader).getAsJsonObject();
            details = id == null ? null : applications.get(id);
        }
        if (details == null) {
            send(exchange, 404, "text/plain", "no application " + id);
        } else {
            send(exchange, 200, "application/json", details.toString());
        }
    }

    private void ip(HttpExchange exchange) throws IOException {
        send(exchange, 200, "text/plain", exchange.getRemoteAddress().getAddress().getHostAddress());
    }

    private static String queryParameter(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
