package tv.molotov.model.response;

import java.util.List;

/**
 * A launcher channel of recommendations; id is the channel's id in the TV provider once created.
 */
public class WsRecommendationChannel {
    public Long id;
    public String slug;
    public String title;
    public List<WsRecommendation> items;
}
