/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.transport;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * SSDP over UDP. search() sends an M-SEARCH to the SSDP address and the answers come back to the
 * socket it was sent from; when that address is a multicast group, the group is also joined on its
 * port to hear the devices' NOTIFY alive/byebye announcements (NOTIFY datagrams sent straight to
 * the search socket are heard too). The address is the system property "cling.ssdp.address"
 * (host:port), 239.255.255.250:1900 by default.
 */
public class SsdpClient {

    public static final String ADDRESS_PROPERTY = "cling.ssdp.address";
    public static final String DEFAULT_ADDRESS = "239.255.255.250:1900";
    private static final String TAG = "SsdpClient";
    private static final int DEFAULT_MAX_AGE = 1800;

    /**
     * Receives what the devices say: alive (a search answer or NOTIFY ssdp:alive) or byebye.
     */
    public interface Listener {
        void alive(String usn, String location, int maxAgeSeconds);

        void byebye(String usn);
    }

    private final Listener listener;
    private InetSocketAddress target;
    private DatagramSocket searchSocket;
    private MulticastSocket notifySocket;
    private volatile boolean running;

    public SsdpClient(Listener listener) {
        this.listener = listener;
    }

    /**
     * Opens the sockets and starts the threads that read them.
     */
    public synchronized void start() throws IOException {
        if (running) {
            return;
        }
        target = parseAddress(System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS));
        searchSocket = new DatagramSocket();
        running = true;
        startReader(searchSocket, "ssdp-search");
        if (target.getAddress().isMulticastAddress()) {
            notifySocket = new MulticastSocket(null);
            notifySocket.setReuseAddress(true);
            notifySocket.bind(new InetSocketAddress(target.getPort()));
            notifySocket.joinGroup(target.getAddress());
            startReader(notifySocket, "ssdp-notify");
        }
        Log.d(TAG, "SSDP on " + target);
    }

    /**
     * Sends one M-SEARCH for all devices; answers come in within mx seconds.
     */
    public void search(int mx) throws IOException {
        DatagramSocket socket;
        InetSocketAddress to;
        synchronized (this) {
            socket = searchSocket;
            to = target;
        }
        if (socket == null) {
            throw new IOException("SSDP client not started");
        }
        String host = to.getAddress().getHostAddress() + ":" + to.getPort();
        String message = "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + host + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: " + mx + "\r\n"
                + "ST: ssdp:all\r\n"
                + "\r\n";
        byte[] data = message.getBytes(StandardCharsets.US_ASCII);
        socket.send(new DatagramPacket(data, data.length, to));
    }

    public synchronized void stop() {
        running = false;
        if (searchSocket != null) {
            searchSocket.close();
            searchSocket = null;
        }
        if (notifySocket != null) {
            notifySocket.close();
            notifySocket = null;
        }
    }

    private void startReader(final DatagramSocket socket, String name) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            while (running && !socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                    handle(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    if (running && !socket.isClosed()) {
                        Log.e(TAG, name + " read failed: " + e.getMessage());
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, name + " bad datagram", e);
                }
            }
        }, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(String text) {
        String[] lines = text.split("\r?\n");
        if (lines.length == 0) {
            return;
        }
        String start = lines[0].trim().toUpperCase(Locale.US);
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.US), lines[i].substring(colon + 1).trim());
            }
        }
        String usn = headers.get("USN");
        if (usn == null || usn.isEmpty()) {
            return;
        }
        if (start.startsWith("HTTP/") && start.contains(" 200")) {
            alive(usn, headers);
        } else if (start.startsWith("NOTIFY")) {
            String nts = headers.get("NTS");
            if ("ssdp:byebye".equalsIgnoreCase(nts)) {
                listener.byebye(usn);
            } else if ("ssdp:alive".equalsIgnoreCase(nts)) {
                alive(usn, headers);
            }
        }
    }

    private void alive(String usn, Map<String, String> headers) {
        String location = headers.get("LOCATION");
        if (location == null || location.isEmpty()) {
            return;
        }
        listener.alive(usn, location, maxAge(headers.get("CACHE-CONTROL")));
    }

    private static int maxAge(String cacheControl) {
        if (cacheControl != null) {
            for (String part : cacheControl.split(",")) {
                String[] pair = part.trim().split("=");
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("max-age")) {
                    try {
                        return Integer.parseInt(pair[1].trim());
                    } catch (NumberFormatException e) {
                        Log.d(TAG, "bad max-age " + pair[1]);
                    }
                }
            }
        }
        return DEFAULT_MAX_AGE;
    }

    private static InetSocketAddress parseAddress(String text) throws IOException {
        int colon = text.lastIndexOf(':');
        if (colon <= 0) {
            throw new IOException("SSDP address must be host:port, got " + text);
        }
        try {
            return new InetSocketAddress(InetAddress.getByName(text.substring(0, colon)),
                    Integer.parseInt(text.substring(colon + 1)));
        } catch (NumberFormatException e) {
            throw new IOException("Bad SSDP port in " + text);
        }
    }
}
