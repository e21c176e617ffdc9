/*
 * Holds a device's model, serial and OS version. The values are assembled through the nested
 * Builder, whose setters each return the builder for chaining, and build passes them to the
 * private constructor. Gson maps osVersion to the JSON key os_version.
 */
package tv.molotov.android.feature.cast.model;

import com.google.gson.annotations.SerializedName;

public class CastAgent {

    private CastAgent(String model, String serial, String osVersion) {
        this.model = model;
        this.serial = serial;
        this.osVersion = osVersion;
    }

    @SerializedName("os_version")
    private String osVersion;
    private String model;
    private String serial;

    public static class Builder {

        private String model;
        private String serial;
        private String osVersion;

        /**
         * Any value whose setter was not called is passed on as null.
         */
        public CastAgent build() {
            return new CastAgent(model, serial, osVersion);
        }

        public Builder setModel(String model) {
            this.model = model;

            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;

            return this;
        }

        public Builder setSerial(String serial) {
            this.serial = serial;

            return this;
        }
    }
}
