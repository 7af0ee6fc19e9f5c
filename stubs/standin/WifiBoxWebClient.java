package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Part of the WiFi box stand-in (WifiBoxStandIn): the box's web client, which the phones registered
 * on the box through cmaf/services talk to. Every 100 ms it asks each registered phone's media server
 * (http://&lt;address&gt;:&lt;port&gt;/, loopback addresses only) for its pending message (GET /message),
 * fetches the file a request names on that phone (a video_url under the phone's address), records the
 * message, and acknowledges it (POST /ack): an "ack" for the same media_id and message_id whose
 * data.response_msg is the app the box now shows, the last request's data.id.
 */
public class WifiBoxWebClient {

    /** Every message taken from a phone, in order. */
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    /** The files fetched from the phones, by their URL. */
    public final Map<String, byte[]> media = new ConcurrentHashMap<>();
    /** The app the box shows. */
    public volatile String currentApp = "";
    /** Whether it reads the phones at all (false: a box whose web client hangs). */
    public volatile boolean reading = true;

    private final WifiBoxStandIn box;
    private ScheduledExecutorService poller;

    WifiBoxWebClient(WifiBoxStandIn box) {
        this.box = box;
    }

    synchronized void start() {
        if (poller == null) {
            poller = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "box-web-client");
                t.setDaemon(true);
                return t;
            });
            poller.scheduleWithFixedDelay(this::readPhones, 100, 100, TimeUnit.MILLISECONDS);
        }
    }

    synchronized void stop() {
        if (poller != null) {
            poller.shutdownNow();
            poller = null;
        }
    }

    private void readPhones() {
        List<JsonObject> phones;
        synchronized (box.services) {
            phones = new ArrayList<>(box.services.values());
        }
        for (JsonObject phone : phones) {
            try {
                read(phone);
            } catch (IOException | RuntimeException e) {
                // the phone does not answer now: asked again in the next round
            }
        }
    }

    private void read(JsonObject phone) throws IOException {
        String address = phone.get("address").getAsString();
        if (!reading || !InetAddress.getByName(address).isLoopbackAddress()) {
            return;
        }
        String base = "http://" + address + ":" + phone.get("port").getAsInt() + "/";
        HttpURLConnection get = open(base + "message");
        if (get.getResponseCode() != 200) {
            return;
        }
        JsonObject message = new JsonParser().parse(new String(body(get), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject data = message.has("data") ? message.getAsJsonObject("data") : new JsonObject();
        String file = data.has("video_url") ? data.get("video_url").getAsString() : "";
        if (file.startsWith(base)) {
            HttpURLConnection fetch = open(file);
            if (fetch.getResponseCode() == 200) {
                media.put(file, body(fetch));
            }
        }
        if ("request".equals(message.get("message_type").getAsString()) && data.has("id")) {
            currentApp = data.get("id").getAsString();
        }
        messages.add(message);
        JsonObject ack = new JsonObject();
        ack.add("media_id", message.get("media_id"));
        ack.addProperty("message_type", "ack");
        ack.add("message_id", message.get("message_id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("response_code", "0");
        answer.addProperty("response_msg", currentApp);
        ack.add("data", answer);
        HttpURLConnection post = open(base + "ack");
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(ack.toString().getBytes(StandardCharsets.UTF_8));
        }
        post.getResponseCode();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(2000);
        c.setReadTimeout(5000);
        return c;
    }

    private static byte[] body(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
