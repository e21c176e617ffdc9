package tv.molotov.model.player.ad;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * One ad of the ad server's answer: its sources, length and the urls to call as it plays.
 * Durations are in seconds.
 */
public class EgenyAd {
    public String id;
    @SerializedName("agency_name")
    public String agencyName;
    public long duration;
    @SerializedName("skippable_at")
    public long skippableAt;
    public EgenyAdFormat[] sources;
    public String[] impression;
    public Map<String, String[]> tracking;
    @SerializedName("click_through")
    public String clickThrough;
}
