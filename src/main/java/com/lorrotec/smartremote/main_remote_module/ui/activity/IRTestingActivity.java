/*
 * Test screen that lets the user page through three IR key sets, one per page, and confirm one of
 * them. A page-change listener keeps mCurrentPage in step with the pager. clickNo moves to the
 * next set, and after the last set it shows an error dialog that either restarts at page 0 or
 * closes. clickYes opens a dialog whose button stores the page's box identifier in preferences and
 * finishes with RESULT_OK. Static sendClick takes a key name and a key-set index, decodes the
 * matching table entry into a pulse pattern and transmits it on a background thread, sharing the
 * current activity, IR manager and tap player through static fields.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.CustomViewPagerIR;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartRemoteButton;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote.IRRemoteTestFragment;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.IRConstant;
import com.lorrotec.smartremote.utils.constants.IRHandanConstant;
import com.lorrotec.smartremote.utils.constants.IRLorrotecAndroidBoxConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class IRTestingActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {
    public SectionsPagerAdapter mSectionsPagerAdapter;
    public CustomViewPagerIR mViewPager;
    public int mCurrentPage=0;
    public CoordinatorLayout mainLayout;
    public SmartRemoteApplication smartRemoteApplication;
    /**
     * Static handle that sendClick and playMediaTap use for system services and the media player;
     * it is set in onCreate and cleared in onDestroy.
     */
    public static IRTestingActivity mActivity;
    /**
     * Fetched lazily on the first transmit and then reused across instances.
     */
    public static ConsumerIrManager irManager;
    public static IRConstant ciscoIrKeys = new IRConstant();
    public static IRLorrotecAndroidBoxConstant androidBoxIrKeys = new IRLorrotecAndroidBoxConstant();
    public static IRHandanConstant handanIrKeys = new IRHandanConstant();
    public static MediaPlayer mpTap;

    @Inject
    public AppPrefernce appPrefernce;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irtesting);
        smartRemoteApplication = (SmartRemoteApplication) getApplication();
        // Injection must happen before any use of appPrefernce, which setBoxPrefAncClose relies
        // on.
        smartRemoteApplication.getAppComponent().inject(this);
        mActivity = this;
        mpTap = MediaPlayer.create(mActivity, R.raw.tap);
        mainLayout = (CoordinatorLayout) findViewById(R.id.main_content);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (CustomViewPagerIR) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.dots);
        tabLayout.setupWithViewPager(mViewPager, true);
        // Track the currently selected page
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // mCurrentPage is the only page state that the click handlers and
                // setBoxPrefAncClose read.
                mCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The release runs only if this instance is still the registered one, so a newer
        // instance's player survives when an older instance is destroyed later.
        if (mActivity == this) {
            if (mpTap != null) {
                mpTap.release();
                mpTap = null;
            }
            mActivity = null;
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fragment = new IRRemoteTestFragment();
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    args.putInt("POSITION", 0);
                    fragment.setArguments(args);
                    break;
                case 1:
                    args.putInt("POSITION", 1);
                    fragment.setArguments(args);
                    break;
                case 2:
                    args.putInt("POSITION", 2);
                    fragment.setArguments(args);
                    break;
                default:
                    args.putInt("POSITION", 0);
                    fragment.setArguments(args);
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            // Three pages, matching the three key sets and the page cases in setBoxPrefAncClose.
            return 3;
        }
    }

    private void setBoxPrefAncClose(){
        // The page index maps to the stored box identifier, with pages 0, 1 and 2 each storing
        // their own string; any other value stores nothing but still finishes with RESULT_OK.
        switch (mCurrentPage) {
            case 0:
                appPrefernce.putIRConnectionBox("D2h_Cisco");
                break;
            case 1:
                appPrefernce.putIRConnectionBox("D2h_AndroidBox");
                break;
            case 2:
                appPrefernce.putIRConnectionBox("D2h_Handan");
                break;
            default:
                break;
        }
        setResult(RESULT_OK);
        finish();
    }

    public void clickNo(View view){
        // Page 2 is the last, so a No there shows the error dialog instead of moving on.
        if (mCurrentPage < 2){
            mViewPager.setCurrentItem(mCurrentPage + 1);
        }else {
            showErrorDialog();
        }
    }

    public void clickYes(View view){
        showConnectionDialog();
    }

    public void showConnectionDialog() {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ir_connection, null);
        SmartRemoteButton btnPositive = (SmartRemoteButton) view.findViewById(R.id.btn_positive);
        btnPositive.setOnClickListener(v-> {
            dialog.dismiss();
            setBoxPrefAncClose();
        });
        dialog.setContentView(view);
        if (!this.isFinishing()) {dialog.show();}
    }

    public void showErrorDialog() {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_ir_error, null);
        SmartRemoteButton btnPositive = view.findViewById(R.id.btn_positive);
        SmartRemoteButton btnNegative = view.findViewById(R.id.btn_negative);
        btnPositive.setOnClickListener(v-> {
            // mCurrentPage is reset within the same call, so it reads 0 even before the
            // page-change listener fires.
            mViewPager.setCurrentItem(mCurrentPage = 0);
            dialog.dismiss();
        });
        btnNegative.setOnClickListener(v-> {
            dialog.dismiss();
            finish();
        });
        // The dialog cannot be cancelled, so the user must choose either restart or close.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    public static int sendClick(final byte[] keyCode, final byte[] keyCodeAlt, final String keyName, int keySet) {
        Logger.e("KeysData:-->" + keyName);
        try {
        // The lookup, decode, transmit and vibration run on a new thread; the surrounding try
        // covers only starting that thread and the tap check, not errors thrown inside the thread.
        new Thread(() -> {
            String keyData = null;
            // keySet selects the table using the same 0 to 2 indexing as the pager; any other
            // value finds no key and sends nothing.
            switch (keySet) {
                case 0:
                    keyData = ciscoIrKeys.IRKeyMAP.get(keyName);
                    break;
                case 1:
                    keyData = androidBoxIrKeys.IRKeyMAP.get(keyName);
                    break;
                case 2:
                    keyData = handanIrKeys.IRKeyMAP.get(keyName);
                    break;
                default:
                    break;
            }
            if (keyData != null) {
                // The string is split on spaces and read as hex: the first token is dropped, the
                // second is the frequency word, the next two are dropped, and the remaining tokens
                // are durations.
                List<String> irRaw = new ArrayList<String>(Arrays.asList(keyData.split(" ")));
                irRaw.remove(0);
                int frequence = Integer.parseInt(irRaw.remove(0), 16);
                irRaw.remove(0);
                irRaw.remove(0);
                // For example, a frequency word of 006D (109) gives 1000000 / (109 * 0.241246) =
                // 38028 Hz after truncation and patternUnit = 1000000 / 38028 = 26, so a duration
                // token of 0018 (24) becomes 624 µs.
                int carrierFrequency = (int) (1000000 / (frequence * .241246));
                int patternUnit = 1000000 / carrierFrequency;
                int[] irData = new int[irRaw.size()];
                for (int i = 0; i < irRaw.size(); i++) {
                    irData[i] = (Integer.parseInt(irRaw.get(i), 16)) * patternUnit;
                }
                if (irManager == null){
                    // The manager comes from mActivity, so a live activity must be registered when
                    // the first key is sent.
                    irManager = (ConsumerIrManager) mActivity.getSystemService(Context.CONSUMER_IR_SERVICE);
                }
                // transmit takes the carrier frequency in hertz and the pattern as alternating
                // on/off durations in microseconds.
                irManager.transmit(carrierFrequency, irData);
                Vibrator vibrator = (Vibrator) mActivity.getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);
            }
        }).start();
        // The tap sound is skipped for the listed channel, volume, forward and rewind codes and
        // for the listed key names; every other key plays it.
        if ((keyCode != AppKeycode.getPreviousChannelKeyPressedCode()) &&
                (keyCode != AppKeycode.getNextChannelKeyPressedCode()) &&
                (keyCode != AppKeycode.getVolumeDownKeyPressedCode()) &&
                (keyCode != AppKeycode.getVolumeUpKeyPressedCode()) &&
                ("0xE006" != keyName) &&
                ("0xE007" != keyName) &&
                ("0xE003" != keyName) &&
                ("0xE004" != keyName) &&
                (keyCode != AppKeycode.getForwardKeyPressedCode()) &&
                (keyCode != AppKeycode.getRewindKeyPressedCode()) &&
                ("0xE407" != keyName) &&
                ("0xE405" != keyName)) {
            playMediaTap();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns 0, so the transmit outcome is not reported to the caller.
        return 0;
    }

    public static void playMediaTap() {
        if (mpTap != null) {
            // A tap that is still playing is paused and rewound, so each press restarts the sound
            // from the beginning.
            if (mpTap.isPlaying()) {
                mpTap.pause();
                mpTap.seekTo(0);
            }
            mpTap.start();
        } else {
            // When no player exists, a new one is created from mActivity and started.
            mpTap = MediaPlayer.create(mActivity, R.raw.tap);
            mpTap.seekTo(0);
            mpTap.start();
        }
    }
}
