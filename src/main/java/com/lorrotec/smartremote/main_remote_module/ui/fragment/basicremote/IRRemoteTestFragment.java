/*
 * Shows one of three IR test screens, chosen by the "POSITION" argument, with a rotating
 * channel-navigation view added in code. The view's increment and decrement callbacks send next-
 * or previous-channel press and release codes to the host IRTestingActivity, tagged with this
 * screen's position. Codes are sent only while the static NAV_STOP_IR flag is true; channelStopNav
 * clears it and shows the bottom panel 200 ms later. The lifecycle runs in order: onAttach keeps
 * the activity, onCreate reads the position, and onCreateView inflates the layout and builds it
 * through inItView.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.IRTestingActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav.RemoteChannelNavIRInterface;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav.RemoteNavIRFramlayout;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav.RotateNavIRImageView;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.Logger;

public class IRRemoteTestFragment extends BaseFragment {


    public View mView;
    public int mPosition = 0;
    public int mHeight = 0;
    public IRTestingActivity activity;
    public ConstraintLayout cl_bottom;
    /**
     * Static, so every instance shares it. Both channel callbacks check it before sending, and
     * channelStopNav is the only code here that changes it, setting it to false.
     */
    public static boolean NAV_STOP_IR;
    public IRRemoteTestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an IRTestingActivity. The
        // callbacks still check for null because they read this field later.
        activity = (IRTestingActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument the position stays 0, so the first test title is used and 0 is sent
        // with every click.
        if (getArguments() != null && getArguments().containsKey("POSITION")) {
            mPosition = getArguments().getInt("POSITION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_irtesting, container, false);
        inItView();
        return mView;
    }

    private void inItView() {
        cl_bottom = mView.findViewById(R.id.cl_bottom);
        TextView testHeader = mView.findViewById(R.id.test_tv_header);
        setTitle(testHeader);

        FrameLayout frame = mView.findViewById(R.id.frameNav);
        frame.setVisibility(View.VISIBLE);
        // remoteChannelNavInterface is a field initializer, so it is already set when it is passed
        // here and the new view reports to it.
        RemoteNavIRFramlayout remoteNavIRFramlayout =  new RotateNavIRImageView(getActivity());

        remoteNavIRFramlayout.setChannelNavigationInterface(remoteChannelNavInterface);
        frame.addView(remoteNavIRFramlayout);

        RelativeLayout irHeader = mView.findViewById(R.id.lay_ir_header);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        // Converts the pixel height to dp. For example, 1920 px at density 2.625 gives 731.4,
        // which rounds to 731 dp.
        int dpHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        mHeight = dpHeight;

        Logger.e("Screen Height ", "" + dpHeight);
        // Pushes the header down by a share of the dp height: 20% from 800 up, 18% for 720 to 799,
        // and 15% above 580. At 580 or less the layout's own margin stays. For example, 731 dp
        // falls in the middle band, so (18 * 731) / 100 = 131. Each cast needs the header's parent
        // to be a LinearLayout.
        if (mHeight >= 800) {
            int per20 = (20 * mHeight) / 100;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) irHeader.getLayoutParams();
            layoutParams.topMargin = per20;
            irHeader.setLayoutParams(layoutParams);
        } else if (mHeight < 800 && mHeight >= 720) {
            int per18 = (18 * mHeight) / 100;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) irHeader.getLayoutParams();
            layoutParams.topMargin = per18;
            irHeader.setLayoutParams(layoutParams);

        } else if (mHeight > 580) {
            int per15 = (15 * mHeight) / 100;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) irHeader.getLayoutParams();
            layoutParams.topMargin = per15;
            irHeader.setLayoutParams(layoutParams);

        }
    }

    private void setTitle(TextView testHeader) {
        // Any position other than 0, 1 or 2 leaves the header text as the layout defines it.
        switch (mPosition) {
            case 0:
                testHeader.setText(R.string.ir_test1);
                break;
            case 1:
                testHeader.setText(R.string.ir_test2);
                break;
            case 2:
                testHeader.setText(R.string.ir_test3);
                break;
        }
    }

    public RemoteChannelNavIRInterface remoteChannelNavInterface = new RemoteChannelNavIRInterface() {
        @Override
        public void channelIncrement(float degree) {
            if (activity != null && NAV_STOP_IR) {
                // The string argument and mPosition are passed to the activity unchanged. The
                // degree value is not used.
                activity.sendClick(AppKeycode.getNextChannelKeyPressedCode(), AppKeycode.getNextChannelKeyReleasedCode(), "0xE006", mPosition);
            }
        }

        @Override
        public void channelDecrement(float degree) {
            if (activity != null && NAV_STOP_IR) {
                activity.sendClick(AppKeycode.getPreviousChannelKeyPressedCode(), AppKeycode.getPreviousKeyReleasedCode(), "0xE007", mPosition);
            }

        }

        @Override
        public void channelStopNav() {
            NAV_STOP_IR = false;
            // The no-argument Handler posts to the looper of the thread running this callback.
            // cl_bottom is only set in inItView, so this needs the view to have been built first.
            new Handler().postDelayed(() ->cl_bottom.setVisibility(View.VISIBLE),200);
        }
    };
}
