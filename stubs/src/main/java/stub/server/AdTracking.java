package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad networks' tracking endpoints: the maker's ad SDK stand-in hands out tracking URLs
 * under the property hyadx.track.url (.../EVENT?sdk=CSJ|KS&slot=..&search=..); this counts the hits per
 * event and per event and network, and answers 204.
 */
public final class AdTracking implements HttpHandler {

    private static final Map<String, AtomicInteger> HITS = new ConcurrentHashMap<>();

    public static void start() {
        StubServers.serve("hyadx.track.url", "/track/", new AdTracking());
    }

    /** Hits of an event (fill, imp, clk, downloadStart, downloadEnd, installEnd), or of an event from one network. */
    public static int hits(String event, String sdk) {
        AtomicInteger n = HITS.get(sdk == null ? event : event + ":" + sdk);
        return n == null ? 0 : n.get();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String event = path.substring(path.lastIndexOf('/') + 1);
        String query = ex.getRequestURI().getQuery();
        String sdk = null;
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("sdk=")) {
                    sdk = kv.substring(4);
                }
            }
        }
        HITS.computeIfAbsent(event, k -> new AtomicInteger()).incrementAndGet();
        if (sdk != null) {
            HITS.computeIfAbsent(event + ":" + sdk, k -> new AtomicInteger()).incrementAndGet();
        }
        ex.sendResponseHeaders(204, -1);
        ex.close();
    }
}
