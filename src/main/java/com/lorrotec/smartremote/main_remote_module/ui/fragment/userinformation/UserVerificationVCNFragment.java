/*
 * Collects a customer id and a VCN number, checks that each has at least 8 characters, and hands
 * them to the host UserInformationActivity's hitApiForVcnVerfication. onAttach caches the host,
 * and onCreateView binds the two fields and injects appPreference. The keyboard Done action on the
 * VCN field triggers runValidationCheck.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;

import javax.inject.Inject;

public class UserVerificationVCNFragment extends BaseFragment {
    @BindView(R.id.edVCN)
    public EditText edVCN;
    @BindView(R.id.edCusID)
    public EditText edCusID;
    @Inject
    public AppPrefernce appPreference;
    public UserInformationActivity mActivity;
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a UserInformationActivity host is stored; with any other host mActivity stays null,
        // and runValidationCheck then drops valid input without a message.
        if (context != null && context instanceof UserInformationActivity) {
            mActivity = (UserInformationActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_uservcnverification, null, false);
        ButterKnife.bind(this, rootView);
        ((SmartRemoteApplication) getActivity().getApplication()).getAppComponent().inject(this);
        // Only the VCN field runs validation on Done; Done on the customer id field does not.
        edVCN.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                runValidationCheck();
            }
            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still happens.
            return false;
        });
        return rootView;
    }

    public void runValidationCheck() {
        String cusID = edCusID.getText().toString().trim();
        String vcnNumberStr = edVCN.getText().toString().trim();
        // The customer id is checked first, so when both fields are short only its message shows.
        // For example "1234567" (7 characters) fails and "12345678" passes.
        if (cusID == null || cusID.length() < 8) {
            showMessage(rootView, R.string.plz_enter_cus_id_msg);
        } else if (vcnNumberStr == null || vcnNumberStr.length() < 8) {
            showMessage(rootView, R.string.plz_enter_vcn_msg);
        } else if (mActivity != null) {
            mActivity.hitApiForVcnVerfication(cusID, vcnNumberStr);
        }
    }

}
