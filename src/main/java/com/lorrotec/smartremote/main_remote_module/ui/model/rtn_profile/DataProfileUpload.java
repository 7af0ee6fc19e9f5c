/*
 * Receives the data object of a profile upload reply, which ProfileUploadResponse wraps; Gson
 * fills the three counters and the id by key.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataProfileUpload implements Serializable {
    /**
     * Integer fields default to 0 when their keys are missing, so a 0 here does not prove the JSON
     * held one.
     */
    @SerializedName("n")
    @Expose
    public int n;
    @SerializedName("nModified")
    @Expose
    public int nModified;
    @SerializedName("ok")
    @Expose
    public int ok;
    /**
     * Read from the JSON key _id.
     */
    @SerializedName("_id")
    @Expose
    public String id;

    public String getId() {
        return id;
    }

    public int getN() {
        return n;
    }

    public int getNModified() {
        return nModified;
    }

    public int getOk() {
        return ok;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setN(int n) {
        this.n = n;
    }

    public void setNModified(int nModified) {
        this.nModified = nModified;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }
}
