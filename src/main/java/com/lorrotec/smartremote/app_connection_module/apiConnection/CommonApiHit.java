package com.lorrotec.smartremote.app_connection_module.apiConnection;

import android.app.Activity;
import android.content.Context;

import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiClient;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ObservableUtils;
import com.lorrotec.smartremote.utils.constants.ApiConstants;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * One GET of baseUrl + path (used for the set-top box over WiFi), started by the constructor. The
 * outcome reaches the callback on the main thread: a 2xx body goes to onNetworkResponseResult; an
 * HTTP 500 or 503 goes there as the text "500" or "503" (the box answers so while it runs a web app
 * or is busy); any other status, a bad address or a network error goes to onNetworkResponseFailed.
 * May be created from any thread. Nothing is delivered to an activity that has been destroyed.
 */
public class CommonApiHit {

    private static final int HTTP_INTERNAL_ERROR = 500;
    private static final int HTTP_UNAVAILABLE = 503;

    private final Context context;
    private final IWebAPICallback callback;
    private final ApiConstants.ApiName apiName;
    private final String baseUrl;
    private final String path;

    public CommonApiHit(Context context, IWebAPICallback callback, ApiConstants.ApiName apiName, String baseUrl, String path) {
        this.context = context;
        this.callback = callback;
        this.apiName = apiName;
        this.baseUrl = baseUrl;
        this.path = path;
        hitApi();
    }

    private void hitApi() {
        Logger.d("CommonApiHit", apiName + " GET " + baseUrl + path);
        // Building the client inside the callable turns a malformed base URL into a failure
        // callback instead of an exception in the caller.
        Observable.fromCallable(() -> {
            ApiInterface apiInterface = new ApiClient().getClient(baseUrl).create(ApiInterface.class);
            return apiInterface.getSyncResponse(path).execute();
        })
                .compose(ObservableUtils.applySchedulers())
                .subscribe(this::onResponse, this::onError);
    }

    private void onResponse(Response<String> response) {
        if (!isReceiverAlive()) {
            return;
        }
        int code = response.code();
        if (response.isSuccessful()) {
            String body = response.body();
            callback.onNetworkResponseResult(body != null ? body : "", apiName);
        } else if (code == HTTP_INTERNAL_ERROR || code == HTTP_UNAVAILABLE) {
            callback.onNetworkResponseResult(String.valueOf(code), apiName);
        } else {
            Logger.e("CommonApiHit", apiName + " HTTP " + code);
            callback.onNetworkResponseFailed(apiName);
        }
    }

    private void onError(Throwable throwable) {
        Logger.e("CommonApiHit", apiName + " failed: " + throwable);
        if (isReceiverAlive()) {
            callback.onNetworkResponseFailed(apiName);
        }
    }

    private boolean isReceiverAlive() {
        if (callback == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
