// Stand-in for the app's shop server (which can't be had): a small HTTP server (the JDK's
// com.sun.net.httpserver) answering the paths of MsgInterface.getCmds from data held in memory and
// seeded from data.json. Routes are registered by area (AccountRoutes, GeneralRoutes...) on one
// Store; each reply is computed from the request and the store.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ShopServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Answers one request; may throw Reply.Fail to answer with an error code. */
    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;
        final int params;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                if (s.startsWith("{")) {
                    n++;
                }
            }
            this.params = n;
        }

        boolean matches(String[] path, Req r) {
            if (path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < path.length; i++) {
                if (!segments[i].startsWith("{") && !segments[i].equals(path[i])) {
                    return false;
                }
            }
            if (r != null) {
                for (int i = 0; i < path.length; i++) {
                    if (segments[i].startsWith("{")) {
                        r.pathParams.put(segments[i].substring(1, segments[i].length() - 1), decode(path[i]));
                    }
                }
            }
            return true;
        }
    }

    private static volatile ShopServer latest;

    public final Store store;
    private final List<Route> routes = new ArrayList<Route>();
    private HttpServer http;
    private ExecutorService executor;
    /** Logs every request to stdout (set by main). */
    public boolean verbose;

    public ShopServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        GeneralRoutes.register(this);
        ProductRoutes.register(this);
        CollectionRoutes.register(this);
        HomeRoutes.register(this);
        CreativeRoutes.register(this);
        DiscoverRoutes.register(this);
        CartRoutes.register(this);
        OrderRoutes.register(this);
        MeRoutes.register(this);
        PublishRoutes.register(this);
    }

    /**
     * Registers a route. method is GET/POST/PUT/DELETE or "*"; pattern is a path whose segments may
     * be {name} path parameters. With auth, a request without a valid token gets 401.
     */
    public void route(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    /** Starts a server seeded from the data file on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(Store.load());
        s.listen(port);
        return s;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "shopserver");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", ex -> {
            try {
                serve(ex);
            } finally {
                ex.close();
            }
        });
        http.start();
        latest = this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The last SMS code the server recorded for a phone (of the last started server), or null. */
    public static String lastCode(String phone) {
        ShopServer s = latest;
        if (s == null) {
            return null;
        }
        synchronized (s.store) {
            return s.store.codes.get(phone);
        }
    }

    /** The text of the last SMS the server "sent" to a phone (of the last started server), or null. */
    public static String lastSms(String phone) {
        ShopServer s = latest;
        if (s == null) {
            return null;
        }
        synchronized (s.store) {
            return s.store.sms.get(phone);
        }
    }

    /**
     * Test-only hook: marks a new order of the last started server paid, as the payment platform's
     * confirmation would (nothing in the app calls it; orders stay unpaid otherwise). Answers false
     * when there is no such new order.
     */
    public static boolean markPaid(int orderId) {
        ShopServer s = latest;
        if (s == null) {
            return false;
        }
        synchronized (s.store) {
            return OrderRoutes.markPaid(s.store, orderId);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req r = new Req(ex);
            reply = dispatch(r);
        } catch (Reply.Fail f) {
            reply = Reply.error(f.code, f.getMessage(), path);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e), path);
        }
        if (verbose) {
            System.out.println("[shopserver] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head ? -1 : reply.bytes.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(reply.bytes);
            out.close();
        }
    }

    private Reply dispatch(Req r) throws Exception {
        String p = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        String[] segs = p.split("/");
        String method = "HEAD".equals(r.method) ? "GET" : r.method;
        boolean pathKnown = false;
        // Routes with fewer path parameters win, so /auth/mobile is taken before /auth/{platform}.
        for (int n = 0; n <= 4; n++) {
            for (Route route : routes) {
                if (route.params != n || !route.matches(segs, null)) {
                    continue;
                }
                pathKnown = true;
                if (!route.method.equals("*") && !route.method.equals(method)) {
                    continue;
                }
                route.matches(segs, r);
                synchronized (store) {
                    r.user = store.accountForToken(r.token());
                    if (route.auth && r.user == null) {
                        return Reply.error(401, "unauthorized", r.path);
                    }
                    return route.handler.handle(r);
                }
            }
        }
        return pathKnown ? Reply.error(405, "method not allowed", r.path) : Reply.error(404, "not found", r.path);
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    /** Runs the server: port from the first argument, default 8080. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer s = new ShopServer(Store.load());
        s.verbose = true;
        s.listen(port);
        System.out.println("Shop server stand-in listening on " + s.url() + "/ (Ctrl+C to stop)");
    }
}
