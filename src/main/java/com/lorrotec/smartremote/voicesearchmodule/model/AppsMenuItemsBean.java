package com.lorrotec.smartremote.voicesearchmodule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Smart app named by a "smart_apps_menu" voice answer: the fulfillment data carries the app's
 * name and the url it is launched with on the box.
 */
public class AppsMenuItemsBean {

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("name")
    public String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
