/*
 * Wraps the reply to a profile upload as a Status, an untyped paging value and a DataProfileUpload
 * body, each filled by Gson by key.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileUploadResponse {
    @SerializedName("data")
    @Expose
    public DataProfileUpload data;
    /**
     * Typed as Object, so Gson stores whatever JSON it finds: null, a string, a number or a map.
     */
    @SerializedName("paging")
    @Expose
    public Object paging;
    @SerializedName("status")
    @Expose
    public Status status;

    public DataProfileUpload getData() {
        return data;
    }

    public Object getPaging() {
        return paging;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(DataProfileUpload data) {
        this.data = data;
    }

    public void setPaging(Object paging) {
        this.paging = paging;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
