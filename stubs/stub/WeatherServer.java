// Stand-in for the weather server, on the JDK's com.sun.net.httpserver: answers each request with the file of the
// data folder that its path names (share info, forty-day JSON, images, an APK), and fast login with a user derived
// from the posted token. Run: java stubs/stub/WeatherServer.java DATA_FOLDER PORT
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeatherServer {
    /** Each request's path and query, with the posted body after a space. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    public WeatherServer(File data, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery() + " " + body);
            File file = new File(data, path);
            byte[] answer = null;
            if (path.endsWith("/fastLogin")) {
                String token = URLDecoder.decode(body.replaceFirst("^token=", ""), StandardCharsets.UTF_8);
                String userId = Integer.toHexString(token.hashCode());
                answer = ("{\"data\":{\"token\":\"session-" + userId + "\",\"userId\":\"" + userId
                        + "\",\"nickName\":\"user " + userId + "\"}}").getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                answer = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
            if (answer != null) exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new WeatherServer(new File(args[0]), Integer.parseInt(args[1]));
    }
}
