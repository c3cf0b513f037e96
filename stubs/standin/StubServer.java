// Stand-in for the app's backend: one HTTPS server on 127.0.0.1:443 answering every host the code names.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public interface Handler { Object handle(Req r) throws Exception; }

    public static final class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** The form-encoded body's fields alone (they are in params too), for values a client must not put in the URL. */
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Req(String path) { this.path = path; }

        public String p(String name) { return params.get(name); }

        public String f(String name) { return fields.get(name); }

        public int i(String name, int def) {
            try { return Integer.parseInt(params.get(name).trim()); } catch (RuntimeException e) { return def; }
        }
    }

    private static final String[] PREFIXES = {"/api/ixranix_apps/ixranix_universal/", "/api/poetry_apps/poetry_universal/",
            "/api/mobile_apps/universal_app/", "/api/apps/universal/", "/api/auth/sms/", "/api/auth/", "/api/", "/"};
    private static final Map<String, Handler> routes = new HashMap<>();
    private static final Gson gson = new Gson();
    private static HttpsServer server;

    /** Each Robolectric sandbox loads its own copy of this class; the one whose test runs holds the port. */
    public static synchronized void start() throws Exception {
        Object running = System.getProperties().get("standin.server");
        if (server != null && running == server) return;
        if (running != null) ((HttpServer) running).stop(0);
        State.reset();
        if (routes.isEmpty()) {
            AccountApi.register(routes);
            MainApi.register(routes);
            PoemApi.register(routes);
            PoetApi.register(routes);
            SessionApi.register(routes);
            ShopApi.register(routes);
            LibraryApi.register(routes);
        }
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS", "Conscrypt");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        s.createContext("/", StubServer::serve);
        s.start();
        server = s;
        System.getProperties().put("standin.server", s);
    }

    private static void serve(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            for (String pre : PREFIXES) {
                if (path.startsWith(pre)) { path = path.substring(pre.length()); break; }
            }
            Req r = new Req(path);
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/form-data")) parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            else if (type.contains("x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), r.fields);
            r.params.putAll(r.fields);
            Handler h = routes.get(path);
            Object out = null;
            int code = 404;
            try {
                if (h != null) out = h.handle(r);
                if (out != null) code = 200;
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
            }
            byte[] json = (out == null ? "{}" : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, json.length);
            ex.getResponseBody().write(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            String part = new String(body, start, next - 2 - start, StandardCharsets.ISO_8859_1);
            int headEnd = part.indexOf("\r\n\r\n");
            String head = part.substring(0, headEnd);
            byte[] data = part.substring(headEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                r.files.put(name, data);
                r.fileNames.put(name, file);
            } else {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
