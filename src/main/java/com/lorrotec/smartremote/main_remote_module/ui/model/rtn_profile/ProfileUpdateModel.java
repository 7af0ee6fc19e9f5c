/*
 * Carries profile values as plain strings together with an id and a city name. It has no Gson
 * annotations, so it is filled only through its setters or public fields. It implements
 * Serializable, so an instance can be written with Java serialization as a whole.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import java.io.Serializable;

public class ProfileUpdateModel implements Serializable {
    /**
     * If this object is handed to Gson, the Java field names become the JSON keys, for example
     * nameString or DOBString, unlike full_name in Profile.
     */
    public String nameString;
    public String genderString;
    public String DOBString;
    public String anniversaryString;
    public String imageURlString;
    public String vcNumberString;
    public String _id;
    public String cityName;

    public String getAnniversaryString() {
        return anniversaryString;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDOBString() {
        return DOBString;
    }

    public String getGenderString() {
        return genderString;
    }

    public String getImageURlString() {
        return imageURlString;
    }

    public String getNameString() {
        return nameString;
    }

    public String getVcNumberString() {
        return vcNumberString;
    }

    public String get_id() {
        return _id;
    }

    public void setAnniversaryString(String anniversaryString) {
        this.anniversaryString = anniversaryString;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The parameter is dOBString while the field is DOBString; the this. prefix is what assigns
     * the field.
     */
    public void setDOBString(String dOBString) {
        this.DOBString = dOBString;
    }

    public void setGenderString(String genderString) {
        this.genderString = genderString;
    }

    public void setImageURlString(String imageURlString) {
        this.imageURlString = imageURlString;
    }

    public void setNameString(String nameString) {
        this.nameString = nameString;
    }

    public void setVcNumberString(String vcNumberString) {
        this.vcNumberString = vcNumberString;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
