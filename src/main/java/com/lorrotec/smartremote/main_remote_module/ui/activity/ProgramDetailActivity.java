/*
 * Hosts one container that first shows a channel detail page and can push a program detail page
 * over it, with the channel name from the launching intent shown in the title. Every page swap
 * goes through changeFragment, which records the shown fragment in mFragment. onBackPressed reads
 * that field to choose between popping one page and closing the screen. onCreate restores the
 * field after the activity is recreated, so the back logic still works.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.ChannelDetailFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.ProgramDetailFragment;

public class ProgramDetailActivity extends BaseActivity {

    @BindView(R.id.tv_channel_title)
    public TextView tv_channel_title;

    /**
     * The fragment last put into the container by changeFragment, or the one found there after
     * recreation. It becomes null once a program page is popped, so the next back press closes the
     * screen.
     */
    public Fragment mFragment;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    /**
     * Makes the container visible, attaches the bundle as the fragment's arguments, and replaces
     * the container's content in a transaction added to the back stack, so a later pop restores
     * the previous page. The bundle may be null when the intent had no extras.
     */
    public void changeFragment(Bundle bundle, Fragment fragment) {

        findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
        mFragment = fragment;
        mFragment.setArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, mFragment, fragment.getTag());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();


    }


    @Override
    public void onBackPressed() {
        try {
            // a program detail page goes back to the channel detail page, anything else closes the screen
            if (mFragment != null && mFragment instanceof ProgramDetailFragment) {
                // Clearing the field sends the next back press to the else branch, because the
                // channel page that the pop reveals is not recorded here.
                mFragment = null;
                fragmentManager.popBackStack();

            } else {
                finish();
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_detail);
        ButterKnife.bind(this);
        ((SmartRemoteApplication) getApplication()).getAppComponent().inject(this);

        // When there are no extras, the title is left untouched and the channel page receives null
        // arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("CHANNEL_NAME")) {
                String channelName = bundle.getString("CHANNEL_NAME");
                tv_channel_title.setText(channelName);
            }
        }

        // A fresh start adds the channel page. On recreation the fragment manager has already
        // restored the container's fragment, so only the visibility and mFragment are set again,
        // and no second page is added.
        if (savedInstanceState == null) {
            changeFragment(bundle, new ChannelDetailFragment());
        } else {
            findViewById(R.id.fl_container).setVisibility(View.VISIBLE);
            fragmentManager = getSupportFragmentManager();
            mFragment = fragmentManager.findFragmentById(R.id.fl_container);
        }
    }

    /**
     * The back icon runs the same logic as the hardware back key.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            default:
                break;
        }

    }

}
