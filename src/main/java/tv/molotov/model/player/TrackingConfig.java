/*
 * Analytics settings parsed by Gson: string maps for Youbora, Nielsen initialization and Nielsen
 * metadata, an Estat block, and an array of URLs read from the JSON key pixels.
 */
package tv.molotov.model.player;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class TrackingConfig {
    public HashMap<String, String> youbora;

    @SerializedName("nielsen")
    public HashMap<String, String> nielsenInit;

    @SerializedName("nielsen_metadata")
    public HashMap<String, String> nielsenMetadata;

    public Estat estat;

    @SerializedName("pixels")
    public String[] playCallbackUrls;

    /**
     * Gson maps most fields by their own names, but four are renamed: JSON domain fills
     * mediaProvider and streamDuration fills mediaLength. Every value, the length included, stays
     * a string.
     */
    public static class Estat {
        @SerializedName("domain")
        public String mediaProvider;

        @SerializedName("streamDuration")
        public String mediaLength;

        public String netMeasurement;
        public String level1;
        public String level2;
        public String level3;
        public String level4;
        public String level5;
        public String newLevel1;
        public String newLevel2;
        public String newLevel3;
        public String newLevel4;
        public String newLevel5;
        public String newLevel6;
        public String newLevel7;
        public String newLevel8;
        public String newLevel9;
        public String newLevel10;
        public String newLevel11;

        @SerializedName("streamGenre")
        public String mediaGenre;

        public String streamName;

        public MediaInfo mediaInfo;

        /**
         * Nested object under the mediaInfo key with three string fields.
         */
        public static class MediaInfo {

            public String mediaContentId;

            public String mediaChannel;

            public String mediaDiffMode;
        }

        public String serial;
    }
}
