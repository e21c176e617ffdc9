package tv.molotov.model.right;

import java.util.List;

import unnamed.JsonName;

/**
 * Boolean wrappers let a missing value stay null, distinct from an explicit false.
 */
public class ProfileSettings {
    @JsonName("tv_bundles_visible")
    public List<String> visibleTvBundles;
    @JsonName("hide_adult_contents")
    public Boolean hideAdultContents;
    @JsonName("blur_adult_covers")
    public Boolean blurAdultCovers;
    @JsonName("video_max_rating")
    public String videoMaxRating;
}
