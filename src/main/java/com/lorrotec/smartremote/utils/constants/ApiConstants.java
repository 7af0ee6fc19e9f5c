package com.lorrotec.smartremote.utils.constants;

/**
 * Names of the network requests (routed to IWebAPICallback) and the server addresses the app uses.
 * Every address is a plain static field so a build or a test can point it elsewhere: each one first
 * reads the system property named beside it (for example -Dsmartremote.base_url=http://127.0.0.1:8080/)
 * and keeps the default otherwise. Base URLs end with "/" as Retrofit requires.
 */
public class ApiConstants {

    /**
     * Identifies which request a reply or a failure belongs to.
     */
    public enum ApiName {
        GET_VERSION_INFO,
        GET_VOICE_KEYS,
        GET_PROMOTIONAL_BANNER,
        GET_SMART_APPS,
        GET_VIDEO_LIST,
        GET_RTN_PROFILE,
        GET_VCN_PROFILE,
        UPLOAD_PROFILE,
        GET_CATEGORY,
        GET_GENRE,
        GET_CHANNEL_LIST,
        GET_CURR_PROGRAM,
        GET_UPCOMING_PROGRAM,
        GET_CONNECTION,
        GET_CONFIGURATION,
        GET_CMAF_SERVICES,
        GET_PLAYOUT_MAIN,
        SET_MOBILE_IP
    }

    /**
     * App back end (version check, voice keys, banner, smart apps, video wall, user profile, remote
     * tracking).
     */
    public static String BASE_URL = setting("smartremote.base_url", "https://api.provider.example/");

    /**
     * Smart-content server; app icons are read from SC_URL + "img/app_icons/…".
     */
    public static String SC_URL = setting("smartremote.sc_url", BASE_URL);

    /**
     * Bluetooth feature configuration (JSON) for the box.
     */
    public static String sBlueToothConfid = setting("smartremote.bluetooth_config_url",
            BASE_URL + "api/v2/smartremote/bluetoothConfig");

    /**
     * Web page the box opens for shared content; a "#<site>!…" fragment picks the page.
     */
    public static String sContentShareUrl = setting("smartremote.content_share_url",
            BASE_URL + "contentshare/");

    /**
     * Web page the box opens for the "Home" smart app.
     */
    public static String sHomeURl = setting("smartremote.home_url", sContentShareUrl + "#mobileHome");

    /**
     * EPG server used at start-up: client sign-in, genres and channels.
     */
    public static String EPG_URL = setting("smartremote.epg_url", "https://epg.example/tv/");

    /**
     * Client sign-in of the EPG server (POST, JSON body, replies {"token": …}).
     */
    public static String EPG_SIGNIN_URL = setting("smartremote.epg_signin_url",
            EPG_URL + "api/v1/epg/client/auth/signin");

    /**
     * EPG server of the quick-zap guide (genres and channels).
     */
    public static String EPG_GUIDE_URL = setting("smartremote.epg_guide_url", "https://epg.tvguide.example/d2h/");

    /**
     * EPG server of the channel detail screen (current and upcoming programmes).
     */
    public static String EPG_PROGRAM_URL = setting("smartremote.epg_program_url", "https://epg.tvguide.example/epg/");

    /**
     * EPG server asked for the programme on air on the main screen.
     */
    public static String EPG_CURRENT_PROGRAM_URL = setting("smartremote.epg_current_program_url",
            "https://epg.provider.example/api/");

    /**
     * Provider's web site, linked from the about screen.
     */
    public static String WEBSITE_URL = setting("smartremote.website_url", "https://www.provider.example/");

    /**
     * Hosted form service that takes suggestions and problem reports.
     */
    public static String FEEDBACK_FORM_URL = setting("smartremote.feedback_form_url", "https://docs.google.com/forms/d/e/");

    /**
     * The value of the system property key, or def when it is unset or empty.
     */
    public static String setting(String key, String def) {
        String value = null;
        try {
            value = System.getProperty(key);
        } catch (SecurityException e) {
            // a restricted runtime keeps the default
        }
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }
}
