package snakeserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Snake SDK server and the game's user-check server (game servers, not rebuilt):
 * one HTTP server on loopback. The app's URLs stay as written; useAsProxy() points the JVM's
 * http.proxyHost/http.proxyPort at this server, which answers by path:
 * v1/user/login/3rd issues a Snake token for the channel user sent, v1/user/logout forgets the token
 * sent, v1/order/ makes an order for a known token and a positive money, v1/crashlytics keeps the
 * report, and the user-check path answers the channel user of a token it issued.
 * Every request is kept in received as {path, token header, body}.
 */
public class SnakeServer {

    public final List<String[]> received = new ArrayList<String[]>();

    private final Map<String, String> users = new HashMap<String, String>();
    private final String checkPath;
    private final HttpServer server;
    private int orders;

    public SnakeServer(String userCheckUrl) throws IOException {
        checkPath = URI.create(userCheckUrl).getPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies received on a path, oldest first. */
    public synchronized List<String> bodies(String path) {
        List<String> bodies = new ArrayList<String>();
        for (String[] request : received) {
            if (request[0].equals(path)) {
                bodies.add(request[2]);
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = exchange.getRequestHeaders().getFirst("token");
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        String body = buffer.toString(StandardCharsets.UTF_8);
        JsonObject answer;
        try {
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            answer = answer(path, token, body, request);
        } catch (RuntimeException e) {
            answer = error(e.toString());
        }
        byte[] bytes = (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(String path, String token, String body, JsonObject request) {
        received.add(new String[]{path, token, body});
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        switch (path) {
            case "/v1/user/login/3rd":
                JsonObject data = request.getAsJsonObject("data");
                if (data == null || !data.has("token") || !data.has("channel_uid")) {
                    return error("token or channel_uid missing");
                }
                String snakeToken = UUID.randomUUID().toString();
                users.put(snakeToken, data.get("channel_uid").getAsString());
                JsonObject loginInfo = new JsonObject();
                loginInfo.addProperty("token", snakeToken);
                answer.add("data", loginInfo);
                return answer;
            case "/v1/user/logout":
                return token != null && users.remove(token) != null ? answer : error("unknown token");
            case "/v1/order/":
                if (token == null || !users.containsKey(token) || !request.has("money") || request.get("money").getAsInt() <= 0) {
                    return error("order refused");
                }
                answer.addProperty("order", "order-" + (++orders));
                answer.add("callback_url", request.get("notify_url"));
                return answer;
            case "/v1/crashlytics":
                System.out.println("crash report: " + body);
                return answer;
            default:
                if (!path.equals(checkPath)) {
                    return null;
                }
                String uid = request.has("token") ? users.get(request.get("token").getAsString()) : null;
                if (uid == null) {
                    return error("invalid token");
                }
                answer.addProperty("uid", uid);
                return answer;
        }
    }

    private static JsonObject error(String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("error", error);
        return answer;
    }
}
