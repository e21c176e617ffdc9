/*
 * Detail response for a Season. getContent returns the season field, and episode sections come
 * from season_episode_sections.
 */
package tv.molotov.model.response;

import tv.molotov.model.business.Season;
import tv.molotov.model.container.EpisodeSection;
import tv.molotov.model.container.TileSection;

import com.google.gson.annotations.SerializedName;

public class SeasonDetailResponse extends DetailResponse<Season> {

    public Season season;

    @SerializedName("season_episode_sections")
    public EpisodeSection[] episodeSections;

    /**
     * seasons_selector maps to a single TileSection, not to an array like the episode sections.
     */
    @SerializedName("seasons_selector")
    public TileSection seasonsSection;

    @Override
    public Season getContent() {
        return season;
    }
}
