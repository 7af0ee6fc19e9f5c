package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Minimal stand-in blaster for these tests: reports an emitter and records each transmit, decoded back to
 * the key number of the NEC frame (the "D2h_Cisco" table's protocol): address byte then command byte.
 */
@Implements(ConsumerIrManager.class)
public class IrRecorder {

    public static final List<String> keys = Collections.synchronizedList(new ArrayList<>());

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
            if (pattern[3 + 2 * bit] > 1000) {
                data |= 1L << bit;
            }
        }
        keys.add(String.format("0x%02X%02X", data & 0xFF, (data >> 16) & 0xFF));
    }
}
