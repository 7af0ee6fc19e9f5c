/*
 * Registers the phone's address and port with a set-top box over its REST API after clearing the
 * box's listed service entries. setMobileIpOnStb parses the current service list from JSON and
 * sends one delete request per service id. It then posts a registration body and reports the
 * outcome to the given IWebAPICallback. Every request goes through an RxJava observable with the
 * project's scheduler transform, so the method returns before any response arrives.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection;

import android.content.Context;

import com.google.gson.Gson;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiClient;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.bean.VSOPAPIDeviceBean;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ObservableUtils;
import com.lorrotec.smartremote.utils.constants.ApiConstants;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Retrofit;

public class D2HServiceUtils {
    /**
     * setMobileIpOnStb clears this on each of its exit paths, right after the requests are issued
     * rather than when they complete; nothing here sets it to true.
     */
    public static boolean isServiceRunning = false;

    /*** Method for setting the mobile ip on the STB **/
    public static void setMobileIpOnStb(Context mContext, String device_id, String base_url, String host, String services_cmaf, IWebAPICallback mWebAPICallback) {
        List<String> mDeleteServiceList = new ArrayList<>();
        String URL_CMED = base_url + "/";
        String button_url = base_url + "/cmaf/services";
        // services_cmaf is the box's service list as JSON. Null or unparsable input leaves the
        // delete list empty, and the registration is still sent.
        if (services_cmaf != null) {
            try {
                VSOPAPIDeviceBean vsopapiDeviceBean = new Gson().fromJson(services_cmaf, VSOPAPIDeviceBean.class);
                if (vsopapiDeviceBean != null)
                    for (int i = 0; i < vsopapiDeviceBean.getServices().size(); i++) {
                        // Each path is relative to base_url + "/"; for example, id 7 gives
                        // "cmaf/services/7".
                        mDeleteServiceList.add("cmaf/services/" + vsopapiDeviceBean.getServices().get(i).getId());
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (mDeleteServiceList.size() > 0) {
                // The observer does nothing, so delete results and errors are ignored, and this
                // one observer is subscribed to every delete call.
                Observer<String> mDeleteSubscriber = new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                };
                // Deletes are fired without waiting, so the registration below can be sent before
                // they finish.
                for (int i = 0; i < mDeleteServiceList.size(); i++) {
                    Retrofit retrofit = new ApiClient().getClient(URL_CMED);
                    ApiInterface apiService = retrofit.create(ApiInterface.class);
                    apiService.deleteCmafServices(mDeleteServiceList.get(i))
                            .compose(ObservableUtils.applySchedulers())
                            .subscribe(mDeleteSubscriber);
                }
            }
            JSONObject body = new JSONObject();
            body.put("Service", "IP1");
            body.put("Device", device_id);
            body.put("address", host);
            body.put("port", AppConstant.__SERVER_PORT);
            body.put("subnet", "255.255.255.0");
            body.put("hostname", "cmaf.project.com");
            body.put("type", "ipv4");
            body.put("token", "blob");
            //give token expiry time in milliseconds
            long timeInMillis = 86400000;
            body.put("expiry", "" + (System.currentTimeMillis() + timeInMillis));
            Retrofit retrofit = new ApiClient().getClient(URL_CMED);
            ApiInterface apiService = retrofit.create(ApiInterface.class);
            Observable<String> mPostCallBack = apiService.getmobileIP(body.toString());
            // On success the raw response goes to onNetworkResponseResult, and any error calls
            // onNetworkResponseFailed; both tag the call SET_MOBILE_IP.
            mPostCallBack.compose(ObservableUtils.applySchedulers()).subscribe(response -> {
                mWebAPICallback.onNetworkResponseResult(response, ApiConstants.ApiName.SET_MOBILE_IP);
            }, error -> {
                mWebAPICallback.onNetworkResponseFailed(ApiConstants.ApiName.SET_MOBILE_IP);
            });
            isServiceRunning = false;
        } catch (IllegalStateException e) {
            Logger.e("IllegalStateException Setting New Ip.....");
            e.printStackTrace();
            isServiceRunning = false;
        } catch (Exception e) {
            Logger.e("Exception Setting New Ip.....");
            e.printStackTrace();
            isServiceRunning = false;
        }
    }
}
