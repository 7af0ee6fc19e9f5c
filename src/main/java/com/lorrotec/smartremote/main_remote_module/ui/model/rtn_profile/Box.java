/*
 * Holds one entry of the boxes list in a profile response, filled by Gson from JSON whose keys
 * match each @SerializedName, with its Profile entries in profiles. The getters and setters read
 * and replace the same public fields, so both routes touch the same state. Because it is
 * Serializable, Java serialization of a Box also requires every object reachable through profiles
 * to be serializable.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Box implements Serializable {
    @SerializedName("cssn")
    @Expose
    public String cssn;
    @SerializedName("deviceId")
    @Expose
    public int deviceId;
    /**
     * A missing key leaves this false, so an absent value cannot be told apart from an explicit
     * false.
     */
    @SerializedName("isSupportProfiles")
    @Expose
    public boolean isSupportProfiles;

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("number")
    @Expose
    public String number;
    @SerializedName("productId")
    @Expose
    public int productId;
    @SerializedName("productName")
    @Expose
    public String productName;
    /**
     * Stays null when the JSON has no profiles key, so callers must check for null before
     * iterating.
     */
    @SerializedName("profiles")
    @Expose
    public List<Profile> profiles = null;

    public String getCssn() {
        return cssn;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public boolean isIsSupportProfiles() {
        return isSupportProfiles;
    }

    public void setCssn(String cssn) {
        this.cssn = cssn;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsSupportProfiles(boolean isSupportProfiles) {
        this.isSupportProfiles = isSupportProfiles;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }
}
