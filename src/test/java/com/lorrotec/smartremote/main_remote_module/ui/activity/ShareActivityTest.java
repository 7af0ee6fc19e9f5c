/*
 * Checks that a PNG shared into the app with ACTION_SEND is announced to the connected box and
 * served to it over HTTP. The test writes a small PNG into the app's external files directory and
 * confirms that ShareActivity is the first activity resolved for the share intent. It then
 * launches that activity with the intent and reads the message the box received. Finally it
 * compares the bytes the box's web client fetched from the announced URL with the written file.
 * The TvApps object is created inside the test and released in tearDown.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.testsupport.TvApps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

/** A photo shared from another app (ACTION_SEND) while the phone is connected to the WiFi box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private TvApps tv;

    @After
    public void tearDown() {
        tv.tearDown();
    }

    @Test
    public void aSharedPhotoIsServedToTheBox() throws Exception {
        tv = new TvApps();
        // The same PNG bytes are compared later with what the box fetched, so the served file must
        // match the written one byte for byte.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The space in the name matters: URLEncoder turns it into "+" and each "/" of the path
        // into "%2F", so the expected URL only matches if the app encodes the path the same way.
        File photo = new File(tv.phone.app.getExternalFilesDir(null), "beach day.png");
        Files.write(photo.toPath(), png.toByteArray());
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        // get(0) needs ShareActivity to be the first match; an empty list would throw here instead
        // of failing the assertion.
        List<ResolveInfo> targets = tv.phone.app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(ShareActivity.class.getName(), targets.get(0).activityInfo.name);

        ActivityController<ShareActivity> shared = Robolectric.buildActivity(ShareActivity.class, share).setup();
        JsonObject data = tv.message(1).getAsJsonObject("data");
        String url = "http://" + SmartRemoteApplication.wifiAddress + "/media?path=" + URLEncoder.encode(photo.getPath(), "UTF-8");
        assertEquals("media_share", data.get("id").getAsString());
        assertEquals(url, data.get("video_url").getAsString());
        assertArrayEquals(png.toByteArray(), tv.box.webClient.media.get(url));
        // Waits until the activity reports finishing, so the toast check below runs only after the
        // share has completed.
        TvApps.run("the share screen closed", shared.get()::isFinishing);
        assertEquals("Sent to the TV.", ShadowToast.getTextOfLatestToast());
        shared.pause().stop().destroy();
    }
}
