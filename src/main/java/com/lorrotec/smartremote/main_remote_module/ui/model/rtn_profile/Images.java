/*
 * Holds a Profile's images object as read by Gson.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Images implements Serializable {
    /**
     * default is a Java keyword, so the field is named _default and this annotation maps it back.
     */
    @SerializedName("default")
    @Expose
    public String _default;

    public String getDefault() {
        return _default;
    }

    public void setDefault(String _default) {
        this._default = _default;
    }

}
