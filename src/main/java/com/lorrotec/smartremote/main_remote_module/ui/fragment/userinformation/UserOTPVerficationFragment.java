/*
 * Checks a one-time code typed by the user against a value kept in preferences, and lets the user
 * ask for a new one. onAttach keeps the host activity, and onCreateView binds the field and
 * injects appPreference. runValidation compares the trimmed entry with the Base64-decoded stored
 * key and calls runAfterGettingBoxList on a match. resendOTP sends the stored number to
 * hitApiForRTNProfile again, but switches to the VCN verification dialog after repeated taps.
 * setOTPOnEditText lets the host fill in a code.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.userinformation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.SmartEditText;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.BaseFragment;

import javax.inject.Inject;

public class UserOTPVerficationFragment extends BaseFragment {
    @BindView(R.id.edOTP)
    public SmartEditText edOTP;
    @Inject
    public AppPrefernce appPreference;
    public UserInformationActivity mActivity;
    /**
     * Static, so every instance shares this count, and it survives the fragment being recreated
     * within the same process.
     */
    public static int sRESEND_COUNT;
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null && context instanceof UserInformationActivity) {
            mActivity = (UserInformationActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters of the layout's root element
        // are not resolved against a container.
        rootView = inflater.inflate(R.layout.fragment_userotp, null, false);
        ButterKnife.bind(this, rootView);
        ((SmartRemoteApplication) getActivity().getApplication()).getAppComponent().inject(this);

        edOTP.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                runValidation();
            }
            return false;
        });

        return rootView;
    }

    @OnClick(R.id.tv_resend)
    public void resendOTP() {
        // The count goes up before the check: taps one and two resend, and the third tap (count 3)
        // resets it to 0 and opens the VCN dialog instead. If mActivity is null the count keeps
        // rising and every tap resends.
        sRESEND_COUNT++;
        if (mActivity != null && sRESEND_COUNT > 2) {
            sRESEND_COUNT = 0;
            mActivity.openDialogForVCNVerification();
            return;
        }
        String rtnNumber = appPreference.getRTNNumber();
        // Only a stored number longer than 8 characters is resent; a null or shorter value shows
        // the not-found message.
        if (rtnNumber != null && rtnNumber.length() > 8) {
            ((UserInformationActivity) getActivity()).hitApiForRTNProfile(appPreference.getRTNNumber(), false);
        } else {
            showMessage(rootView, R.string.rtn_not_found);
        }
    }

    public void runValidation() {
        String strOtp = edOTP.getText().toString().trim();
        if (strOtp == null || strOtp.length() == 0) {
            showMessage(rootView, R.string.plz_enter_opt_msg);
        } else if (strOtp.length() < 6) {
            showMessage(rootView, R.string.plz_enter_complete_otp_msg);
        } else {
            // The stored key is Base64-decoded and made into a String with the platform default
            // charset; equals then needs an exact, case-sensitive match.
            byte[] decodedStringArray = Base64.decode(appPreference.getOTPKey(), Base64.DEFAULT);
            String otpValue = new String(decodedStringArray);
            if(strOtp.equals(otpValue)) {
                ((UserInformationActivity) getActivity()).runAfterGettingBoxList();
            } else {
                showMessage(rootView, R.string.opt_not_match_msg);
            }

        }
    }

    public void setOTPOnEditText(String opt) {
        edOTP.setText(opt);
        // Places the cursor after the inserted text; for "123456" the selection index becomes 6.
        edOTP.setSelection(edOTP.getText().length());
    }

}
