/*
 * Builds the byte frames a remote sends for key presses, key releases and control requests, plus
 * text payloads with or without a length prefix. Key and control frames are five bytes: a kind
 * letter in byte 0, zeros in bytes 1 to 3, and a code in byte 4. Most key getters write their code
 * into byte 4 of one of two shared static templates and return a copy made by getBytes, so each
 * template keeps the last code written to it. The other getters build a local array on every call
 * and leave the templates alone. Text payloads are a string's bytes, either alone or behind the
 * 4-byte size produced by getSizeHeader.
 */
package com.lorrotec.smartremote.utils;

public class AppKeycode {

    // Reconstructed frame (the first commit's templates are empty): byte 0 tells a press ('P') from
    // a release ('R'), and byte 4 carries the key code that the getters set. The getters with their own
    // blank payloads (Back, StandBy, Top, Bottom, Left, OK, Right, Cancel) carry reconstructed codes too:
    // HID keyboard usages (Up 0x52, Down 0x51, Right 0x4F, Enter 0x28, Escape 0x29, Power 0x66), and for
    // Left and Back, whose usages Guide and Mute hold, keypad 4 (0x5C) and keypad Backspace (0xBB).
    public static char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0};
    /**
     * Together with pressedKeyPayLoad above, this template is shared by every getter that writes
     * byte 4 without declaring its own array. Both are public and not final, so any caller can
     * rewrite bytes 1 to 3 or replace the array, and every later frame built from the template
     * carries that change.
     */
    public static char releasedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0};

    // Header placed in front of a payload by the size-tagged methods below: the size as a 4-byte
    // big-endian number (reconstructed).
    public static byte[] getSizeHeader(int size) {
        // Each shift moves one byte of size into the low 8 bits and the cast keeps only those
        // bits, highest byte first. Size 300 (0x012C) gives {0, 0, 0x01, 0x2C}. A negative size
        // gives its two's-complement bytes, so -1 gives four 0xFF bytes.
        byte[] finalCodeWithAdded = new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size};


        return finalCodeWithAdded;
    }


    /**
     * The digit maps onto a consecutive run: pos 0 writes 0x1E, pos 1 writes 0x1F, and so on up to
     * pos 9, which writes 0x27, so the code is 0x1E + pos. A pos outside 0 to 9 matches no branch,
     * and byte 4 keeps whatever the previous press getter left in the shared template, so the
     * frame repeats that earlier key.
     */
    public static byte[] getNumberKeyPressedCode(int pos) {
        if (pos == 0) {
            pressedKeyPayLoad[4] = 0x1E;
        } else if (pos == 1) {
            pressedKeyPayLoad[4] = 0x1F;
        } else if (pos == 2) {
            pressedKeyPayLoad[4] = 0x20;

        } else if (pos == 3) {
            pressedKeyPayLoad[4] = 0x21;
        } else if (pos == 4) {
            pressedKeyPayLoad[4] = 0x22;
        } else if (pos == 5) {
            pressedKeyPayLoad[4] = 0x23;
        } else if (pos == 6) {
            pressedKeyPayLoad[4] = 0x24;
        } else if (pos == 7) {
            pressedKeyPayLoad[4] = 0x25;
        } else if (pos == 8) {
            pressedKeyPayLoad[4] = 0x26;
        } else if (pos == 9) {
            pressedKeyPayLoad[4] = 0x27;
        }
        // The template is copied rather than returned, so a later getter that rewrites byte 4
        // cannot change a frame already handed out. The byte cast keeps the low 8 bits of each
        // char, as getBytes does.
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (byte i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }

        return finalCodeNotAdded;
    }

    /**
     * Uses the same mapping as getNumberKeyPressedCode but on the release template, so a press and
     * its release for the same pos differ only in byte 0 ('P' against 'R'). An out-of-range pos
     * reuses the last code written to releasedKeyPayLoad, which need not match the code left in
     * the press template.
     */
    public static byte[] getNumberKeyReleasedCode(int pos) {
        if (pos == 0) {
            releasedKeyPayLoad[4] = 0x1E;
        } else if (pos == 1) {
            releasedKeyPayLoad[4] = 0x1F;
        } else if (pos == 2) {
            releasedKeyPayLoad[4] = 0x20;

        } else if (pos == 3) {
            releasedKeyPayLoad[4] = 0x21;
        } else if (pos == 4) {
            releasedKeyPayLoad[4] = 0x22;
        } else if (pos == 5) {
            releasedKeyPayLoad[4] = 0x23;
        } else if (pos == 6) {
            releasedKeyPayLoad[4] = 0x24;
        } else if (pos == 7) {
            releasedKeyPayLoad[4] = 0x25;
        } else if (pos == 8) {
            releasedKeyPayLoad[4] = 0x26;
        } else if (pos == 9) {
            releasedKeyPayLoad[4] = 0x27;
        }
        byte finalCodeNotAdded[] = new byte[releasedKeyPayLoad.length];
        for (byte i = 0; i < releasedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) releasedKeyPayLoad[i];
        }

        return finalCodeNotAdded;
    }

    /**
     * Pattern used by most getters below: write the code to byte 4, then return a copy from
     * getBytes. The template keeps 0x42 until another getter overwrites byte 4.
     */
    public static byte[] getActiveKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x42;
        return getBytes(pressedKeyPayLoad);
    }

    /**
     * Press getters and release getters write to different templates. Calling a press getter
     * therefore never changes what a release getter returns, and the reverse also holds.
     */
    public static byte[] getActiveKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x42;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getBackKeyPressedCode() {
        // This local array shadows the static field of the same name. This getter, and the others
        // that declare their own array, never touch the shared templates and return the same bytes
        // whatever was called before.
        char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0xBB};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getBackKeyReleasedCode() {
        // The local array is named like the press template but holds 'R' in byte 0. That letter is
        // the only difference from getBackKeyPressedCode.
        char pressedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0xBB};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    /**
     * Writes 0x41 into the shared press template; the release getter below writes the same code
     * into the release template.
     */
    public static byte[] getBlueKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x41;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getBlueKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x41;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getStandByKeyPressedCode() {
        char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0x66};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getStandByKeyReleasedCode() {
        char pressedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0x66};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getTopKeyPressedCode() {
        char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0x52};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getTopKeyReleasedCode() {
        char pressedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0x52};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getBottomKeyPressedCode() {
        char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0x51};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getBottomKeyReleasedCode() {
        char pressedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0x51};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getLeftKeyPressedCode() {
        char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0x5C};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getLeftKeyReleasedCode() {
        char pressedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0x5C};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getOKKeyPressedCode() {
        // Fixed-code getter: a new array every call, so the result does not depend on calls made
        // earlier.
        char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0x28};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getOKKeyReleasedCode() {
        char pressedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0x28};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }
        return finalCodeNotAdded;
    }

    public static byte[] getRightKeyPressedCode() {
        char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0x4F};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getRightKeyReleasedCode() {
        char pressedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0x4F};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }
        return finalCodeNotAdded;
    }

    public static byte[] getYellowKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x40;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getYellowKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x40;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getGreenKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x3F;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getGreenKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x3F;
        return getBytes(releasedKeyPayLoad);
    }

    /**
     * Red, green, yellow and blue write the consecutive codes 0x3E, 0x3F, 0x40 and 0x41 through
     * the shared templates.
     */
    public static byte[] getRedKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x3E;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getRedKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x3E;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getStopKeyPressedCode() {
        // 0xF3 lies above the signed byte range. The char holds 243, and the byte cast in getBytes
        // turns it into -13, which has the same 8-bit pattern when sent.
        pressedKeyPayLoad[4] = (char) 0xF3;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getStopKeyReleasedCode() {
        releasedKeyPayLoad[4] = (char) 0xF3;
        return getBytes(releasedKeyPayLoad);
    }

    /**
     * Narrows each char to its low 8 bits, so any bits above 0xFF are dropped: (char) 0x1F3 would
     * arrive as 0xF3. Returns a new array of the same length. An empty input gives an empty array,
     * and a null input throws NullPointerException when array.length is read.
     */
    public static byte[] getBytes(char[] array) {
        byte finalCodeNotAdded[] = new byte[array.length];
        // The index is a byte, which holds at most 127. The arrays this class passes in have five
        // elements.
        for (byte i = 0; i < array.length; i++) {
            finalCodeNotAdded[i] = (byte) array[i];
        }

        return finalCodeNotAdded;
    }

    public static byte[] getStarKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x37;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getStarKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x37;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getVODKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x44;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getVODKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x44;
        return getBytes(releasedKeyPayLoad);
    }


    public static byte[] getPreviousKeyPressedCode() {
        pressedKeyPayLoad[4] = (char) 0xEC;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getPreviousKeyReleasedCode() {
        releasedKeyPayLoad[4] = (char) 0xEC;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getNextKeyPressedCode() {
        pressedKeyPayLoad[4] = (char) 0xEB;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getNextKeyReleasedCode() {
        releasedKeyPayLoad[4] = (char) 0xEB;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getPlayPauseKeyPressedCode() {
        pressedKeyPayLoad[4] = (char) 0xE8;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getPlayPauseKeyReleasedCode() {
        releasedKeyPayLoad[4] = (char) 0xE8;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getMediaKeyPressedCode() {
        pressedKeyPayLoad[4] = (char) 0xEA;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getMediaKeyReleasedCode() {
        releasedKeyPayLoad[4] = (char) 0xEA;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getVolumeUpKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x2E;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getVolumeUpKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x2E;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getMuteKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x2A;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getMuteKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x2A;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getVolumeDownKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x2D;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getVolumeDownKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x2D;
        return getBytes(releasedKeyPayLoad);
    }


    /**
     * 0x4E here and 0x4B in the next-channel pair differ from the codes of the Previous and Next
     * getters, so channel keys and those keys send different frames.
     */
    public static byte[] getPreviousChannelKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x4E;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getPreviousChannelKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x4E;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getNextChannelKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x4B;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getNextChannelKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x4B;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getForwardChannelPressedCode() {
        // An empty array: the loop never runs and the caller gets a zero-length frame with no kind
        // letter and no code.
        char pressedKeyPayLoad[] = new char[]{};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    /**
     * Returns a zero-length frame, like getForwardChannelPressedCode.
     */
    public static byte[] getForwardChannelReleasedCode() {
        char pressedKeyPayLoad[] = new char[]{};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    /**
     * Also zero-length. The backward pair is built the same way as the forward pair, so all four
     * channel-step getters return empty arrays.
     */
    public static byte[] getBackwardChannelPressedCode() {
        char pressedKeyPayLoad[] = new char[]{};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getBackwardChannelReleaseCode() {
        char pressedKeyPayLoad[] = new char[]{};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }


    // Control frames (empty in the first commit), reconstructed like the key frame: byte 0 'C' and
    // the control code in byte 4 (1 audio plugged, 2 audio unplugged, 3 PVR state query).
    public static byte[] getAudioPluggedCode() {
        // Built from a fresh local array, like the fixed-code key getters, so both key templates
        // stay untouched. Only byte 0 'C' sets it apart from a key frame that has the same byte 4.
        char pressedKeyPayLoad[] = new char[]{'C', 0, 0, 0, 1};

        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getAudioUnPluggedCode() {
        char pressedKeyPayLoad[] = new char[]{'C', 0, 0, 0, 2};

        return getBytes(pressedKeyPayLoad);
    }


    /**
     * Same control layout with code 3. getBytes returns a fresh five-byte array on each call.
     */
    public static byte[] getPvrStateCode() {
        char stateCode[] = new char[]{'C', 0, 0, 0, 3};
        return getBytes(stateCode);
    }

    /**
     * String.getBytes uses the platform default charset, so the header counts encoded bytes, not
     * characters. "abc" gives {0, 0, 0, 3, 'a', 'b', 'c'}, 7 bytes in all, and a character that
     * encodes to two bytes adds 2 to the size. An empty string gives just four zero bytes, and a
     * null string throws NullPointerException. The string is encoded again at each getBytes call;
     * the results match because the string cannot change.
     */
    public static byte[] getBluetoothSizeTagXML(String size) {
        byte initiaByte[]=getSizeHeader(size.getBytes().length);

        byte[] finalCodeWithAdded = new byte[initiaByte.length+ size.getBytes().length];
        System.arraycopy(initiaByte, 0, finalCodeWithAdded, 0, initiaByte.length);
        System.arraycopy(size.getBytes(), 0, finalCodeWithAdded, initiaByte.length, size.getBytes().length);



        return finalCodeWithAdded;
    }

    /**
     * Produces the same layout as getBluetoothSizeTagXML: the 4-byte big-endian byte count, then
     * the encoded string.
     */
    public static byte[] getNotificationPaylod(String size) {


        byte initiaByte[]=getSizeHeader(size.getBytes().length);
        byte[] finalCodeWithAdded = new byte[initiaByte.length+ size.getBytes().length];
        System.arraycopy(initiaByte, 0, finalCodeWithAdded, 0, initiaByte.length);
        System.arraycopy(size.getBytes(), 0, finalCodeWithAdded, initiaByte.length, size.getBytes().length);
        return finalCodeWithAdded;
    }

    /**
     * The size field comes from header's byte count, while the body copied after it is data;
     * header's own bytes are not written. Header "ab" with data "hello" gives {0, 0, 0, 2, 'h',
     * 'e', 'l', 'l', 'o'}, 9 bytes. The size equals the body length only when both strings encode
     * to the same number of bytes.
     */
    public static byte[] getNotificationPaylodHeader(String header, String data) {


        byte initiaByte[]=getSizeHeader(header.getBytes().length);
        byte[] finalCodeWithAdded = new byte[initiaByte.length+ data.getBytes().length];
        System.arraycopy(initiaByte, 0, finalCodeWithAdded, 0, initiaByte.length);
        System.arraycopy(data.getBytes(), 0, finalCodeWithAdded, initiaByte.length, data.getBytes().length);
        // The whole data string is passed to Logger.e before the frame is returned.
        Logger.e("Data:->"+data);
        return finalCodeWithAdded;
    }
    /**
     * No size header here: after logging, the result is only the string's bytes in the default
     * charset. An empty string gives an empty array.
     */
    public static byte[] getNotificationPaylodChuncks(String data) {
        Logger.e("Data:->"+data);
        return data.getBytes();
    }

    /**
     * '+' is char 0x2B. getHaskKeyPressedCode writes the same value, so the language and hash keys
     * produce identical frames, and the release pair matches in the same way.
     */
    public static byte[] getLanguageKeyPressedCode() {
        pressedKeyPayLoad[4] = '+';
        return getBytes(pressedKeyPayLoad);

    }

    public static byte[] getLanguageKeyReleasedCode() {
        releasedKeyPayLoad[4] = '+';
        return getBytes(releasedKeyPayLoad);
    }

    /**
     * Rewind 0xF1, forward 0xF2, stop 0xF3 and record 0xF4 form a consecutive run of codes above
     * 0x7F, each narrowed by getBytes to one byte.
     */
    public static byte[] getRewindKeyPressedCode() {
        pressedKeyPayLoad[4] = (char) 0xF1;
        return getBytes(pressedKeyPayLoad);

    }

    public static byte[] getRewindKeyReleasedCode() {
        releasedKeyPayLoad[4] = (char) 0xF1;
        return getBytes(releasedKeyPayLoad);

    }

    public static byte[] getHelpKeyPressedCode() {
        // ':' is char 0x3A, written as a character literal; it reaches byte 4 through the same
        // narrowing as the hex codes.
        pressedKeyPayLoad[4] = ':';
        return getBytes(pressedKeyPayLoad);

    }

    public static byte[] getHelpKeyReleasedCode() {
        releasedKeyPayLoad[4] = ':';
        return getBytes(releasedKeyPayLoad);

    }

    public static byte[] getMenuKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x3C;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getMenuKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x3C;
        return getBytes(releasedKeyPayLoad);
    }

    /**
     * The cancel key is built from a local array, unlike the guide and menu getters around it,
     * which use the shared templates.
     */
    public static byte[] getCancelKeyPressedCode() {
        char pressedKeyPayLoad[] = new char[]{'P', 0, 0, 0, 0x29};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getCancelKeyReleasedCode() {
        char pressedKeyPayLoad[] = new char[]{'R', 0, 0, 0, 0x29};
        byte finalCodeNotAdded[] = new byte[pressedKeyPayLoad.length];
        for (int i = 0; i < pressedKeyPayLoad.length; i++) {
            finalCodeNotAdded[i] = (byte) pressedKeyPayLoad[i];
        }


        return finalCodeNotAdded;
    }

    public static byte[] getGuideKeyPressedCode() {
        pressedKeyPayLoad[4] = 0x50;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getGuideKeyReleasedCode() {
        releasedKeyPayLoad[4] = 0x50;
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getInfoKeyPressedCode() {
        // ',' (0x2C) is also written by getNavInfoKeyPressedCode, so the info and nav-info keys
        // send identical frames.
        pressedKeyPayLoad[4] = ',';
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getInfoKeyReleasedCode() {
        releasedKeyPayLoad[4] = ',';
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getBookmarkKeyPressedCode() {
        // '?' is char 0x3F, the same value getGreenKeyPressedCode writes, so the bookmark and
        // green keys produce identical press frames, and their release frames also match.
        pressedKeyPayLoad[4] = '?';
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getBookmarkKeyReleasedCode() {
        releasedKeyPayLoad[4] = '?';
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getHaskKeyPressedCode() {
        pressedKeyPayLoad[4] = '+';
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getHaskKeyReleasedCode() {
        releasedKeyPayLoad[4] = '+';
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getNavInfoKeyPressedCode() {
        pressedKeyPayLoad[4] = ',';
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getNavInfoKeyReleasedCode() {
        releasedKeyPayLoad[4] = ',';
        return getBytes(releasedKeyPayLoad);
    }

    /**
     * 'C' sits in byte 4 as a key code. Byte 0 stays 'P' or 'R', so this is a key frame even
     * though control frames start with 'C'.
     */
    public static byte[] getRadioKeyPressedCode() {
        pressedKeyPayLoad[4] = 'C';
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getRadioKeyReleasedCode() {
        releasedKeyPayLoad[4] = 'C';
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getForwardKeyPressedCode() {
        pressedKeyPayLoad[4] = (char) 0xF2;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getForwardKeyReleasedCode() {
        releasedKeyPayLoad[4] = (char) 0xF2;
        return getBytes(releasedKeyPayLoad);
    }

    /**
     * 'E' (0x45) and ';' (0x3B) in the favourites pair are character literals used as key codes in
     * byte 4, like the other letter and punctuation codes above.
     */
    public static byte[] getMosaicKeyPressedCode() {
        pressedKeyPayLoad[4] = 'E';
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getMosaicKeyReleasedCode() {
        releasedKeyPayLoad[4] = 'E';
        return getBytes(releasedKeyPayLoad);
    }

    public static byte[] getFavKeyPressedCode() {
        pressedKeyPayLoad[4] = ';';
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getFavKeyReleasedCode() {
        releasedKeyPayLoad[4] = ';';
        return getBytes(releasedKeyPayLoad);
    }

    /**
     * Like the other codes above 0x7F, 0xF4 is stored in a char and becomes the single byte 0xF4
     * through the cast in getBytes. Byte 4 of the template keeps it until another getter
     * overwrites it.
     */
    public static byte[] getRecordKeyPressedCode() {
        pressedKeyPayLoad[4] = (char) 0xF4;
        return getBytes(pressedKeyPayLoad);
    }

    public static byte[] getRecordKeyReleasedCode() {
        releasedKeyPayLoad[4] = (char) 0xF4;
        return getBytes(releasedKeyPayLoad);
    }
}
