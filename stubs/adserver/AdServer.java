// Stand-in for the maker's ad server: answers the splash's Displayrecord.php request on this
// machine with the data file stubs/adserver/Displayrecord.json (read from the working directory).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AdServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int code = 404;
                byte[] body = "Not found".getBytes(StandardCharsets.UTF_8);
                if (exchange.getRequestURI().getPath().contains("Displayrecord.php")) {
                    code = 200;
                    body = Files.readAllBytes(Paths.get("stubs/adserver/Displayrecord.json"));
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                }
                exchange.sendResponseHeaders(code, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Ad server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
