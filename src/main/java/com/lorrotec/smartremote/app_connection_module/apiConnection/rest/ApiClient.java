package com.lorrotec.smartremote.app_connection_module.apiConnection.rest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit clients for addresses known only at run time (the set-top box on the LAN).
 * Bodies are read and written as plain strings; calls can return Observable or Call.
 */
public class ApiClient {

    /**
     * One connection pool for every box client.
     */
    private static OkHttpClient sHttpClient;

    protected static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return sHttpClient;
    }

    /**
     * baseUrl must be an http(s) URL ending with "/"; otherwise Retrofit throws
     * IllegalArgumentException.
     */
    public Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
