/*
 * Checks the key frames that AppKeycode's getters return. Each frame is five bytes, with 'P' for a
 * press or 'R' for a release first and the key's code last. It also checks that a frame already
 * handed out keeps its code after other getters are called.
 */
package com.lorrotec.smartremote.utils;

import static com.lorrotec.smartremote.utils.AppKeycode.*;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The Bluetooth key frames (reconstructed layout): 'P' or 'R' at byte 0, the key's code at byte 4. */
public class AppKeycodeTest {

    /**
     * The (byte) cast wraps codes above 0x7F into Java's signed byte, so 0xE8 is compared as -24,
     * and the literal arrays hold the same value the getters must produce.
     */
    private static void assertFrame(int code, byte[] press, byte[] release) {
        assertArrayEquals(new byte[]{'P', 0, 0, 0, (byte) code}, press);
        assertArrayEquals(new byte[]{'R', 0, 0, 0, (byte) code}, release);
    }

    @Test
    public void eachKeyGroupPutsItsCodeInAPressAndAReleaseFrame() {
        for (int digit = 0; digit <= 9; digit++) {
            // The digit keys are consecutive codes, so digit 0 is 0x1E and digit 5 is 0x1E + 5 =
            // 0x23.
            assertFrame(0x1E + digit, getNumberKeyPressedCode(digit), getNumberKeyReleasedCode(digit));
        }
        assertFrame(0x2E, getVolumeUpKeyPressedCode(), getVolumeUpKeyReleasedCode());
        assertFrame(0x2D, getVolumeDownKeyPressedCode(), getVolumeDownKeyReleasedCode());
        assertFrame(0x2A, getMuteKeyPressedCode(), getMuteKeyReleasedCode());
        assertFrame(0x4B, getNextChannelKeyPressedCode(), getNextChannelKeyReleasedCode());
        assertFrame(0x4E, getPreviousChannelKeyPressedCode(), getPreviousChannelKeyReleasedCode());
        assertFrame(0x3E, getRedKeyPressedCode(), getRedKeyReleasedCode());
        assertFrame(0x41, getBlueKeyPressedCode(), getBlueKeyReleasedCode());
        assertFrame(0x3C, getMenuKeyPressedCode(), getMenuKeyReleasedCode());
        // The language key's code is given as the character '+', which widens to the int 0x2B.
        assertFrame('+', getLanguageKeyPressedCode(), getLanguageKeyReleasedCode());
        assertFrame(0xE8, getPlayPauseKeyPressedCode(), getPlayPauseKeyReleasedCode());
        assertFrame(0xF4, getRecordKeyPressedCode(), getRecordKeyReleasedCode());
    }

    @Test
    public void aFrameKeepsItsKeyWhileTheSharedTemplateMovesOn() {
        byte[] press = getRedKeyPressedCode();
        byte[] release = getRedKeyReleasedCode();
        getNextChannelKeyPressedCode();
        getNextChannelKeyReleasedCode();
        // If the two red-key arrays shared storage with later frames, the next-channel calls would
        // have put 0x4B at byte 4 and this check would fail.
        assertFrame(0x3E, press, release);
    }
}
