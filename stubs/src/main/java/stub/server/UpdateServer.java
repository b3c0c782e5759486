package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the inner game SDK's update server (property hygamex.update.url, the code's
 * https://aj.sdk-host.example/common?adslotid=7270267). GET .../common?...&version_code=N&appid=..
 * answers {"error_code":0,"data":{"version_code":M,"url":".../jar/M"}} when the folder of the property
 * stub.update.dir (default target/stub-update) holds a newer jar named hy_gamex_sdk-M.jar (M > N), else
 * {"error_code":0,"data":{}}; GET /jar/M serves that jar.
 */
public final class UpdateServer implements HttpHandler {

    private static final String PREFIX = "hy_gamex_sdk-";

    public static void start() {
        StubServers.serve("hygamex.update.url", "/common?adslotid=7270267", new UpdateServer());
    }

    public static File folder() {
        return new File(System.getProperty("stub.update.dir", "target/stub-update"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/jar/")) {
            File jar = new File(folder(), PREFIX + path.substring(5) + ".jar");
            if (!jar.isFile()) {
                send(ex, 404, new byte[0]);
            } else {
                send(ex, 200, Files.readAllBytes(jar.toPath()));
            }
            return;
        }
        int current;
        try {
            current = Integer.parseInt(param(ex.getRequestURI().getQuery(), "version_code"));
        } catch (NumberFormatException e) {
            send(ex, 200, "{\"error_code\":-1,\"error_msg\":\"version_code缺失\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int newest = current;
        File[] files = folder().listFiles();
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                if (n.startsWith(PREFIX) && n.endsWith(".jar")) {
                    try {
                        newest = Math.max(newest, Integer.parseInt(n.substring(PREFIX.length(), n.length() - 4)));
                    } catch (NumberFormatException ignored) {
                        // not a versioned jar
                    }
                }
            }
        }
        String data = newest > current
                ? "{\"version_code\":" + newest + ",\"url\":\"http://" + ex.getRequestHeaders().getFirst("Host") + "/jar/" + newest + "\"}"
                : "{}";
        send(ex, 200, ("{\"error_code\":0,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith(name + "=")) {
                    return kv.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
