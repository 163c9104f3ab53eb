/*
 * Stand-in for the app's own server (every *.example host the app calls): the JDK's HttpServer,
 * data in memory seeded from /stubserver/seed.json, answers in the envelope DResponse reads
 * (see Api). Besides /api/** it serves uploaded files under /files/, plain generated images under
 * /img/<rrggbb>.(png|jpg)?t=<digits>, and a small placeholder page for /web/** (the web pages are
 * not rebuilt). Run alone: see the README (port 8765, or args[0]).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    private static HttpServer server;
    private static ExecutorService pool;
    static Path dir;
    static int port;

    /** Starts the server on the port (0 = a free one) and returns the bound port. */
    public static int start(int p) {
        try {
            System.setProperty("java.awt.headless", "true");
            dir = Files.createTempDirectory("stubserver");
            Api.reset();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
            server.createContext("/", StubServer::handle);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.start();
            return port = server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server at http://127.0.0.1:" + p);
        Thread.currentThread().join();
    }

    /** One request: path, headers that matter, query + form/multipart/JSON params, uploaded files. */
    static class Req {
        String path, base, token, org;
        Map<String, String> p = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        int status = 200;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            Req q = parse(ex, path);
            if (path.equals("/api/app/verify.jpg")) {
                type = "image/jpeg";
                out = image("eeeeee", q.p("code"), "jpg");
            } else if (path.startsWith("/api/")) {
                out = Api.answer(q).getBytes(StandardCharsets.UTF_8);
                code = q.status;
            } else if (path.startsWith("/files/")) {
                Path f = dir.resolve(path.substring(7)).normalize();
                if (f.startsWith(dir) && Files.isRegularFile(f)) {
                    String t = URLConnection.guessContentTypeFromName(f.toString());
                    type = t == null ? (f.toString().endsWith(".mp4") ? "video/mp4" : "application/octet-stream") : t;
                    out = Files.readAllBytes(f);
                } else {
                    code = 404;
                    out = new byte[0];
                }
            } else if (path.matches("/img/[0-9a-fA-F]{6}\\.(png|jpg)")) {
                String fmt = path.substring(path.length() - 3);
                type = "image/" + (fmt.equals("jpg") ? "jpeg" : "png");
                out = image(path.substring(5, 11), q.p("t"), fmt);
            } else if (path.startsWith("/web/") || path.equals("/web")) {
                type = "text/html;charset=utf-8";
                out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>音协考级</title></head><body><p>"
                        + "页面由服务端提供（本机替身未提供网页）</p></body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                out = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = ("{\"code\":500,\"success\":false,\"msg\":\"服务器错误\",\"result\":null}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req q = new Req();
        q.path = path;
        String host = ex.getRequestHeaders().getFirst("Host");
        // the address the client reached; requests still naming an *.example host get the loopback one
        q.base = "http://" + (host == null || host.replaceFirst(":\\d+$", "").endsWith(".example") ? "127.0.0.1:" + port : host);
        q.token = ex.getRequestHeaders().getFirst("Access-Token");
        String org = ex.getRequestHeaders().getFirst("orgId");
        q.org = org == null || org.trim().isEmpty() ? "1" : org.trim();
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.contains("multipart/form-data")) {
            multipart(q, body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (ct.contains("json") && body.length > 0) {
            JSON.parseObject(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> q.p.put(k, v == null ? "" : v.toString()));
        } else if (body.length > 0) {
            form(q, new String(body, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void form(Req q, String s) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            q.p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(Req q, byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so the parts' bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i), val = part.substring(i + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = val.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) {
                q.files.put(n.group(1), bytes);
                q.fileNames.put(n.group(1), f.group(1));
            } else {
                q.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // Seven-segment masks (bits a..g) for 0-9 and '-', and each segment's x, y, w, h in a 20x40 cell.
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F, 0x40};
    private static final int[][] SEGMENTS = {{2, 0, 16, 4}, {16, 2, 4, 18}, {16, 20, 4, 18}, {2, 36, 16, 4},
            {0, 20, 4, 18}, {0, 2, 4, 18}, {2, 18, 16, 4}};

    /** A plain image in one colour with the text's digits drawn as segments (no fonts needed). */
    static byte[] image(String hex, String text, String fmt) throws IOException {
        int w = Math.max(64, text.length() * 26 + 16), h = 64;
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        Color bg = new Color(Integer.parseInt(hex, 16));
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(bg.getRed() + bg.getGreen() + bg.getBlue() > 384 ? Color.BLACK : Color.WHITE);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int m = c >= '0' && c <= '9' ? DIGITS[c - '0'] : c == '-' ? DIGITS[10] : 0;
            for (int s = 0; s < 7; s++) {
                if ((m >> s & 1) == 1) g.fillRect(8 + i * 26 + SEGMENTS[s][0], 12 + SEGMENTS[s][1], SEGMENTS[s][2], SEGMENTS[s][3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(im, fmt, bo);
        return bo.toByteArray();
    }
}
