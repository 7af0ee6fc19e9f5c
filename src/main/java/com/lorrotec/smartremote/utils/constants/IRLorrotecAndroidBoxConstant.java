package com.lorrotec.smartremote.utils.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IR key table of the "D2h_AndroidBox" box: Philips RC5 (RC5X for commands above 63) on a 36 kHz
 * carrier. IRKeyMAP maps each key name the remote sends ("0xE006", exact case) to a Pronto learned
 * code: "0000", the carrier word (0073), the number of burst pairs, "0000" (no repeat part), then
 * mark/space pairs counted in carrier cycles. The 14-bit RC5 word is computed from the key
 * number: start bit, second start bit (inverted command bit 6), toggle bit 0, a 5-bit address from
 * the low five bits of the high byte, and the low seven bits of the low byte as command, MSB
 * first, bi-phase coded (a one is space then mark, a zero mark then space).
 */
public class IRLorrotecAndroidBoxConstant {

    /**
     * Pronto carrier word: 1000000 / (0x73 * 0.241246) = 36044 Hz.
     */
    private static final int FREQUENCY_WORD = 0x0073;
    /**
     * Half a bit is 32 carrier cycles at 36 kHz (889 us); a frame starts every 113.778 ms.
     */
    private static final double HALF_BIT_US = 888.889;
    private static final double FRAME_US = 113778;

    public Map<String, String> IRKeyMAP = new HashMap<>();

    public IRLorrotecAndroidBoxConstant() {
        for (String key : IRConstant.KEYS) {
            IRKeyMAP.put(key, toPronto(Integer.parseInt(key.substring(2), 16)));
        }
    }

    private static String toPronto(int keyNumber) {
        int address = (keyNumber >> 8) & 0x1F;
        int command = keyNumber & 0x7F;
        int field = ((command >> 6) & 1) == 1 ? 0 : 1;
        int word = (1 << 13) | (field << 12) | (address << 6) | (command & 0x3F);
        // Half-bit levels, true for carrier on.
        List<Boolean> halves = new ArrayList<>();
        for (int bit = 13; bit >= 0; bit--) {
            boolean one = ((word >> bit) & 1) == 1;
            halves.add(!one);
            halves.add(one);
        }
        // Merge runs into durations; the leading space of the first start bit is not sent.
        List<Double> times = new ArrayList<>();
        boolean level = true;
        double run = 0;
        for (int i = 1; i < halves.size(); i++) {
            if (halves.get(i) == level) {
                run += HALF_BIT_US;
            } else {
                times.add(run);
                level = halves.get(i);
                run = HALF_BIT_US;
            }
        }
        times.add(run);
        double used = 0;
        for (double t : times) {
            used += t;
        }
        if (level) {
            times.add(FRAME_US - used);
        } else {
            times.set(times.size() - 1, run + FRAME_US - used);
        }
        return IRConstant.pronto(FREQUENCY_WORD, times);
    }
}
