/*
 * Groups the user's rights and profile settings with a string-to-string map read from the
 * ab_testing key.
 */
package tv.molotov.model.response;

import java.util.Map;

import tv.molotov.model.right.ProfileSettings;
import tv.molotov.model.right.UserRights;

import com.google.gson.annotations.SerializedName;

public class UserConfig {
    public UserRights rights;
    public ProfileSettings settings;
    @SerializedName("ab_testing")
    public Map<String, String> abTesting;
}
