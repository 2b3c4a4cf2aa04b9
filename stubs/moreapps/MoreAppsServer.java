// Stand-in for the ad service's more-apps server: answers the app's request with the entries of
// stubs/moreapps/apps.json (read from the project directory) when its api key and glob id are known.
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class MoreAppsServer {
    static final String API_KEY = "123456789";
    static final String GLOB_ID = "114";

    final HttpServer server;
    /** The address Apis.Host takes. */
    public final String host;

    /** Starts the server on a free port of 127.0.0.1. */
    public MoreAppsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/diversity/service/app_link/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                boolean known = API_KEY.equals(query.get("api_key")) && GLOB_ID.equals(query.get("glob_id"));
                byte[] body = known ? Files.readAllBytes(Paths.get("stubs/moreapps/apps.json"))
                        : "{\"error\":\"invalid api key\"}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(known ? 200 : 403, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/diversity/service/app_link/";
    }

    public void stop() {
        server.stop(0);
    }
}
