// Part of the stand-in for the app's backend, which can't be had.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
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
    private final ServerSocket front;
    private final ExecutorService pool;
    private final ExecutorService relays;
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
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        relays = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-front");
            t.setDaemon(true);
            return t;
        });
        api = new Api("http://127.0.0.1:" + front.getLocalPort() + "/");
    }

    /**
     * The app sends some paths with raw '[' and ']' (multiple-scores/[1, 2]), which web servers take
     * but the JDK server refuses (400): the front encodes them and hands each request on over its
     * own connection.
     */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                relays.execute(() -> relay(client));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void relay(Socket client) {
        try (client; Socket back = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int last = 0; last != 0x0d0a0d0a; ) {
                int b = in.read();
                if (b < 0) return;
                head.write(b);
                last = last << 8 | b;
            }
            String text = head.toString(StandardCharsets.ISO_8859_1);
            int eol = text.indexOf("\r\n");
            String line = text.substring(0, eol).replace("[", "%5B").replace("]", "%5D");
            String headers = text.substring(eol).replaceAll("(?im)^connection:.*\r\n", "");
            OutputStream out = back.getOutputStream();
            out.write((line + "\r\nConnection: close" + headers).getBytes(StandardCharsets.ISO_8859_1));
            relays.execute(() -> copy(in, out));
            copy(back.getInputStream(), client.getOutputStream());
        } catch (IOException e) {
            // either side went away
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        try {
            in.transferTo(out);
        } catch (IOException e) {
            // either side went away
        }
    }

    /** Starts a server on an ephemeral port of 127.0.0.1, in the seed state. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            backend.relays.execute(backend::accept);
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
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        pool.shutdownNow();
        relays.shutdownNow();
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
