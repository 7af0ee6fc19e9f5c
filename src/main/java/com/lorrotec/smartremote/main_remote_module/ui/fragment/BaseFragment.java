package com.lorrotec.smartremote.main_remote_module.ui.fragment;

import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's support fragments (remote, quick zap, video wall, smart apps, IR test and
 * user-information pages). Holds the message helper they share and the call-back interface their
 * host activities implement.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Implemented by the activities that host these fragments.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows a short message at the bottom of the screen that holds the given view.
     */
    public void showMessage(View view, @StringRes int message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
