/*
 * Stand-in for the API server at www.api-host.example, which can't be had: a small HTTP server
 * answering /android/apiAndroid.php as the app calls it. Run it with
 *   java stubs/apiserver/ApiServer.java [port]   (port 80 by default)
 * and map the host name to this machine with -Djdk.net.hosts.file=stubs/hosts in the app's JVM.
 *   method=connect&user=KEY  records the user; a new user gets an address on this server to open,
 *                            a known one "0" (nothing to do)
 *   method=open&user=KEY     records that the address was opened
 *   method=getRatings        vote count and average per wallpaper, from votes.tsv
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ApiServer {

    static final String ADDRESS = "http://www.api-host.example/android/apiAndroid.php";

    /** Every request received, as "method user", in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> users = Collections.synchronizedSet(new LinkedHashSet<>());
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("API stand-in listening on port " + server.getAddress().getPort());
    }

    /** Starts the server once per class loader; later calls keep the running one. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/android/apiAndroid.php", ApiServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String method = query.getOrDefault("method", "");
        String user = query.getOrDefault("user", "");
        requests.add(method + " " + user);
        String body;
        int status = 200;
        switch (method) {
            case "connect":
                String reply = users.add(user)
                        ? ADDRESS + "?app=life-lw&method=open&user=" + user : "0";
                body = "{\"REPONSE\": \"" + reply + "\"}";
                break;
            case "open":
                body = "OK";
                break;
            case "getRatings":
                body = ratings();
                break;
            default:
                status = 400;
                body = "unknown method";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One {"NUMBER", "RATING", "ID_OBJECT"} object per wallpaper that has votes. */
    private static String ratings() throws IOException {
        Map<String, int[]> votes = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Path.of("stubs/apiserver/votes.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            int[] countAndSum = votes.computeIfAbsent(fields[0], id -> new int[2]);
            countAndSum[0]++;
            countAndSum[1] += Integer.parseInt(fields[1].trim());
        }
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<String, int[]> item : votes.entrySet()) {
            int[] countAndSum = item.getValue();
            json.append(json.length() > 1 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"NUMBER\": %d, \"RATING\": \"%.2f\", \"ID_OBJECT\": %s}",
                    countAndSum[0], (double) countAndSum[1] / countAndSum[0], item.getKey()));
        }
        return json.append("]").toString();
    }
}
