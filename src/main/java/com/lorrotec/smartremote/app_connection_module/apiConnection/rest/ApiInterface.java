package com.lorrotec.smartremote.app_connection_module.apiConnection.rest;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit description of every HTTP request the app makes: the app back end (base
 * ApiConstants.BASE_URL through NetworkModule), the EPG servers (through EpgApiClient) and the set-top
 * box over WiFi (through ApiClient). Every reply is read as raw text and parsed by the caller.
 */
public interface ApiInterface {

    // ---- App back end ----

    /**
     * {"status":{"code":"1"},"data":{"version_code":…,"message":…,"button":…}}
     */
    @GET("api/v2/smartremote/versionInfo")
    Observable<String> getVersionInfo();

    /**
     * JSON array of {key, value} pairs for the voice search.
     */
    @GET("api/v2/smartremote/voiceKeys")
    Observable<String> getVoiceKeyMapUrl();

    /**
     * {"GetBannerResult":{"ResponseCode":0,"BannerList":[{"BigBanner":…,"SmallBanner":…}]}}
     */
    @GET("api/v2/smartremote/promotionalBanner")
    Observable<String> getPromotinalBanner();

    /**
     * {"status":"SUCCESS","applist":[…]}
     */
    @GET("api/v2/smartremote/smartApps")
    Observable<String> getSmartApps();

    /**
     * One page of the video wall; url is relative to the base, e.g.
     * "api/v2/smartremote/pagingContent?page=1&limit=4".
     */
    @GET
    Observable<String> getVideoWallScreen(@Url String url);

    /**
     * Records a channel number keyed on the remote; body is a JSON object.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v2/smartremote/remoteTracker")
    Observable<String> trackRemoteChannel(@Body String body);

    /**
     * Customer, boxes and OTP registered for a phone number (RTNProfileResponse).
     */
    @GET("api/v2/smartremote/rtnProfile")
    Observable<String> getRTNProfile(@Query("rtn") String rtn);

    /**
     * Customer profile matching a customer id and a viewing-card number (RTNProfileResponse).
     */
    @GET("api/v2/smartremote/customerProfile")
    Observable<String> getCustomerProfile(@Query("customerid") String customerId, @Query("vcnumber") String vcn);

    /**
     * Multipart upload of the profile form fields and, when given, the picture (ProfileUploadResponse).
     */
    @Multipart
    @POST("api/v2/smartremote/profile")
    Observable<String> uploadProfile(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

    // ---- EPG ----

    /**
     * JSON array of {"_id","channelgenre","status"}.
     */
    @GET("api/v1/epg/entities/genres")
    Observable<String> getGenreList();

    /**
     * JSON array of channels; url is relative to the EPG base, e.g. "api/v1/epg/entities/channels".
     */
    @GET
    Observable<String> getChalleList(@Url String url);

    /**
     * JSON array whose first element is the programme on air on the channel.
     */
    @GET("api/v1/epg/programmes/current")
    Observable<String> getCurrentProgramByServiceID(@Query("channelid") String channelId);

    /**
     * JSON array of the channel's coming programmes.
     */
    @GET("api/v1/epg/programmes/upcoming")
    Observable<String> getUpcomingPrograms(@Query("channelid") String channelId);

    // ---- Set-top box over WiFi ----

    /**
     * Plain GET of url (relative to the client's base or absolute), for blocking use or enqueue.
     */
    @GET
    Call<String> getSyncResponse(@Url String url);

    /**
     * Removes one registration, url like "cmaf/services/<id>".
     */
    @DELETE
    Observable<String> deleteCmafServices(@Url String url);

    /**
     * Registers the phone's media server on the box; body is the JSON service description.
     */
    @Headers("Content-Type: application/json")
    @POST("cmaf/services")
    Observable<String> getmobileIP(@Body String body);
}
