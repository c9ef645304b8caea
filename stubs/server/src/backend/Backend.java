// Part of the stand-in for the app's backend, which can't be had.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-process HTTP server on 127.0.0.1 answering the app's REST calls (data/remote/APIService)
 * from the seed content (seed.json) and the state the calls build up.
 */
public final class Backend {
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api;
    private volatile boolean down;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        api = new Api("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts a server on an ephemeral port of 127.0.0.1, in the seed state. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value for the system property hasanati.base_url. */
    public String baseUrl() {
        return api.base;
    }

    /** Back to the seed state: users, tokens, progress, subscriptions and registrations dropped. */
    public void reset() {
        api.reset();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Makes a client code redeemable (once per user) for the given plan. */
    public void registerClientCode(String code, long planId) {
        api.registerClientCode(code, planId);
    }

    /** Makes a Google Play purchase token valid for the product id (SKU "<subscribable_type>_<planId>"). */
    public void registerPurchase(String purchaseToken, String productId) {
        api.registerPurchase(purchaseToken, productId);
    }

    /** While down, every request is dropped without a response, as a lost connection. */
    public void setDown(boolean down) {
        this.down = down;
    }

    private void handle(HttpExchange ex) {
        try {
            if (down) return;
            byte[] in = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            Api.Res res = path.startsWith("/media/")
                    ? Media.serve(path.substring("/media/".length()))
                    : api.handle(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), in);
            ex.getResponseHeaders().set("Date", HTTP_DATE.format(ZonedDateTime.now(ZoneOffset.UTC)));
            ex.getResponseHeaders().set("Content-Type", res.type());
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(res.code(), head || res.body().length == 0 ? -1 : res.body().length);
            if (!head) ex.getResponseBody().write(res.body());
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
    }
}
