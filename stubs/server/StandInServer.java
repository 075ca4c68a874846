// Stand-in for the two outside servers the app calls, which can't be had here: the search suggestion
// service (GET /sg/?output=json&nresults=N&command=TEXT) and the country lookup (GET /json).
// Listens on 127.0.0.1 only; the app reaches it through the JVM's http.proxyHost / http.proxyPort.
// Run: java stubs/server/StandInServer.java PORT   (reads suggestions.txt and countries.txt beside it)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {
    private static List<String> suggestions;
    private static List<String> countries;

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        suggestions = Files.readAllLines(dir.resolve("suggestions.txt"), StandardCharsets.UTF_8);
        countries = Files.readAllLines(dir.resolve("countries.txt"), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/sg/", StandInServer::suggest);
        server.createContext("/json", StandInServer::country);
        server.start();
        System.out.println("stand-in server on 127.0.0.1:" + args[0]);
    }

    private static void suggest(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String typed = query.getOrDefault("command", "").toLowerCase(Locale.ROOT);
        int max = Integer.parseInt(query.getOrDefault("nresults", "10"));
        StringBuilder results = new StringBuilder();
        int count = 0;
        // Suggestions come only from the fixed lines of suggestions.txt, matched by
        // case-insensitive prefix in file order and capped at nresults, not from a live suggestion
        // service, and mrk is always the typed length.
        for (String entry : suggestions) {
            if (count < max && !typed.isEmpty() && entry.toLowerCase(Locale.ROOT).startsWith(typed)) {
                results.append(count++ == 0 ? "" : ",").append("{\"key\":").append(quote(entry))
                        .append(",\"mrk\":").append(typed.length()).append('}');
            }
        }
        reply(exchange, "{\"gossip\":{\"qry\":" + quote(typed) + ",\"results\":[" + results + "]}}");
    }

    private static void country(HttpExchange exchange) throws IOException {
        InetAddress caller = exchange.getRemoteAddress().getAddress();
        long address = toLong(caller.getHostAddress());
        // The country comes only from the first countries.txt range that holds the caller's IPv4
        // address, not from live geolocation data.
        for (String row : countries) {
            String[] cells = row.split("\\s+", 3);
            if (cells.length == 3 && address >= toLong(cells[0]) && address <= toLong(cells[1])) {
                reply(exchange, "{\"status\":\"success\",\"country\":" + quote(cells[2])
                        + ",\"query\":" + quote(caller.getHostAddress()) + "}");
                return;
            }
        }
        reply(exchange, "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":"
                + quote(caller.getHostAddress()) + "}");
    }

    private static long toLong(String dotted) {
        long value = 0;
        for (String part : dotted.split("\\.")) {
            value = value * 256 + Integer.parseInt(part);
        }
        return value;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
