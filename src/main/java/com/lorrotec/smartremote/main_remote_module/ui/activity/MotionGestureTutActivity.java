/*
 * Plays the motion-gesture tutorial as an animated GIF and stores the user's choice in
 * preferences. Both buttons close the screen; viewOk stores true and viewGot stores false through
 * setMotionGestureTut. Views are bound and the preference object is injected in onCreate, before
 * any click can reach it.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;

import javax.inject.Inject;

public class MotionGestureTutActivity extends BaseActivity {
    @BindView(R.id.ivMotionTut)
    public AppCompatImageView ivMotionTut;

    @Inject
    public AppPrefernce appPreference2;

    /**
     * One handler for both buttons, told apart by view id; any other id does nothing and leaves
     * the screen open.
     */
    @OnClick({R.id.viewOk, R.id.viewGot})
    public void onClicl(View view) {
        switch (view.getId()) {
            case R.id.viewOk:
                appPreference2.setMotionGestureTut(true);
                finish();
                break;
            case R.id.viewGot:
                appPreference2.setMotionGestureTut(false);
                finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_gestur_tut);
        ButterKnife.bind(this);
        ((SmartRemoteApplication) getApplication()).getAppComponent().inject(this);
        // Glide decodes R.raw.motion_gesture as a GIF and ties the load to this activity's
        // lifecycle.
        Glide.with(this).asGif().load(R.raw.motion_gesture).into(ivMotionTut);
    }
}
