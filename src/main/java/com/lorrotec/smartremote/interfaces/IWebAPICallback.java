package com.lorrotec.smartremote.interfaces;

import com.lorrotec.smartremote.utils.constants.ApiConstants;

/**
 * Receives the outcome of a network request on the main thread. The reply body arrives as raw text;
 * apiName tells which request it answers.
 */
public interface IWebAPICallback {

    /**
     * The reply body. For requests made through CommonApiHit an HTTP 500 or 503 arrives here as
     * the text "500" or "503".
     */
    void onNetworkResponseResult(String result, ApiConstants.ApiName apiName);

    /**
     * The request could not be made or got no usable reply.
     */
    void onNetworkResponseFailed(ApiConstants.ApiName apiName);
}
