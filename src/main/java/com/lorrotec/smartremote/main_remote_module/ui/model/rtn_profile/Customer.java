package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The customer that DataProfile names: the account the looked-up number or card belongs to. It is
 * Serializable because DataProfile travels inside a Serializable RTNProfileResponse.
 */
public class Customer implements Serializable {
    @SerializedName("customerid")
    @Expose
    public String customerid;
    @SerializedName("full_name")
    @Expose
    public String fullName;
    /**
     * Null when "address" is absent, so check it before reading the city.
     */
    @SerializedName("address")
    @Expose
    public Address_ address;

    public Address_ getAddress() {
        return address;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getFullName() {
        return fullName;
    }

    public void setAddress(Address_ address) {
        this.address = address;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
