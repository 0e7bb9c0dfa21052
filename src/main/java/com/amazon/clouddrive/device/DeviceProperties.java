package com.amazon.clouddrive.device;

/**
 * {@link DeviceProperties} interface specifies the standard properties that can be configured on a
 * device. It has getters for all the properties of a device.
 * 
 */
public interface DeviceProperties {
    /**
     * Get the manufacturer of the device
     * @return manufacturer of the device
     */
    public String getManufacturer();

    /**
     * Get the model/product line of the device
     * @return model/product line
     */ 
    public String getModel();

    /**
     * Get the OS version of the device
     * @return OS version
     */
    public String getOSVersion();

    /**
     * Get the OS Flavor/Distribution
     * @return OS Flavor
     */
    public String getOSFlavor();

    /**
     * Firmware version, or in other words service pack of any number. Applicable to devices that
     * are not reflashed by apps on the hardware directly; example: phones, tablets, set-top boxes
     * @return firmware version string for the device
     */
    public String getFirmwareVersion();

    /**
     * chip manufacturer and model of the board. example: TI TMS-6789
     * @return Chip manufacturer and model string for the device
     */
    public String getChipSet();

    /**
     * Unique device identifier burned at the factory by manufacturer
     * @return device ID
     */
    public String getDeviceId();

    /**
     * Unique name for the product type
     * @return Device Type ID
     */
    public String getDeviceTypeId();

    /**
     * instruction set supported by hardware. example ARMv6
     * @return instruction set string
     */
    public String getInstructionSet();

    /**
     * carrier of the device only when using a cellular plan
     * @return carrier string or null on the device if no carrier
     */
    public String getCarrier();

    /**
     * network connection type.  Example: Wifi, LTE, 3G
     * @return connection type string
     */
    public String getConnectionType();

    /**
     * IP address of the device
     * @return IP address of the device
     */
    public String getIPAddress();

    /**
     * ISP of the network to which the device is connected
     * @return ISP as string
     */
    public String getIsp();
}
