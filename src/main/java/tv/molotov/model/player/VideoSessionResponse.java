package tv.molotov.model.player;

import java.util.List;

import tv.molotov.model.action.Action;

import com.google.gson.annotations.SerializedName;

/**
 * Model capable of hosting the data of a video session response
 */
public class VideoSessionResponse {
    /**
     * Filled from execute_actions; null when the response has none.
     */
    @SerializedName("execute_actions")
    public List<Action> actions;

    @SerializedName("content_id")
    public String contentId;

    @SerializedName("session_id")
    public String sessionId;
}
