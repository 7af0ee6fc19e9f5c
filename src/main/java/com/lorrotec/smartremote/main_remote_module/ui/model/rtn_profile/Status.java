package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status block of the profile back end's replies (RTNProfileResponse, RTNOTPResponse,
 * ProfileUploadResponse). Like the app back end's other replies, a code of "1" means success;
 * message carries the server's text for any other code.
 */
public class Status implements Serializable {
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("message")
    @Expose
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * True only for the success code "1"; a missing code counts as a failure.
     */
    public boolean isSuccess() {
        return "1".equals(code);
    }
}
