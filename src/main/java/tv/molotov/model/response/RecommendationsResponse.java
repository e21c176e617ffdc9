package tv.molotov.model.response;

import java.util.HashMap;

/**
 * The launcher recommendations, by channel slug, and the version they were built at.
 */
public class RecommendationsResponse {
    public HashMap<String, WsRecommendationChannel> recommendations;
    public Long version;
}
