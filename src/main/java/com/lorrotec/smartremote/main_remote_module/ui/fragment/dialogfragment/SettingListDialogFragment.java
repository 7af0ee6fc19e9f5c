/*
 * Builds the settings menu rows from the stored connection preference and other saved values, then
 * shows them through SettingMenuItemsAdapter. onCreateView binds and injects before
 * initializeView, because setMenuItemList reads appPrefernce. A tap on the surrounding layout
 * closes the screen with a back press.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.SettingMenuItemsAdapter;
import com.lorrotec.smartremote.model.SettingMenuItemsModel;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.ArrayList;

import javax.inject.Inject;

public class SettingListDialogFragment extends Fragment {

    @BindView(R.id.rv_menu_items)
    public RecyclerView mRecyclerViewList;

    public ArrayList<SettingMenuItemsModel> mSettingMenuItemList;
    public SettingMenuItemsAdapter mSettingMenuItemsAdapter;
    public SettingMenuItemsModel mSettingModuleItem;
    public View mView;

    @Inject
    public AppPrefernce appPrefernce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_menu_setting, container, false);
        ButterKnife.bind(this, mView);
        ((SmartRemoteApplication) getActivity().getApplication()).getAppComponent().inject(this);
        initializeView();
        return mView;
    }

    @OnClick(R.id.laySettingMenu)
    public void clickOnSettingLayout() {
        getActivity().onBackPressed();
    }

    private void initializeView() {
        mSettingMenuItemList = new ArrayList<>();

        // The adapter holds this same list, so setMenuItemList fills it in place and then calls
        // notifyDataSetChanged.
        mSettingMenuItemsAdapter = new SettingMenuItemsAdapter(mSettingMenuItemList, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewList.setLayoutManager(mLayoutManager);
        mRecyclerViewList.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewList.setAdapter(mSettingMenuItemsAdapter);

        setMenuItemList();
    }

    public void setMenuItemList() {
        // Clearing first lets the method run again without duplicate rows, and rows appear in the
        // order they are added. For example, with "bluetooth" stored, IR available, and an RTN
        // set, there are nine rows: search, Wi-Fi off, Bluetooth on, IR off, notifications, motion
        // gesture, Manage Profile, About, Exit.
        mSettingMenuItemList.clear();

        mSettingModuleItem = new SettingMenuItemsModel();
        // The find/select row is left out under IR. Its label reads "find" while Connection_Type
        // is empty and "select" otherwise.
        if(!appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("IR")){
        if (AppConstant.Connection_Type.equalsIgnoreCase("")) {
            mSettingModuleItem.setMenuItemName(getString(R.string.menuItemFind_d2h_stb));
        } else {
            mSettingModuleItem.setMenuItemName(getString(R.string.menuItemSelect_d2h_stb));
        }
        mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
        mSettingModuleItem.setEnableSwitchButton(false);
        mSettingModuleItem.setSwitchActive(false);
        mSettingMenuItemList.add(mSettingModuleItem); }

        // The Wi-Fi and Bluetooth toggles are always present, each switched on only when the
        // stored preference matches.
        mSettingModuleItem = new SettingMenuItemsModel();
        mSettingModuleItem.setMenuItemName(getString(R.string.menu_item_wifi));
        mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
        mSettingModuleItem.setEnableSwitchButton(true);

        if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("wifi"))
            mSettingModuleItem.setSwitchActive(true);
        else
            mSettingModuleItem.setSwitchActive(false);
        mSettingMenuItemList.add(mSettingModuleItem);

        mSettingModuleItem = new SettingMenuItemsModel();
        mSettingModuleItem.setMenuItemName(getString(R.string.menu_item_bluetooth));
        mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
        mSettingModuleItem.setEnableSwitchButton(true);

        if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth"))
            mSettingModuleItem.setSwitchActive(true);
        else
            mSettingModuleItem.setSwitchActive(false);
        mSettingMenuItemList.add(mSettingModuleItem);

        //To check Ir is allowed for current device or not
        if(appPrefernce.getIrAvailable()){
        mSettingModuleItem = new SettingMenuItemsModel();
        mSettingModuleItem.setMenuItemName(getString(R.string.menu_item_ir));
        mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
        mSettingModuleItem.setEnableSwitchButton(true);

        if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("IR"))
            mSettingModuleItem.setSwitchActive(true);
        else
            mSettingModuleItem.setSwitchActive(false);

        mSettingMenuItemList.add(mSettingModuleItem);

        if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("IR")) {
            mSettingModuleItem = new SettingMenuItemsModel();
            mSettingModuleItem.setMenuItemName(getString(R.string.menu_item_ir_setting));
            mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
            mSettingModuleItem.setEnableSwitchButton(false);

            mSettingMenuItemList.add(mSettingModuleItem);
        }
        }

        // The notification toggle appears only for Bluetooth and takes its state from the saved
        // toggle.
        if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth")) {
            mSettingModuleItem = new SettingMenuItemsModel();
            mSettingModuleItem.setMenuItemName(getString(R.string.menu_item_setNotification));
            mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
            mSettingModuleItem.setEnableSwitchButton(true);
            mSettingModuleItem.setSwitchActive(appPrefernce.getNotificationToggleState());
            mSettingMenuItemList.add(mSettingModuleItem);
        }

        mSettingModuleItem = new SettingMenuItemsModel();
        mSettingModuleItem.setMenuItemName(getString(R.string.menu_item_motion_gesture));
        mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
        mSettingModuleItem.setEnableSwitchButton(true);

        mSettingModuleItem.setSwitchActive(appPrefernce.getMotionGesture());

        mSettingMenuItemList.add(mSettingModuleItem);


        // At most one Manage Profile row is added: when an RTN is stored, or else when a VCN ID or
        // customer ID is stored.
        if(!appPrefernce.getRTNNumber().equalsIgnoreCase("")) {
            mSettingModuleItem = new SettingMenuItemsModel();
            mSettingModuleItem.setMenuItemName("Manage Profile");
            mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
            mSettingModuleItem.setEnableSwitchButton(false);
            mSettingModuleItem.setSwitchActive(false);
            mSettingMenuItemList.add(mSettingModuleItem);
        }
        else if(!appPrefernce.getVCNID().equalsIgnoreCase("") || !appPrefernce.getCustomerID().equalsIgnoreCase("") ){
            mSettingModuleItem = new SettingMenuItemsModel();
            mSettingModuleItem.setMenuItemName("Manage Profile");
            mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
            mSettingModuleItem.setEnableSwitchButton(false);
            mSettingModuleItem.setSwitchActive(false);
            mSettingMenuItemList.add(mSettingModuleItem);
        }

        // About and Exit are always the last two rows.
        mSettingModuleItem = new SettingMenuItemsModel();
        mSettingModuleItem.setMenuItemName(getString(R.string.menu_item_about));
        mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
        mSettingModuleItem.setEnableSwitchButton(false);
        mSettingModuleItem.setSwitchActive(false);
        mSettingMenuItemList.add(mSettingModuleItem);

        mSettingModuleItem = new SettingMenuItemsModel();
        mSettingModuleItem.setMenuItemName(getString(R.string.menu_item_Exit));
        mSettingModuleItem.setImageId(R.drawable.ic_search_ai);
        mSettingModuleItem.setEnableSwitchButton(false);
        mSettingModuleItem.setSwitchActive(false);
        mSettingMenuItemList.add(mSettingModuleItem);
        // A single refresh after the whole list is built.
        mSettingMenuItemsAdapter.notifyDataSetChanged();

    }

}
