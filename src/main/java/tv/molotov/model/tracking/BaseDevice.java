/*
 * Describes a device by hardware and software serials, display, manufacturer, model, brand and
 * device name. Gson stores serialHardware under serial and serialSoftware under serial_software,
 * and the other fields under their own names. Each setter returns this so calls chain. Subclasses
 * such as MolotovAgent override setters to return their own type, and they write these
 * package-private fields directly.
 */
package tv.molotov.model.tracking;

import com.google.gson.annotations.SerializedName;

public class BaseDevice {

    @SerializedName("serial")
    String serialHardware;

    @SerializedName("serial_software")
    String serialSoftware;

    String display;

    String manufacturer;

    String model;

    String brand;

    String device;

    public String getBrand() {
        return brand;
    }

    public String getDevice() {
        return device;
    }

    public String getDisplay() {
        return display;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getSerialHardware() {
        return serialHardware;
    }

    public String getSerialSoftware() {
        return serialSoftware;
    }

    /**
     * Returns BaseDevice, so a subclass chain continues with its own setters only if the subclass
     * overrides this method.
     */
    public BaseDevice setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    /**
     * Like the other setters this returns BaseDevice; a subclass that does not override it drops
     * back to BaseDevice partway through a chain.
     */
    public BaseDevice setDevice(String device) {
        this.device = device;
        return this;
    }

    public BaseDevice setDisplay(String display) {
        this.display = display;
        return this;
    }

    public BaseDevice setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public BaseDevice setModel(String model) {
        this.model = model;
        return this;
    }

    public BaseDevice setSerialHardware(String serialHardware) {
        this.serialHardware = serialHardware;
        return this;
    }

    public BaseDevice setSerialSoftware(String serialSoftware) {
        this.serialSoftware = serialSoftware;
        return this;
    }
}
