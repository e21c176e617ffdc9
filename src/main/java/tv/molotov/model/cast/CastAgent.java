/*
 * Holds a cast device's model, serial and OS version, which can only be made through the nested
 * Builder; Gson writes the OS version under the key os_version.
 */
package tv.molotov.model.cast;

import com.google.gson.annotations.SerializedName;

public class CastAgent {

    private String model;
    private String serial;

    @SerializedName("os_version")
    private String osVersion;

    /**
     * Private so that callers must go through Builder.build(); any value never set on the builder
     * stays null here.
     */
    private CastAgent(String model, String serial, String osVersion) {
        this.model = model;
        this.serial = serial;
        this.osVersion = osVersion;
    }

    public static class Builder{
        private String model;
        private String serial;
        private String osVersion;

        public Builder setModel(String model){
            this.model = model;
            return this;
        }

        public Builder setSerial(String serial){
            this.serial = serial;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public CastAgent build() {
            return new CastAgent(model, serial, osVersion);
        }
    }

}
