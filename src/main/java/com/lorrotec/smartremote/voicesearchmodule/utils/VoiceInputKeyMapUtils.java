package com.lorrotec.smartremote.voicesearchmodule.utils;

import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Voice search key mapping. getDefaultValue turns other ways of saying a remote key into the key
 * name the voice-key table uses ("increase volume" becomes "volume up"). getKeyValue turns a
 * remote key, named or given as its hex key code ("0xE003"), into what
 * MyMainRemoteActivity.sendClick needs on the link in use: the hex code String on WiFi and IR, or
 * the Bluetooth press and release frames from AppKeycode as byte[][] {pressed, released}.
 */
public class VoiceInputKeyMapUtils {

    /** Supplies one Bluetooth frame of a key; read when the key is sent. */
    private interface Frame {
        byte[] get();
    }

    /** A remote key: the hex code used on WiFi and IR and its Bluetooth press/release frames. */
    private static class RemoteKey {
        final String code;
        final Frame pressed;
        final Frame released;

        RemoteKey(String code, Frame pressed, Frame released) {
            this.code = code;
            this.pressed = pressed;
            this.released = released;
        }
    }

    /** Remote keys by name, with the hex codes and frames the remote screen sends for them. */
    private static final Map<String, RemoteKey> KEYS = new LinkedHashMap<>();
    /** The same keys by lower-case hex code; the first name listed for a code wins. */
    private static final Map<String, RemoteKey> KEYS_BY_CODE = new HashMap<>();
    /** Other ways of saying a key, mapped to its name. */
    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        key("power", "0xE000", AppKeycode::getStandByKeyPressedCode, AppKeycode::getStandByKeyReleasedCode);
        key("ok", "0xE001", AppKeycode::getOKKeyPressedCode, AppKeycode::getOKKeyReleasedCode);
        key("back", "0xE002", AppKeycode::getBackKeyPressedCode, AppKeycode::getBackKeyReleasedCode);
        key("volume up", "0xE003", AppKeycode::getVolumeUpKeyPressedCode, AppKeycode::getVolumeUpKeyReleasedCode);
        key("volume down", "0xE004", AppKeycode::getVolumeDownKeyPressedCode, AppKeycode::getVolumeDownKeyReleasedCode);
        key("mute", "0xE005", AppKeycode::getMuteKeyPressedCode, AppKeycode::getMuteKeyReleasedCode);
        key("channel up", "0xE006", AppKeycode::getNextChannelKeyPressedCode, AppKeycode::getNextChannelKeyReleasedCode);
        key("channel down", "0xE007", AppKeycode::getPreviousChannelKeyPressedCode, AppKeycode::getPreviousChannelKeyReleasedCode);
        key("help", "0xE009", AppKeycode::getHelpKeyPressedCode, AppKeycode::getHelpKeyReleasedCode);
        // The guide key has no Bluetooth frames on the remote screen either.
        key("guide", "0xE00B", null, null);
        key("mosaic", "0xE00C", AppKeycode::getMosaicKeyPressedCode, AppKeycode::getMosaicKeyReleasedCode);
        key("exit", "0xE00D", AppKeycode::getCancelKeyPressedCode, AppKeycode::getCancelKeyReleasedCode);
        key("info", "0xE00E", AppKeycode::getInfoKeyPressedCode, AppKeycode::getInfoKeyReleasedCode);
        key("menu", "0xE015", AppKeycode::getMenuKeyPressedCode, AppKeycode::getMenuKeyReleasedCode);
        key("up", "0xE100", AppKeycode::getTopKeyPressedCode, AppKeycode::getTopKeyReleasedCode);
        key("down", "0xE101", AppKeycode::getBottomKeyPressedCode, AppKeycode::getBottomKeyReleasedCode);
        key("left", "0xE102", AppKeycode::getLeftKeyPressedCode, AppKeycode::getLeftKeyReleasedCode);
        key("right", "0xE103", AppKeycode::getRightKeyPressedCode, AppKeycode::getRightKeyReleasedCode);
        key("red", "0xE200", AppKeycode::getRedKeyPressedCode, AppKeycode::getRedKeyReleasedCode);
        key("green", "0xE201", AppKeycode::getGreenKeyPressedCode, AppKeycode::getGreenKeyReleasedCode);
        key("yellow", "0xE202", AppKeycode::getYellowKeyPressedCode, AppKeycode::getYellowKeyReleasedCode);
        key("blue", "0xE203", AppKeycode::getBlueKeyPressedCode, AppKeycode::getBlueKeyReleasedCode);
        String[] digits = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
        for (int i = 0; i < digits.length; i++) {
            final int digit = i;
            key(digits[i], "0xE30" + i, () -> AppKeycode.getNumberKeyPressedCode(digit), () -> AppKeycode.getNumberKeyReleasedCode(digit));
        }
        key("stop", "0xE402", AppKeycode::getStopKeyPressedCode, AppKeycode::getStopKeyReleasedCode);
        key("record", "0xE403", AppKeycode::getRecordKeyPressedCode, AppKeycode::getRecordKeyReleasedCode);
        key("forward", "0xE405", AppKeycode::getForwardKeyPressedCode, AppKeycode::getForwardKeyReleasedCode);
        key("rewind", "0xE406", AppKeycode::getRewindKeyPressedCode, AppKeycode::getRewindKeyReleasedCode);
        key("play pause", "0xE40a", AppKeycode::getPlayPauseKeyPressedCode, AppKeycode::getPlayPauseKeyReleasedCode);
        key("favourite", "0xEF00", AppKeycode::getFavKeyPressedCode, AppKeycode::getFavKeyReleasedCode);
        key("star", "0xEF01", AppKeycode::getStarKeyPressedCode, AppKeycode::getStarKeyReleasedCode);
        key("language", "0xEF02", AppKeycode::getLanguageKeyPressedCode, AppKeycode::getLanguageKeyReleasedCode);
        key("hash", "0xEF02", AppKeycode::getHaskKeyPressedCode, AppKeycode::getHaskKeyReleasedCode);
        key("active", "0xEF03", AppKeycode::getActiveKeyPressedCode, AppKeycode::getActiveKeyReleasedCode);
        key("vod", "0xEF04", AppKeycode::getVODKeyPressedCode, AppKeycode::getVODKeyReleasedCode);
        key("media", "0xEF06", AppKeycode::getMediaKeyPressedCode, AppKeycode::getMediaKeyReleasedCode);

        alias("volume up", "increase volume", "volume increase", "raise volume", "volume plus",
                "louder", "turn up volume", "turn up the volume", "volume high");
        alias("volume down", "decrease volume", "volume decrease", "lower volume", "reduce volume",
                "volume minus", "turn down volume", "turn down the volume", "volume low");
        alias("mute", "unmute", "mute volume", "silent");
        alias("channel up", "next channel", "channel next", "channel plus");
        alias("channel down", "previous channel", "channel previous", "channel minus");
        alias("ok", "okay", "select");
        alias("back", "go back");
        alias("exit", "cancel", "close");
        alias("power", "power off", "power on", "turn off", "switch off", "standby", "stand by");
        alias("info", "information");
        alias("menu", "open menu", "main menu");
        alias("guide", "tv guide", "program guide", "programme guide", "epg");
        alias("play pause", "play", "pause", "resume");
        alias("forward", "fast forward");
        alias("rewind", "fast rewind");
        alias("favourite", "favorite", "favourites", "favorites");
        alias("up", "move up", "arrow up");
        alias("down", "move down", "arrow down");
        alias("left", "move left", "arrow left");
        alias("right", "move right", "arrow right");
    }

    private static void key(String name, String code, Frame pressed, Frame released) {
        RemoteKey remoteKey = new RemoteKey(code, pressed, released);
        KEYS.put(name, remoteKey);
        String codeKey = code.toLowerCase(Locale.ENGLISH);
        if (!KEYS_BY_CODE.containsKey(codeKey))
            KEYS_BY_CODE.put(codeKey, remoteKey);
    }

    private static void alias(String name, String... spokenForms) {
        for (String spoken : spokenForms)
            ALIASES.put(spoken, name);
    }

    private static String normalize(String text) {
        return text.trim().toLowerCase(Locale.ENGLISH).replaceAll("\\s+", " ");
    }

    /**
     * The key name that a spoken or typed word stands for, or null when the word is not another
     * way of saying a key (the caller then uses the word itself).
     */
    public static String getDefaultValue(String word) {
        if (word == null)
            return null;
        return ALIASES.get(normalize(word));
    }

    /**
     * What sendClick needs to send the remote key named by key (a key name or a "0x..." hex code),
     * for the connection in use: on WiFi and IR the hex code String; on Bluetooth a byte[][]
     * {pressed, released}. Null when the key is unknown, or has no Bluetooth frames on Bluetooth.
     */
    public static Object getKeyValue(String key) {
        if (key == null)
            return null;
        String normalized = normalize(key);
        boolean isCode = normalized.matches("0x[0-9a-f]+");
        RemoteKey remoteKey = isCode ? KEYS_BY_CODE.get(normalized) : KEYS.get(normalized);
        if (remoteKey == null && !isCode) {
            String name = ALIASES.get(normalized);
            if (name != null)
                remoteKey = KEYS.get(name);
        }

        String connectionType = AppConstant.Connection_Type;
        if ("wifi".equalsIgnoreCase(connectionType) || "IR".equalsIgnoreCase(connectionType)) {
            if (remoteKey != null)
                return remoteKey.code;
            // Any hex code can be sent over WiFi and looked up in the IR tables.
            return isCode ? key.trim() : null;
        }
        // Every other connection type is Bluetooth for sendClick.
        if (remoteKey == null || remoteKey.pressed == null || remoteKey.released == null)
            return null;
        return new byte[][]{remoteKey.pressed.get(), remoteKey.released.get()};
    }
}
