/*
 * Asks the box for its PVR state in the background while a spinner dialog shows. onPreExecute
 * shows the dialog. doInBackground resends the PVR state code until BluetoothCommunicationUtil's
 * pvrStateReceived flag reads 1, or until attempt sends have gone out. onPostExecute and
 * onCancelled dismiss the dialog, and a missing reply ends in a toast.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.AppBluetoothUtils;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.AppKeycode;
import com.lorrotec.smartremote.utils.Logger;

public class PVRAsynctask extends AsyncTask<Void, String,Void> {

    /**
     * Static, so one dialog reference is shared by every task; a second task overwrites it before
     * the first can dismiss it.
     */
    public static ProgressDialog progressDialog;
    /**
     * With 8 counted sends and a 400 ms sleep after each, the task waits about 3.2 s plus send
     * time before giving up.
     */
    public int attempt = 8;
    public boolean pvrStateReceived = false;
    public Activity mActivity;


    public PVRAsynctask(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onPostExecute(Void params) {

        super.onPostExecute(params);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!pvrStateReceived) {
                AppBluetoothUtils.showMsg("Unable to get PVR State, please try again.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // The dialog is built on MyMainRemoteActivity.mActivity; the passed activity
                    // is used only for the null check and runOnUiThread.
                    progressDialog = new ProgressDialog(MyMainRemoteActivity.mActivity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Checking PVR state Please wait...");
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            });
        }
    }

    @Override
    public Void doInBackground(Void... params) {

        int i = 0;
        while (i < attempt) {
            try {
                // The flag is checked before each send, so on the first pass only a reply left
                // unconsumed by earlier traffic can end the loop at once.
                if (takeReply()) {
                    pvrStateReceived = true;
                    break;
                }
                Logger.d("TAG", "Checking pvr check");
                MyMainRemoteActivity.sendUnPlugged(AppKeycode.getPvrStateCode());
                Thread.sleep(400);
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A reply may come during the last wait.
        if (!pvrStateReceived && takeReply()) {
            pvrStateReceived = true;
        }
        return null;
    }

    /**
     * Whether the box's reply has come. The shared flag is reset to 0 when consumed, so a later
     * task waits for a fresh reply rather than reusing this one.
     */
    private boolean takeReply() {
        if (mActivity != null && BluetoothCommunicationUtil.getInstance(mActivity).pvrStateReceived == 1) {
            BluetoothCommunicationUtil.getInstance(mActivity).pvrStateReceived = 0;
            return true;
        }
        return false;
    }

    /**
     * When the task is cancelled, onPostExecute is not called, so no failure toast appears and
     * only the dialog is dismissed.
     */
    @Override
    public void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }
}
