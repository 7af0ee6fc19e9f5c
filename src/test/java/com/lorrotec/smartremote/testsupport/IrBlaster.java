package com.lorrotec.smartremote.testsupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.utils.constants.IRConstant;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

import standin.ConsumerIrStandIn;

/** Test support for the IR jobs: a fresh IR state, the dial gesture, and the check of what the blaster sent. */
public final class IrBlaster {

    private IrBlaster() {
    }

    /**
     * As a new process starts: nothing connected, no box loaded. The remote's keys build their Bluetooth frames
     * before any send. Each tap plays the raw/tap sound, whose length Robolectric's media player must be told.
     */
    public static void freshState() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        AppConstant.Connection_Type = "";
        MyMainRemoteActivity.boxType = "";
        SendChannelKeyUtil.mSendChannelKeyUtil = null;
        if (AppKeycode.pressedKeyPayLoad.length < 5) {
            AppKeycode.pressedKeyPayLoad = new char[8];
            AppKeycode.releasedKeyPayLoad = new char[8];
        }
        ConsumerIrStandIn.reset();
    }

    /** Waits until the blaster has sent count transmits in all, and returns the last. */
    public static ConsumerIrStandIn.Transmit awaitTransmit(int count) {
        StandIns.idleUntil(count + " transmits", 5000, () -> ConsumerIrStandIn.transmits.size() >= count);
        return ConsumerIrStandIn.transmits.get(count - 1);
    }

    /** Turns a channel dial right until it sends one transmit, lets go, and returns that transmit. */
    public static ConsumerIrStandIn.Transmit channelUp(View dial) {
        int before = ConsumerIrStandIn.transmits.size();
        float x = dial.getWidth() / 2f, y = dial.getHeight() / 2f, right = x + dial.getWidth() / 4f;
        long t = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, right, y, 0));
        ConsumerIrStandIn.Transmit sent = awaitTransmit(before + 1);
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, right, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return sent;
    }

    /** Checks a transmit against a table's Pronto code: carrier word to Hz, cycle counts to whole-period microseconds. */
    public static void assertSent(String pronto, ConsumerIrStandIn.Transmit sent) {
        String[] words = pronto.split(" ");
        int carrier = (int) (1000000 / (Integer.parseInt(words[1], 16) * .241246));
        assertEquals(carrier, sent.carrier);
        assertArrayEquals(pattern(words, carrier), sent.pattern);
    }

    /** A Pronto code's cycle counts (its words after the fourth) as whole-period microseconds on carrier Hz. */
    private static int[] pattern(String[] words, int carrier) {
        int[] out = new int[words.length - 4];
        for (int i = 4; i < words.length; i++) {
            out[i - 4] = Integer.parseInt(words[i], 16) * (1000000 / carrier);
        }
        return out;
    }

    /** The channel digits the IR blaster sent, each transmit matched to the number keys of the box's IR table. */
    public static String digits() {
        IRConstant table = new IRConstant();
        StringBuilder out = new StringBuilder();
        for (ConsumerIrStandIn.Transmit sent : ConsumerIrStandIn.transmits) {
            for (int digit = 0; digit < 10; digit++) {
                if (Arrays.equals(pattern(table.IRKeyMAP.get("0xE30" + digit).split(" "), sent.carrier), sent.pattern)) {
                    out.append(digit);
                }
            }
        }
        return out.toString();
    }
}
