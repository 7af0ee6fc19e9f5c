/*
 * Shows the smart-apps grid from the shared static list AppConstant.sSmartAppsList. It fetches
 * from the back end only when that list is null or empty. On a SUCCESS response the list is
 * cleared, refilled from "applist", and given one fixed extra entry at the front; then this
 * adapter is notified. The request's Disposable is kept so onDestroyView can dispose it, which
 * stops a late response from touching a view that is gone. The back icon hands off to the host
 * activity's back handling.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.interfaces.IWebAPICallback;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.SmartAppSListAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;
import com.lorrotec.smartremote.main_remote_module.ui.model.ApplistBean;
import com.lorrotec.smartremote.utils.CheckConnection;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.ObservableUtils;
import com.lorrotec.smartremote.utils.constants.ApiConstants;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartAppsListFragment extends BaseFragment implements IWebAPICallback {

    public View mView;
    public AppCompatImageView mIvBack;
    public RecyclerView mRecyclerView;
    public SmartAppSListAdapter mSmartAppListAdapter;
    /**
     * Held only while a request can be pending; onDestroyView disposes it and clears it to null.
     */
    private Disposable mSmartAppsDisposable;

    /**
     * Taken from the host screen's injected one in onCreate, before hitApiForSmartApps runs.
     */
    @Inject
    public  ApiInterface apiInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiInterface = ((MyMainRemoteActivity) getActivity()).apiInterface;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_smart_apps, container, false);
        initializeUi();
        SmartRemoteApplication.getInstance().trackScreenView("Smart Apps");
        return mView;
    }

    @Override
    public void onDestroyView() {
        if (mSmartAppsDisposable != null) {
            mSmartAppsDisposable.dispose();
            mSmartAppsDisposable = null;
        }
        super.onDestroyView();
    }

    private void initializeUi() {
        mRecyclerView = mView.findViewById(R.id.rv_smart_apps);
        mIvBack = mView.findViewById(R.id.iv_back);
        // Lays the apps out in a grid of three columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mSmartAppListAdapter = new SmartAppSListAdapter(getActivity(), AppConstant.sSmartAppsList);
        mRecyclerView.setAdapter(mSmartAppListAdapter);
        // A list filled on an earlier visit is reused as it is, and no request is made. A list
        // that is present but empty triggers a fetch.
        if (AppConstant.sSmartAppsList != null && AppConstant.sSmartAppsList.size() > 0) {
            mSmartAppListAdapter.notifyDataSetChanged();
        } else {
            hitApiForSmartApps();
        }

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMainRemoteActivity activity = (MyMainRemoteActivity) getActivity();
                activity.onBackPressed();
            }
        });
    }

    private void hitApiForSmartApps() {
        try {
            // With no connection the user only sees a toast; nothing retries, and the grid stays
            // empty.
            if (CheckConnection.isConnection(getActivity())) {
                mSmartAppsDisposable = apiInterface.getSmartApps()
                        .compose(ObservableUtils.applySchedulers())
                        .subscribe(response -> onNetworkResponseResult(response, ApiConstants.ApiName.GET_SMART_APPS),
                                throwable -> onNetworkResponseFailed(ApiConstants.ApiName.GET_SMART_APPS));
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.toast_no_internet), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception, including a failed cast or a missing activity, is printed and
            // otherwise ignored.
            e.printStackTrace();
        }

    }

    /**
     * A failed request changes nothing, so the grid keeps whatever the list held, which was empty
     * when the fetch started.
     */
    @Override
    public void onNetworkResponseFailed(ApiConstants.ApiName name) {



    }

    @Override
    public void onNetworkResponseResult(String response, ApiConstants.ApiName name) {
        // Only the smart-apps response is parsed, but the log line at the end runs for any name.
        if (name.equals(ApiConstants.ApiName.GET_SMART_APPS)) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.has("status")) {
                    // Only an exact "SUCCESS" status rebuilds the list; any other status, or no
                    // status key, leaves it untouched.
                    if (jsonObject.getString("status").equals("SUCCESS")) {
                        // Clearing first keeps a repeat fetch from duplicating entries. If parsing
                        // then fails, the catch below leaves the list empty.
                        AppConstant.sSmartAppsList.clear();
                        JSONArray appListJsonArray = jsonObject.getJSONArray("applist");
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        // Arrays.asList gives a fixed-size view, but addAll copies its elements
                        // into the shared list, so the size limit does not carry over.
                        List<ApplistBean> myAppLists = Arrays.asList(gson.fromJson(appListJsonArray.toString(), ApplistBean[].class));
                        AppConstant.sSmartAppsList.addAll(myAppLists);
                        ApplistBean applistBean = new ApplistBean();
                        applistBean.setName("D2H Home");
                        applistBean.setAppType("d2h_home");
                        applistBean.setThumbnail(ApiConstants.SC_URL + "img/app_icons/d2hhome.png");
                        applistBean.setAppIcon(ApiConstants.SC_URL + "img/app_icons/d2hhome.png");
                        applistBean.setImage(ApiConstants.SC_URL + "img/app_icons/d2hhome.png");
                        if (AppConstant.sSmartAppsList != null) {
                            // Index 0 puts the fixed entry first in the grid. For example, a
                            // server list of 5 apps becomes 6 items, with this entry at position
                            // 0.
                            AppConstant.sSmartAppsList.add(0, applistBean);
                        }
                        mSmartAppListAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.e("GET_SMART_APPS",response.toString());
    }

}
