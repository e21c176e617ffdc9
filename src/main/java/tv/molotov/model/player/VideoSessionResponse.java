package tv.molotov.model.player;

import java.util.List;

import tv.molotov.model.action.Action;

import unnamed.JsonName;

/**
 * Model capable of hosting the data of a video session response
 */
public class VideoSessionResponse {
    /**
     * Filled from execute_actions; null when the response has none.
     */
    @JsonName("execute_actions")
    public List<Action> actions;

    @JsonName("content_id")
    public String contentId;

    @JsonName("session_id")
    public String sessionId;
}
