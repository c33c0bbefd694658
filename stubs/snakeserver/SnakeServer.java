package snakeserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galravia.snake.common.Entity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the Snake SDK server and the game's user-check server (game servers, not rebuilt):
 * one HTTPS server on loopback, with a certificate that keytool makes for the hosts the app's URLs
 * name. The app's URLs stay as written; useAsProxy() points the JVM's https.proxyHost/https.proxyPort
 * at a tunnel that hands each CONNECT to this server, and has the JVM trust that certificate, as a
 * device trusts the real servers' ones. The server answers by path:
 * v1/user/login/3rd issues a Snake token for the channel user sent, v1/user/logout forgets the token
 * sent, v1/order/ makes an order for a known token and a positive money, v1/crashlytics keeps the
 * report, and the user-check path answers the channel user of a token it issued.
 * Every request is kept in received as {path, token header, body}.
 */
public class SnakeServer {

    /** Contexts made so far, by the certificate's SAN: keytool runs once for each set of hosts. */
    private static final Map<String, SSLContext> CONTEXTS = new HashMap<String, SSLContext>();

    public final List<String[]> received = new ArrayList<String[]>();
    /** Set by a test: every answer is a 200 with an empty body. */
    public volatile boolean answerEmpty;

    private final Map<String, String> users = new HashMap<String, String>();
    private final String checkPath;
    private final SSLContext ssl;
    private final HttpsServer server;
    private final ServerSocket tunnel;
    private int orders;

    public SnakeServer(String userCheckUrl) throws Exception {
        checkPath = URI.create(userCheckUrl).getPath();
        // Three proxies name sdk.gamehub.example; Entity.SERVER_URL and the config name the others.
        ssl = sslContext("sdk.gamehub.example", URI.create(Entity.SERVER_URL).getHost(), URI.create(userCheckUrl).getHost());
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
    }

    public void useAsProxy() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    public void stop() throws IOException {
        tunnel.close();
        server.stop(0);
    }

    /** A key and self-signed certificate for the hosts, made by keytool, that the context serves and trusts. */
    private static synchronized SSLContext sslContext(String... hosts) throws Exception {
        String san = "SAN=dns:" + String.join(",dns:", hosts);
        if (CONTEXTS.containsKey(san)) {
            return CONTEXTS.get(san);
        }
        char[] password = "snakeserver".toCharArray();
        File store = File.createTempFile("snakeserver", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "snakeserver", "-keyalg", "EC", "-dname", "CN=snakeserver",
                "-ext", san, "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(password)).redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("snakeserver", keys.getCertificate("snakeserver"));
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        CONTEXTS.put(san, context);
        return context;
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket app = tunnel.accept();
                daemon(() -> tunnel(app));
            }
        } catch (IOException closed) {
            // stop() closed the tunnel
        }
    }

    /** Answers one CONNECT, then copies the bytes both ways between the app and the HTTPS server. */
    private void tunnel(Socket app) {
        try (Socket client = app; Socket https = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int last = 0; last != 0x0d0a0d0a; ) { // the CONNECT request ends with an empty line
                int b = in.read();
                if (b < 0) {
                    return;
                }
                last = last << 8 | b;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = daemon(() -> copy(https, client));
            copy(client, https);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the app or the server went away
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closes too
        }
    }

    private static Thread daemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
        return thread;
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
        byte[] bytes = answerEmpty ? new byte[0] : (answer == null ? "not found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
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
