package stub.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the servers the app and its SDKs call (game server, weather API, update server, ad tracking):
 * each one listens on loopback, and the setting (Java system property) that the code reads its base URL
 * through is pointed at it. Started in-process by the tests and the start command, or by hand through main.
 */
public final class StubServers {

    private StubServers() {
    }

    /** Starts every stand-in server once and points the settings at them. */
    public static synchronized void startAll() {
        if (System.getProperty("stub.started") != null) {
            return;
        }
        System.setProperty("stub.started", "true");
        UpdateServer.start();
        AdTracking.start();
        GameServer.start();
        serve("tqb.weather.url", "/v3/", new WeatherApi());
    }

    /** Serves the handler on a free loopback port and sets the property to its base URL (path ends with /). */
    public static HttpServer serve(String property, String path, HttpHandler handler) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", handler);
            server.start();
            System.setProperty(property, "http://127.0.0.1:" + server.getAddress().getPort() + path);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        startAll();
        System.getProperties().forEach((k, v) -> {
            if (String.valueOf(k).startsWith("tqb.") || String.valueOf(k).startsWith("hygamex.") || String.valueOf(k).startsWith("hyadx.")) {
                System.out.println("-D" + k + "=" + v);
            }
        });
        Thread.currentThread().join();
    }
}
