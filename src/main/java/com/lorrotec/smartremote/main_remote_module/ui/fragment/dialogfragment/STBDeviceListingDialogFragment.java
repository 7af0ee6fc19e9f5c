/*
 * Shows the set-top boxes found by a timed scan, with a row of six animated spots while the scan
 * runs. onCreateView binds the views and injects the preferences, then builds the adapter over
 * mDeviceListModel and the spots, and starts a scan unless AppConstant.isScanningFromMenu is set.
 * startScanning shows the progress and the searching text on the UI thread, then posts
 * stopScanning after mScanningperiod milliseconds. stopScanning hides the progress and reveals the
 * find-more link. When nothing was found, it shows the empty message and opens the activity's
 * no-device popup. notifySTBList replaces the list in place, and a tap on the background closes
 * the screen only once a scan has ended.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.DeviceListModel;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.StbListItemAdapter;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.utils.spotanimation.AnimatedView;
import com.lorrotec.smartremote.utils.spotanimation.AnimatorPlayer;
import com.lorrotec.smartremote.utils.spotanimation.HesitateInterpolator;
import com.lorrotec.smartremote.utils.spotanimation.ProgressLayout;

import java.util.ArrayList;

import javax.inject.Inject;

public class STBDeviceListingDialogFragment extends Fragment {
    @BindView(R.id.rv_stb)
    public RecyclerView mRecyclerViewList;
    @BindView(R.id.tv_nodevice_found)
    public TextView mTvNoDevice;
    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;
    @BindView(R.id.spots_progress)
    public ProgressLayout mProgressLayout;
    public AnimatorPlayer animator;
    @BindView(R.id.tv_findMore)
    public TextView mTVFindMore;
    @BindView(R.id.tv_stv_searching_progress)
    public TextView mTVScanningSTB;
    public Context mContext;
    public View mView;
    public StbListItemAdapter mStbListitemAdapter;
    public ArrayList<DeviceListModel> mDeviceListModel;
    /**
     * Scan length in milliseconds: with 10000, stopScanning runs 10 seconds after each
     * startScanning call.
     */
    public int mScanningperiod = 10000;
    public Handler mScanningHandler;

    @Inject
    public AppPrefernce appPrefernce;

    /**
     * Each spot crosses in 1500 ms, and spot i starts i × 150 ms late. With six spots the last one
     * starts at 750 ms and finishes at 2250 ms.
     */
    public static final int DURATION = 1500;
    public static final int DELAY = 150;

    /**
     * Set to 6 by initProgress and used to size both spots and the animation array, so
     * initProgress must run before createAnimations.
     */
    public int size;
    public AnimatedView[] spots;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @OnClick(R.id.rl_root)
    public void onClickRootView() {
        // Find-more is hidden by startScanning and shown by stopScanning, so a background tap
        // during a scan does nothing.
        if (mTVFindMore.getVisibility() == View.VISIBLE) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_search_device_list, container, false);
        ButterKnife.bind(this, mView);
        ((SmartRemoteApplication) getActivity().getApplication()).getAppComponent().inject(this);
        initializeView();
        return mView;
    }

    /**
     * Builds one animator per spot that drives its "xFactor" property from 0 to 1, which
     * AnimatedView must expose as setXFactor. The array is sized by size, but the loop runs over
     * spots.length; both are 6 after initProgress.
     */
    private Animator[] createAnimations() {
        Animator[] animations = new Animator[size];

        for (int i = 0; i < spots.length; i++) {
            Animator animation = ObjectAnimator.ofFloat(spots[i], "xFactor", 0f, 1f);
            animation.setDuration(DURATION);
            animation.setInterpolator(new HesitateInterpolator());
            animation.setStartDelay(i * DELAY);

            animations[i] = animation;
        }
        return animations;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Empties the list the adapter shares, so the view shows no stale entries when it comes
        // back.
        mDeviceListModel.clear();
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mStbListitemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears the list and shows the no-device text, casting mContext (set in onAttach) to an
     * Activity to reach the UI thread.
     */
    public void resetList() {
        mDeviceListModel.clear();
        ((Activity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTvNoDevice.setVisibility(View.VISIBLE);
                mStbListitemAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick(R.id.tv_findMore)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_findMore) {
            // Taps are ignored while a connection is in progress, so a rescan can't start
            // mid-connect.
            if (AppConstant.isConnecting) {
                return;
            }
            startScanning();
            // The activity's own rescan runs alongside the animation started on the line above.
            MyMainRemoteActivity.mActivity.rescanDevice();
        }
    }

    public void notifySTBList(ArrayList<DeviceListModel> deviceListModel) {
        // An empty result is ignored, so the list already shown stays. A non-empty result replaces
        // it with clear then addAll, mutating the list the adapter holds.
        if (deviceListModel.size() > 0) {
            mDeviceListModel.clear();
            mDeviceListModel.addAll(deviceListModel);
            MyMainRemoteActivity.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvNoDevice.setVisibility(View.GONE);
                    mStbListitemAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    private void initializeView() {
        try {
            mScanningHandler = new Handler();
            // The adapter keeps this exact list object; the other methods change it in place and
            // never reassign it.
            mDeviceListModel = new ArrayList<>();

            mStbListitemAdapter = new StbListItemAdapter(mDeviceListModel, getActivity());

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerViewList.setLayoutManager(mLayoutManager);
            mRecyclerViewList.setItemAnimator(new DefaultItemAnimator());
            mRecyclerViewList.setAdapter(mStbListitemAdapter);

            initProgress();

            // When the flag is set, no scan starts here, and the view stays idle until
            // startScanning is called.
            if (!AppConstant.isScanningFromMenu) {
                startScanning();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startScanning() {
        // Routes every view change through the activity's runOnUiThread, so it runs on the main
        // thread whichever thread called.
        MyMainRemoteActivity.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mProgressLayout.setVisibility(View.VISIBLE);

                    for (AnimatedView spot : spots) {
                        spot.setVisibility(View.VISIBLE);
                    }
                    // Stops any earlier player before making a new one, so two players never drive
                    // the same spots.
                    stopAnimation();
                    animator = new AnimatorPlayer(createAnimations());
                    animator.play();

                    mTVFindMore.setVisibility(View.INVISIBLE);
                    mTvNoDevice.setVisibility(View.GONE);
                    mTVScanningSTB.setVisibility(View.VISIBLE);
                    // Only a case-insensitive "wifi" picks the Wi-Fi text; any other stored value,
                    // "IR" included, gets the Bluetooth text.
                    if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("wifi")) {
                        mTVScanningSTB.setText(R.string.text_stb_wifi_searching);
                    } else {
                        mTVScanningSTB.setText(R.string.text_stb_bluetooth_searching);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // the scan ends after mScanningperiod milliseconds
        if (mScanningHandler == null) {
            // new Handler() binds to the calling thread's looper. Each call posts another delayed
            // stop and earlier ones are not removed, so a rescan can be ended by an older
            // callback.
            mScanningHandler = new Handler();
            mScanningHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopScanning();
                }
            }, mScanningperiod);
        } else {
            mScanningHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopScanning();
                }
            }, mScanningperiod);
        }

    }

    private void stopScanning() {
        try {

            // Guards the view changes in case the layout reference is null by the time the delayed
            // stop fires.
            if (mProgressLayout != null) {
                mProgressLayout.setVisibility(View.INVISIBLE);
                mTVScanningSTB.setVisibility(View.INVISIBLE);
                mTVFindMore.setVisibility(View.VISIBLE);

            }
            animator.stop();
            if (mDeviceListModel != null) {
                // The popup needs all of the following: an empty list, an empty Connection_Type, a
                // visible dialog, no connection in progress, and an empty activity device list for
                // the stored transport. For example, with "wifi" and mwifiDeviceDisplays empty it
                // opens; with "IR" neither branch matches.
                if (mDeviceListModel.size() <= 0) {
                    if (AppConstant.Connection_Type.equalsIgnoreCase("")) {
                        if (AppConstant.isStbDialogVisible && !AppConstant.isConnecting) {
                            if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth") && MyMainRemoteActivity.mBluetoothDevices.size() <= 0) {
                                mTvNoDevice.setVisibility(View.VISIBLE);
                                MyMainRemoteActivity.mActivity.openNodeviceFoundPopup();
                            } else if (appPrefernce.getStbConnectionPrefernce().equalsIgnoreCase("wifi") && MyMainRemoteActivity.mwifiDeviceDisplays.size() <= 0) {
                                mTvNoDevice.setVisibility(View.VISIBLE);
                                MyMainRemoteActivity.mActivity.openNodeviceFoundPopup();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initProgress() {
        // Six spots; createAnimations staggers them by index.
        size = 6;
        spots = new AnimatedView[size];

        // Each spot is a square of the spot_size dimension, and the screen width in pixels is the
        // distance it travels.
        int spotSize = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        Logger.e("Progress Widhth", "" + width);
        for (int i = 0; i < spots.length; i++) {
            AnimatedView spot = new AnimatedView(getContext());
            spot.setBackgroundResource(R.drawable.dmax_spots_spot);
            spot.setTarget(width);
            spot.setXFactor(0);
            // Spots start hidden at xFactor 0 until startScanning makes them visible.
            spot.setVisibility(View.INVISIBLE);

            mProgressLayout.addView(spot, spotSize, spotSize);
            spots[i] = spot;
        }
    }

    /**
     * The null check covers the case where no scan has run yet, so no player exists.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.stop();
        }
    }


}
