package com.lorrotec.smartremote.voicesearchmodule.Ui;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's IR blaster as the box hears it: each transmitted NEC frame (the D2h_Cisco table's protocol)
 * is read back into its key code ("0xE005") and kept in order.
 */
@Implements(ConsumerIrManager.class)
public class RecordingIrShadow {

    public static final List<String> KEYS = Collections.synchronizedList(new ArrayList<>());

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
        for (int bit = 0; bit < 32; bit++) {
            if (pattern[3 + 2 * bit] > 2 * pattern[2 + 2 * bit]) {
                data |= 1L << bit;
            }
        }
        KEYS.add(String.format("0x%02X%02X", data & 0xFF, (data >> 16) & 0xFF));
    }
}
