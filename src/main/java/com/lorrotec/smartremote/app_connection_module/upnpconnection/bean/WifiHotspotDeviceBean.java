package com.lorrotec.smartremote.app_connection_module.upnpconnection.bean;

/**
 * A box found by the hotspot ARP scan, filled from its description XML: the description URL, the
 * friendly name, the UDN without its "uuid:" prefix, the Videoscape configuration URL, the URL
 * base, and the name of the phone's network interface the box was seen on (the ARP device column).
 */
public class WifiHotspotDeviceBean {

    public String descriptionUrl;
    public String friendlyName;
    public String UDN;
    public String videoscapeURL;
    public String serviceName;
    public String URLBase;

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getUDN() {
        return UDN;
    }

    public void setUDN(String UDN) {
        this.UDN = UDN;
    }

    public void setVideoscapeURL(String videoscapeURL) {
        this.videoscapeURL = videoscapeURL;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setURLBase(String URLBase) {
        this.URLBase = URLBase;
    }
}
