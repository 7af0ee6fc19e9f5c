package com.lorrotec.smartremote.utils.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * IR key table of the "D2h_Cisco" box: NEC protocol on a 38 kHz carrier. IRKeyMAP maps each key
 * name the remote sends ("0xE006", exact case) to a Pronto learned code: "0000", the carrier word
 * (006D), the number of burst pairs, "0000" (no repeat part), then mark/space pairs counted in
 * carrier cycles. The NEC frame is computed from the key number: the high byte is the address and
 * the low byte the command, each sent LSB first followed by its inverse.
 */
public class IRConstant {

    /**
     * Every key name the callers look up, in each box's table.
     */
    static final String[] KEYS = {
            "0x16", "0xE000", "0xE001", "0xE002", "0xE003", "0xE004", "0xE005", "0xE006", "0xE007",
            "0xE009", "0xE00B", "0xE00C", "0xE00D", "0xE00E", "0xE015", "0xE100", "0xE101", "0xE102",
            "0xE103", "0xE200", "0xE201", "0xE202", "0xE203", "0xE300", "0xE301", "0xE302", "0xE303",
            "0xE304", "0xE305", "0xE306", "0xE307", "0xE308", "0xE309", "0xE402", "0xE403", "0xE405",
            "0xE406", "0xE40a", "0xEF00", "0xEF01", "0xEF02", "0xEF03", "0xEF04", "0xEF06"};

    /**
     * Pronto carrier word: 1000000 / (0x6D * 0.241246) = 38029 Hz.
     */
    private static final int FREQUENCY_WORD = 0x006D;
    /**
     * NEC time unit in microseconds; the leader is 16 units on and 8 off, a bit is 1 unit on and
     * 1 (zero) or 3 (one) units off, and a frame starts every 108 ms.
     */
    private static final double UNIT_US = 562.5;
    private static final double FRAME_US = 108000;

    public Map<String, String> IRKeyMAP = new HashMap<>();

    public IRConstant() {
        for (String key : KEYS) {
            IRKeyMAP.put(key, toPronto(Integer.parseInt(key.substring(2), 16)));
        }
    }

    private static String toPronto(int keyNumber) {
        int address = (keyNumber >> 8) & 0xFF;
        int command = keyNumber & 0xFF;
        int data = address | ((~address & 0xFF) << 8) | (command << 16) | ((~command & 0xFF) << 24);
        List<Double> times = new ArrayList<>();
        times.add(16 * UNIT_US);
        times.add(8 * UNIT_US);
        for (int bit = 0; bit < 32; bit++) {
            times.add(UNIT_US);
            times.add(((data >>> bit) & 1) == 1 ? 3 * UNIT_US : UNIT_US);
        }
        times.add(UNIT_US);
        double used = 0;
        for (double t : times) {
            used += t;
        }
        times.add(FRAME_US - used);
        return pronto(FREQUENCY_WORD, times);
    }

    /**
     * The Pronto learned code of mark/space durations in microseconds on the carrier of frequencyWord.
     */
    static String pronto(int frequencyWord, List<Double> times) {
        double cycleUs = frequencyWord * 0.241246;
        StringBuilder sb = new StringBuilder(String.format(Locale.US, "0000 %04X %04X 0000", frequencyWord, times.size() / 2));
        for (double t : times) {
            sb.append(String.format(Locale.US, " %04X", Math.max(1, Math.round(t / cycleUs))));
        }
        return sb.toString();
    }
}
