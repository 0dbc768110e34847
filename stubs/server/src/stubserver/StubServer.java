package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (network/HttpUrls: HOST ".../master/api"), which can't be had.
 * A small working server on 127.0.0.1 built on the JDK's HTTP server: state is kept in memory,
 * seeded from the JSON files under the class path folder stubserver-data/, and every answer is
 * computed from the request. Refused requests answer a non-2xx status with {"resultMessage": "…"}.
 * Besides the API it serves placeholder images (/img/…), uploaded files (/upload/…) and the web
 * pages the app opens (/h5/…). The SMS gateway is a stand-in too: codes are logged to stdout and
 * kept in an outbox ({@link #lastSmsCode}).
 */
public final class StubServer {
    static final String API = "/master/api";
    /** List endpoints take the client's list version as their last path segment. */
    private static final Set<String> LISTS = new HashSet<>(Arrays.asList("/car/brand/getbrandlist",
            "/car/brand/getmastercarbrandlist", "/system/getprovincelist", "/home/gethomead", "/car/brand/gethotbrandlist",
            "/system/gethotcarlist", "/system/getstrategylist", "/help/getsysquestlist"));
    private static final Pattern COLOR_IMG = Pattern.compile("color-([0-9A-Fa-f]{6})\\.png$");

    private final HttpServer http;
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> once = new HashMap<>();
    private Catalog catalog;
    private Accounts accounts;

    /** A parsed request: path, parameters (query, form or multipart fields) and uploaded files. */
    static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        String get(String k) {
            return p.get(k);
        }

        String get(String k, String def) {
            return J.empty(p.get(k)) ? def : p.get(k).trim();
        }

        /** The trimmed value, or a 400 refusal with this message when it is missing or blank. */
        String need(String k, String message) {
            if (J.empty(p.get(k))) throw J.no(400, message);
            return p.get(k).trim();
        }

        boolean flag(String k) {
            return "true".equalsIgnoreCase(get(k, ""));
        }

        int num(String k, int def) {
            try {
                return J.empty(p.get(k)) ? def : Integer.parseInt(p.get(k).trim());
            } catch (NumberFormatException e) {
                throw J.no(400, "参数格式不正确：" + k);
            }
        }
    }

    /** An uploaded file part. */
    static final class Part {
        final String filename;
        final String type;
        final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        reset();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one), seeded from the data files. */
    public static StubServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The counterpart of HttpUrls.HOST: http://127.0.0.1:PORT/master/api */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops all state (accounts, tokens, codes, uploads, messages) and seeds it again from the data files. */
    public synchronized void reset() {
        catalog = new Catalog(J.load("system.json"), J.load("catalog.json"));
        accounts = new Accounts(catalog, J.load("users.json"));
        once.clear();
    }

    /** Test control: the next API request whose path starts with apiPath gets this raw body (status 200) instead. */
    public synchronized void answerOnce(String apiPath, String body) {
        once.put(API + apiPath, body);
    }

    /** The SMS outbox: the last code "sent" to this phone, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return accounts.lastSmsCode(mobile);
    }

    /** Sets an account's status (e.g. 4 to approve an application under review, 6 to reject it). */
    public synchronized void setAccountStatus(String mobile, int status) {
        accounts.setStatus(mobile, status);
    }

    /** Consult and feedback messages received so far, as JSON text. */
    public synchronized String messagesJson() {
        return J.GSON.toJson(accounts.messages());
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server listening: " + s.baseUrl());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String origin = "http://" + (ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
        int status = 200;
        try {
            Req r = parse(ex);
            String path = r.path;
            String body = null;
            for (String k : once.keySet()) {
                if (path.startsWith(k)) {
                    body = once.remove(k);
                    break;
                }
            }
            if (body != null) {
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/upload/")) {
                Part f = accounts.uploaded(path.substring(8));
                if (f == null) throw J.no(404, "文件不存在");
                String ext = path.substring(path.lastIndexOf('.') + 1);
                send(ex, 200, "image/" + (ext.equals("jpg") ? "jpeg" : ext), f.data);
            } else if (path.matches("/h5/[a-z_]+\\.html")) {
                String[] page = catalog.page(path.substring(4, path.length() - 5), r.p);
                if (page == null) throw J.no(404, "页面不存在");
                send(ex, 200, "text/html; charset=utf-8", html(page[0], page[1]).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(API + "/")) {
                JsonElement out = absolute(api(r, path.substring(API.length())), origin);
                send(ex, 200, "application/json; charset=utf-8", J.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                throw J.no(404, "接口不存在");
            }
        } catch (J.Refused e) {
            status = e.status;
            sendJson(ex, e.status, J.o("resultMessage", e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            sendJson(ex, 500, J.o("resultMessage", "服务器繁忙，请稍后再试"));
        }
        System.out.println("[http] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
    }

    private JsonObject api(Req r, String p) {
        if (J.empty(r.get("clientVersion"))) throw J.no(400, "缺少客户端版本号");
        String route = p;
        int cut = p.lastIndexOf('/');
        if (cut > 0 && LISTS.contains(p.substring(0, cut))) {
            route = p.substring(0, cut);
            if (!p.substring(cut + 1).matches("\\d{1,9}")) throw J.no(400, "版本号格式不正确");
        } else if (LISTS.contains(p)) {
            throw J.no(400, "缺少版本号");
        }
        String city = r.get("cityId");
        switch (route) {
            case "/system/getupdatecacheinfo": return catalog.cacheInfo();
            case "/car/brand/getbrandlist": return catalog.brandList(r.flag("isAll"));
            case "/car/brand/getmastercarbrandlist": return catalog.masterBrandList();
            case "/system/getprovincelist": return catalog.provinces();
            case "/home/gethomead": return catalog.homeAds(city);
            case "/car/brand/gethotbrandlist": return catalog.hotBrands(city);
            case "/system/gethotcarlist": return catalog.hotCars(city);
            case "/system/getstrategylist": return catalog.strategies();
            case "/help/getsysquestlist": return catalog.questions();
            case "/system/geth5list": return catalog.h5();
            case "/car/brand/getseriesbybrand": return catalog.seriesByBrand(r.need("brandId", "缺少品牌"), r.flag("isInventory"));
            case "/car/brand/getcarmodelbyseries": return catalog.modelsBySeries(r.need("seriesId", "缺少车系"), r.flag("isGetAll"));
            case "/user/account/login": return accounts.login(r);
            case "/user/account/sendregvcode": return accounts.sendRegCode(r);
            case "/user/account/sendchangepsdvcode": return accounts.sendChangeCode(r);
            case "/user/account/checkregvcode": return accounts.checkRegCode(r);
            case "/user/account/changepassword": return accounts.changePassword(r);
            case "/user/reguser": return accounts.register(r);
            case "/user/getuserbaseinfo": return accounts.userInfo(r);
            case "/user/getusersummary": return accounts.summary(r);
            case "/user/setuserbaseinfo": return accounts.setUserInfo(r);
            case "/system/uploadfile": return accounts.upload(r);
            case "/user/getreceiveaddress": return accounts.address(r);
            case "/user/updatereceiveaddress": return accounts.updateAddress(r);
            case "/user/getusertakecashpolicy": return accounts.cashPolicy(r);
            case "/user/updateusertakecashpolicy": return accounts.updateCashPolicy(r);
            case "/user/getusertakecashrecord": return accounts.cashRecords(r);
            case "/order/getorderlist": return accounts.orders(r);
            case "/order/getorderdetail": return accounts.orderDetail(r);
            case "/help/sendseekquestion": return accounts.message(r, true);
            case "/help/sendfeedback": return accounts.message(r, false);
            default: throw J.no(404, "接口不存在");
        }
    }

    /** A copy of the answer with server paths ("/img/…", "/upload/…", "/h5/…") made absolute URLs. */
    static JsonElement absolute(JsonElement e, String origin) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), absolute(m.getValue(), origin));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, origin));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/upload/") || s.startsWith("/h5/")) return new JsonPrimitive(origin + s);
        }
        return e;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = J.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!b.find()) throw J.no(400, "上传格式不正确");
            multipart(body, b.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Minimal multipart/form-data: file parts go to r.files, the other parts to r.p (UTF-8). */
    private static void multipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so offsets match
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int start = s.indexOf("\r\n", pos) + 2;
            int next = s.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) break;
            int split = s.indexOf("\r\n\r\n", start);
            if (split >= 0 && split < next) {
                String head = s.substring(start, split);
                byte[] data = s.substring(split + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                String name = attr(head, "name"), filename = attr(head, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\s;]+)").matcher(head);
                if (filename != null) r.files.put(name, new Part(filename, ct.find() ? ct.group(1) : null, data));
                else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** A plain placeholder PNG, its colour derived from the name ("color-RRGGBB.png" is that colour). */
    private byte[] image(String path) {
        byte[] png = images.get(path);
        if (png != null) return png;
        Matcher m = COLOR_IMG.matcher(path);
        Color c = m.find() ? new Color(Integer.parseInt(m.group(1), 16))
                : Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        images.put(path, out.toByteArray());
        return out.toByteArray();
    }

    private static String html(String title, String text) {
        String t = esc(title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h2>" + t + "</h2><p>" + esc(text) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", J.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
