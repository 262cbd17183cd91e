// Stand-in for the GIF web service that the app's URLs name, which can't be reached here. It
// answers /v1/gifs/trending (the whole catalogue) and /v1/gifs/search?q=word+word (the GIFs whose
// title holds every word, case-insensitive) in the service's JSON shape, computed from the GIF
// files in a catalogue folder, each file's name giving its title, and serves those files under
// /media/. Runs and tests reach it through the JVM's proxy settings (http.proxyHost, http.proxyPort).
package gifservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public class GifService {

    /** Starts the service on a free loopback port and points the JVM's HTTP proxy at it. */
    public static HttpServer start(final File catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/gifs/trending", exchange -> list(exchange, catalogue, ""));
        server.createContext("/v1/gifs/search", exchange -> list(exchange, catalogue, query(exchange)));
        server.createContext("/media/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/media/".length());
            File file = new File(catalogue, name);
            if (file.isFile() && file.getParentFile().equals(catalogue)) {
                send(exchange, 200, "image/gif", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static String query(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("q=")) {
                return URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void list(HttpExchange exchange, File catalogue, String q) throws IOException {
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/";
        StringBuilder json = new StringBuilder("{\"data\":[");
        String[] names = catalogue.list((dir, name) -> name.endsWith(".gif"));
        Arrays.sort(names);
        for (String name : names) {
            String title = name.substring(0, name.length() - ".gif".length());
            String lower = title.toLowerCase(Locale.ROOT);
            if (!Arrays.stream(words).allMatch(lower::contains)) {
                continue;
            }
            String url = base + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
            if (json.charAt(json.length() - 1) != '[') {
                json.append(',');
            }
            json.append("{\"id\":\"").append(lower.replace(' ', '-'))
                    .append("\",\"title\":\"").append(title.replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"images\":{\"fixed_width\":{\"url\":\"").append(url)
                    .append("\"},\"original\":{\"url\":\"").append(url).append("\"}}}");
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
