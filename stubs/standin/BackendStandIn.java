/*
 * Runs an HTTP server on a free loopback port that records every request in requests and then
 * answers it in route by the ending of its path, rereading the JSON files in dataDir on each
 * request and building replies from them and from the query or body. EPG paths other than sign-in
 * need a "Bearer" token made by issueToken, which the sign-in path hands out only while signInOpen
 * is true and the body carries CLIENT_ID and CLIENT_PASSWORD. Looking up a registered number
 * stores a fresh six-digit OTP for it that otpFor returns. Call start before baseUrl or
 * pointAppHere, since both read the bound port. A RuntimeException while answering becomes a 500
 * text reply, and the exchange is closed in every case.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's outside web services, which can't be had here: the app back end (version,
 * voice key map, promotional banner and its images, smart apps, video-wall pages, the Bluetooth config
 * file, the remote tracker, the profile look-ups and upload), the EPG server (client sign-in, genres,
 * channels, a channel's current and upcoming programmes) and the feedback web form. It serves the data
 * files in stubs/standin/data on a loopback port and computes each answer from the request; the paths are
 * matched on their ending, so every base URL of ApiConstants can point at it.
 */
public class BackendStandIn {

    /** EPG client credentials it accepts: the ones the app sends. */
    public static final String CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
    public static final String CLIENT_PASSWORD = "CLIENT_PASSWORD_PLACEHOLDER";

    /** One request as it arrived. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        public final String authorization;

        Request(String method, String path, Map<String, String> query, String body, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The version_code the version check answers with: the newest published version of the app. */
    public volatile int versionCode = 17;
    /** Whether the EPG sign-in accepts the app's client credentials; false makes it refuse them. */
    public volatile boolean signInOpen = true;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, String> otpByRtn = Collections.synchronizedMap(new LinkedHashMap<>());
    private final File dataDir;
    private final Random random = new Random();
    private HttpServer server;

    public BackendStandIn(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free loopback port. */
    public BackendStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points every address setting of the app at this server (system properties read by ApiConstants). */
    public void pointAppHere() {
        String base = baseUrl();
        System.setProperty("smartremote.base_url", base);
        System.setProperty("smartremote.epg_url", base + "tv/");
        System.setProperty("smartremote.epg_guide_url", base + "d2h/");
        System.setProperty("smartremote.epg_program_url", base + "epg/");
        System.setProperty("smartremote.epg_current_program_url", base + "api/");
        System.setProperty("smartremote.website_url", base + "www/");
        System.setProperty("smartremote.feedback_form_url", base + "forms/d/e/");
    }

    /** The requests whose path ends with suffix. */
    public List<Request> requestsTo(String suffix) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.endsWith(suffix)) {
                out.add(r);
            }
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String body = readAll(ex.getRequestBody());
            Request request = new Request(ex.getRequestMethod(), path, query,
                    body, ex.getRequestHeaders().getFirst("Authorization"));
            requests.add(request);
            route(ex, request);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, Request r) throws IOException {
        String p = r.path;
        if (p.endsWith("/api/v1/epg/client/auth/signin")) {
            JsonObject in = parseObject(r.body);
            if (signInOpen && in != null && CLIENT_ID.equals(str(in, "clientid")) && CLIENT_PASSWORD.equals(str(in, "password"))) {
                json(ex, 200, "{\"token\":\"" + issueToken() + "\"}");
            } else {
                json(ex, 401, "{\"message\":\"invalid client\"}");
            }
        } else if (p.contains("/api/v1/epg/")) {
            if (!authorised(r)) {
                json(ex, 401, "{\"message\":\"token missing or unknown\"}");
            } else if (p.endsWith("/entities/genres")) {
                json(ex, 200, data("genres.json").toString());
            } else if (p.endsWith("/entities/channels")) {
                JsonArray channels = data("channels.json").getAsJsonArray();
                for (JsonElement c : channels) { // each channel's logo, served below with its number on it
                    c.getAsJsonObject().addProperty("logofileurl", images(ex) + "logo_" + str(c.getAsJsonObject(), "lcn") + ".png");
                }
                json(ex, 200, channels.toString());
            } else if (p.endsWith("/programmes/current")) {
                json(ex, 200, programmes(r.query.get("channelid"), true).toString());
            } else if (p.endsWith("/programmes/upcoming")) {
                json(ex, 200, programmes(r.query.get("channelid"), false).toString());
            } else {
                json(ex, 404, "{\"message\":\"no such EPG path\"}");
            }
        } else if (p.endsWith("/versionInfo")) {
            json(ex, 200, "{\"status\":{\"code\":\"1\"},\"data\":{\"version_code\":\"" + versionCode
                    + "\",\"message\":\"A new version of the app is available.\",\"button\":\"Update\"}}");
        } else if (p.endsWith("/voiceKeys")) {
            json(ex, 200, data("voicekeys.json").toString());
        } else if (p.endsWith("/promotionalBanner")) {
            String base = images(ex);
            json(ex, 200, "{\"GetBannerResult\":{\"ResponseCode\":0,\"BannerList\":[{\"BigBanner\":\""
                    + base + "banner_big.png\",\"SmallBanner\":\"" + base + "banner_small.png\"}]}}");
        } else if (p.startsWith("/img/") && p.endsWith(".png")) {
            String logo = p.startsWith("/img/logo_") ? p.substring("/img/logo_".length(), p.length() - 4) : null;
            send(ex, 200, "image/png", logo != null ? png(96, 96, logo) : png(p.contains("big") ? 640 : 160, p.contains("big") ? 360 : 90, null));
        } else if (p.endsWith("/smartApps")) {
            JsonObject out = new JsonObject();
            out.addProperty("status", "SUCCESS");
            out.add("applist", data("apps.json"));
            json(ex, 200, out.toString().replace("\"img/", "\"" + images(ex)));
        } else if (p.endsWith("/pagingContent")) {
            json(ex, 200, videoPage(intOf(r.query.get("page"), 1), intOf(r.query.get("limit"), 4)).toString()
                    .replace("\"img/", "\"" + images(ex)));
        } else if (p.endsWith("/bluetoothConfig")) {
            json(ex, 200, data("bluetooth_config.json").toString());
        } else if (p.endsWith("/remoteTracker")) {
            JsonObject in = parseObject(r.body);
            json(ex, in == null ? 400 : 200, in == null ? "{\"status\":{\"code\":\"0\"}}" : "{\"status\":{\"code\":\"1\"}}");
        } else if (p.endsWith("/rtnProfile")) {
            JsonObject customer = customerWhere("rtn", r.query.get("rtn"), null, null);
            if (customer == null) {
                json(ex, 200, "{\"status\":{\"code\":\"0\",\"message\":\"No customer is registered with this number.\"}}");
            } else {
                String otp = String.format("%06d", random.nextInt(1000000)); // the OTP form takes 6 digits
                otpByRtn.put(r.query.get("rtn"), otp);
                JsonObject data = profileData(customer);
                JsonObject otpObject = new JsonObject();
                otpObject.addProperty("data", "An OTP has been sent to your registered number.");
                otpObject.addProperty("otpkey", java.util.Base64.getEncoder().encodeToString(otp.getBytes(StandardCharsets.UTF_8)));
                data.add("OTP", otpObject);
                json(ex, 200, profileReply(data));
            }
        } else if (p.endsWith("/customerProfile")) {
            JsonObject customer = customerWhere(null, null, r.query.get("customerid"), r.query.get("vcnumber"));
            json(ex, 200, customer == null
                    ? "{\"status\":{\"code\":\"0\",\"message\":\"Customer id and card number do not match.\"}}"
                    : profileReply(profileData(customer)));
        } else if (p.endsWith("/smartremote/profile")) {
            boolean ok = !formPart(r.body, "full_name").isEmpty()
                    && customerWhere(null, null, formPart(r.body, "customerid"), formPart(r.body, "vcnumber")) != null;
            json(ex, 200, ok ? "{\"status\":{\"code\":\"1\",\"message\":\"Profile saved.\"},\"data\":{\"n\":1,\"nModified\":1,\"ok\":1,\"_id\":\"p"
                    + requests.size() + "\"}}" : "{\"status\":{\"code\":\"0\",\"message\":\"No name, or no customer with this id and card.\"}}");
        } else if (p.endsWith("/formResponse")) {
            Map<String, String> fields = parseForm(r.body);
            boolean ok = fields.keySet().stream().anyMatch(k -> k.startsWith("entry."));
            send(ex, ok ? 200 : 400, "text/html", (ok ? "<html><body>Your response has been recorded.</body></html>"
                    : "<html><body>Missing fields.</body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            json(ex, 404, "{\"message\":\"not found\"}");
        }
    }

    /** A new EPG client token that the EPG paths accept from now on. */
    public String issueToken() {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.add(token);
        return token;
    }

    /** The OTP last made for a registered number, or null. */
    public String otpFor(String rtn) {
        return otpByRtn.get(rtn);
    }

    /** The text of the multipart body's part name, or "". */
    public static String formPart(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        int start = at < 0 ? -1 : body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        return end < 0 ? "" : body.substring(start + 4, end);
    }

    /** The customer of customers.json whose rtn, or whose customer id and box card number, match. */
    private JsonObject customerWhere(String key, String rtn, String customerId, String vcNumber) {
        for (JsonElement e : data("customers.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (key != null && str(c, key).equals(rtn)) {
                return c;
            }
            if (key == null && str(c.getAsJsonObject("customer"), "customerid").equals(customerId)) {
                for (JsonElement box : c.getAsJsonArray("boxes")) {
                    if (str(box.getAsJsonObject(), "number").equals(vcNumber)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject profileData(JsonObject customer) {
        JsonObject data = new JsonObject();
        data.add("customer", customer.get("customer"));
        data.add("boxes", customer.get("boxes"));
        boolean anySupports = false;
        for (JsonElement box : customer.getAsJsonArray("boxes")) {
            anySupports |= box.getAsJsonObject().get("isSupportProfiles").getAsBoolean();
        }
        data.addProperty("isSupportProfileAtleastOneBox", anySupports);
        return data;
    }

    private static String profileReply(JsonObject data) {
        JsonObject out = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("code", "1");
        status.addProperty("message", "OK");
        out.add("status", status);
        out.add("data", data);
        return out.toString();
    }

    /** Every request to the EPG after sign-in carries "Authorization: Bearer <token>". */
    private boolean authorised(Request r) {
        return r.authorization != null && r.authorization.startsWith("Bearer ")
                && tokens.contains(r.authorization.substring(7).trim());
    }

    /**
     * The programmes of programmes.json for one channel, each given as minutes from today's midnight
     * ("startMinute") and a length ("minutes"), are laid on today and tomorrow. current: the one on air
     * now (an empty array when none is); otherwise the ones that start after now.
     */
    JsonArray programmes(String channelId, boolean current) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (int day = 0; day < 2; day++) {
            for (JsonElement e : data("programmes.json").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "channelid").equals(channelId)) {
                    continue;
                }
                long start = midnight.getTimeInMillis() + (day * 1440L + p.get("startMinute").getAsLong()) * 60000L;
                long stop = start + p.get("minutes").getAsLong() * 60000L;
                boolean onAir = start <= now && now < stop;
                if (current ? !onAir : start <= now) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("_id", str(p, "programmeid") + "-" + day);
                o.addProperty("programmeid", str(p, "programmeid"));
                o.addProperty("channelid", channelId);
                o.addProperty("title", str(p, "title"));
                o.addProperty("desc", str(p, "desc"));
                o.addProperty("programmeurl", str(p, "programmeurl"));
                o.addProperty("start", iso.format(new Date(start)));
                o.addProperty("stop", iso.format(new Date(stop)));
                out.add(o);
            }
        }
        return out;
    }

    /** Page n (from 1) of videos.json's categories, limit a page; currentPage and totalCount as the app reads them. */
    private JsonObject videoPage(int page, int limit) {
        JsonObject all = data("videos.json").getAsJsonObject();
        JsonArray categories = all.getAsJsonArray("categories_data");
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(categories.size(), page * limit) && i >= 0; i++) {
            slice.add(categories.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("categories_data", slice);
        out.add("resolver_urls", all.get("resolver_urls"));
        out.addProperty("version", "1");
        out.addProperty("totalCount", categories.size());
        out.addProperty("currentPage", String.valueOf(page));
        return out;
    }

    JsonElement data(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + name + ": " + e.getMessage());
        }
    }

    /** Where this stand-in serves its images, as the requesting client reaches it. */
    static String images(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/img/";
    }

    /** A plain image, with text (when given) written across its middle in white. */
    static byte[] png(int width, int height, String text) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, new Color(0x1E, 0x5A, 0xA8).getRGB());
            }
        }
        if (text != null) {
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 3));
            g.drawString(text, (width - g.getFontMetrics().stringWidth(text)) / 2, (height + g.getFontMetrics().getAscent()) / 2 - 4);
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static JsonObject parseObject(String body) {
        try {
            JsonElement e = new JsonParser().parse(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                out.put(pair, "");
            }
        }
        return out;
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void json(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
