package tv.molotov.model;

import android.support.annotation.Keep;

/**
 * Defaults: seeking and playlist are on, while cast and the debug panel are off.
 */
@Keep
public class PlayerConfig {

    /**
     * Starts as an empty string rather than null. It only becomes null if a caller sets null.
     */
    private String licenceBaseUrl = "";
    private boolean showDebugPanel = false;
    /**
     * PlayerParams.canStartOver needs this to be true as well as the stream being start-over
     * ready.
     */
    private boolean seekAllowed = true;
    private boolean castAllowed = false;
    private boolean playlist = true;
    /**
     * Defaults to -1. The setter accepts any value without a check.
     */
    private int maxBitrate = -1;

    /**
     * @return the licenceBaseUrl
     */
    public String getLicenceBaseUrl() {
        return licenceBaseUrl;
    }

    /**
     * @param licenceBaseUrl the licenceBaseUrl to set
     */
    public void setLicenceBaseUrl(String licenceBaseUrl) {
        this.licenceBaseUrl = licenceBaseUrl;
    }

    /**
     * @return whether the debug panel is visible
     */
    public boolean isDebugPanelVisible() {
        return showDebugPanel;
    }

    /**
     * @param isDebuggable whether the debug panel is visible
     */
    public void setDebugPanelVisible(boolean isDebuggable) {
        this.showDebugPanel = isDebuggable;
    }

    /**
     * @return the seekAllowed
     */
    public boolean isSeekAllowed() {
        return seekAllowed;
    }

    /**
     * @param seekAllowed the seekAllowed to set
     */
    public void setSeekAllowed(boolean seekAllowed) {
        this.seekAllowed = seekAllowed;
    }

    /**
     * @return castAllowed
     */
    public boolean isCastAllowed() {
        return castAllowed;
    }

    /**
     * @param cast castAllowed
     */
    public void setCastAllowed(boolean cast) {
        this.castAllowed = cast;
    }

    /**
     * @return is playlist enabled
     */
    public boolean isPlaylist() {
        return playlist;
    }

    /**
     * @param playlist enable playlist
     */
    public void setPlaylist(boolean playlist) {
        this.playlist = playlist;
    }

    /**
     * @return max bitrate allowed
     */
    public int getMaxBitrate() {
        return maxBitrate;
    }

    /**
     * @param maxBitrate max bitrate allowed
     */
    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }
}
