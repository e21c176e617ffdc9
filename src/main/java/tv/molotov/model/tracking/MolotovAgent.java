/*
 * Extends BaseDevice with app, OS, store, accessibility, advertising and root details, each
 * serialized by Gson under the key in its annotation. Setters return this as MolotovAgent, so a
 * full description can be built in one chain. The overrides of the BaseDevice setters narrow their
 * return type for the same reason and write the inherited fields directly. setDevice is not
 * overridden, so a chain that calls it continues as BaseDevice.
 */
package tv.molotov.model.tracking;

import com.google.gson.annotations.SerializedName;

public class MolotovAgent extends BaseDevice {
    /**
     * Public and unannotated, so it is serialized under the key qa and has no setter.
     */
    public boolean qa;

    @SerializedName("advertising_id")
    private String advertisingId;

    @SerializedName("rating")
    private String deviceRating;

    @SerializedName("type")
    private String deviceType;

    /**
     * A Boolean, so an unknown root status can stay null; Gson's default settings leave null
     * fields out of the JSON.
     */
    @SerializedName("rooted")
    private Boolean rooted;

    @SerializedName("app_id")
    private String appId;

    /**
     * Serialized under app_build even though the field holds the version code.
     */
    @SerializedName("app_build")
    private int appVersionCode;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_version_name")
    private String appVersionName;

    @SerializedName("store")
    private String store;

    /**
     * Written as a JSON array under features_supported.
     */
    @SerializedName("features_supported")
    private String[] featuresSupported;

    /**
     * Serialized under screen_reader_enabled and false until set.
     */
    @SerializedName("screen_reader_enabled")
    private boolean accessibilityEnabled;

    @SerializedName("api_version")
    private int apiVersion;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("os_sdk_version")
    private int osSdkVersion;

    /**
     * Unannotated, so its key is os.
     */
    private String os;

    /**
     * rooted, store and featuresSupported have setters but no getters in this class.
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getDeviceRating() {
        return deviceRating;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getOs() {
        return os;
    }

    public int getOsSdkVersion() {
        return osSdkVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public boolean isAccessibilityEnabled() {
        return accessibilityEnabled;
    }

    public MolotovAgent setAccessibilityEnabled(boolean accessibilityEnabled) {
        this.accessibilityEnabled = accessibilityEnabled;
        return this;
    }

    public MolotovAgent setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        return this;
    }

    public MolotovAgent setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public MolotovAgent setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public MolotovAgent setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public MolotovAgent setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public MolotovAgent setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    public MolotovAgent setDeviceRating(String deviceRating) {
        this.deviceRating = deviceRating;
        return this;
    }

    public MolotovAgent setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public MolotovAgent setOs(String os) {
        this.os = os;
        return this;
    }

    public MolotovAgent setOsSdkVersion(int osSdkVersion) {
        this.osSdkVersion = osSdkVersion;
        return this;
    }

    public MolotovAgent setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    /**
     * Passing null clears the value rather than setting false.
     */
    public MolotovAgent setRooted(Boolean isRooted) {
        this.rooted = isRooted;
        return this;
    }

    public MolotovAgent setStore(String store) {
        this.store = store;
        return this;
    }

    /**
     * Stores the array it is given rather than a copy, so changes to that array later show up when
     * this object is serialized.
     */
    public MolotovAgent setSupportedFeatures(String[] features) {
        this.featuresSupported = features;
        return this;
    }

    /**
     * These overrides use covariant returns so inherited setters can appear anywhere in a
     * MolotovAgent chain without a cast.
     */
    @Override
    public MolotovAgent setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    @Override
    public MolotovAgent setDisplay(String display) {
        this.display = display;
        return this;
    }

    @Override
    public MolotovAgent setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    @Override
    public MolotovAgent setModel(String model) {
        this.model = model;
        return this;
    }

    @Override
    public MolotovAgent setSerialHardware(String serialHardware) {
        this.serialHardware = serialHardware;
        return this;
    }

    @Override
    public MolotovAgent setSerialSoftware(String serialSoftware) {
        this.serialSoftware = serialSoftware;
        return this;
    }
}
