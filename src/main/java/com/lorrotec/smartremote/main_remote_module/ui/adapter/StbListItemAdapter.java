/*
 * Lists STB devices, showing an icon for each device's connection type, its name, and a radio mark
 * that is active for an already connected device. The constructor asks the application's Dagger
 * component to inject mAppPrefernce, which binding reads when a device has no recognised type.
 * Tapping a row that is not connected, while no connection is in progress, replaces the radio mark
 * with a progress bar, sets the shared AppConstant.isConnecting flag and passes the device's type
 * and id to MyMainRemoteActivity.connectDevice. Tapping the connected row closes the activity's
 * dialog fragments. The activity passed in must be a MyMainRemoteActivity whose application is a
 * SmartRemoteApplication, because both casts depend on it.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.DeviceListModel;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.ArrayList;

import javax.inject.Inject;

public class StbListItemAdapter extends RecyclerView.Adapter<StbListItemAdapter.MyViewHolder> {
    public ArrayList<DeviceListModel> mDeviceDisplays;
    public Activity mActivity;
    @Inject
    public AppPrefernce mAppPrefernce;

    /**
     * Injection runs inside the constructor, so mAppPrefernce is set before any bind can read it.
     */
    public StbListItemAdapter(ArrayList<DeviceListModel> mDeviceDisplays, Activity mActivity) {
        this.mDeviceDisplays = mDeviceDisplays;
        this.mActivity = mActivity;
        ((SmartRemoteApplication) this.mActivity.getApplication()).getAppComponent().inject(this);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stb_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDeviceDisplays.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public AppCompatImageView mIV_PrefencrMode, mIvSelectRadioButton;
        public ProgressBar mProgressBar;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_stb_item_title);
            mIV_PrefencrMode = (AppCompatImageView) view.findViewById(R.id.iv_Search_mode_icon);
            mIvSelectRadioButton = view.findViewById(R.id.iv_select_radio_button);
            mProgressBar = view.findViewById(R.id.stb_progress_bar);
        }
    }


    @Override
    public void onBindViewHolder(StbListItemAdapter.MyViewHolder holder, final int position) {
        // A position past the end of the list leaves the row unbound.
        if (position < mDeviceDisplays.size()) {
            final DeviceListModel model = mDeviceDisplays.get(position);
            // The icon comes from the device's own type first. It falls back to the stored
            // connection preference only when the model or its type is null or the type is neither
            // wifi nor bluetooth. If the preference is neither of those either, the recycled icon
            // stays as it was.
            if ((model != null) && (model.getmType() != null) && (model.getmType().equalsIgnoreCase("wifi"))) {
                holder.mIV_PrefencrMode.setImageResource(R.drawable.ic_wifi);
            } else if ((model != null) && (model.getmType() != null) && (model.getmType().equalsIgnoreCase("bluetooth"))) {
                holder.mIV_PrefencrMode.setImageResource(R.drawable.ic_bluetooth);
            } else if (mAppPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("wifi")) {
                holder.mIV_PrefencrMode.setImageResource(R.drawable.ic_wifi);
            } else if (mAppPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth")) {
                holder.mIV_PrefencrMode.setImageResource(R.drawable.ic_bluetooth);
            }
            if ((model != null) && (model.getmName() != null)) {
                holder.title.setText(model.getmName());
            }
            if (model != null && model.isAlreadyConnceted()) {
                holder.mIvSelectRadioButton.setImageResource(R.drawable.ic_stb_radio_button_active);
            } else {
                holder.mIvSelectRadioButton.setImageResource(R.drawable.ic_stb_radio_button_inactive);
            }
            // Every bind resets the progress bar and the radio mark, so a row recycled while it
            // showed progress comes back idle.
            holder.mProgressBar.setVisibility(View.GONE);
            holder.mIvSelectRadioButton.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(view -> {
                // The shared isConnecting flag blocks a second connect while one is pending. A
                // null model passes this test, but it then fails the non-null check below, so the
                // tap only plays the sound.
                if ((!AppConstant.isConnecting) && (model == null || !model.isAlreadyConnceted())) {
                    MyMainRemoteActivity.playMediaTap();
                    if ((model != null) && (model.getmType() != null) && (model.getmDeviceId() != null)) {
                        holder.mProgressBar.setVisibility(View.VISIBLE);
                        holder.mIvSelectRadioButton.setVisibility(View.GONE);
                        // Set before connectDevice is called. This adapter never clears the flag,
                        // so taps on unconnected rows are ignored until other code resets it.
                        AppConstant.isConnecting = true;
                        ((MyMainRemoteActivity) mActivity).connectDevice(model.getmType(), model.getmDeviceId());
                    }
                } else {
                    // Reached while a connection is in progress or for the connected row. Only the
                    // connected row closes the dialog fragments.
                    if (model != null && model.isAlreadyConnceted()) {
                        ((MyMainRemoteActivity) mActivity).removeDialogFragments();
                    }
                }
            });
        }
    }
}
