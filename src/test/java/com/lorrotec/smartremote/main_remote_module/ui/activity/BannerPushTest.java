/*
 * Watches the promotional banner that the app pushes to a box linked through BoxLink. The first
 * test waits for a decoded "xml PromoImage" frame, takes the last PromoImage message and decodes
 * its base64 image fields to check their sizes and the single image fetch. The second test
 * destroys the main screen right after linking and sleeps in real time past the first push.
 * tearDown closes the link, clears the boxes and resets the database.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.BoxLink;
import com.lorrotec.smartremote.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.BackendStandIn;
import standin.BluetoothBoxStandIn;

/** The promotional banner pushed to the box 10 s after a Bluetooth connect, then hourly. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothBoxes.DeviceShadow.class)
public class BannerPushTest {

    private BackendStandIn backend;
    private final BluetoothBoxStandIn box = new BluetoothBoxStandIn("d2h.STB@Hall", "00:11:22:33:44:55");

    @Before
    public void setUp() {
        backend = StandIns.backend();
    }

    @After
    public void tearDown() throws Exception {
        BoxLink.close();
        BluetoothBoxes.clear();
        StandIns.resetDatabase();
    }

    private static Bitmap image(Map<String, String> message, String name) {
        // Base64 text is turned back into image bytes and then decoded by BitmapFactory, which
        // returns null when the bytes are not an image. In that case the assertions using getWidth
        // and getHeight fail.
        byte[] jpeg = Base64.decode(message.get(name), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void theBannerReachesTheBoxWithBothImages() {
        BoxLink.connect(box);
        StandIns.idleUntil("the banner at the box", 20000, () -> box.decoded.contains("xml PromoImage"));
        Map<String, String> banner = null;
        // The loop keeps the last PromoImage message when more than one has arrived.
        for (Map<String, String> m : box.messages) {
            if ("PromoImage".equals(m.get("type"))) {
                banner = m;
            }
        }
        assertEquals(160, image(banner, "image1").getWidth());
        assertEquals(360, image(banner, "image2").getHeight());
        // The big banner image was fetched from the backend exactly once.
        assertEquals(1, backend.requestsTo("/img/banner_big.png").size());
    }

    /** Closing the main screen ends the hourly push: nothing is fetched when its first run would have come. */
    @Test
    public void noBannerIsFetchedAfterTheMainScreenCloses() throws InterruptedException {
        BoxLink.connect(box);
        // The screen is destroyed right after the link, before the first push is due.
        BoxLink.screen.pause().stop().destroy();
        // The sleep runs in real time, so it passes the point when the first push would have come.
        Thread.sleep(11000);
        assertTrue(backend.requestsTo("/promotionalBanner").isEmpty());
    }
}
