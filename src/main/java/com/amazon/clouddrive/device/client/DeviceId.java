package com.amazon.clouddrive.device.client;

/**
 * DeviceId class represents Type and SerialNumber of a device
 * 
 */

public class DeviceId {

    /**
     * Both fields have setters, so a DeviceId shared between holders can change under them. Copy
     * it before changing it if that matters.
     */
    private String mDeviceType;

    private String mDeviceSerialNumber;

    /**
     * Constructor
     * @param deviceType
     * @param deviceSerialNumber
     */
    public DeviceId(String deviceType, String deviceSerialNumber) {
        this.mDeviceType = deviceType;
        this.mDeviceSerialNumber = deviceSerialNumber;
    }

    /**
     * This function retrieves the DeviceType
     * @return string representing the type of the device
     */
    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    /**
     * This function returns the serial number of the device uniquely identifying the device
     * @return string representing the serial number of the device
     */
    public String getDeviceSerialNumber() {
        return mDeviceSerialNumber;
    }

    /**
     * Overwrites the serial without validation. Null or empty values are accepted.
     */
    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.mDeviceSerialNumber = deviceSerialNumber;
    }

    @Override
    public String toString() {
        return "DeviceId [mDeviceType=" + mDeviceType + ", mDeviceSerialNumber="
                + mDeviceSerialNumber + "]";
    }

}
