package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the set-top box the app reaches over WiFi, which can't be had here. It is an HTTP
 * server on a loopback port that serves what the app reads from a box:
 * <ul>
 * <li>GET /description&lt;n&gt;.xml: its UPnP description (friendlyName, manufacturer, serialNumber,
 * UDN, X_Cisco_DeviceID, VideoscapeURL, URLBase);</li>
 * <li>GET /upm/configuration: its servers as a JSON array (numRetries, timeout, uri, server); the
 * "ccs" entry is the control server;</li>
 * <li>PUT /ccs/devices/&lt;id&gt;/control/key: a key as {"messagetype":4,"down-flag":1|0,"key":n};
 * every body is recorded in order, and a press (down-flag 1) is applied to the box's state;</li>
 * <li>GET /ccs/devices/&lt;id&gt;/control/playout/main[/...]: what it plays, computed from its state;</li>
 * <li>GET, POST /cmaf/services and DELETE /cmaf/services/&lt;id&gt;: the phones registered on it.</li>
 * </ul>
 * It answers the UPnP search (SSDP M-SEARCH) on a loopback UDP socket shared by all boxes of this
 * process ({@link #ssdpAddress()}, the value for the system property cling.ssdp.address), and keeps
 * announcing itself (NOTIFY ssdp:alive) to whoever searched, every half of its max-age.
 * State: power (key 0xE000 toggles it), volume 0..100 (0xE003 up, 0xE004 down, 0xE005 mute), the
 * channel from its lineup (the EPG data's channels.json: 0xE006 next, 0xE007 previous, or digits
 * 0xE300..0xE309 entered until they are as long as the lineup's numbers, 0xE001 OK ends the entry
 * early, 0xE00D clears it). Playout names the channel by its dvb triplet with each part padded to
 * four digits, as "dvb://0001.0104.1040".
 */
public class WifiBoxStandIn {

    public final String deviceId;
    public final String friendlyName;
    public final String udn;
    public final String serialNumber;
    /** Every request as "METHOD path", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Every key body received, in order. */
    public final List<String> keyBodies = new CopyOnWriteArrayList<>();
    /** Phones registered on it, by service id, each the body it was registered with. */
    public final Map<String, JsonObject> services = Collections.synchronizedMap(new LinkedHashMap<>());
    /** HTTP statuses playout answers with first, one a request; then it answers 200. */
    public final Queue<Integer> playoutStatuses = new ConcurrentLinkedQueue<>();
    /** Whether VideoscapeURL names the configuration itself rather than its folder. */
    public volatile boolean videoscapeNamesConfiguration = false;
    /** Whether the configuration's "ccs" entry gives the full key URL rather than the server. */
    public volatile boolean ccsGivesKeyUrl = false;
    /** The max-age of its SSDP announcements, in seconds. */
    public volatile int maxAgeSeconds = 1800;

    public volatile boolean power = true;
    public volatile int volume = 20;
    public volatile boolean muted = false;

    private final List<String[]> lineup = new ArrayList<>();
    private final int numberWidth;
    private final int index;
    private int channel = 0;
    private final StringBuilder entry = new StringBuilder();
    private int nextServiceId = 1;
    private HttpServer server;
    private int port;
    private volatile long nextNotify;

    private static int boxes = 0;

    // The box's web client, reading the phones registered on it (WifiBoxWebClient).
    public final WifiBoxWebClient webClient = new WifiBoxWebClient(this);

    /** A box with its lineup read from dataDir/channels.json; it starts on the lineup's first channel. */
    public WifiBoxStandIn(File dataDir, String friendlyName, String deviceId) throws IOException {
        this.friendlyName = friendlyName;
        this.deviceId = deviceId;
        this.udn = UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)).toString();
        this.serialNumber = "SN-" + deviceId;
        synchronized (WifiBoxStandIn.class) {
            index = boxes++;
        }
        int width = 0;
        for (JsonElement e : new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, "channels.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            lineup.add(new String[]{c.get("lcn").getAsString(), c.get("dvbtriplet").getAsString(), c.get("name").getAsString()});
            width = Math.max(width, c.get("lcn").getAsString().length());
        }
        numberWidth = width;
    }

    /** Starts answering: HTTP on a free loopback port (the same one again after stopAnswering), and the UPnP search. */
    public synchronized WifiBoxStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        port = server.getAddress().getPort();
        nextNotify = 0;
        Ssdp.get().boxes.add(this);
        return this;
    }

    /** Stops answering at all, HTTP and UPnP, without saying goodbye (as a box that is unplugged). */
    public synchronized void stopAnswering() {
        webClient.stop();
        Ssdp.get().boxes.remove(this);
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Leaves the network as a box that is switched off: says goodbye over SSDP, then stops answering. */
    public void stop() {
        Ssdp.get().byebye(this);
        stopAnswering();
    }

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public String descriptionUrl() {
        return baseUrl() + "description" + index + ".xml";
    }

    /** A key pressed on the box's own remote control. */
    public void press(int key) {
        JsonObject body = new JsonObject();
        body.addProperty("messagetype", 4);
        body.addProperty("down-flag", 1);
        body.addProperty("key", key);
        key(body);
    }

    /** The lineup number of the channel it is on. */
    public synchronized String channelNumber() {
        return lineup.get(channel)[0];
    }

    /** Same-process address of the shared SSDP responder, "127.0.0.1:&lt;port&gt;". */
    public static String ssdpAddress() {
        return "127.0.0.1:" + Ssdp.get().socket.getLocalPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.US);
        String path = ex.getRequestURI().getPath();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        requests.add(method + " " + path);
        String control = "/ccs/devices/" + deviceId + "/control/";
        try {
            if (method.equals("GET") && path.equals("/description" + index + ".xml")) {
                send(ex, 200, "text/xml", description());
            } else if (method.equals("GET") && path.equals("/upm/configuration")) {
                send(ex, 200, "application/json", configuration());
            } else if (method.equals("PUT") && path.equals(control + "key")) {
                keyBodies.add(body);
                key(new JsonParser().parse(body).getAsJsonObject());
                send(ex, 200, "application/json", "{\"status\":\"ok\"}");
            } else if (method.equals("GET") && (path.equals(control + "playout/main") || path.startsWith(control + "playout/main/"))) {
                Integer status = playoutStatuses.poll();
                if (status != null && status != 200) {
                    send(ex, status, "text/plain", "playout unavailable");
                } else {
                    send(ex, 200, "application/json", playout());
                }
            } else if (path.equals("/cmaf/services") && method.equals("GET")) {
                send(ex, 200, "application/json", servicesJson());
            } else if (path.equals("/cmaf/services") && method.equals("POST")) {
                send(ex, 200, "application/json", register(new JsonParser().parse(body).getAsJsonObject()));
            } else if (path.startsWith("/cmaf/services/") && method.equals("DELETE")) {
                boolean known = services.remove(path.substring("/cmaf/services/".length())) != null;
                send(ex, known ? 200 : 404, "application/json", known ? "{}" : "{\"error\":\"no such service\"}");
            } else {
                send(ex, 404, "text/plain", "404");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "bad request: " + e.getMessage());
        }
    }

    private String description() {
        String videoscape = baseUrl() + (videoscapeNamesConfiguration ? "upm/configuration" : "upm");
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">\n"
                + " <specVersion><major>1</major><minor>0</minor></specVersion>\n"
                + " <URLBase>" + baseUrl() + "</URLBase>\n"
                + " <device>\n"
                + "  <deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>\n"
                + "  <friendlyName>" + friendlyName + "</friendlyName>\n"
                + "  <manufacturer>Lorrotec</manufacturer>\n"
                + "  <modelName>WiFi box stand-in</modelName>\n"
                + "  <serialNumber>" + serialNumber + "</serialNumber>\n"
                + "  <UDN>uuid:" + udn + "</UDN>\n"
                + "  <X_Cisco_DeviceID>" + deviceId + "</X_Cisco_DeviceID>\n"
                + "  <VideoscapeURL>" + videoscape + "</VideoscapeURL>\n"
                + " </device>\n</root>\n";
    }

    private String configuration() {
        JsonArray servers = new JsonArray();
        servers.add(server("upm", baseUrl() + "upm"));
        servers.add(server("vsop-ccs", baseUrl() + (ccsGivesKeyUrl ? "ccs/devices/" + deviceId + "/control/key" : "ccs")));
        return servers.toString();
    }

    private static JsonObject server(String name, String uri) {
        JsonObject o = new JsonObject();
        o.addProperty("numRetries", 3);
        o.addProperty("timeout", 5000);
        o.addProperty("uri", uri);
        o.addProperty("server", name);
        return o;
    }

    private synchronized void key(JsonObject body) {
        if (body.get("messagetype").getAsInt() != 4 || body.get("down-flag").getAsInt() != 1) {
            return;
        }
        int key = body.get("key").getAsInt();
        if (key == 0xE000) {
            power = !power;
        } else if (!power) {
            return;
        } else if (key == 0xE003) {
            volume = Math.min(100, volume + 1);
            muted = false;
        } else if (key == 0xE004) {
            volume = Math.max(0, volume - 1);
        } else if (key == 0xE005) {
            muted = !muted;
        } else if (key == 0xE006 || key == 0xE007) {
            channel = (channel + (key == 0xE006 ? 1 : lineup.size() - 1)) % lineup.size();
            entry.setLength(0);
        } else if (key == 0xE00D) {
            entry.setLength(0);
        } else if (key >= 0xE300 && key <= 0xE309) {
            entry.append((char) ('0' + key - 0xE300));
            if (entry.length() >= numberWidth) {
                tune();
            }
        } else if (key == 0xE001 && entry.length() > 0) {
            tune();
        }
    }

    private void tune() {
        for (int i = 0; i < lineup.size(); i++) {
            if (Integer.parseInt(lineup.get(i)[0]) == Integer.parseInt(entry.toString())) {
                channel = i;
            }
        }
        entry.setLength(0);
    }

    private synchronized String playout() {
        JsonObject out = new JsonObject();
        JsonObject state = new JsonObject();
        if (power) {
            StringBuilder id = new StringBuilder("dvb://");
            for (String part : lineup.get(channel)[1].split("\\.")) {
                id.append(id.length() > 6 ? "." : "").append("0000".substring(Math.min(4, part.length()))).append(part);
            }
            JsonObject instance = new JsonObject();
            instance.addProperty("id", id.toString());
            instance.addProperty("title", lineup.get(channel)[2]);
            out.add("instance", instance);
            state.addProperty("playbackState", "PLAYING");
            state.addProperty("volume", muted ? 0 : volume);
        } else {
            state.addProperty("playbackState", "STOPPED");
        }
        out.add("playerState", state);
        return out.toString();
    }

    private String servicesJson() {
        JsonArray list = new JsonArray();
        synchronized (services) {
            for (Map.Entry<String, JsonObject> s : services.entrySet()) {
                JsonObject o = s.getValue().deepCopy();
                o.addProperty("id", s.getKey());
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("services", list);
        return out.toString();
    }

    private synchronized String register(JsonObject body) {
        for (String field : new String[]{"Service", "Device", "address", "port", "type"}) {
            if (!body.has(field)) {
                throw new IllegalArgumentException("missing " + field);
            }
        }
        if (!deviceId.equals(body.get("Device").getAsString())) {
            throw new IllegalArgumentException("not this box: " + body.get("Device").getAsString());
        }
        String id = "svc-" + nextServiceId++;
        services.put(id, body);
        webClient.start();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        return out.toString();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** SSDP answers and announcements of the boxes in this process, on one loopback UDP socket. */
    private static final class Ssdp {
        private static Ssdp instance;
        final DatagramSocket socket;
        final List<WifiBoxStandIn> boxes = new CopyOnWriteArrayList<>();
        final Set<SocketAddress> searchers = Collections.synchronizedSet(new LinkedHashSet<>());
        private final ScheduledExecutorService notifier = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "box-ssdp-notify");
            t.setDaemon(true);
            return t;
        });

        static synchronized Ssdp get() {
            if (instance == null) {
                try {
                    instance = new Ssdp();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return instance;
        }

        private Ssdp() throws IOException {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            Thread reader = new Thread(this::read, "box-ssdp");
            reader.setDaemon(true);
            reader.start();
            notifier.scheduleWithFixedDelay(this::announce, 200, 200, TimeUnit.MILLISECONDS);
        }

        private void read() {
            byte[] buffer = new byte[8192];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (IOException e) {
                    continue;
                }
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (text.startsWith("M-SEARCH") && text.toLowerCase(Locale.US).contains("ssdp:discover")) {
                    searchers.add(packet.getSocketAddress());
                    for (WifiBoxStandIn box : boxes) {
                        send(packet.getSocketAddress(), "HTTP/1.1 200 OK\r\n" + headers(box) + "EXT:\r\nST: upnp:rootdevice\r\n\r\n");
                    }
                }
            }
        }

        /** Each box's NOTIFY alive to every searcher, every half of its max-age. */
        private void announce() {
            long now = System.currentTimeMillis();
            for (WifiBoxStandIn box : boxes) {
                if (now >= box.nextNotify) {
                    box.nextNotify = now + box.maxAgeSeconds * 500L;
                    notifyAll(box, "ssdp:alive");
                }
            }
        }

        void byebye(WifiBoxStandIn box) {
            if (boxes.contains(box)) {
                notifyAll(box, "ssdp:byebye");
            }
        }

        private void notifyAll(WifiBoxStandIn box, String nts) {
            List<SocketAddress> to;
            synchronized (searchers) {
                to = new ArrayList<>(searchers);
            }
            for (SocketAddress address : to) {
                send(address, "NOTIFY * HTTP/1.1\r\nHOST: " + ssdpAddress() + "\r\n" + headers(box)
                        + "NT: upnp:rootdevice\r\nNTS: " + nts + "\r\n\r\n");
            }
        }

        private static String headers(WifiBoxStandIn box) {
            return "CACHE-CONTROL: max-age=" + box.maxAgeSeconds + "\r\n"
                    + "LOCATION: " + box.descriptionUrl() + "\r\n"
                    + "SERVER: Linux/5.10 UPnP/1.0 WifiBoxStandIn/1.0\r\n"
                    + "USN: uuid:" + box.udn + "::upnp:rootdevice\r\n";
        }

        private void send(SocketAddress to, String message) {
            byte[] data = message.getBytes(StandardCharsets.US_ASCII);
            try {
                socket.send(new DatagramPacket(data, data.length, to));
            } catch (IOException e) {
                searchers.remove(to);
            }
        }
    }

    /** Runs boxes on their own: java standin.WifiBoxStandIn [dataDir] [count]; prints the SSDP address and the boxes. */
    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/standin/data");
        int count = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        for (int i = 1; i <= count; i++) {
            WifiBoxStandIn box = new WifiBoxStandIn(data, "Box " + i, "STB-WIFI-" + i).start();
            System.out.println(box.friendlyName + " " + box.descriptionUrl());
        }
        System.out.println("-Dcling.ssdp.address=" + ssdpAddress());
        Thread.currentThread().join();
    }
}
