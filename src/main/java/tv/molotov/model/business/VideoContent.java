/*
 * Adds to BaseContent the video data, a map of actions by key, a map of boolean user states and
 * per-event arrays of action keys, all named after their JSON fields. Three getters read the user
 * states by fixed keys. Each treats a missing map, a missing key or a null value as false.
 */
package tv.molotov.model.business;

import java.util.Map;

import tv.molotov.model.action.Action;

import com.google.gson.annotations.SerializedName;

/*
A VideoContent is a content holding video data, its actions and the user's state on it.
 */

@SuppressWarnings("WeakerAccess")
public class VideoContent extends BaseContent {

    public static String ACTIONS_KEY_ADD_TO_USER_CHANNEL = "add_to_user_channel";
    /**
     * The USER_STATE keys are the entries of userStates that the getters below look up.
     */
    public static String USER_STATE_KEY_MY_CHANNEL = "in_user_channel";
    public static String USER_STATE_KEY_FAVORITES = "in_favorites";
    public static String USER_STATE_KEY_ALERTING_ENABLED = "notification_enabled";
    @SerializedName("is_unique")
    public boolean isUnique;
    public VideoData video;
    @SerializedName("actions")
    public Map<String, Action> actionMap;
    @SerializedName("user_state")
    public Map<String, Boolean> userStates;

    /**
     * Each of these key arrays is null when the JSON lacks the field.
     */
    @SerializedName("on_play")
    public String[] onPlayActionKeys;
    @SerializedName("on_click")
    public String[] onClickActionKeys;
    @SerializedName("on_add_favorite")
    public String[] onAddFavorite;
    @SerializedName("on_add")
    public String[] onAddActionKeys;
    @SerializedName("on_remove_favorite")
    public String[] onRemoveFavorite;
    @SerializedName("on_cast")
    public String[] onCastActionsKeys;
    @SerializedName("on_notify")
    public String[] onNotifyKeys;

    public boolean isAddedInMyChannel() {
        // Guard
        if (userStates == null) {
            return false;
        }

        Boolean inMyChannel = userStates.get(USER_STATE_KEY_MY_CHANNEL);
        // A missing key or an explicit JSON null gives a null Boolean, so it is checked before
        // unboxing. Only a stored true returns true.
        return inMyChannel != null && inMyChannel;
    }

    public boolean isAddedInFavorites() {
        // Guard
        if (userStates == null) {
            return false;
        }

        Boolean inFavorites = userStates.get(USER_STATE_KEY_FAVORITES);
        return inFavorites != null && inFavorites;
    }

    public boolean isAlertingEnabled() {
        // Guard
        if (userStates == null) {
            return false;
        }

        Boolean alertingEnabled = userStates.get(USER_STATE_KEY_ALERTING_ENABLED);
        return alertingEnabled != null && alertingEnabled;
    }
}
