/*
 * Carries the data and otpkey strings of an OTP reply, read by Gson into RTNOTPResponse.data. Its
 * fields and JSON keys match OTP exactly, so the same JSON fits either class.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {
    @SerializedName("data")
    @Expose
    public String data;
    @SerializedName("otpkey")
    @Expose
    public String otpkey;

    public String getData() {
        return data;
    }

    public String getOtpkey() {
        return otpkey;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOtpkey(String otpkey) {
        this.otpkey = otpkey;
    }
}
