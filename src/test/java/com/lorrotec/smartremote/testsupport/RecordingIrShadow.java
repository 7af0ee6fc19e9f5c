package com.lorrotec.smartremote.testsupport;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test stand-in for the phone's IR blaster and the box that receives it: records every transmit and
 * reads each one as an NEC frame (leader, then 32 bits of address, ~address, command, ~command, LSB
 * first), giving the key number address << 8 | command.
 */
@Implements(ConsumerIrManager.class)
public class RecordingIrShadow {

    public static final List<Integer> keys = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        long data = 0;
        for (int bit = 0; bit < 32 && 3 + 2 * bit < pattern.length; bit++) {
            if (pattern[3 + 2 * bit] > 2 * pattern[2 + 2 * bit]) {
                data |= 1L << bit;
            }
        }
        keys.add((int) ((data & 0xFF) << 8 | (data >> 16 & 0xFF)));
    }

    /** The digits of the number keys (0xE300..0xE309) received so far, in order. */
    public static String digits() {
        StringBuilder out = new StringBuilder();
        synchronized (keys) {
            for (int key : keys) {
                if ((key & 0xFFF0) == 0xE300) {
                    out.append(key & 0xF);
                }
            }
        }
        return out.toString();
    }
}
