package com.lorrotec.smartremote.app_connection_module.upnpconnection.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson bean of the box's CMAF service list, {"services":[{"id":...}, ...]}. Each id names a
 * registration that is deleted before the phone registers its own address.
 */
public class VSOPAPIDeviceBean {

    @SerializedName("services")
    @Expose
    public List<Service> services = null;

    public List<Service> getServices() {
        return services;
    }

    /**
     * One registered CMAF service; only its id is read.
     */
    public static class Service {

        @SerializedName("id")
        @Expose
        public String id;

        public String getId() {
            return id;
        }
    }
}
