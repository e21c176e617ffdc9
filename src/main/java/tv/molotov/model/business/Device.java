/*
 * Describes a user's device as mapped by Gson, plus a transient selected flag that serialization
 * skips.
 */
package tv.molotov.model.business;

import com.google.gson.annotations.SerializedName;

public class Device {
    public String brand;
    public String manufacturer;
    public String model;
    public String hash;

    public String serial;
    public String type;

    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("last_connected_at")
    public Long lastConnectedAt;


    // Transient (helper) data - NON SERIALIZED
    public transient boolean selected;
}
