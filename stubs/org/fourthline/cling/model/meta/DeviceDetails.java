/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.model.meta;

/**
 * The descriptive part of a device description: friendly name, manufacturer, model name and
 * number, serial number. Any of them may be null.
 */
public class DeviceDetails {

    private final String friendlyName;
    private final ManufacturerDetails manufacturerDetails;
    private final String modelName;
    private final String modelNumber;
    private final String serialNumber;

    public DeviceDetails(String friendlyName, ManufacturerDetails manufacturerDetails, String modelName,
                         String modelNumber, String serialNumber) {
        this.friendlyName = friendlyName;
        this.manufacturerDetails = manufacturerDetails;
        this.modelName = modelName;
        this.modelNumber = modelNumber;
        this.serialNumber = serialNumber;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public ManufacturerDetails getManufacturerDetails() {
        return manufacturerDetails;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    String modelName() {
        return modelName;
    }

    String modelNumber() {
        return modelNumber;
    }
}
