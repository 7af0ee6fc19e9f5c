/*
 * Describes one profile inside a Box, as Gson reads it from the profiles array. Grouped values
 * arrive as nested Address_, Dates and Images objects. ProfileUpdateModel holds similar values as
 * flat strings under other names, for example DOBString against dates.dateofbirth, so moving
 * values between the two needs per-field mapping.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {
    /**
     * Read from the JSON key _id; an absent key leaves it null, like every reference field here.
     */
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("address")
    @Expose
    public Address_ address;
     @SerializedName("customerid")
    @Expose
    public String customerid;
    /**
     * Nested objects stay null when their key is absent, so reading dates.dateofbirth or
     * images.getDefault() needs a null check on the outer object first.
     */
    @SerializedName("dates")
    @Expose
    public Dates dates;
    /**
     * Gson maps full_name to fullName only through this annotation; the default naming policy
     * would look for a fullName key.
     */
    @SerializedName("full_name")
    @Expose
    public String fullName;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("images")
    @Expose
    public Images images;
     @SerializedName("kind")
    @Expose
    public String kind;
    @SerializedName("vcnumber")
    @Expose
    public String vcnumber;

    public Address_ getAddress() {
        return address;
    }

    public String getCustomerid() {
        return customerid;
    }

    public Dates getDates() {
        return dates;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public Images getImages() {
        return images;
    }

    public String getKind() {
        return kind;
    }

    public String getVcnumber() {
        return vcnumber;
    }

    public void setAddress(Address_ address) {
        this.address = address;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setDates(Dates dates) {
        this.dates = dates;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setVcnumber(String vcnumber) {
        this.vcnumber = vcnumber;
    }
}
