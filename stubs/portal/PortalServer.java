// Stand-in for the app's portal server (not available here): HTTP front on ports 8081 and 9091, request parsing, routing, PNG and RSA helpers.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;

public final class PortalServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer (images, HTML). */
    static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    static final Map<String, Handler> API = new HashMap<>();   // port 8081 (media-app / portal / media hosts)
    static final Map<String, Handler> HALL = new HashMap<>();  // port 9091 (appointment / queue hosts)
    private static boolean started;

    public static void main(String[] args) throws Exception {
        if (!start()) {
            System.err.println("portal: ports 8081/9091 are in use");
            System.exit(1);
        }
        System.out.println("portal: listening on 127.0.0.1:8081 and 127.0.0.1:9091");
        new CountDownLatch(1).await();
    }

    /** Starts the server once per JVM; if the ports are taken it is assumed to be running already (another class loader or process). */
    public static synchronized void ensureStarted() {
        if (started) return;
        Exception[] failure = new Exception[1];
        Thread t = new Thread(() -> {
            try {
                start();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "portal-start");
        t.setDaemon(true);  // the HTTP dispatcher threads inherit it, so the server never keeps a test JVM alive
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) throw new IllegalStateException(failure[0]);
        started = true;
    }

    static boolean start() throws IOException {
        Store.load();
        ContentApi.register(API);
        ActionApi.register(API, HALL);
        HttpServer a;
        try {
            a = bind(8081, API);
        } catch (BindException e) {
            return false;
        }
        try {
            bind(9091, HALL).start();
        } catch (BindException e) {
            a.stop(0);
            return false;
        }
        a.start();
        return true;
    }

    private static HttpServer bind(int port, Map<String, Handler> routes) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        s.createContext("/", ex -> serve(ex, routes));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-" + port);
            t.setDaemon(true);
            return t;
        }));
        return s;
    }

    private static void serve(HttpExchange ex, Map<String, Handler> routes) throws IOException {
        int code = 200;
        String type = "application/json;charset=UTF-8";
        byte[] out;
        Req r = null;
        try {
            r = new Req(ex);
            Handler h = routes.get(r.path);
            if (h == null) h = ContentApi.files(r);
            Object o = null;
            if (h != null) {
                synchronized (Store.class) {
                    o = h.handle(r);
                }
            }
            if (o == null) {
                code = 404;
                type = "text/plain;charset=UTF-8";
                out = ("not found: " + (r.path)).getBytes(StandardCharsets.UTF_8);
            } else if (o instanceof Raw) {
                type = ((Raw) o).type;
                out = ((Raw) o).data;
            } else {
                out = Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain;charset=UTF-8";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (r != null) for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One request: path, merged query and form/multipart/JSON parameters, uploaded files, cookies. */
    static final class Req {
        final String method, path, host;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final List<String> setCookies = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath();
            path = raw.replaceAll("/{2,}", "/");
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null || h.isEmpty() ? "media-app.example:8081" : h;
            form(ex.getRequestURI().getRawQuery());
            String ck = ex.getRequestHeaders().getFirst("Cookie");
            if (ck != null) {
                for (String c : ck.split(";")) {
                    int i = c.indexOf('=');
                    if (i > 0) cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            if (body.length == 0) return;
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (ct.contains("multipart/")) multipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            else if (ct.contains("urlencoded") || ct.equals("null")) form(new String(body, StandardCharsets.UTF_8));
            else files.put("file", body);
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                if (!k.isEmpty()) p.put(dec(k), dec(v));
            }
        }

        private void multipart(byte[] body, String ct) {
            int bi = ct.indexOf("boundary=");
            if (bi < 0) return;
            String b = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(b))) {
                int he = part.indexOf("\r\n\r\n");
                if (he < 0) continue;
                String head = part.substring(0, he);
                String data = part.substring(he + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) files.put(name == null ? "file" : name, bytes);
                else if (name != null) p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static String attr(String head, String a) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The request origin, so that built URLs point back at the host name the client used. */
        String base() {
            return "http://" + host;
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    // ---- RSA: the app encrypts with the public key in seed.json ("rsa.publicKey"); PKCS#1 v1.5 or raw (Android "RSA" = NoPadding).

    private static PrivateKey key;

    static String rsaDecrypt(String b64) {
        try {
            if (key == null) {
                byte[] k = Base64.getDecoder().decode(Store.seed.getAsJsonObject("rsa").get("privateKey").getAsString());
                key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(k));
            }
            byte[] data = Base64.getMimeDecoder().decode(b64.trim().replace(' ', '+'));
            int bs = (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8;
            if (data.length == 0 || data.length % bs != 0) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += bs) {
                byte[] plain;
                try {
                    Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    c.init(Cipher.DECRYPT_MODE, key);
                    plain = c.doFinal(data, off, bs);
                } catch (Exception e) {
                    Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
                    c.init(Cipher.DECRYPT_MODE, key);
                    byte[] x = c.doFinal(data, off, bs);
                    int z = 0;
                    while (z < x.length && x[z] == 0) z++;
                    plain = java.util.Arrays.copyOfRange(x, z, x.length);
                }
                out.write(plain);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A field the app may send RSA-encrypted (and URL-encoded once more): plain text back, or the value as sent. */
    static String plain(String v) {
        if (v == null || v.length() < 100) return v;
        String d = rsaDecrypt(v);
        if (d == null) d = rsaDecrypt(dec(v));
        return d == null ? v : d;
    }

    // ---- PNG

    private static final Map<String, byte[]> IMAGES = new HashMap<>();

    /** A small picture for any image name: a colour gradient keyed by the name. */
    static synchronized byte[] image(String name) {
        byte[] png = IMAGES.get(name);
        if (png != null) return png;
        int w = 160, h = 100, hash = name.hashCode();
        int[] px = new int[w * h];
        int r0 = 60 + (hash & 0x7f), g0 = 60 + ((hash >> 8) & 0x7f), b0 = 90 + ((hash >> 16) & 0x7f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int k = (x + y) * 60 / (w + h);
                boolean band = y > h * 2 / 3 && y < h * 2 / 3 + 6;
                px[y * w + x] = band ? 0xffffff : (Math.min(255, r0 + k) << 16) | (Math.min(255, g0 + k) << 8) | Math.min(255, b0 + k);
            }
        }
        png = png(w, h, px);
        IMAGES.put(name, png);
        return png;
    }

    private static final int[] DIGITS = {075557, 022227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    /** A captcha picture showing the given digits (3x5 font, scaled by 4). */
    static byte[] captcha(String digits) {
        int s = 4, w = 6 + digits.length() * 18, h = 30;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xeef3fa);
        for (int d = 0; d < digits.length(); d++) {
            int bits = DIGITS[digits.charAt(d) - '0'], ox = 6 + d * 18, oy = 5 + (d % 2) * 2;
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((bits >> ((4 - row) * 3 + (2 - col)) & 1) == 0) continue;
                    for (int yy = 0; yy < s; yy++) {
                        for (int xx = 0; xx < s; xx++) px[(oy + row * s + yy) * w + ox + col * s + xx] = 0x1a4f9c;
                    }
                }
            }
        }
        return png(w, h, px);
    }

    static byte[] png(int w, int h, int[] rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
