package tv.molotov.model.business;

import com.google.gson.annotations.SerializedName;
import tv.molotov.model.right.ProfileSettings;

/**
 * A profile of the user's account, with its own settings.
 */
public class Profile extends Entity {

    public String name;

    // The fields the session's profile model reads when a sign-in hands this on (LoginUtils.handleLogin).
    @SerializedName("display_name")
    public String displayName;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("search_id")
    public String searchId;

    @SerializedName("count_recommendations")
    public int countRecommendations;

    // The settings header's recommendations line (ui/mobile/settings/ProfileFragment).
    @SerializedName("recommendation_formatter")
    public tv.molotov.model.HtmlFormatter recommendationFormatter;

    @SerializedName("image_bundle")
    public ImageBundle imageBundle;

    public ProfileSettings settings;

    public ProfileSettings getSettings() {
        return settings;
    }
}
