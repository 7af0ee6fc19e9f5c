package com.lorrotec.smartremote.utils.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IR key table of the "D2h_Handan" box: Sony SIRC, 15-bit form, on a 40 kHz carrier. IRKeyMAP
 * maps each key name the remote sends ("0xE006", exact case) to a Pronto learned code: "0000", the
 * carrier word (0068), the number of burst pairs, "0000" (no repeat part), then mark/space pairs
 * counted in carrier cycles. The frame is computed from the key number: the low seven bits of the
 * low byte are the command and the high byte the address, LSB first; the frame is repeated three
 * times, as Sony receivers expect.
 */
public class IRHandanConstant {

    /**
     * Pronto carrier word: 1000000 / (0x68 * 0.241246) = 39857 Hz.
     */
    private static final int FREQUENCY_WORD = 0x0068;
    /**
     * SIRC unit: the header is 4 units on, a one 2 units on, a zero 1 unit on, each followed by
     * 1 unit off; a frame starts every 45 ms.
     */
    private static final double UNIT_US = 600;
    private static final double FRAME_US = 45000;
    private static final int FRAMES = 3;

    public Map<String, String> IRKeyMAP = new HashMap<>();

    public IRHandanConstant() {
        for (String key : IRConstant.KEYS) {
            IRKeyMAP.put(key, toPronto(Integer.parseInt(key.substring(2), 16)));
        }
    }

    private static String toPronto(int keyNumber) {
        int command = keyNumber & 0x7F;
        int address = (keyNumber >> 8) & 0xFF;
        int data = command | (address << 7);
        List<Double> frame = new ArrayList<>();
        frame.add(4 * UNIT_US);
        frame.add(UNIT_US);
        for (int bit = 0; bit < 15; bit++) {
            frame.add(((data >> bit) & 1) == 1 ? 2 * UNIT_US : UNIT_US);
            frame.add(UNIT_US);
        }
        double used = 0;
        for (double t : frame) {
            used += t;
        }
        frame.set(frame.size() - 1, UNIT_US + FRAME_US - used);
        List<Double> times = new ArrayList<>();
        for (int i = 0; i < FRAMES; i++) {
            times.addAll(frame);
        }
        return IRConstant.pronto(FREQUENCY_WORD, times);
    }
}
