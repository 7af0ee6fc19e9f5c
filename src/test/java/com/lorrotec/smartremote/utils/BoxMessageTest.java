/*
 * Builds box messages with UpnpConnectionAppUtils.formatData for four message types and checks
 * what lands in "data". A request carries the media fields plus the stored package status, and an
 * ACK carries only the response code and message. A user_request carries only the id, and any
 * other type carries an empty data object. The package status has to be stored in preferences
 * before formatData is called.
 */
package com.lorrotec.smartremote.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages the phone's media server hands the box (UpnpConnectionAppUtils.formatData). */
@RunWith(RobolectricTestRunner.class)
public class BoxMessageTest {

    @Test
    public void eachMessageTypeCarriesItsOwnFields() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes to the same "PrefName" preferences that formatData reads, which is why
        // package_status comes out as "active" in the request data.
        new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE)).setPackageStatus("active");
        UpnpConnectionAppUtils utils = UpnpConnectionAppUtils.getInstance(app);

        // The arguments, traced against the expected JSON, are media_id, message_type, message_id,
        // id, name, thumbnail, channel_title, description ("90"), mime_type, response_code,
        // response_msg, app_url and video_url.
        JSONObject request = new JSONObject(utils.formatData("app_launch", "request", "17", "media_share", "Clip", "t.png", "Ch",
                "90", "video/mp4", "0", "ok", "http://phone/#mobileHome", "http://v/1"));
        assertEquals("app_launch", request.getString("media_id"));
        assertEquals("17", request.getString("message_id"));
        JSONObject data = request.getJSONObject("data");
        // publishedAt "4 Jan 2016" comes from none of the arguments. The replace undoes any
        // escaping of slashes as \/ so the URLs can be written plainly.
        assertEquals("{\"id\":\"media_share\",\"name\":\"Clip\",\"thumbnail\":\"t.png\",\"channel_title\":\"Ch\",\"mime_type\":\"video/mp4\","
                + "\"publishedAt\":\"4 Jan 2016\",\"description\":\"90\",\"app_url\":\"http://phone/#mobileHome\","
                + "\"video_url\":\"http://v/1\",\"package_status\":\"active\"}", data.toString().replace("\\/", "/"));

        // For an ACK, id, name and URLs are dropped, and only response_code "1" and response_msg
        // "busy" remain.
        JSONObject ack = new JSONObject(utils.formatData("m", "ACK", "18", "x", "", "", "", "", "", "1", "busy", "u", "v"));
        assertEquals("{\"response_code\":\"1\",\"response_msg\":\"busy\"}", ack.getJSONObject("data").toString());
        // For a user_request, the name "n" is dropped and only the id is kept.
        JSONObject user = new JSONObject(utils.formatData("user.switch", "user_request", "19", "u2", "n", "", "", "", "", "", "", "u", "v"));
        assertEquals("{\"id\":\"u2\"}", user.getJSONObject("data").toString());
        JSONObject other = new JSONObject(utils.formatData("m", "notice", "20", "x", "n", "", "", "", "", "0", "ok", "u", "v"));
        assertEquals("notice", other.getString("message_type"));
        // Although "0" and "ok" were passed, an unrecognised type such as "notice" keeps its
        // message_type at the top level but sends no data fields.
        assertEquals(0, other.getJSONObject("data").length());
    }
}
