/*
 * Collects a number from the user, checks its length, and passes it to the hosting
 * UserInformationActivity for a profile request. onCreateView inflates the layout, binds the views
 * and caches the activity. It then sends both the keyboard Done action and a click on the next
 * view to checkValidationOnRTN. That method shows a message for empty or short input and otherwise
 * calls hitApiForRTNProfile.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartEditText;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartRemoteTextView;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;

public class RTNVerifcationFragment extends BaseFragment {
    @BindView(R.id.edRTN)
    public SmartEditText edRTN;
    @BindView(R.id.tv_rtn)
    public SmartRemoteTextView tv_rtn;
    @BindView(R.id.tv_title)
    public SmartRemoteTextView tv_title;
    @BindView(R.id.tv_next)
    public SmartRemoteTextView nextView;
    public UserInformationActivity activity;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_usergetinfo, container, false);
        ButterKnife.bind(this, rootView);
        // The cast requires the host to be a UserInformationActivity; any other host throws
        // ClassCastException here.
        activity = (UserInformationActivity) getActivity();
        edRTN.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkValidationOnRTN();
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling for Done still runs.
            return false;
        });
        nextView.setOnClickListener(v -> checkValidationOnRTN());
        return rootView;
    }

    public void checkValidationOnRTN() {
        String rtn = edRTN.getText().toString().trim();
        // After trim the string cannot be null, so this only filters out empty input; for example
        // "   " trims to "" and shows the enter-number message.
        if (rtn != null && rtn.length() != 0) {
            // Any length of 10 or more is accepted; "123456789" (9 characters) shows the
            // invalid-number message. Nothing here checks that the characters are digits.
            if (rtn.length() < 10) {
                showMessage(rootView, R.string.plz_enter_valid_rtn_msg);
            } else if (activity != null) {
                activity.hitApiForRTNProfile(rtn, false);
            }
        } else {
            showMessage(rootView, R.string.plz_enter_rtn_msg);
        }
    }

}
