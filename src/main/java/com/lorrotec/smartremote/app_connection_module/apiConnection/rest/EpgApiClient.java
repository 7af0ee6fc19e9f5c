/*
 * Builds a Retrofit client for an EPG server from a builder derived from the shared box HTTP
 * client, so connections are pooled with the box clients while timeouts rise to 15 s connect and
 * 30 s read. The write timeout stays at the shared 20 s.
 */
package com.lorrotec.smartremote.app_connection_module.apiConnection.rest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client for an EPG server. Every request carries the client token got from the EPG
 * sign-in as "Authorization: Bearer <token>"; with no token the header is left out.
 */
public class EpgApiClient {

    public static final String HEADER_AUTHORIZATION = "Authorization";

    public Retrofit getClient(String baseUrl, String token) {
        // newBuilder() leaves the shared client untouched; these timeouts and the interceptor
        // exist only in the client built below.
        OkHttpClient.Builder httpClient = ApiClient.getHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // A null or whitespace-only token adds no interceptor, so the requests go out without the
        // header. A padded token is trimmed: " abc " becomes "Bearer abc".
        if (token != null && !token.trim().isEmpty()) {
            final String value = "Bearer " + token.trim();
            httpClient.addInterceptor(chain -> {
                // header() replaces any Authorization value already on the request, so each
                // request carries exactly one.
                Request request = chain.request().newBuilder()
                        .header(HEADER_AUTHORIZATION, value)
                        .build();
                return chain.proceed(request);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
