package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address of a Profile (and of the Customer). Only the city is read: it becomes the cityName of
 * the profile that is sent back. Serializable because Profile and Customer are.
 */
public class Address_ implements Serializable {
    @SerializedName("city")
    @Expose
    public String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
