// Stand-in for the link API that reget.api names and for the playlist server behind the link.
// Started with a playlist file, a username and a password, it answers the link API with
// {"url": …}, the playlist's URL on 127.0.0.1 with the username turned as MainActivity turns it
// back (n * 3 + 1000000), and serves the playlist at that URL to that username and password alone.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class LinkServer {

    private final HttpServer http;

    public LinkServer(String playlist, final long username, final String password) throws IOException {
        final byte[] list = Files.readAllBytes(Paths.get(playlist));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            byte[] body = "Forbidden".getBytes("UTF-8");
            int code = 403;
            if (path.equals("/index.php") && "api-getlink".equals(query.get("p"))) {
                code = 200;
                body = ("{\"url\":\"http://127.0.0.1:" + port() + "/get.php?username=" + (username * 3 + 1000000)
                        + "&password=" + URLEncoder.encode(password, "UTF-8") + "&type=m3u\"}").getBytes("UTF-8");
            } else if (path.equals("/get.php") && String.valueOf(username).equals(query.get("username"))
                    && password.equals(query.get("password"))) {
                code = 200;
                body = list;
            }
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }
}
