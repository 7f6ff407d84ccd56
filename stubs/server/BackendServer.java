// Stand-in for the app's backend service, which cannot be had: a small HTTP server on the JDK's
// com.sun.net.httpserver. The app keeps its hard-coded *.example hosts and reaches it through the JVM proxy setting
// (http.proxyHost/http.proxyPort), so requests arrive in absolute form and are routed on the path alone:
// /Front/... are the app's API calls and pages (Api), every other path is the object store the OSS uploads PUT to
// and images are loaded from. State is in memory (State), seeded from seed.json.
// The public port is a small proxy front: an https request comes as CONNECT host:443, is answered 200 and then
// spoken in TLS with a self-signed certificate for the app's hosts (made with the JDK's keytool at start; useAsProxy()
// makes this JVM trust it); the decrypted stream, like every plain request, is piped to the HttpServer behind.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The hosts the app's code calls, and a wildcard for each of their parent domains. */
    private static final String HOSTS = "app.example,api.example,img.example,oss.example,osscd.example,server.example,"
            + "api.app.example,app.shop.example,api.shop.example,app.shop-api.example,app.store.example,api.store.example,"
            + "app.mall.example,app.demo-store.example,app.buildmart.example,app.materials.example,app.server.example,"
            + "app.imagehost.example,app.interaction.example,app.share-host.example,api.sample-host.example,"
            + "*.example,*.app.example,*.shop.example,*.store.example,*.sample-host.example";
    public static final String TRUST_PASSWORD = "changeit";
    public final State state;
    private final Api api;
    private HttpServer http;
    private ExecutorService pool;
    private ServerSocket front;
    private SSLContext tls;
    private Path dir;

    public BackendServer(State state) {
        this.state = state;
        this.api = new Api(state);
    }

    /** Starts a server with the seed state on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(State.load());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.tls = s.certificate();
        s.front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!s.front.isClosed()) {
                try {
                    Socket c = s.front.accept();
                    daemon(() -> s.serve(c));
                } catch (IOException ignored) {
                }
            }
        });
        return s;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + s.port() + ", certificate " + s.dir.resolve("backend.pem")
                + ", trust store " + s.trustStore() + " (PKCS12, password " + TRUST_PASSWORD + ")");
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** A PKCS12 trust store (password TRUST_PASSWORD) holding this server's certificate; backend.pem beside it. */
    public Path trustStore() {
        return dir.resolve("trust.p12");
    }

    /** Sends this JVM's http and https requests through this server and makes it trust the server's certificate. */
    public BackendServer useAsProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    /**
     * Makes a self-signed certificate for HOSTS with keytool and writes the trust side, once a JVM (its folder is kept in
     * the system property backend.tls.dir, so every server and Robolectric sandbox of the JVM shares the one certificate
     * that clients may already trust); returns the server's TLS.
     */
    private SSLContext certificate() throws IOException {
        try {
            String made = System.getProperty("backend.tls.dir");
            dir = made != null ? Path.of(made) : Files.createTempDirectory("backend-tls");
            Path keys = dir.resolve("keys.p12");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            if (made == null) {
                for (Path p : new Path[]{dir, keys, trustStore(), dir.resolve("backend.pem")}) p.toFile().deleteOnExit();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=app.example",
                        "-ext", "SAN=dns:" + HOSTS.replace(",", ",dns:"), "-storetype", "PKCS12", "-keystore", keys.toString(),
                        "-storepass", TRUST_PASSWORD, "-keypass", TRUST_PASSWORD).redirectErrorStream(true).start();
                String log = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) throw new IOException("keytool: " + log);
            }
            try (InputStream in = Files.newInputStream(keys)) {
                ks.load(in, TRUST_PASSWORD.toCharArray());
            }
            if (made == null) {
                Certificate cert = ks.getCertificate("backend");
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry("backend", cert);
                try (OutputStream out = Files.newOutputStream(trustStore())) {
                    trust.store(out, TRUST_PASSWORD.toCharArray());
                }
                Files.writeString(dir.resolve("backend.pem"), "-----BEGIN CERTIFICATE-----\n"
                        + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(cert.getEncoded()) + "\n-----END CERTIFICATE-----\n");
                System.setProperty("backend.tls.dir", dir.toString());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, TRUST_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            // Under Robolectric, Conscrypt is the first provider, and the JDK's TLS reads its curves once through it,
            // which fails on curves Conscrypt can't describe: let the JDK's TLS set itself up on the JDK's providers.
            Provider[] all = Security.getProviders();
            for (Provider p : all) if (p.getClass().getName().startsWith("org.conscrypt")) Security.removeProvider(p.getName());
            try {
                context.createSSLEngine();
            } finally {
                for (int i = 0; i < all.length; i++) if (Security.getProvider(all[i].getName()) == null) Security.insertProviderAt(all[i], i + 1);
            }
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** One client connection: a CONNECT is answered and unwrapped from TLS; then both ways are piped to the HttpServer. */
    private void serve(Socket c) {
        try (c; Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            Socket client = c;
            String line = readLine(c.getInputStream());
            if (line.startsWith("CONNECT ")) {
                while (!readLine(c.getInputStream()).isEmpty()) {
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client = tls.getSocketFactory().createSocket(c, null, true);
            } else {
                inner.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            Socket from = client;
            daemon(() -> pipe(from, inner));
            pipe(inner, client);
        } catch (IOException ignored) {
        }
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) throw new IOException("connection closed");
            if (b != '\r') line.append((char) b);
        }
        return line.toString();
    }

    private static void daemon(Runnable task) {
        Thread t = new Thread(task, "backend-front");
        t.setDaemon(true);
        t.start();
    }

    /** The SMS code last sent to a phone number and not yet used, or null. */
    public String smsCode(String phone) {
        synchronized (state) {
            String[] c = state.sms.get(phone);
            return c == null ? null : c[0];
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/Front/")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), form);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.contains("urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), form);
                Object out;
                synchronized (state) {
                    out = api.call(path.substring(7), form);
                }
                if (out instanceof String) {
                    send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                int code = out == null ? 404 : 200;
                if (out == null) out = Api.m("status", 0, "info", "接口不存在: " + path);
                System.out.println(method + " " + path + " " + form + " -> " + ((Map<?, ?>) out).get("status") + " " + ((Map<?, ?>) out).get("info"));
                send(ex, code, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method) || "POST".equals(method)) {
                synchronized (state) {
                    state.objects.put(path, body);
                }
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
                ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
                System.out.println(method + " " + path + " stored " + body.length + " bytes");
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                byte[] stored;
                synchronized (state) {
                    stored = state.objects.get(path);
                }
                String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
                if (stored != null) send(ex, 200, contentType(ext), stored);
                else if (contentType(ext).startsWith("image/")) send(ex, 200, "image/png", png(path.hashCode()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    private static String contentType(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    /** A 64x64 PNG of one soft colour taken from the seed, for image paths nothing was uploaded to. */
    static byte[] png(int seed) throws IOException {
        int w = 64, h = 64, r = 160 + (seed & 0x3f), g = 160 + (seed >> 6 & 0x3f), b = 160 + (seed >> 12 & 0x3f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(new byte[]{(byte) r, (byte) g, (byte) b});
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(ihdr);
        head.writeInt(w);
        head.writeInt(h);
        head.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
