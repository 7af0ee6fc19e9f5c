/*
 * Common base for the app's screens. It makes each activity full-screen with no title bar and
 * relaxes the main-thread StrictMode policy. It also builds one shared alert dialog whose text,
 * visibility and button actions depend on a DialogType. showAlertdialog dismisses any dialog still
 * on screen, inflates the common layout and fills it for the given type. It then wires the
 * positive, negative and IR buttons to callbacks that cast this activity to MyMainRemoteActivity
 * or UserInformationActivity. The dialog and the injected preference store sit in public fields
 * shared by subclasses and click handlers, so the store must be injected before any dialog type
 * that reads it is shown.
 */
package com.lorrotec.smartremote.main_remote_module.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.UserInformationActivity;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import javax.inject.Inject;

/**
 * Base class for the app's activities; shows the common alert dialog.
 */

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Filled by BaseActivity_MembersInjector. showAlertdialog reads it for the IR option, device
     * names and connection preference, and the click handlers write the chosen connection type
     * into it.
     */
    @Inject
    public AppPrefernce appPreference;
    /**
     * The one alert dialog this activity tracks. Each showAlertdialog call replaces it, and the
     * click handlers dismiss it through this field.
     */
    public Dialog malertDIalog;
    public ProgressDialog progressDialog;

    /**
     * Hides rather than dismisses, so the same progress dialog instance can be shown again; does
     * nothing while the field is null.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before any content view is set, so subclasses must call
        // this onCreate before their setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API levels above 9, installs a thread policy that permits every operation, so
        // StrictMode does not flag disk or network work on the calling main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Any exception while building the dialog is printed and swallowed, so a failed build shows no
     * dialog instead of crashing. The listeners cast this activity without checks and run outside
     * the try. Types whose buttons call MyMainRemoteActivity methods (SELECTPREFERNCE, EXIT,
     * DISCONNECT, CHANGE_PREFRENCE, NO_DEVICE_FOUND, and startBluetoothScan) therefore require
     * that activity, and the profile types require UserInformationActivity.
     */
    public void showAlertdialog(final DialogType dialogType) {
        try {
            // Only a dialog still on screen is dismissed; a hidden or already dismissed one is
            // simply overwritten by the new instance below.
            if (malertDIalog != null) {
                if (malertDIalog.isShowing()) {
                    malertDIalog.dismiss();
                    malertDIalog = null;
                }
            }
            malertDIalog = new Dialog(BaseActivity.this);
            // Like the activity, the dialog needs its no-title request before setContentView.
            malertDIalog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            malertDIalog.setContentView(R.layout.dialog_common);
            // EXIT cannot be closed with back or an outside tap, so the user must answer Yes or
            // No; the other types can be cancelled.
            if (dialogType == DialogType.EXIT) {
                malertDIalog.setCancelable(false);
            } else {
                malertDIalog.setCancelable(true);
            }
            TextView tvTitle = (TextView) malertDIalog.findViewById(R.id.tv_dialog_title);

            final TextView       tvMessage = (TextView) malertDIalog.findViewById(R.id.tv_dialog_message);
            Button tvPositive = (Button) malertDIalog.findViewById(R.id.btn_positive);
            Button tvNegative = (Button) malertDIalog.findViewById(R.id.btn_negative);
            Button tvIR = (Button) malertDIalog.findViewById(R.id.btn_ir);
            // Message and IR button start hidden, and only the branches that need them make them
            // visible again.
            tvMessage.setVisibility(View.GONE);
            tvIR.setVisibility(View.GONE);
            if (dialogType.equals(DialogType.SELECTPREFERNCE)) {
                tvTitle.setText(R.string.dialog_title_connectivity_prefernce);
                tvPositive.setText(R.string.diloag_button_title_wifi);
                tvNegative.setText(R.string.dialog_button_title_bluetooth);
                // The IR button appears only when the stored preference reports IR as available;
                // otherwise it stays gone from the reset above.
                if (appPreference.getIrAvailable()) {
                    tvIR.setVisibility(View.VISIBLE);
                    tvIR.setText(R.string.dialog_button_title_IR);
                }
            } else if (dialogType.equals(DialogType.DISCONNECT)) {
                // The title is the disconnect prefix plus the device name and a question mark; for
                // a Wi-Fi device named TV it ends in "TV?". Connection_Type is compared
                // case-insensitively, and any other value leaves the title as the layout sets it.
                if (AppConstant.Connection_Type.equalsIgnoreCase("wifi")) {
                    String titleMsg = getString(R.string.dialog_title_msg_disconnect) + appPreference.getWifiConnectedDeviceName() + "?";
                    tvTitle.setText(titleMsg);

                } else if (AppConstant.Connection_Type.equalsIgnoreCase("bluetooth")) {
                    String titleMsg = getString(R.string.dialog_title_msg_disconnect) + appPreference.getBluetoothConncetedDeviceName() + "?";
                    tvTitle.setText(titleMsg);
                } else if (AppConstant.Connection_Type.equalsIgnoreCase("IR")) {
                    String titleMsg = getString(R.string.dialog_title_msg_disconnect) + "your STB?";
                    tvTitle.setText(titleMsg);
                }
                tvPositive.setText(R.string.diloag_button_title_disconnect);
                tvNegative.setText(R.string.diloag_button_title_cancel);
            } else if (dialogType.equals(DialogType.WIFI_NOT_CONNECTED)) {
                tvTitle.setText(R.string.dialog_title_wifi_not_connected);
                tvPositive.setText(R.string.diloag_button_title_allow);
                tvNegative.setText(R.string.diloag_button_title_deny);
            } else if (dialogType.equals(DialogType.CHANGE_PREFRENCE)) {
                tvTitle.setText(R.string.dialog_msg_change_prefrence);
                tvPositive.setText(R.string.diloag_button_title_disconnect);
                tvNegative.setText(R.string.diloag_button_title_cancel);
            } else if (dialogType.equals(DialogType.EXIT)) {
                tvTitle.setText(R.string.dialog_title_exit);
                tvPositive.setText(R.string.diloag_button_title_yes);
                tvNegative.setText(R.string.dialog_button_title_no);
            } else if (dialogType.equals(DialogType.POWER_STATE)) {
                tvTitle.setText(R.string.dialog_power_state);
                tvPositive.setText(R.string.diloag_button_title_yes);
                tvNegative.setText(R.string.dialog_button_title_no);
            } else if (dialogType.equals(DialogType.NO_DEVICE_FOUND)) {
                tvTitle.setText("No Device Found");
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setTextColor(Color.parseColor("#adadad"));
                // The comparison ignores case, so the "wifi" and "Bluetooth" values stored by the
                // button handlers both match. If the preference is neither, the message keeps the
                // layout's text.
                if (appPreference.getStbConnectionPrefernce().equalsIgnoreCase("Wifi")) {
                    tvMessage.setText(R.string.no_devices_found_wifi);

                } else if (appPreference.getStbConnectionPrefernce().equalsIgnoreCase("bluetooth")) {
                    tvMessage.setText(R.string.no_devices_found_bluetooth);
                }
                // The link covers the last seven characters of the current message; for a
                // 40-character message that is indices 33 to 40. A message under seven characters
                // makes setSpan throw, which the catch absorbs, and no dialog is shown.
                String tempText = tvMessage.getText().toString();
                ClickableSpan clickableSpan;
                SpannableString spannableString = new SpannableString(tempText);
                // Last 7 characters act as a link that expands the message
                clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        // Tapping the linked tail replaces the whole message with the longer
                        // explanation, and the new text carries no span.
                        tvMessage.setText(R.string.dialog_title_no_device_found_more);
                    }
                };
                spannableString.setSpan(clickableSpan, tempText.length() - 7, tempText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Colours the same seven-character range as the link so it stands out from the
                // grey body text.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3D6A7F")), tempText.length() - 7, tempText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(spannableString);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                tvPositive.setText(R.string.diloag_button_title_retry);
                tvNegative.setText(R.string.dialog_button_title_dismiss);
            }
            else if (dialogType.equals(DialogType.GET_APP_VERSION)) {
                tvTitle.setText(R.string.dialog_power_state);
                tvPositive.setText(R.string.diloag_button_title_yes);
                tvNegative.setText(R.string.dialog_button_title_no);
            }else if (dialogType.equals(DialogType.PICK_IMAGE)) {
                tvTitle.setText(R.string.dialog_pick_image);
                tvPositive.setText(R.string.gallery);
                tvNegative.setText(R.string.camera);
            }else if(dialogType.equals(DialogType.OPEN_VCN_PROFILE))
            {
                tvTitle.setVisibility(View.INVISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(R.string.continue_with_customer_vc_number_msg);
                tvPositive.setText(R.string.diloag_button_title_yes);
                tvNegative.setText(R.string.dialog_button_title_no);
            }else if(dialogType.equals(DialogType.SKIP_PROFILE_UPLOAD))
            {
                malertDIalog.setCancelable(true);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.header_profile_not_found);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(R.string.not_connected_any_box_msg);
                tvPositive.setText(R.string.ok);
                // Only the OK button remains for this type.
                tvNegative.setVisibility(View.GONE);
            }else if(dialogType.equals(DialogType.PROFILE_UPLOAD_ERR))
            {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("Profile");
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(R.string.retry_same_req_msg);
                tvPositive.setText(R.string.diloag_button_title_yes);
                tvNegative.setText(R.string.skip);
            }else if (dialogType.equals(DialogType.RTN_ERR)) {
                tvTitle.setVisibility(View.INVISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(R.string.rtn_nt_match_msg);
                tvPositive.setText(R.string.skip);
                tvNegative.setText("Retry");
            }else if (dialogType.equals(DialogType.SUBMIT_MSG)) {
                tvTitle.setVisibility(View.INVISIBLE);
                tvMessage.setVisibility(View.VISIBLE);
                // The positive button is hidden, leaving the negative button labelled OK as the
                // only action; INVISIBLE keeps its space in the layout.
                tvPositive.setVisibility(View.INVISIBLE);
                tvMessage.setText(R.string.plz_complete_login_process_msg);
                tvNegative.setText(R.string.ok);
            }
            // Each branch dismisses the dialog and hands off to the owning activity. Most dismiss
            // first, but DISCONNECT and CHANGE_PREFRENCE make the activity call before dismissing.
            // A type with no branch here, such as GET_APP_VERSION, does nothing on this button.
            tvPositive.setOnClickListener(view -> {
                if (dialogType.equals(DialogType.SELECTPREFERNCE)) {
                    malertDIalog.dismiss();
                    ((MyMainRemoteActivity) BaseActivity.this).initWifi();
                    // The "wifi" preference is stored only after initWifi has been called.
                    appPreference.putStbConnectionPrefence("wifi");
                } else if (dialogType.equals(DialogType.WIFI_NOT_CONNECTED)) {
                    // Raises the shared isOpenWifiSetting flag before the system Wi-Fi settings
                    // screen opens, so it is already set when this activity pauses.
                    AppConstant.isOpenWifiSetting = true;
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    malertDIalog.dismiss();
                } else if (dialogType.equals(DialogType.EXIT)) {
                    malertDIalog.dismiss();
                    ((MyMainRemoteActivity) BaseActivity.this).doExit();

                } else if (dialogType.equals(DialogType.DISCONNECT)) {
                    ((MyMainRemoteActivity) BaseActivity.this).disconnectDevice();
                    malertDIalog.dismiss();
                } else if (dialogType.equals(DialogType.CHANGE_PREFRENCE)) {
                    ((MyMainRemoteActivity) BaseActivity.this).changePrefrence(true);
                    malertDIalog.dismiss();
                } else if (dialogType.equals(DialogType.POWER_STATE)) {
                    // Sends the standby key's press and release codes with a fixed code string
                    // through the static sendClick, so no activity cast is needed.
                    MyMainRemoteActivity.sendClick(AppKeycode.getStandByKeyPressedCode(), AppKeycode.getStandByKeyReleasedCode(), "0xE000");
                    malertDIalog.dismiss();

                } else if (dialogType.equals(DialogType.NO_DEVICE_FOUND)) {
                    malertDIalog.dismiss();
                    ((MyMainRemoteActivity) BaseActivity.this).rescanDevice();
                }else if (dialogType.equals(DialogType.PICK_IMAGE)) {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).openGallery();
                }else if(dialogType.equals(DialogType.OPEN_VCN_PROFILE))
                {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).openVcnVerificationPage(true);
                }else if (dialogType.equals(DialogType.SKIP_PROFILE_UPLOAD)) {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).skipForLimitedAppUses();
                }else if (dialogType.equals(DialogType.PROFILE_UPLOAD_ERR)) {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).onRetryProfileSubmit();
                }
                else if (dialogType.equals(DialogType.RTN_ERR)) {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).skipForLimitedAppUses();
                }

            });

            // For WIFI_NOT_CONNECTED, EXIT, DISCONNECT, CHANGE_PREFRENCE, NO_DEVICE_FOUND and
            // POWER_STATE the negative button only closes the dialog. The profile types route to
            // UserInformationActivity.
            tvNegative.setOnClickListener(view -> {
                if (dialogType.equals(DialogType.SELECTPREFERNCE)) {
                    // Stores the Bluetooth choice before scanning starts, so the preference is
                    // already set when startBluetoothScan runs.
                    appPreference.putStbConnectionPrefence("Bluetooth");
                    startBluetoothScan();
                    malertDIalog.dismiss();
                } else if (dialogType.equals(DialogType.WIFI_NOT_CONNECTED) ||

                        dialogType.equals(DialogType.EXIT) ||
                        dialogType.equals(DialogType.DISCONNECT) ||
                        dialogType.equals(DialogType.CHANGE_PREFRENCE) ||
                        dialogType.equals(DialogType.NO_DEVICE_FOUND) ||
                        dialogType.equals(DialogType.POWER_STATE)) {
                    malertDIalog.dismiss();

                }else if (dialogType.equals(DialogType.PICK_IMAGE)) {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).openCamera();
                }else if(dialogType.equals(DialogType.OPEN_VCN_PROFILE))
                {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).openVcnVerificationPage(false);
                }else if (dialogType.equals(DialogType.PROFILE_UPLOAD_ERR)) {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).successfullyLoadProfile();
                }else if (dialogType.equals(DialogType.RTN_ERR)) {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).loadRTNVerification();
                }else if (dialogType.equals(DialogType.SUBMIT_MSG)) {
                    malertDIalog.dismiss();
                    ((UserInformationActivity)BaseActivity.this).onClickOnSubmitProfile();
                }
            });
            // The IR button is visible only for SELECTPREFERNCE, and only that type has an action
            // here.
            tvIR.setOnClickListener(view -> {
                if (dialogType.equals(DialogType.SELECTPREFERNCE)) {
                    appPreference.putStbConnectionPrefence("IR");
                    malertDIalog.dismiss();
                    ((MyMainRemoteActivity) BaseActivity.this).startIRSetting();
                }

            });
            // Skips showing once the activity is destroyed, since a dialog cannot attach to a
            // destroyed activity's window.
            if (malertDIalog != null && !isDestroyed())
                malertDIalog.show();
        } catch (Exception ex) {
            ex.printStackTrace();

        }


    }

    /**
     * Shows the STB list dialog, marks scanning as active, then starts the Bluetooth service one
     * second later. The Handler binds to the calling thread's looper, here the main thread from
     * the click listener, so the delayed start runs there. The start is not cancelled if the
     * activity goes away.
     */
    public void startBluetoothScan() {
        ((MyMainRemoteActivity) BaseActivity.this).showDialogForSTBListing(false);
        AppConstant.isScanning = true;
        new Handler().postDelayed(() -> ((MyMainRemoteActivity) BaseActivity.this).startBluetoothService(), 1000);


    }


    /**
     * Each value picks one branch in showAlertdialog and one in each of its button listeners.
     */
    public enum DialogType {
        SELECTPREFERNCE, WIFI_NOT_CONNECTED, EXIT, DISCONNECT, CHANGE_PREFRENCE, NO_DEVICE_FOUND, POWER_STATE,GET_APP_VERSION,PICK_IMAGE,SKIP_PROFILE_UPLOAD,OPEN_VCN_PROFILE,PROFILE_UPLOAD_ERR,RTN_ERR,SUBMIT_MSG
    }
}
