// Stand-in for the mod host's update API (api.modhost.example): answers {"version": ...} on 127.0.0.1, port chosen at run time.
package example.modhost;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Point the mod at it with -Dpixelmagics.update.url=url(). */
public final class UpdateServer implements AutoCloseable {
    private final HttpServer http;
    /** The User-Agent of each request answered. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public UpdateServer(String version) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = ("{\"version\": \"" + version + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            requests.add(exchange.getRequestHeaders().getFirst("User-Agent"));
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        http.stop(0);
    }
}
