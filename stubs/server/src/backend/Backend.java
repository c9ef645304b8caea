// Part of the stand-in for the app's backend, which can't be had.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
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
    /** The address the app calls; see {@link #relay}. */
    private final ServerSocket front;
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
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        api = new Api("http://127.0.0.1:" + front.getLocalPort() + "/");
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> relay(client), "backend-relay");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * The JDK server refuses request targets a web server takes, such as the "[1, 2]" path lists the app sends:
     * each request passes on to it with "[" and "]" percent-encoded, one request per connection.
     */
    private void relay(Socket client) {
        try (client; Socket inner = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b, n = 0; n < 4 && (b = in.read()) >= 0; ) {
                head.write(b);
                n = b == (n % 2 == 0 ? '\r' : '\n') ? n + 1 : b == '\r' ? 1 : 0;
            }
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
            StringBuilder out = new StringBuilder(lines[0].replace("[", "%5B").replace("]", "%5D")).append("\r\n");
            long length = 0;
            for (int i = 1; i < lines.length; i++) {
                String name = lines[i].contains(":") ? lines[i].substring(0, lines[i].indexOf(':')).trim() : "";
                if (name.equalsIgnoreCase("Connection")) continue;
                if (name.equalsIgnoreCase("Content-Length")) length = Long.parseLong(lines[i].substring(lines[i].indexOf(':') + 1).trim());
                out.append(lines[i]).append("\r\n");
            }
            OutputStream to = inner.getOutputStream();
            to.write(out.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            to.write(in.readNBytes((int) length));
            to.flush();
            inner.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Starts a server on an ephemeral port of 127.0.0.1, in the seed state. */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            Thread t = new Thread(backend::accept, "backend-front");
            t.setDaemon(true);
            t.start();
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
            // closing anyway
        }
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
