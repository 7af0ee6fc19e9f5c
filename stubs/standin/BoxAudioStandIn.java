/*
 * Stand-in for the set-top box's audio sender: what the box streams to the phone over Bluetooth
 * tethering once it is told a headset is plugged in. It encodes a tone as SBC frames and sends them
 * as UDP datagrams to a port on this machine (loopback only), paced as the audio they hold.
 */
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The SBC frames are 48 kHz, stereo, 16 blocks, 8 subbands, SNR allocation, bitpool 32: 76 bytes
 * each, 128 samples a channel (2.67 ms). Every subband of a frame gets the same scale factor, so the
 * allocation gives each sample 2 bits; the tone is carried in one subband (a sinusoid across the
 * blocks, opposite phase on the right channel), the others are quantized to zero.
 */
public class BoxAudioStandIn {

    public static final int FRAME_BYTES = 76;
    private static final int BLOCKS = 16;
    private static final int SUBBANDS = 8;
    private static final int TONE_SUBBAND = 1;
    private static final int SCALE = 12;

    public final int port;
    /** Datagrams sent so far. */
    public volatile int sent;
    private volatile Thread sender;
    private long block;

    public BoxAudioStandIn(int port) {
        this.port = port;
    }

    /**
     * Starts streaming: datagrams of the given lengths in bytes, in turn, each holding as many whole
     * frames as fit and zero bytes after them. A stream already running is stopped first.
     */
    public synchronized void start(int... datagramBytes) {
        stop();
        Thread t = new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                InetAddress phone = InetAddress.getLoopbackAddress();
                for (int i = 0; sender == Thread.currentThread(); i++) {
                    int length = datagramBytes[i % datagramBytes.length];
                    byte[] datagram = new byte[length];
                    int frames = length / FRAME_BYTES;
                    for (int f = 0; f < frames; f++) {
                        encodeFrame(datagram, f * FRAME_BYTES);
                    }
                    socket.send(new DatagramPacket(datagram, length, phone, port));
                    sent++;
                    Thread.sleep(Math.max(1, frames * BLOCKS * SUBBANDS / 48));
                }
            } catch (Exception e) {
                // stopped
            }
        }, "box-audio");
        sender = t;
        t.setDaemon(true);
        t.start();
    }

    public synchronized void stop() {
        Thread t = sender;
        sender = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private void encodeFrame(byte[] out, int pos) {
        out[pos] = (byte) 0x9C;
        // 48 kHz (3), 16 blocks (3), stereo (2), SNR allocation (1), 8 subbands (1)
        out[pos + 1] = (byte) (3 << 6 | 3 << 4 | 2 << 2 | 1 << 1 | 1);
        out[pos + 2] = 32;
        for (int i = 0; i < SUBBANDS; i++) {
            out[pos + 4 + i] = (byte) (SCALE << 4 | SCALE);
        }
        out[pos + 3] = (byte) crc(out, pos);
        int bit = (pos + 4 + SUBBANDS) * 8;
        for (int blk = 0; blk < BLOCKS; blk++, block++) {
            double phase = 2 * Math.PI * block / 24;
            for (int ch = 0; ch < 2; ch++) {
                for (int sb = 0; sb < SUBBANDS; sb++) {
                    // x / 2^(SCALE+1) in [-1, 1) to a level of 3: 0, 1 or 2 for -2/3, 0 and +2/3
                    double x = sb == TONE_SUBBAND ? (ch == 0 ? 0.8 : -0.8) * Math.sin(phase) : 0;
                    int level = (int) Math.floor((x + 1) * 1.5);
                    bit = put(out, bit, Math.min(2, level));
                }
            }
        }
    }

    private static int put(byte[] out, int bit, int twoBits) {
        for (int i = 1; i >= 0; i--, bit++) {
            if ((twoBits >> i & 1) == 1) {
                out[bit >> 3] |= (byte) (0x80 >> (bit & 7));
            }
        }
        return bit;
    }

    /** SBC's CRC-8 (x^8 + x^4 + x^3 + x^2 + 1, start 0x0F) over header bytes 1-2 and the scale factors. */
    private static int crc(byte[] in, int pos) {
        int crc = 0x0F;
        for (int i = 0; i < 16 + 4 * 2 * SUBBANDS; i++) {
            int b = i < 16 ? in[pos + 1 + i / 8] : in[pos + 4 + (i - 16) / 8];
            int bit = (b >> (7 - i % 8)) & 1;
            crc = (crc << 1 & 0xFF) ^ (((crc >> 7) ^ bit) == 1 ? 0x1D : 0);
        }
        return crc;
    }
}
