/*
 * Renders the settings menu as rows with a title and an optional switch, and turns taps into
 * connection and feature changes. Switch taps are routed by the row's name: the Wi-Fi, Bluetooth
 * and IR rows change the set-top-box connection preference, while the notification and
 * motion-gesture rows flip stored toggles. Title taps open screens such as exit, about, box
 * search, IR setup and profile management. The code casts its fragment to
 * SettingListDialogFragment and the host to MyMainRemoteActivity, and it reads and writes shared
 * AppConstant fields. AppPrefernce is injected in the constructor, so the fragment must already be
 * attached to its activity when the adapter is built.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.SettingListDialogFragment;
import com.lorrotec.smartremote.model.SettingMenuItemsModel;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.ArrayList;

import javax.inject.Inject;

public class SettingMenuItemsAdapter extends RecyclerView.Adapter<SettingMenuItemsAdapter.MyViewHolder> {

    /**
     * Caller's list, held by reference; switch handlers change its items' active flags and then
     * redraw the whole list.
     */
    public ArrayList<SettingMenuItemsModel> menuItemList;
    public Fragment mfragment;
    /**
     * Captured once at construction; some branches use it while others read the fragment's current
     * activity.
     */
    public Activity mActivity;

    /**
     * Filled in during the constructor; every switch branch reads or writes stored settings
     * through it.
     */
    @Inject
    public AppPrefernce appPreference;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public Switch mSwitch;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_menu_item_title);
            mSwitch = (Switch) view.findViewById(R.id.sw_menuItems);
        }
    }


    public SettingMenuItemsAdapter(ArrayList<SettingMenuItemsModel> menuItemList, Fragment mfragment) {
        this.menuItemList = menuItemList;
        this.mfragment = mfragment;
        // getActivity() must be non-null here, or this line and the injection call that follows
        // will throw.
        mActivity = mfragment.getActivity();
        ((SmartRemoteApplication) mfragment.getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_menu_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final SettingMenuItemsModel item = menuItemList.get(position);
        holder.title.setText(item.getMenuItemName());
        // Both the visibility and the checked state are set on every bind, because recycled
        // holders would otherwise keep the previous item's switch.
        if (item.isEnableSwitchButton() == true) {
            holder.mSwitch.setVisibility(View.VISIBLE);
        } else {
            holder.mSwitch.setVisibility(View.GONE);
        }
        if (item.isSwitchActive() == true) {
            holder.mSwitch.setChecked(true);
        } else {
            holder.mSwitch.setChecked(false);
        }

        // Swallow drag gestures so the switch only reacts to taps
        holder.mSwitch.setOnTouchListener((view, motionEvent) -> motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE);


        holder.mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Row names are compared ignoring case, so menu text must match these literals
                // apart from case; a switch on any other name does nothing.
                if (item.getMenuItemName().equalsIgnoreCase("wifi")) {

                    // Another transport is active, so the switch is forced back off, the wanted
                    // choice is parked in TEMP_SELECTED_PREFRENCE, and the activity's
                    // changePrefrence(false) takes over; tapping Wi-Fi while on Bluetooth, for
                    // example, leaves Connection_Type unchanged here.
                    if (AppConstant.Connection_Type.equalsIgnoreCase("bluetooth")) {

                        item.setSwitchActive(false);
                        notifyDataSetChanged();
                        AppConstant.TEMP_SELECTED_PREFRENCE = "wifi";
                        ((MyMainRemoteActivity) mfragment.getActivity()).changePrefrence(false);

                    } else if (AppConstant.Connection_Type.equalsIgnoreCase("IR")){

                        item.setSwitchActive(false);
                        notifyDataSetChanged();
                        AppConstant.TEMP_SELECTED_PREFRENCE = "wifi";
                        ((MyMainRemoteActivity) mfragment.getActivity()).changePrefrence(false);

                    }else{

                        // With no conflicting connection, Wi-Fi is stored as the preferred box
                        // connection and the dialog's menu is rebuilt to match.
                        appPreference.putStbConnectionPrefence("wifi");

                        ((SettingListDialogFragment) mfragment).setMenuItemList();
                    }

                } else if (item.getMenuItemName().equalsIgnoreCase("bluetooth")) {

                    // A live Wi-Fi or IR connection is a conflict, as in the Wi-Fi branch.
                    if (AppConstant.Connection_Type.equalsIgnoreCase("wifi") || AppConstant.Connection_Type.equalsIgnoreCase("IR")) {

                        item.setSwitchActive(false);
                        notifyDataSetChanged();
                        AppConstant.TEMP_SELECTED_PREFRENCE = "bluetooth";

                        ((MyMainRemoteActivity) mfragment.getActivity()).changePrefrence(false);

                    }
                    else{

                        // As in the Wi-Fi branch, only the stored preference changes here;
                        // Connection_Type is left as it is.
                        appPreference.putStbConnectionPrefence("bluetooth");

                        ((SettingListDialogFragment) mfragment).setMenuItemList();
                    }


                } else if (item.getMenuItemName().equalsIgnoreCase("IR")) {

                    if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {

                        item.setSwitchActive(false);
                        notifyDataSetChanged();
                        AppConstant.TEMP_SELECTED_PREFRENCE = "IR";
                        ((MyMainRemoteActivity) mfragment.getActivity()).changePrefrence(false);

                    } else  if (AppConstant.Connection_Type.equalsIgnoreCase("bluetooth")){

                        item.setSwitchActive(false);
                        notifyDataSetChanged();
                        AppConstant.TEMP_SELECTED_PREFRENCE = "IR";
                        ((MyMainRemoteActivity) mfragment.getActivity()).changePrefrence(false);

                    }else{

                        // With the IR tutorial done, IR takes effect at once: the shared
                        // connection type, the stored preference and the channel value all become
                        // "IR", the status bar updates, a back press closes the dialog, and a
                        // local broadcast named response_from_play_out_service asks listeners to
                        // refresh.
                        if (appPreference.getIrTutorialCompleted()){
                            AppConstant.Connection_Type="IR";
                            appPreference.putStbConnectionPrefence("IR");
                            appPreference.setChannelNo("IR");
                            ((MyMainRemoteActivity) mfragment.getActivity()).handleStatusBar();
                            ((MyMainRemoteActivity) mfragment.getActivity()).onBackPressed();
                            Intent refresh = new Intent("response_from_play_out_service");
                            LocalBroadcastManager.getInstance(((MyMainRemoteActivity) mfragment.getActivity())).sendBroadcast(refresh);
                            ((SettingListDialogFragment) mfragment).setMenuItemList();
                        }else{
                            ((MyMainRemoteActivity) mfragment.getActivity()).onBackPressed();
                            // If the tutorial is not done, IR is only stored as the preference,
                            // Connection_Type stays unchanged, and the IR setup screen is started.
                            appPreference.putStbConnectionPrefence("IR");
                            ((SettingListDialogFragment) mfragment).setMenuItemList();
                            ((MyMainRemoteActivity) mfragment.getActivity()).startIRSetting();
                        }
                    }


                } else if (item.getMenuItemName().equalsIgnoreCase("IR Setting")) {

                    // The instanceof check also rejects null, so the row does nothing under any
                    // other host activity.
                    if (mActivity != null && mActivity instanceof MyMainRemoteActivity) {
                        ((MyMainRemoteActivity) mActivity).startIRSetting();
                        ((MyMainRemoteActivity) mActivity).removeDialogFragments();
                    }

                } else if (item.getMenuItemName().equalsIgnoreCase("Set Notification")){

                    // Turning the toggle off needs only the stored flag; turning it on first
                    // checks that notification access is granted.
                    if (appPreference.getNotificationToggleState()){  // If Service is Started.
                        appPreference.saveNotificationToggleState(false);
                        item.setSwitchActive(false);
                        notifyDataSetChanged();
                    }else {                                       // If Service is Stopped.

                        if (BluetoothCommunicationUtil.checkNotificationEnabled()) {

                            appPreference.saveNotificationToggleState(true);
                            item.setSwitchActive(true);
                            notifyDataSetChanged();
                        }else {
                            // Without access the switch stays off, the toggle is not saved on this
                            // path, and the system notification-listener settings screen opens for
                            // a result.
                            item.setSwitchActive(false);
                            notifyDataSetChanged();
                            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            MyMainRemoteActivity.mActivity.startActivityForResult(intent, 10011);
                        }

                    }

                }else if (item.getMenuItemName().equalsIgnoreCase("Motion Gesture")){

                    // Flips the stored gesture flag and stops or starts the activity's sensor
                    // handling; when turning it on, the stored tutorial state is passed to
                    // initSensorManager.
                    if (appPreference.getMotionGesture()) {    // On
                        appPreference.setMotionGesture(false);
                        item.setSwitchActive(false);
                        if (mActivity != null && mActivity instanceof MyMainRemoteActivity) {
                            ((MyMainRemoteActivity) mActivity).initSensorManager(false);
                        }
                        notifyDataSetChanged();
                    }else {                      // Off
                        appPreference.setMotionGesture(true);
                        item.setSwitchActive(true);
                        notifyDataSetChanged();

                        if (mActivity != null && mActivity instanceof MyMainRemoteActivity) {
                            ((MyMainRemoteActivity) mActivity).initSensorManager(appPreference.getMotionGestureTut());
                        }
                    }

                    // Runs in both directions, closing the settings dialogs after any
                    // motion-gesture change.
                    if (mActivity != null && mActivity instanceof MyMainRemoteActivity) {
                        ((MyMainRemoteActivity) mActivity).removeDialogFragments();
                    }



                }


            }
        });

        // Title taps handle the navigation rows; a row whose name matches none of these ignores
        // title taps.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getMenuItemName().equalsIgnoreCase("exit")) {
                    ((MyMainRemoteActivity) mfragment.getActivity()).handleExit(true);

                } else if (item.getMenuItemName().equalsIgnoreCase("about")) {

                    ((MyMainRemoteActivity) mfragment.getActivity()).openAboutScreen();

                } else if (item.getMenuItemName().equalsIgnoreCase("Find d2h STB") || item.getMenuItemName().equalsIgnoreCase("Select d2h STB")) {

                    ((MyMainRemoteActivity) mfragment.getActivity()).findD2hStb();

                }else if (item.getMenuItemName().equalsIgnoreCase("IR Setting")) {

                    ((MyMainRemoteActivity) mfragment.getActivity()).startIRSetting();
                    ((MyMainRemoteActivity) mActivity).removeDialogFragments();

                }else if(item.getMenuItemName().equalsIgnoreCase("Manage Profile")){
                    if (mActivity != null && mActivity instanceof MyMainRemoteActivity) {
                        // Puts FROM as "Manage Profile" in the extras, starts the user information
                        // screen with the given flags, and then closes the settings dialogs.
                        Bundle bundle = new Bundle();
                        bundle.putString("FROM", "Manage Profile");
                        Intent intent = new Intent(mActivity, UserInformationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                        ((MyMainRemoteActivity) mActivity).removeDialogFragments();
                    }
                }

            }
        });

    }
    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so items added to it show up after a notify call.
        return menuItemList.size();
    }
}
