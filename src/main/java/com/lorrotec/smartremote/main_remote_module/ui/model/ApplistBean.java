/*
 * Holds one app entry read from JSON with Gson, with eight string fields such as name, icon,
 * images, type, text and a redirect URL. Gson fills the public fields by their serialized keys,
 * and the getters and setters give the same fields a bean-style interface.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplistBean {

    @SerializedName("appIcon")
    @Expose
    public String appIcon;
    @SerializedName("appType")
    @Expose
    public String appType;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("imageBig")
    @Expose
    public String imageBig;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("redirectUrl")
    @Expose
    public String redirectUrl;
    @SerializedName("text")
    @Expose
    public String text;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;

    /**
     * Getters and setters read and write the public fields directly with no checks, so a key
     * absent from the JSON leaves its field, and the getter's result, null.
     */
    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageBig() {
        return imageBig;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
