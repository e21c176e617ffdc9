/*
 * Holds one asset's playback and recording rights as read by Gson, and exposes them as can checks.
 * Most flags default to false, while recommend defaults to true. Pause and picture-in-picture are
 * stored as disable flags, so canPause and canPip return true unless the payload sets
 * disable_pause or disable_pip. The field defaults apply because the implicit no-argument
 * constructor runs when Gson builds the object.
 */
package tv.molotov.model.right;

import com.google.gson.annotations.SerializedName;

public class AssetRights {
    @SerializedName("record_program")
    private boolean recordProgram = false;
    @SerializedName("record_episode")
    private boolean recordEpisode = false;
    public boolean downloadable;
    @SerializedName("disable_seek_during_ads")
    private boolean disableSeekDuringAds;
    /**
     * Text that goes with disableSeekDuringAds; it is null when the key is absent.
     */
    @SerializedName("disable_seek_during_ads_message")
    private String seekDisabledMessage;
    @SerializedName("start_over")
    private boolean startOver = false;
    /**
     * Unannotated, so it is read from the key seek.
     */
    private boolean seek = false;
    @SerializedName("disable_pause")
    private boolean disablePause = false;
    @SerializedName("disable_pip")
    private boolean disablePip = false;
    public boolean recommend = true;
    @SerializedName("cast")
    private boolean cast = false;
    @SerializedName("favorite")
    public boolean favorite = false;

    public boolean canCast() {
        return cast;
    }

    /**
     * Inverts disablePause: if disable_pause is missing or false, this returns true.
     */
    public boolean canPause() {
        return !disablePause;
    }

    /**
     * Same inversion as canPause, applied to disable_pip.
     */
    public boolean canPip() {
        return !disablePip;
    }

    public boolean canRecordEpisode() {
        return recordEpisode;
    }

    public boolean canRecordProgram() {
        return recordProgram;
    }

    public boolean canSeek() {
        return seek;
    }

    public boolean canStartOver() {
        return startOver;
    }

    public boolean disableSeekDuringAds() {
        return disableSeekDuringAds;
    }

    public String getSeekDisabledMessage() {
        return seekDisabledMessage;
    }
}
