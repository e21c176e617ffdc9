/*
 * Profile settings read from snake_case keys. The two flags are Boolean objects, so a missing key
 * leaves them null rather than false.
 */
package tv.molotov.model.right;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProfileSettings {
    @SerializedName("tv_bundles_visible")
    public List<String> visibleTvBundles;
    @SerializedName("hide_adult_contents")
    public Boolean hideAdultContents;
    @SerializedName("blur_adult_covers")
    public Boolean blurAdultCovers;
    /**
     * Kept as a string; its values are not interpreted here.
     */
    @SerializedName("video_max_rating")
    public String videoMaxRating;
}
