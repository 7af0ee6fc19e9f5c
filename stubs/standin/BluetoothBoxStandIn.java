/*
 * Stand-in for the set-top box's Bluetooth side: a box named "d2h.STB@<room>" offering the RFCOMM
 * service the app connects to, and the peer at the box's end of that socket. It reads the phone's
 * writes (key and control frames, size-tagged XML messages), keeps the box's state (channel, volume, mute,
 * power), answers what asks for an answer, and writes its own messages to the phone. The tests put
 * it in the phone's range through Robolectric's Bluetooth shadows (testsupport/BluetoothBoxes).
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;

/**
 * Wire format, as the app writes it (AppKeycode, BluetoothCommunicationUtil): a key frame is 5 bytes,
 * byte 0 'P' (press) or 'R' (release) and byte 4 the key code (a control frame: 'C', byte 4 1 for a headset
 * plugged in, 2 unplugged, 3 the PVR state asked for); a message is a 4-byte big-endian size
 * in bytes followed by that many bytes of XML, which may come in several writes (the app
 * splits them at 512). The box's own messages are one {@code <xml>} root each, each in its own write,
 * the next one only once the phone has read the last, so that every read the app makes holds one.
 */
public class BluetoothBoxStandIn {

    /** The RFCOMM service the box offers. */
    public static final String SERVICE_UUID = "07293db4-a323-4e07-8b8b-250b340e42a4";
    private static final String END = "";

    public final String name;
    public final String address;
    /** What the box answers to GET_HW_VERSION: hardware and software version joined by "_". */
    public volatile String version = "HW1_SW2.0";
    public volatile int channel = 101;
    public volatile int volume = 20;
    public volatile boolean muted;
    public volatile boolean powerOn = true;
    /** Whether the box is recording (its answer to the PVR state query). */
    public volatile boolean recording;
    /** The box's audio to the phone, started when the phone says a headset is plugged in. */
    public final BoxAudioStandIn audio = new BoxAudioStandIn(32078);
    /** Every service UUID the phone opened a socket to, in order. */
    public final List<String> serviceRequests = new CopyOnWriteArrayList<>();
    /** What the box decoded, in order: "press 0x2a", "release 0x2a", "xml Connection", ... */
    public final List<String> decoded = new CopyOnWriteArrayList<>();
    /** Each XML message read: its elements' texts by name (an image's base64 under its own name). */
    public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();

    private final List<Link> links = new ArrayList<>();
    private String digits = "";

    public BluetoothBoxStandIn(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /**
     * The phone opens a socket to serviceUuid: the box takes the link when it is on and offers that
     * service, reading fromPhone and writing toPhone; phoneSide is what the phone reads, watched so
     * that each message is read before the next is written. The newest link is the one the box
     * writes to.
     */
    public synchronized boolean accept(String serviceUuid, InputStream fromPhone, OutputStream toPhone, InputStream phoneSide) {
        serviceRequests.add(serviceUuid);
        if (!powerOn || !SERVICE_UUID.equalsIgnoreCase(serviceUuid)) {
            return false;
        }
        links.add(new Link(fromPhone, toPhone, phoneSide));
        return true;
    }

    /** Whether the newest link is up (the phone has not closed it, nor the box gone off). */
    public synchronized boolean isLinked() {
        return !links.isEmpty() && links.get(links.size() - 1).open;
    }

    /** Sends one message: {@code <xml><type>type</type><k>v</k>...</xml>}, from the pairs given. */
    public synchronized void send(String type, String... pairs) {
        StringBuilder xml = new StringBuilder("<xml><type>").append(escape(type)).append("</type>");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            xml.append('<').append(pairs[i]).append('>').append(escape(pairs[i + 1])).append("</").append(pairs[i]).append('>');
        }
        if (!links.isEmpty()) {
            links.get(links.size() - 1).out.add(xml.append("</xml>").toString());
        }
    }

    /**
     * Switches the box off: its links break the way a socket breaks, the phone's reads fail at once.
     * Waits up to waitMs for the phone to close its ends.
     */
    public void powerOff(long waitMs) throws InterruptedException {
        List<Link> all;
        synchronized (this) {
            powerOn = false;
            all = new ArrayList<>(links);
        }
        audio.stop();
        for (Link link : all) {
            link.end();
        }
        for (Link link : all) {
            link.reader.join(waitMs);
            link.reader.interrupt();
        }
    }

    /** A control frame: the headset plugged in or out at the phone, or the PVR state asked for. */
    private void onControl(int code) {
        decoded.add(code == 1 ? "audio plugged" : code == 2 ? "audio unplugged" : "pvr query");
        if (code == 1) {
            audio.start(16 * BoxAudioStandIn.FRAME_BYTES);
            send("audiostream", "connect", "true");
        } else if (code == 2) {
            audio.stop();
        } else {
            send("pvr", "connect", String.valueOf(recording));
        }
    }

    private void onKey(boolean press, int code) {
        decoded.add((press ? "press 0x" : "release 0x") + Integer.toHexString(code));
        if (!press) {
            return;
        }
        if (code >= 0x1E && code <= 0x27) {
            digits += (code - 0x1E);
            if (digits.length() == 3) {
                tune(Integer.parseInt(digits));
                digits = "";
            }
        } else if (code == 0x4B || code == 0x4E) {
            tune(channel + (code == 0x4B ? 1 : -1));
        } else if (code == 0x2E || code == 0x2D) {
            volume = Math.max(0, Math.min(100, volume + (code == 0x2E ? 1 : -1)));
        } else if (code == 0x2A) {
            muted = !muted;
        }
    }

    private void onMessage(String xml) {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            Node root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    fields.put(n.getNodeName(), n.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            fields.put("error", e.toString());
        }
        String type = fields.getOrDefault("type", "?");
        messages.add(fields);
        decoded.add("xml " + type);
        if (type.equals("GET_HW_VERSION")) {
            send("HW_VERSION", "version", version);
        } else if (type.equals("TuneChannel")) {
            tune(Integer.parseInt(fields.get("title").trim()));
        }
    }

    private void tune(int number) {
        channel = number;
        send("ChNo", "lcn", String.valueOf(number));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One RFCOMM link: a reader thread decoding the phone's bytes and a writer thread for the box's messages. */
    private final class Link {
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        final Thread reader;
        final Thread writer;
        final InputStream phoneSide;
        volatile boolean open = true;
        private boolean wrote;
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private int remainingBytes;
        private ByteArrayOutputStream message;

        Link(InputStream fromPhone, OutputStream toPhone, InputStream phoneSide) {
            this.phoneSide = phoneSide;
            reader = new Thread(() -> read(fromPhone), "box-reader");
            writer = new Thread(() -> write(toPhone, phoneSide), "box-writer");
            reader.start();
            writer.start();
        }

        /**
         * Ends the box's side: the writer stops, and the phone's blocked read, whose writer is now
         * gone, is woken until its piped stream gives up.
         */
        void end() {
            open = false;
            out.add(END);
            try {
                writer.join(1000);
                for (int i = 0; i < 20; i++) {
                    synchronized (phoneSide) {
                        phoneSide.notifyAll();
                    }
                    Thread.sleep(5);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        private void read(InputStream in) {
            byte[] buffer = new byte[4096];
            int idleAfterEnd = 0;
            while (true) {
                int n;
                try {
                    n = in.read(buffer);
                } catch (IOException e) {
                    // A piped stream fails a read while the phone thread that wrote last has ended;
                    // once the box's side is down, the phone gets two seconds to close its side.
                    if (e instanceof InterruptedIOException || (!open && ++idleAfterEnd > 400)) {
                        break;
                    }
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException stop) {
                        break;
                    }
                    continue;
                }
                if (n < 0) {
                    break;
                }
                if (open) {
                    pending.write(buffer, 0, n);
                    decode();
                }
            }
            if (open) {
                end();
            }
        }

        /** Takes every whole frame and message out of the bytes read so far. */
        private void decode() {
            byte[] b = pending.toByteArray();
            int i = 0;
            while (i < b.length) {
                if (remainingBytes > 0) {
                    int length = Math.min(remainingBytes, b.length - i);
                    message.write(b, i, length);
                    i += length;
                    remainingBytes -= length;
                    if (remainingBytes > 0) {
                        break;
                    }
                    onMessage(new String(message.toByteArray(), StandardCharsets.UTF_8));
                } else if (b[i] == 'P' || b[i] == 'R' || b[i] == 'C') {
                    if (i + 5 > b.length) {
                        break;
                    }
                    if (b[i] == 'C') {
                        onControl(b[i + 4]);
                    } else {
                        onKey(b[i] == 'P', b[i + 4] & 0xFF);
                    }
                    i += 5;
                } else {
                    if (i + 4 > b.length) {
                        break;
                    }
                    remainingBytes = (b[i] & 0xFF) << 24 | (b[i + 1] & 0xFF) << 16 | (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
                    message = new ByteArrayOutputStream();
                    i += 4;
                }
            }
            pending.reset();
            pending.write(b, i, b.length - i);
        }

        private void write(OutputStream toPhone, InputStream phoneSide) {
            try {
                while (true) {
                    String next = out.take();
                    if (!open) {
                        if (!wrote) {
                            toPhone.write('\n'); // a blank read, so that the phone's pipe knows its writer
                        }
                        return;
                    }
                    wrote = true;
                    toPhone.write(next.getBytes(StandardCharsets.UTF_8));
                    toPhone.flush();
                    for (int wait = 0; phoneSide.available() > 0 && wait < 400; wait++) {
                        Thread.sleep(5);
                    }
                }
            } catch (IOException | InterruptedException e) {
                open = false;
            }
        }
    }
}
