/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.controlpoint;

import android.util.Log;

import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.ManufacturerDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteDeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.SsdpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Finds devices and keeps the registry up to date. Every announcement of a device not yet known
 * (a search answer or a NOTIFY alive) gets its description XML fetched from the announced
 * LOCATION; the device is then added to the registry, and a failed fetch is reported as a failed
 * discovery. A known device's announcement renews it; a byebye removes it.
 */
public class ControlPoint {

    private static final String TAG = "ControlPoint";
    private static final int SEARCH_MX = 3;
    private static final int HTTP_TIMEOUT_MS = 5000;

    private final Registry registry;
    private final SsdpClient ssdp;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<UDN> pending = Collections.synchronizedSet(new HashSet<UDN>());

    public ControlPoint(Registry registry) {
        this.registry = registry;
        this.ssdp = new SsdpClient(new SsdpClient.Listener() {
            @Override
            public void alive(String usn, String location, int maxAgeSeconds) {
                announced(UDN.valueOf(usn), location, maxAgeSeconds);
            }

            @Override
            public void byebye(String usn) {
                ControlPoint.this.registry.removeDevice(UDN.valueOf(usn));
            }
        });
    }

    /**
     * Asks every device on the network to announce itself; the first call also starts listening
     * for answers and announcements. The datagram is sent on a worker thread, so this may be
     * called from the main thread.
     */
    public void search() {
        executor.execute(() -> {
            try {
                ssdp.start();
                ssdp.search(SEARCH_MX);
            } catch (IOException e) {
                Log.e(TAG, "search failed: " + e.getMessage());
            }
        });
    }

    public void shutdown() {
        ssdp.stop();
        executor.shutdownNow();
    }

    private void announced(final UDN udn, final String location, final int maxAgeSeconds) {
        if (registry.renew(udn, maxAgeSeconds) || !pending.add(udn)) {
            return;
        }
        executor.execute(() -> {
            try {
                URL url = new URL(location);
                RemoteDevice device;
                try {
                    device = describe(udn, url, maxAgeSeconds);
                } catch (Exception e) {
                    Log.e(TAG, "description of " + udn + " at " + location + " failed: " + e);
                    registry.discoveryFailed(new RemoteDevice(new RemoteDeviceIdentity(udn, maxAgeSeconds, url),
                            new DeviceDetails(null, null, null, null, null), null), e);
                    return;
                }
                registry.discoveryStarted(device);
                registry.addDevice(device);
            } catch (IOException e) {
                Log.e(TAG, "bad LOCATION " + location + ": " + e.getMessage());
            } finally {
                pending.remove(udn);
            }
        });
    }

    /**
     * Reads the root device of the description XML: its details and its service list.
     */
    private static RemoteDevice describe(UDN announced, URL url, int maxAgeSeconds) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(HTTP_TIMEOUT_MS);
        connection.setReadTimeout(HTTP_TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            Document document;
            try (InputStream in = connection.getInputStream()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                document = factory.newDocumentBuilder().parse(in);
            }
            Element root = document.getDocumentElement();
            if (!"root".equals(localName(root))) {
                throw new IOException("description root is <" + localName(root) + ">");
            }
            Element device = child(root, "device");
            if (device == null) {
                throw new IOException("description has no <device>");
            }
            String udnText = text(device, "UDN");
            UDN udn = udnText != null ? UDN.valueOf(udnText) : announced;
            DeviceDetails details = new DeviceDetails(
                    text(device, "friendlyName"),
                    new ManufacturerDetails(text(device, "manufacturer")),
                    text(device, "modelName"),
                    text(device, "modelNumber"),
                    text(device, "serialNumber"));
            List<Service> services = new ArrayList<>();
            Element serviceList = child(device, "serviceList");
            if (serviceList != null) {
                for (Node n = serviceList.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && "service".equals(localName(n))) {
                        String type = text((Element) n, "serviceType");
                        if (type != null) {
                            services.add(new Service(new ServiceType(type), text((Element) n, "serviceId")));
                        }
                    }
                }
            }
            return new RemoteDevice(new RemoteDeviceIdentity(udn, maxAgeSeconds, url), details,
                    services.toArray(new Service[0]));
        } finally {
            connection.disconnect();
        }
    }

    private static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element element = child(parent, name);
        if (element == null) {
            return null;
        }
        String value = element.getTextContent();
        return value == null ? null : value.trim();
    }
}
