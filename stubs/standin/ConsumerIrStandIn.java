package standin;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the phone's IR blaster (ConsumerIrManager), which Robolectric has no shadow for: a
 * Robolectric shadow, installed for every run by src/test/resources/robolectric.properties. It
 * reports an emitter and records each transmit's carrier and on/off pattern, checking the pattern
 * as the platform's IR service does (every slice positive, at most 2 s in all).
 */
@Implements(ConsumerIrManager.class)
public class ConsumerIrStandIn {

    /** The platform's limit on one pattern, in microseconds. */
    public static final long MAX_TRANSMIT_US = 2_000_000;

    /** One transmit as the app handed it over. */
    public static final class Transmit {
        public final int carrier;
        public final int[] pattern;

        Transmit(int carrier, int[] pattern) {
            this.carrier = carrier;
            this.pattern = pattern;
        }
    }

    /** Every transmit since the last reset, oldest first; the app sends from its own threads. */
    public static final List<Transmit> transmits = new CopyOnWriteArrayList<>();

    /** The real constructor looks the system service up, which is not there. */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        long total = 0;
        for (int slice : pattern) {
            if (slice <= 0) {
                throw new IllegalArgumentException("Non-positive IR slice");
            }
            total += slice;
        }
        if (total > MAX_TRANSMIT_US) {
            throw new IllegalArgumentException("IR pattern too long");
        }
        transmits.add(new Transmit(carrierFrequency, pattern.clone()));
    }

    @Resetter
    public static void reset() {
        transmits.clear();
    }
}
